/*
 * Shows volunteer and facilitator records from the local database, joined to registration data,
 * newest RecordId first, and loaded page by page. Search, filter, refresh, the first load,
 * scrolling and the "FetchData" broadcast all go through LoadList. The shared sqlStatement holds
 * the current filter, so later scroll pages keep it. Tapping a row opens the edit screen for that
 * record, and swiping deletes it only if it was never synced. The geo choice is saved to
 * preferences on change and restored when the screen is created.
 */
package syvinex.education.savethechildren.bangladesh.activities.cm;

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
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitatorList;
import syvinex.education.savethechildren.bangladesh.utils.filter.VolunteerAndFacilitatorSearchPanel;

public class VolunteerAndFacilitatorListActivity extends BaseActivity<VolunteerAndFacilitatorList> {
    /**
     * Backing list for the adapter and for swipe positions. A non-scroll load swaps in a new list,
     * which is why LoadList hands it back to the adapter with setItems.
     */
    ArrayList<VolunteerAndFacilitatorList> visitListArray = new ArrayList<>();
    Repository<VolunteerAndFacilitator> repo = new Repository<>(this,new VolunteerAndFacilitator());
    Repository<VolunteerAndFacilitatorList> repoList = new Repository<>(this, new VolunteerAndFacilitatorList());
    LinkAdapter<VolunteerAndFacilitatorList> recordListAdapter;
    VolunteerAndFacilitatorSearchPanel searchPanel;
    /**
     * Set true by search and filter clicks and false by refresh.
     */
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_name_search);
        super.register(this, R.string.volunteer_and_facilator_reg);

        searchPanel = new VolunteerAndFacilitatorSearchPanel(dt, "VolunteerAndFacilitator.Status");
        searchPanel.setPanelListener(new VolunteerAndFacilitatorSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlQuery) {
                searching = true;
                // The query is kept in sqlStatement so that scroll pages loaded later apply the
                // same filter.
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
        InitRecycler();
        // First page with an empty filter.
        LoadList(false, "", 0);
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Passes the RecordId of the last loaded row as the paging key. Rows are ordered
                // by RecordId descending, so the next page continues below the oldest row already
                // shown.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });
        initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch the list is rebuilt from scratch with no filter. Only on success
                // are FetchHistory rows for the table name "VolunteerAndFacilitator" cleared.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, sqlStatement,0);
                    if (isSuccess)
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String dctCode, String upzCode, String unnCode, String vilCode) {
                // Saving on each change is what lets the block below restore the last geo
                // selection.
                saveGeoInPref();
            }
        });

        // The stored geo is applied only if a district code was saved earlier.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_ad_iga,
                R.id.deleteRec, 1, false, R.drawable.ic_action_ad);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object modelClass, int position) {
                VolunteerAndFacilitatorList model = (VolunteerAndFacilitatorList) modelClass;
                dt.activity.call(VolunteerAndFacilitatorActivity.class, Long.toString(model.getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                VolunteerAndFacilitatorList model = visitListArray.get(position);
                // Only records not yet synced to the server can be deleted
                if(model.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + model.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }

                // Rows with a ServerRecordId above zero stay in the list and in the database.
                // Returning false signals that the swipe removed nothing.
                return false;
            }
        });

        // Taken after the list is set up, so LoadList and the ListManager both refresh this same
        // adapter.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {
        // New records may only be added once VolunteerAndFacilitator data has been downloaded, or
        // else a warning is shown.
        if (alreadyDownload("VolunteerAndFacilitator"))
            dt.activity.call(VolunteerAndFacilitatorActivity.class, "");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));

    }

    private void LoadList(boolean isScroll, String sqlStat, long recordId) {
        // With sqlStat "X" this yields "... WHERE X". HouseID and HomeNo come from Registration,
        // reached through RegistrationDetails on UID and then RecordId.
        String modifiedStat = " INNER JOIN RegistrationDetails on RegistrationDetails.UID = VolunteerAndFacilitator.UID  INNER JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId  WHERE "+sqlStat;
        // Maps the list model onto the VolunteerAndFacilitator table so the column query reads
        // from it.
        repoList.addInCustomTableMap("VolunteerAndFacilitatorList","VolunteerAndFacilitator");
        VolunteerAndFacilitatorList[] visitLists = repoList.getAllWithColumnTableName(
                " VolunteerAndFacilitator.RecordId, VolunteerAndFacilitator.ServerRecordId, VolunteerAndFacilitator.VisitDate, VolunteerAndFacilitator.Status," +
                        "VolunteerAndFacilitator.BenName ,Registration.HouseID ,Registration.HomeNo ",
                queryStatementInnerJoin(isScroll, modifiedStat, "VolunteerAndFacilitator", recordId, " ", " VolunteerAndFacilitator.RecordId DESC "), VolunteerAndFacilitatorList[].class);

        // Scroll pages append to the list. Every other load replaces it and updates the no-record
        // message.
        if (isScroll)
            visitListArray.addAll(new ArrayList<>(Arrays.asList(visitLists)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(visitLists));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // An empty list reached by scrolling skips the adapter refresh. Every non-scroll load
        // refreshes the adapter, even when it returns no rows.
        if (!isScroll || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Cleared after every load, whether or not rows came back.
        isLoading = false;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            if (alreadyDownload("Registration")) {
                // Sends the count of unsynced rows and a geo packet built from the current split
                // geo code. Registration data must already be downloaded, or else a dialog offers
                // to open the registration list.
                dt.api.fetch(repo.getNotSyncDataCount(), "VolunteerAndFacilitator", 30, R.string.volunteer_and_facilator_reg, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo);
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity, not to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so fetch broadcasts reach this screen
        // only while it is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
