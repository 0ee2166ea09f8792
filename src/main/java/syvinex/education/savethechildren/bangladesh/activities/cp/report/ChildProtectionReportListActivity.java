/*
 * Lists stored child protection reports with search, paging, swipe-to-delete and server fetch.
 * LoadList runs a joined query: a fresh load replaces visitListArray, while a scroll load appends
 * the page after the last shown RecordId. sqlStatement holds the current search condition, so
 * paging keeps the active filter. Tapping a row opens the report form with its RecordId, and the
 * add button opens an empty form only after report data has been downloaded. A FetchData
 * broadcast, received while the screen is started, reloads the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp.report;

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
import syvinex.education.savethechildren.bangladesh.models.cp.report.ChildProtectionReport;
import syvinex.education.savethechildren.bangladesh.models.cp.report.ChildProtectionReportList;
import syvinex.education.savethechildren.bangladesh.utils.filter.ChildProtectionReportSearchPanel;

public class ChildProtectionReportListActivity extends BaseActivity<ChildProtectionReportList> {
    /**
     * Backs the adapter; a fresh load replaces this instance, which is why LoadList always hands
     * it to the adapter again.
     */
    ArrayList<ChildProtectionReportList> visitListArray = new ArrayList<>();
    LinkAdapter<ChildProtectionReportList> recordListAdapter;
    /**
     * repo targets the report table for deletes, counts and fetch; repoList reads the joined list
     * view.
     */
    Repository<ChildProtectionReport> repo = new Repository<>(this, new ChildProtectionReport());
    Repository<ChildProtectionReportList> repoList = new Repository<>(this, new ChildProtectionReportList());
    ChildProtectionReportSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_name_search);
        super.register(this, R.string.chiLd_protection_report_title);

        searchPanel = new ChildProtectionReportSearchPanel(dt);
        searchPanel.setPanelListener(new ChildProtectionReportSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String SearchText) {
                searching = true;
                // Stored so scroll paging repeats the same filter.
                sqlStatement = SearchText;
                LoadList(false, SearchText, 0);
            }

            @Override
            public void onFilterSearchClick(String SearchText) {
                searching = true;
                sqlStatement = SearchText;
                LoadList(false, SearchText, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh clears the filter, so later pages are unfiltered too.
                searching = false;
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // Searches run against the ChildProtectionReport table, using ReportDate as its date
        // column.
        searchPanel.initSearchPanel(geoManager, "ChildProtectionReport", "ChildProtectionReport.ReportDate");

        // Must run before LoadList, because LoadList calls setItems on recordListAdapter, which
        // InitRecycler assigns.
        InitRecycler();
        LoadList(false, "", 0);

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // The last item's RecordId is the paging cursor; because rows are sorted by
                // RecordId descending, the next page continues below it. get(size - 1) needs a
                // non-empty list.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // A fetch reloads the unfiltered list; only a successful fetch removes the
                // FetchHistory rows whose TableName is ChildProtectionReport, the simple class
                // name of repo's object.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    // Clear the fetch history of this table once the fetch succeeded
                    if (isSuccess)
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // Keeps the chosen geo in preferences; both this screen and the report form
                // restore geo from preference keys at startup when DistrictCode is set.
                saveGeoInPref();
            }
        });
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }

    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray,
                R.layout.adapter_recycler_style_child_protection_report, R.id.deleteRec, 1,
                false, R.drawable.ic_action_ben);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object rowData, int position) {
                ChildProtectionReportList ObjData = (ChildProtectionReportList) rowData;
                // The RecordId is passed as a string extra; the report form treats any non-empty
                // extra as a stored report to load.
                dt.activity.call(ChildProtectionReportActivity.class, Long.toString(ObjData.getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                ChildProtectionReportList ObjData = visitListArray.get(position);
                // Only records not yet synced to the server may be deleted
                if (ObjData.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + ObjData.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });
        // The adapter is captured for setItems in LoadList and for the list manager set up in
        // onCreate.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View v) {
        // A new report is allowed only once ChildProtectionReport data has been downloaded;
        // otherwise a fetch request warning is shown.
        if (alreadyDownload("ChildProtectionReport")) {
            dt.activity.call(ChildProtectionReportActivity.class, "");
        } else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));


    }


    private void LoadList(boolean loadMoreData, String SearchValue, long lastRecordId) {
        // The inner joins supply HouseID and HomeNo from Registration through RegistrationDetails
        // by UID, so reports without a matching registration are left out of the list.
        String condition = " INNER JOIN RegistrationDetails on RegistrationDetails.UID = ChildProtectionReport.UID  INNER JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId  WHERE " + SearchValue;
        // Maps the list model to the ChildProtectionReport table so the query can use that table's
        // name.
        repoList.addInCustomTableMap("ChildProtectionReportList", "ChildProtectionReport");

        // lastRecordId and the RecordId DESC order let queryStatementAll build either the first
        // page or the page after the cursor.
        ChildProtectionReportList[] arrData = repoList.getAllWithColumnTableName(" ChildProtectionReport.RecordId, ChildProtectionReport.ServerRecordId, ChildProtectionReport.BenName,  Registration.HouseID, Registration.HomeNo, ChildProtectionReport.UID , ChildProtectionReport.ReportDate, ChildProtectionReport.Status ",
                queryStatementAll(loadMoreData, condition, "ChildProtectionReport.RecordId", lastRecordId, " ", " ChildProtectionReport.RecordId DESC "), ChildProtectionReportList[].class);

        // Scroll loads append the new rows to the current list.
        if (loadMoreData)//Load More Data
            visitListArray.addAll(new ArrayList<>(Arrays.asList(arrData)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<ChildProtectionReportList>(Arrays.asList(arrData));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // A scroll load updates the adapter only when the list is non-empty, while a fresh load
        // always does so, even when the result is empty.
        if (!loadMoreData || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }


        // Clears the inherited loading flag after every load, whether it was a fresh load or a
        // scroll load.
        isLoading = false;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {

        if (item.getItemId() == R.id.action_download) {
            // Fetching reports requires Registration data first; otherwise a dialog offers to open
            // the registration list.
            if (alreadyDownload("Registration"))
                dt.api.fetch(
                        repo.getNotSyncDataCount(), "ChildProtectionReport",
                        30, R.string.chiLd_protection_report_title,
                        dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()),
                        new Repository[]{repo});
            else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }

    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity rather than to the previous screen.
        dt.activity.call(MainActivity.class, "");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so FetchData broadcasts sent
        // while the screen is stopped are not handled here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

}
