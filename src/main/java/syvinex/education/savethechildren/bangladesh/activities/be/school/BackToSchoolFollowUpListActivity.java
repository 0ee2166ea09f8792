/*
 * Shows back-to-school follow-up records as a paged, searchable list joined with registration
 * data, and opens the editor for a new or tapped row. LoadList is the one path that queries the
 * database and pushes rows to the adapter. The search panel, the scroll listener and the fetch
 * broadcast all call it, sharing the inherited sqlStatement filter and visitListArray.
 * InitRecycler must run before the first LoadList, because LoadList uses recordListAdapter, which
 * InitRecycler takes from the item list. Swipes delete only rows without a positive
 * ServerRecordId, and server downloads need registration data first.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.school;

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
import syvinex.education.savethechildren.bangladesh.models.be.school.BackToSchoolFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.school.BackToSchoolFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.BackToSchoolFollowUpSearchPanel;

public class BackToSchoolFollowUpListActivity extends BaseActivity<BackToSchoolFollowUpList> {

    BackToSchoolFollowUpSearchPanel searchPanel;
    /**
     * LoadList replaces this list with a new object on a full reload and appends to it on scroll.
     * setItems then hands the current object to the adapter, so swipe positions index the same
     * rows.
     */
    ArrayList<BackToSchoolFollowUpList> visitListArray = new ArrayList<>();
    LinkAdapter<BackToSchoolFollowUpList> recordListAdapter;
    /**
     * Reads joined list rows. The custom table map set in LoadList points this list type at the
     * BackToSchoolFollowUp table.
     */
    Repository<BackToSchoolFollowUpList> repoList = new Repository<>(this, new BackToSchoolFollowUpList());

    /**
     * Used for swipe deletes, the unsynced count and fetch target, and the table name in the fetch
     * history cleanup.
     */
    Repository<BackToSchoolFollowUp> repo = new Repository<>(this, new BackToSchoolFollowUp());
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.followup_back_to_school_title);

        // The panel builds a WHERE fragment, here involving the Status column, and hands it back
        // through the listener calls below.
        searchPanel = new BackToSchoolFollowUpSearchPanel(dt, "BackToSchoolFollowUp.Status");
        searchPanel.setPanelListener(new BackToSchoolFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlStatement) {
                // The fragment is stored in the inherited sqlStatement so later scroll pages keep
                // the same filter, then the list reloads from the top.
                searching = true;
                BackToSchoolFollowUpListActivity.this.sqlStatement = sqlStatement;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onFilterSearchClick(String sqlStatement) {
                searching = true;
                BackToSchoolFollowUpListActivity.this.sqlStatement = sqlStatement;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh clears the stored filter and reloads the first page unfiltered.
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

        // InitRecycler sets recordListAdapter, which LoadList and ListManager both need, so it has
        // to come first.
        InitRecycler();
        LoadList(false, "", 0);

        super
                .ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(
                        new BaseActivity.onCustomListManagerCalled() {
                            @Override
                            public void onScroll() {
                                // Paging passes the RecordId of the last loaded row. Rows arrive
                                // in RecordId DESC order, so this is the smallest id shown; after
                                // ids 120 down to 101, the next page is keyed on 101.
                                LoadList(true, sqlStatement,
                                        visitListArray.get(visitListArray.size() - 1).getRecordId());
                            }
                        }
                );

        super
                .initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
                    @Override
                    public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                        // A finished fetch reloads from the first page without a filter. After
                        // a successful fetch, fetch history rows for this table are removed, e.g. TableName
                        // = 'BackToSchoolFollowUp'.
                        if (action.equals("FetchData")) {
                            sqlStatement = "";
                            LoadList(false, "", 0);
                            if (isSuccess)
                                new Repository<>(dt.c, new FetchHistory()).removeAll(
                                        " TableName = '" + repo.object.getClass().getSimpleName() + "' "
                                );
                        }
                    }
                });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // Each geo change is saved to preferences so the stored codes below can restore it
                // next time.
                saveGeoInPref();
            }
        });

        // Stored codes are restored only when a DistrictCode was saved. An empty district skips
        // the restore.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(
                    dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList
                .set(R.id.mRecylerView,
                        visitListArray,
                        R.layout.adapter_recycler_style_lns_followup_list_new,
                        R.id.deleteRec, 1, false, R.drawable.ic_action_attendance_small
                );

        dt.ui.listView.itemList
                .setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object model, int pos) {
                        // A tap passes the row's RecordId as a string extra. addNewRecord passes
                        // "" instead for a new record.
                        dt.activity.call(BackToSchoolFollowUpActivity.class,
                                Long.toString(((BackToSchoolFollowUpList) model).getRecordId())
                        );
                    }
                });

        dt.ui.listView.itemList
                .setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
                    @Override
                    public boolean onItemRowClick(int pos) {
                        BackToSchoolFollowUpList selectedItem = visitListArray.get(pos);
                        // Only rows without a positive ServerRecordId are removed, from both the
                        // list and the local table, and the method returns true. For other rows it
                        // returns false and nothing is deleted.
                        if (selectedItem.getServerRecordId() <= 0) {
                            visitListArray.remove(pos);
                            repo.remove(
                                    "RecordId = " + selectedItem.getRecordId(),
                                    null);
                            dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                            // Re-checks the no-data message in case the last row was swiped away.
                            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);

                            return true;
                        }

                        return false;
                    }
                });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View v) {
        // New records are allowed only after this table has been downloaded. Otherwise a warning
        // asks for a fetch first.
        if (alreadyDownload("BackToSchoolFollowUp")) {
            dt.activity.call(BackToSchoolFollowUpActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }

    private void LoadList(boolean loadMore, String sqlStatement, long recordId) {

        // Joins each follow-up to its registration through UID and RecordId so HomeNo and HouseID
        // can be read. The caller's filter follows WHERE.
        String sql = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = BackToSchoolFollowUp.UID " +
                "INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId " +
                "WHERE " + sqlStatement;

        repoList.addInCustomTableMap("BackToSchoolFollowUpList", "BackToSchoolFollowUp");
        String columns = " BackToSchoolFollowUp.RecordId, BackToSchoolFollowUp.ServerRecordId, " +
                "BackToSchoolFollowUp.BenId, BackToSchoolFollowUp.UID, " +
                "BackToSchoolFollowUp.BenName, BackToSchoolFollowUp.FollowUpDate, " +
                "BackToSchoolFollowUp.Status, Registration.HomeNo, Registration.HouseID";

        String orderBy = " BackToSchoolFollowUp.RecordId DESC ";

        // queryStatementInnerJoin builds the final clause from the join, the loadMore flag, the
        // last RecordId and the order.
        BackToSchoolFollowUpList[] listArray = repoList.getAllWithColumnTableName(
                columns,
                queryStatementInnerJoin(
                        loadMore, sql, "BackToSchoolFollowUp", recordId, "", orderBy
                ),
                BackToSchoolFollowUpList[].class
        );

        if (loadMore) {
            visitListArray.addAll(new ArrayList<BackToSchoolFollowUpList>(Arrays.asList(listArray)));
        } else {
            visitListArray.clear();
            // A full reload swaps in a new list object and updates the no-data message. A
            // load-more leaves the message as it is.
            visitListArray = new ArrayList<BackToSchoolFollowUpList>(Arrays.asList(listArray));

            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // The adapter gets the new list on a full reload, or when it holds rows.
        if (!loadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the inherited loading flag once the page is applied, so the next scroll can load
        // again.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }
    @Override
    protected void onOptionsItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_download) {
            // Follow-ups are fetched only once registration data exists, since the list joins to
            // it. Otherwise a dialog offers to open RegistrationListActivity.
            if (alreadyDownload("Registration")) {
                // The fetch gets the count of unsynced local rows, the current geo packet and
                // repo.
                dt.api.fetch(repo.getNotSyncDataCount(), "BackToSchoolFollowUp", 500, R.string.followup_back_to_school_title,
                        dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            } else {

                dt.etc.activityLaunchDialog(true,
                        dt.gStr(R.string.download_registration_data) + "\n" +
                                dt.gStr(R.string.want_to_download_registration_data),
                        RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity rather than returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for "FetchData" only while the activity is started. onStop removes
        // it in the reverse order of onStart.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

}
