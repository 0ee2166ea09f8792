/*
 * Lists parental counselling records, joined with registration data for home and house numbers,
 * newest RecordId first. The search panel's search, filter and refresh callbacks set sqlStatement
 * and reload from the start, and scrolling asks for more records using the last loaded RecordId.
 * Tapping a row opens LnsParentalCounsellingActivity with that RecordId, and swiping deletes only
 * rows that have no server id. The download menu fetches this table once registration data is
 * present. A FetchData broadcast received while the screen is started reloads the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.counselling;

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
import syvinex.education.savethechildren.bangladesh.models.be.counselling.LnsParentalCounselling;
import syvinex.education.savethechildren.bangladesh.models.be.counselling.LnsParentalCounsellingList;
import syvinex.education.savethechildren.bangladesh.utils.filter.LnsParentalCounsellingSearchPanel;

public class LnsParentalCounsellingListActivity extends BaseActivity<LnsParentalCounsellingList> {
    /**
     * Replaced on each full reload and appended to on scroll loads; the adapter is handed the
     * current instance each time.
     */
    ArrayList<LnsParentalCounsellingList> visitListArray = new ArrayList<>();
    LinkAdapter<LnsParentalCounsellingList> recordListAdapter;
    /**
     * repoList reads the joined list model; repo deletes rows, counts unsynced ones and is passed
     * to fetch.
     */
    Repository<LnsParentalCounsellingList> repoList = new Repository<>(this, new LnsParentalCounsellingList());
    Repository<LnsParentalCounselling> repo = new Repository<>(this, new LnsParentalCounselling());
    LnsParentalCounsellingSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.lns_parental_counselling_title);
        // The panel is given the Status column of the counselling table.
        searchPanel = new LnsParentalCounsellingSearchPanel(dt, "LnsParentalCounselling.Status");
        searchPanel.setPanelListener(new LnsParentalCounsellingSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String searchQuery) {
                searching = true;
                // Storing the query in sqlStatement keeps the same filter for later scroll loads.
                sqlStatement = searchQuery;
                LoadList(false, searchQuery, (long) 0);
            }

            @Override
            public void onFilterSearchClick(String searchQuery) {
                searching = true;
                sqlStatement = searchQuery;
                LoadList(false, searchQuery, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // Refresh drops the filter so that later scroll loads are unfiltered too.
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager);
        // InitRecycler must run before the first LoadList, because LoadList uses
        // recordListAdapter, which InitRecycler assigns at its end.
        InitRecycler();
        LoadList(false, "", 0);
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Reads the RecordId of the last loaded item, so a scroll event needs at least one
                // loaded row.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });
        initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch, the list reloads from the first page. After a successful fetch, this
                // table's FetchHistory rows are removed. The table name comes from the repo
                // model's simple class name, LnsParentalCounselling.
                if (action.equals("FetchData")) {
                    // The filter is cleared, so scroll loads after a fetch are unfiltered.
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess)
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                }
            }
        });
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String v, String u, String x,String s) {
                // Saves the geo codes on each change; both screens read the district-to-school
                // codes back from preferences when they start.
                saveGeoInPref();
            }
        });
        // Presets the geo fields only when a district code is stored.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
    }

    public void InitRecycler() {
        // Binds the list to the row layout with the deleteRec view and a small icon.
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray,
                R.layout.adapter_recycler_style_lns_followup_list,
                R.id.deleteRec, 1, false,
                R.drawable.ic_action_attendance_small
                );
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object model, int position) {
                // The RecordId is sent as a string extra; the form's loadRecord queries only
                // all-digit ids.
                dt.activity.call(LnsParentalCounsellingActivity.class,
                        Long.toString(((LnsParentalCounsellingList) model).getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                LnsParentalCounsellingList item = visitListArray.get(position);
                // Only rows never synced (ServerRecordId of 0 or less) are removed from the list
                // and from the table, then the no-data message is updated; synced rows return
                // false and are not removed here.
                if (item.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + item.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                } else
                    return false;
            }
        });
        // LoadList and the scroll manager both use this adapter reference.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View v) {
        // New records are allowed only after this table has been downloaded; otherwise a warning
        // asks for a fetch first.
        if (alreadyDownload("LnsParentalCounselling")) {
            dt.activity.call(LnsParentalCounsellingActivity.class, "");
        } else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    private void LoadList(boolean isMoreRequest, String sqlStatement, long lastRecordId) {
        // Joins RegistrationDetails on UID and Registration on RecordId to get HomeNo and HouseID;
        // sqlStatement is appended after WHERE as the filter.
        String join_caluse =" INNER JOIN RegistrationDetails ON RegistrationDetails.UID = LnsParentalCounselling.UID " +
                                   "INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId " +
                "WHERE " + sqlStatement;
        // Maps the list model to the LnsParentalCounselling table so the columns and table names
        // in the query resolve.
        repoList.addInCustomTableMap("LnsParentalCounsellingList", "LnsParentalCounselling");
        LnsParentalCounsellingList[] list = repoList.
                 getAllWithColumnTableName("  Registration.HomeNo, Registration.HouseID, LnsParentalCounselling.RecordId, LnsParentalCounselling.ServerRecordId, LnsParentalCounselling.BenId, LnsParentalCounselling.UID, LnsParentalCounselling.BenName, LnsParentalCounselling.FollowUpDate, LnsParentalCounselling.Status ",   queryStatementInnerJoin(isMoreRequest, join_caluse, "LnsParentalCounselling", lastRecordId, "", " LnsParentalCounselling.RecordId DESC "), LnsParentalCounsellingList[].class);
        // A scroll load appends; a full load replaces the list and updates the no-data message.
        if (isMoreRequest)
            visitListArray.addAll(new ArrayList<LnsParentalCounsellingList>(Arrays.asList(list)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(list));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // A full load always refreshes the adapter, even when empty, so old rows disappear; an
        // append refreshes only when the list has rows.
        if (!isMoreRequest || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Cleared after every load, whether the list was appended to or replaced.
        isLoading = false;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // Fetching counselling data needs Registration data first, because the list joins
            // against it; without it a dialog offers to open RegistrationListActivity.
            if (alreadyDownload("Registration")) {
                dt.api.fetch(
                        repo.getNotSyncDataCount(),
                        "LnsParentalCounselling",
                        500,
                        R.string.lns_parental_counselling_title,
                        dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()),
                        new Repository[]{repo});
            } else {
                dt.etc.activityLaunchDialog(true,
                        dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data),
                        RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so FetchData
        // broadcasts reach this screen only between those two calls.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mBroadcastReceiver, new IntentFilter("FetchData"));

    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();

    }
}
