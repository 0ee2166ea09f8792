/*
 * Shows a paged, filterable list of MBoost follow-up records from the local database, each joined
 * through RegistrationDetails to its Registration row for HomeNo and HouseID. LoadList is the
 * single query path: the search panel callbacks, the scroll-paging listener and the "FetchData"
 * broadcast all call it. They share the current WHERE condition through sqlStatement, and
 * visitListArray holds the rows handed to the adapter. InitRecycler must run before the first
 * LoadList, because LoadList calls recordListAdapter, which InitRecycler assigns. Tapping a row
 * opens the editor with its RecordId, swiping deletes an unsynced row, and the download menu
 * fetches records once registration data exists.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.mboost;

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
import syvinex.education.savethechildren.bangladesh.models.be.boost.MBoostFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.boost.MBoostFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.MBoostFollowUpSearchPanel;

public class MBoostFollowUpListActivity extends BaseActivity<MBoostFollowUpList> {

    /**
     * Rows currently shown. A fresh LoadList replaces this reference and a paging load appends to
     * it, and the swipe handler removes from it by adapter position, so it must stay the same list
     * last passed to recordListAdapter.setItems.
     */
    ArrayList<MBoostFollowUpList> visitListArray = new ArrayList<>();
    /**
     * Assigned from dt.ui.listView.itemList.adapter at the end of InitRecycler, and null before
     * that.
     */
    LinkAdapter<MBoostFollowUpList> recordListAdapter;
    Repository<MBoostFollowUpList> repoList = new Repository<>(this, new MBoostFollowUpList());
    Repository<MBoostFollowUp> repo = new Repository<>(this, new MBoostFollowUp());
    MBoostFollowUpSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.mboost_followup_title);

        // The status column is qualified with its table name, as in LoadList's select list, since
        // that query joins three tables.
        searchPanel = new MBoostFollowUpSearchPanel(dt, "MBoostFollowUp.Status");
        searchPanel.setPanelListener(new MBoostFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String statement) {
                // The statement is stored in sqlStatement so later scroll pages keep the same
                // filter, and cursor 0 with loadMore false starts a fresh list.
                searching = true;
                sqlStatement = statement;
                LoadList(false, statement, 0);
            }

            @Override
            public void onFilterSearchClick(String statement) {
                searching = true;
                sqlStatement = statement;
                LoadList(false, statement, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh clears the stored filter, so both this reload and later paging run
                // without a condition.
                searching = false;
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager);
        InitRecycler();
        // The first load runs with no filter and loadMore false, so the list is replaced rather
        // than appended to.
        LoadList(false, "", 0L);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).
                setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // The RecordId of the last loaded row is the paging cursor. Since rows are
                        // ordered by RecordId DESC, the next page continues below it, and
                        // loadMore=true appends that page instead of replacing the list.
                        LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
                    }
                });
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // A completed fetch reloads the first page without any filter. After a successful fetch,
                // the FetchHistory rows for table "MBoostFollowUp" (the simple name of repo's
                // model class) are also removed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0L);
                    if (isSuccess) {
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        // Each geo change saves the codes to preferences, and the block below reads them back the
        // next time this screen opens.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
                saveGeoInPref();
            }
        });
        // Saved geo codes are restored only when a district code was stored; the other four codes
        // are passed as stored.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        // The item list is bound to the current visitListArray, and LoadList later keeps the
        // adapter in step through setItems whenever it swaps that reference.
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_lns_followup_list_new,
                R.id.deleteRec, 1, false, R.drawable.ic_action_attendance_small);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object itemMap, int position) {
                // The row's RecordId is passed as a decimal string; addNewRecord passes an empty
                // string instead to open a blank form.
                dt.activity.call(MBoostFollowUpActivity.class, Long.toString(((MBoostFollowUpList) itemMap).getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                // Reports whether the row was actually deleted, so a synced row answers false and
                // is left in place.
                boolean callback = false;
                MBoostFollowUpList list = visitListArray.get(position);
                // Only records not yet synced to the server may be deleted
                if (list.getServerRecordId() <= 0L) {
                    visitListArray.remove(position);
                    // The list entry is removed before the database row and before the adapter is
                    // notified, so the view never shows the deleted item.
                    repo.remove("RecordId = " + list.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    callback = true;
                }
                return callback;
            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {
        // A new record is allowed only after MBoostFollowUp data has been downloaded; otherwise a
        // warning asks the user to fetch first.
        if (alreadyDownload("MBoostFollowUp"))
            dt.activity.call(MBoostFollowUpActivity.class, "");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    private void LoadList(boolean loadMore, String extraSql, long lastRecordId) {
        // The caller's condition is placed straight after WHERE, so extraSql must be a bare SQL
        // condition such as one built by the search panel; only rows with matching
        // RegistrationDetails and Registration rows survive the inner joins.
        extraSql = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = MBoostFollowUp.UID INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId WHERE " + extraSql;
        // Queries for the MBoostFollowUpList model are pointed at the MBoostFollowUp table.
        repoList.addInCustomTableMap("MBoostFollowUpList", "MBoostFollowUp");
        // Paging is handed to queryStatementInnerJoin with lastRecordId and a RecordId DESC order;
        // HomeNo and HouseID come from Registration, and the other columns come from
        // MBoostFollowUp.
        MBoostFollowUpList[] arrayList = repoList.getAllWithColumnTableName(" MBoostFollowUp.RecordId, MBoostFollowUp.ServerRecordId, MBoostFollowUp.BenId, MBoostFollowUp.UID, MBoostFollowUp.BenName, MBoostFollowUp.FollowUpDate, Registration.HomeNo, Registration.HouseID, MBoostFollowUp.Status ",
                queryStatementInnerJoin(loadMore, extraSql, "MBoostFollowUp", lastRecordId, "", " MBoostFollowUp.RecordId DESC "), MBoostFollowUpList[].class);
        if (loadMore) {
            visitListArray.addAll(new ArrayList(Arrays.asList(arrayList)));
        } else {
            visitListArray.clear();
            // A fresh load swaps in a new list object after emptying the old one.
            visitListArray = new ArrayList<>(Arrays.asList(arrayList));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // A fresh load always refreshes the adapter, even with zero rows, so an empty result
        // clears the view. A paging load refreshes only when the list holds rows.
        if (!loadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Cleared after every load, including one that returned no rows.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_download) {
            // Downloading follow-ups requires registration data first; otherwise a dialog offers
            // to open RegistrationListActivity. The fetch receives the count of unsynced local
            // rows and a geo packet built from the current geo codes.
            if (super.alreadyDownload("Registration"))
                dt.api.fetch(repo.getNotSyncDataCount(), "MBoostFollowUp", 500, R.string.mboost_followup_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo);
            else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens only while the activity is started, so "FetchData" broadcasts sent
        // while it is stopped are not delivered here.
        LocalBroadcastManager.getInstance(MBoostFollowUpListActivity.this)
                .registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        LocalBroadcastManager.getInstance(MBoostFollowUpListActivity.this)
                .unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
