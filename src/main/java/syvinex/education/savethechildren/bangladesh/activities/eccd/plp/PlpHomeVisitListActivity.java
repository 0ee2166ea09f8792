/*
 * Lists stored PLP home visits, joined with household numbers from registration data. It supports
 * search and filter, paging on scroll, swipe-to-delete for rows not yet on the server, and
 * downloading visits from the server. LoadList is the single loader: a fresh load replaces
 * visitListArray, and a scroll load appends the page that follows the last shown RecordId.
 * sqlStatement keeps the active filter so later pages use it too. A "FetchData" broadcast reloads
 * the list unfiltered, and tapping a row opens the form with that RecordId.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.plp;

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
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisitList;
import syvinex.education.savethechildren.bangladesh.utils.filter.PlpHomeVisitListSearchPanel;

public class PlpHomeVisitListActivity extends BaseActivity<PlpHomeVisitList> {


    /**
     * Assigned in InitRecycler. LoadList calls setItems on it, so InitRecycler must run before the
     * first load.
     */
    LinkAdapter<PlpHomeVisitList> recordListAdapter;

    /*Hold List information local variable*/
    ArrayList<PlpHomeVisitList> visitListArray = new ArrayList<>();
    /**
     * Reads joined list rows through the PlpHomeVisitList model. repo below works on the
     * PlpHomeVisit table itself for deletes and fetches.
     */
    Repository<PlpHomeVisitList> repoList = new Repository<>(this, new PlpHomeVisitList());

    Repository<PlpHomeVisit> repo = new Repository<>(this, new PlpHomeVisit());

    PlpHomeVisitListSearchPanel searchPanel;
    /**
     * True while a search or filter is applied; refresh sets it back to false.
     */
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.plp_home_visit_title);

        // The search panel is given "PlpHomeVisit.Status" as the status column for its filters.
        searchPanel = new PlpHomeVisitListSearchPanel(dt, "PlpHomeVisit.Status");
        searchPanel.setPanelListener(new PlpHomeVisitListSearchPanel.searchPanelListener() {

            @Override
            public void onSearchClick(String filter) {
                searching = true;
                // Keeping the filter in sqlStatement makes scroll pages keep the same search.
                sqlStatement = filter;
                LoadList(false, filter, 0);
            }

            @Override
            public void onFilterSearchClick(String filter) {
                searching = true;
                sqlStatement = filter;
                LoadList(false, filter, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh drops the filter and reloads everything from the top.
                searching = false;
                sqlStatement = "";
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager);

        /*****  Register Page Recycler ******/
        InitRecycler();
        // First load is unfiltered and starts from the newest RecordId.
        LoadList(false, "", 0);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Next page is requested after the RecordId of the last shown row. This matches
                // the RecordId DESC order LoadList uses.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // Any FetchData broadcast resets the filter and reloads, even a failed one. Only a
                // successful fetch also clears the fetch history.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess) {
                        // After a successful fetch, the fetch history rows for the
                        // PlpHomeVisit table are removed.
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String distCode, String upaCode, String unCode, String vilCode) {
                // Geo changes are saved to preferences, which both this list and the form read
                // when they open.
                saveGeoInPref();
            }
        });

        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(
                    dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));

    }


    public void InitRecycler() {

        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_plp_list, R.id.deleteRec,
                1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override public void onItemRowClick(Object obj, int i) {
                // The RecordId is passed as the extra, which the form treats as edit mode.
                dt.activity.call(PlpHomeVisitActivity.class, Long.toString(((PlpHomeVisitList) obj).getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override public boolean onItemRowClick(int i) {
                PlpHomeVisitList obj = visitListArray.get(i);
                // Only rows with no server id (0 or less) may be deleted. Returning false refuses
                // the swipe for synced rows.
                if (obj.getServerRecordId() <= 0) {
                    visitListArray.remove(i);
                    repo.remove("RecordId = " + obj.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // Shows the no-data message once the last row is removed.
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The adapter created by itemList.set is kept for LoadList and the list manager.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }


    /**
     * New visits need PlpHomeVisit data downloaded first; otherwise the user is asked to fetch it.
     */
    public void addNewRecord(View view) {
        /*Check home visit data downloaded or not*/
        if (alreadyDownload("PlpHomeVisit"))
            dt.activity.call(PlpHomeVisitActivity.class, "");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    private void LoadList(boolean onScroll, String filter, long lastId) {

        // Links each visit to its registration through RegistrationDetails by UID. The caller's
        // filter is appended after WHERE.
        String innerJoin = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = PlpHomeVisit.UID " +
                "INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId WHERE "+filter;

        repoList.addInCustomTableMap("PlpHomeVisitList", "PlpHomeVisit");
        PlpHomeVisitList[] objList = repoList.getAllWithColumnTableName(" Registration.HomeNo, Registration.HouseID, PlpHomeVisit.RecordId, " +
                        "PlpHomeVisit.ServerRecordId, PlpHomeVisit.BenId, PlpHomeVisit.UID, " +
                        "PlpHomeVisit.BenName, PlpHomeVisit.VisitNo, PlpHomeVisit.VisitDate, PlpHomeVisit.Status ",
                queryStatementInnerJoin(onScroll, innerJoin, "PlpHomeVisit", lastId, "", " PlpHomeVisit.RecordId DESC "),
                PlpHomeVisitList[].class);

        // Scroll loads append to the current list. Fresh loads replace it and update the no-data
        // message.
        if (onScroll) visitListArray.addAll(new ArrayList<>(Arrays.asList(objList)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(objList));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // An empty scroll page leaves the adapter as it is. A fresh load always refreshes it, even
        // when empty.
        if (!onScroll || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the loading flag so the next scroll can request another page.
        isLoading = false;
    }


    /**********************************************************
     * ****          COMMON MEHOD AREA                    *****
     * ********************************************************/

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Downloading visits requires registration data first; otherwise a dialog offers to open
        // the registration list. The fetch passes the count of unsynced rows and the current split
        // geo codes.
        if (item.getItemId() == R.id.action_download) {
            /*Check Registration data downloaded or not*/
            if (alreadyDownload("Registration"))
                dt.api.fetch(repo.getNotSyncDataCount(),
                        "PlpHomeVisit",
                        500,
                        R.string.plp_home_visit_title,
                        dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }


    @Override
    public void onBackPressed() {

        // Back from the list always opens the main screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override protected void onStart() {
        /*start local broadcast manager*/
        super.onStart();
        // The receiver is registered only between onStart and onStop, so fetch broadcasts sent
        // while the screen is stopped are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

}
