/*
 * Shows a pageable, searchable list of ELM home visits. Each row joins an ElmHomeVisit with its
 * Registration through RegistrationDetails.UID. The search panel and the refresh action feed a
 * WHERE clause into LoadList, and scrolling appends older pages. Tapping a row opens
 * ElmHomeVisitActivity, and swiping deletes a row only if it was never synced. A "FetchData" local
 * broadcast, registered in onStart and removed in onStop, reloads the list after a server download
 * started from the menu.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.elm;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.group.GroupInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.eccd.elm.ElmHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.elm.ElmHomeVisitList;
import syvinex.education.savethechildren.bangladesh.utils.filter.ElmHomeVisitSearchPanel;

public class ElmHomeVisitListActivity extends BaseActivity<ElmHomeVisitList> {

    // local variable
    ArrayList<ElmHomeVisitList> visitListArray = new ArrayList<>();
    /**
     * Reads the joined list rows; LoadList maps its model onto the ElmHomeVisit table so the
     * selected columns fill ElmHomeVisitList objects.
     */
    Repository<ElmHomeVisitList> repoList = new Repository<>(this, new ElmHomeVisitList());
    /**
     * Writes to the ElmHomeVisit table: swipe deletes go through it, its unsynced count goes to
     * the fetch call, and its model's class name keys the fetch history cleanup.
     */
    Repository<ElmHomeVisit> repo = new Repository<>(this, new ElmHomeVisit());
    LinkAdapter<ElmHomeVisitList> recordListAdapter;
    ElmHomeVisitSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.elm_home_visit_title);

        // The panel is told to filter on ElmHomeVisit.Status; the SQL it returns becomes the WHERE
        // part of LoadList's join.
        searchPanel = new ElmHomeVisitSearchPanel(dt, "ElmHomeVisit.Status");
        searchPanel.setPanelListener(new ElmHomeVisitSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlQuery) {
                searching = true;
                // Storing the query in sqlStatement lets the load-more listener fetch further
                // pages with the same filter.
                sqlStatement = sqlQuery;
                LoadList(false, sqlQuery, 0);
            }

            @Override
            public void onFilterSearchClick(String sqlQuery) {
                searching = true;
                sqlStatement = sqlQuery;
                LoadList(false, sqlQuery, 0);
            }

            @Override
            public void onRefreshClick() {
                // refresh
                searching = false;
                // Clearing sqlStatement means later load-more pages are unfiltered too.
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // The panel is given the same geoManager that the menu's fetch later reads geo codes from.
        searchPanel.initSearchPanel(geoManager);


        // init recycler view
        InitRecycler();
        // Runs after InitRecycler because LoadList calls recordListAdapter, which InitRecycler
        // assigns last. The load-more listener below passes the last row's RecordId; rows come in
        // RecordId DESC order, so this is the smallest id loaded so far.
        LoadList(false, "", 0);

        // apply list manager listener
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(() -> LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId()));

        // attach broadcast receiver
        initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // Any other action is ignored.
                if (action.equals("FetchData")) {
                    // reload the saved records
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess) {
                        // remove fetch history of that table
                        Repository<FetchHistory> repoHistory = new Repository<>(dt.c, new FetchHistory());
                        // After a successful fetch this drops the FetchHistory rows whose
                        // TableName is the simple class name of repo.object, so that table's
                        // history starts fresh.
                        repoHistory.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String divisionCode, String districtCode, String upazilaCode, String unionCode) {
                // Keeps the chosen geo codes in preferences so the next visit to this screen
                // restores them.
                saveGeoInPref();
            }
        });

        // The saved geo is restored only when a district code was stored; the upazila, union,
        // village and RC/school codes are read as they are.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        // The list is bound to visitListArray with the ELM row layout and a home icon;
        // R.id.deleteRec is the swipe-delete view.
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_elm_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object obj, int position) {
                // The RecordId is passed as a string, and addNewRecord passes "" to open a blank
                // form.
                dt.activity.call(ElmHomeVisitActivity.class, Long.toString(((ElmHomeVisitList) obj).getRecordId()));
            }
        });

        // swipe...
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                // get model at swiped position
                ElmHomeVisitList register = visitListArray.get(position);
                // A ServerRecordId of zero or less marks a record that exists only on the device,
                // and only those are deleted.
                if (register.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    // The row is removed from the list and also from the ElmHomeVisit table by
                    // RecordId.
                    repo.remove("RecordId = " + register.getRecordId(), null);
                    // reset the recycler view
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // show no record
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    // Returning true reports the swipe as handled; false leaves a synced record in
                    // place.
                    return true;
                } else return false;
            }
        });

        // The adapter is kept so LoadList and the list manager can use it.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }


    // all button click method...
    //region Click Event
    public void addNewRecord(View v) {
        // New visits are allowed only after ElmHomeVisit data has been downloaded; otherwise a
        // warning asks for a fetch.
        if (alreadyDownload("ElmHomeVisit"))
            dt.activity.call(ElmHomeVisitActivity.class, "");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }
    //endregion

    // set data on the listView
    private void LoadList(boolean loadMore, String whereQuery, long recId) {
        // The join requires both a RegistrationDetails row with the visit's UID and its
        // Registration row, so visits without them are not listed.
        String extraInfo = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = ElmHomeVisit.UID " +
                "INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId" +
                " WHERE " + whereQuery;

        // Maps the ElmHomeVisitList model onto the ElmHomeVisit table for the query below.
        repoList.addInCustomTableMap("ElmHomeVisitList", "ElmHomeVisit");

        // queryStatementInnerJoin builds the page from the join, loadMore and recId, newest
        // RecordId first.
        ElmHomeVisitList[] objects = repoList.getAllWithColumnTableName(" Registration.HomeNo, Registration.HouseID, ElmHomeVisit.RecordId, ElmHomeVisit.ServerRecordId, ElmHomeVisit.BenId, ElmHomeVisit.UID, ElmHomeVisit.BenName, ElmHomeVisit.VisitNo, ElmHomeVisit.VisitDate, ElmHomeVisit.Status ", queryStatementInnerJoin(loadMore, extraInfo, "ElmHomeVisit", recId, "", " ElmHomeVisit.RecordId DESC "), ElmHomeVisitList[].class);

        if (loadMore) {
            // Load more appends the next page after the rows already shown.
            visitListArray.addAll(new ArrayList<>(Arrays.asList(objects)));
        } else {
            visitListArray.clear();
            // A fresh load swaps in a new list object, which is why the adapter is given it again
            // below.
            visitListArray = new ArrayList<>(Arrays.asList(objects));

            // show no record message
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // The adapter is updated on every fresh load, even an empty one, but a load-more is
        // skipped while the list is still empty.
        if (!loadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clearing isLoading lets the list manager ask for the next page.
        isLoading = false;
    }




    //region Options Menu Region
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // Visits are fetched only after Registration and then GroupInfoE have been downloaded;
            // each missing step offers to open its own list screen.
            if (alreadyDownload("Registration")) {
                // check group already downloaded
                if (alreadyDownload("GroupInfoE"))
                    dt.api.fetch(repo.getNotSyncDataCount(), "ElmHomeVisit", 500, R.string.elm_home_visit_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo);
                else {
                    // Offers to open the group list so group data can be downloaded first.
                    dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                }

            } else {
                // The two strings are joined with a newline into one dialog message.
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity instead of the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    //region Life Cycle
    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is active only between onStart and onStop, so fetch results that arrive
        // while the screen is stopped are not handled here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
    //endregion

}
