/*
 * Shows a paged, searchable list of follow-up records joined with registration data and each
 * record's last message text. From the list the user can open a record, add a new one,
 * swipe-delete an unsynced one, or start a server fetch from the menu. The search panel callbacks,
 * scroll paging, the FetchData broadcast and start-up all call LoadList, which either replaces or
 * extends visitListArray and hands it to the adapter. The base class's sqlStatement field holds
 * the active WHERE clause, so later pages keep the current filter. The FetchData receiver is
 * registered only between onStart and onStop.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.es.followup;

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
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.EsFollowUpListSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataDump;

public class EsFollowUpListActivity extends BaseActivity<EsFollowUpList> {

    /**
     * Backing list for the adapter; a fresh load in LoadList swaps in a new instance, which is why
     * LoadList always calls setItems again.
     */
    ArrayList<EsFollowUpList> visitListArray = new ArrayList<EsFollowUpList>();
    LinkAdapter<EsFollowUpList> recordListAdapter;
    EsFollowUpListSearchPanel searchPanel;
    String language;
    /**
     * repoList reads the joined list rows, while repo works on the EsFollowUp table itself for
     * deletes, unsynced counts and fetches.
     */
    Repository<EsFollowUpList> repoList = new Repository<>(this, new EsFollowUpList());
    Repository<EsFollowUp> repo = new Repository<>(this, new EsFollowUp());
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        register(this, R.string.es_followup_sync);
        searchPanel = new EsFollowUpListSearchPanel(dt, "EsFollowUp.Status");
        searchPanel.setPanelListener(new EsFollowUpListSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlStatement) {
                searching = true;
                EsFollowUpListActivity.this.sqlStatement = sqlStatement;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onFilterSearchClick(String sqlStatement) {
                searching = true;
                EsFollowUpListActivity.this.sqlStatement = sqlStatement;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh drops the filter, so both the first page and later pages load
                // unfiltered.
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
        language = dt.pref.getString("Language");

        InitRecycler();
        // On the first run the dynamic data dump must finish before the list loads; after that the
        // list loads at once.
        if (!dt.pref.getBoolean("DynamicDump")) {
            DynamicDataDump dataDump = new DynamicDataDump(dt);
            dataDump.dump(new DynamicDataDump.onDumpCompleted() {
                @Override
                public void onComplete() {
                    LoadList(false, "", 0);
                }
            });
        } else {
            LoadList(false, "", 0);
        }
        // Must follow InitRecycler, because recordListAdapter is only assigned there.
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // The RecordId of the last loaded row is the paging cursor for the next
                        // page, so at least one row must already be loaded.
                        LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
                    }
                });

        // reload the list when a data fetch broadcast arrives
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    // On success, the fetch history rows for this table are removed, keyed by the
                    // simple class name of the repository's model object, e.g. EsFollowUp.
                    if (isSuccess) {
                        // delete api fetch history
                        new Repository<>(dt.c, new FetchHistory())
                                .removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String dCode, String uCode, String unCode, String vCode) {
                // Saving the geo selection to preferences lets the block below, and the other
                // screens that read these keys, restore it later.
                saveGeoInPref();
            }
        });

        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray,
                R.layout.adapter_recycler_style_es_fillowup_list,
                R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object Object, int position) {
                // The row's local RecordId is passed as a string extra, which puts
                // EsFollowUpActivity into edit mode.
                dt.activity.call(EsFollowUpActivity.class, Long.toString(((EsFollowUpList) Object).getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                EsFollowUpList esFollowUpList = visitListArray.get(position);
                // Only records never synced (ServerRecordId 0 or below) can be deleted. They are
                // removed from the list and the table, and true is returned; synced rows return
                // false and stay.
                if (esFollowUpList.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + esFollowUpList.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });

        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {
        // A new record is allowed only after EsFollowUp data has been downloaded; otherwise a
        // warning asks for a fetch first.
        if (alreadyDownload("EsFollowUp")) {
            dt.activity.call(EsFollowUpActivity.class, ""
            );
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }

    private void LoadList(boolean IsLoadMore, String whereStatement, long lastRecordId) {
        // The LEFT JOIN keeps follow-ups that have no message, giving them a null LastMessage. The
        // INNER JOINs drop follow-ups that have no matching RegistrationDetails or Registration
        // row.
        String innerJoins = " LEFT JOIN EsMessage ON EsMessage.MessageId = EsFollowUp.LastMessage " +
                " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = EsFollowUp.UID " +
                " INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId " +
                " WHERE " + whereStatement;
        repoList.addInCustomTableMap("EsFollowUpList", "EsFollowUp");
        // MessageShortText is aliased as LastMessage so that it fills the list model's LastMessage
        // column.
        String query =  " Registration.HomeNo, Registration.HouseID, " +
                " EsFollowUp.RecordId, EsFollowUp.ServerRecordId, EsFollowUp.BenId, EsFollowUp.UID, " +
                " EsFollowUp.BenName, EsMessage.MessageShortText LastMessage, " +
                " EsFollowUp.VisitDate, EsFollowUp.Status ";

        EsFollowUpList[] esFollowUpList = repoList
                .getAllWithColumnTableName(query, queryStatementInnerJoin(IsLoadMore, innerJoins, "EsFollowUp", lastRecordId, "", " EsFollowUp.RecordId DESC "),
                        EsFollowUpList[].class);

        // Load-more appends the page, while a fresh load replaces the list and updates the
        // empty-list message.
        if (IsLoadMore) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(esFollowUpList)));
        } else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(esFollowUpList));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // A fresh load always refreshes the adapter, even when empty, so old rows are cleared;
        // load-more refreshes it only when the list holds rows.
        if (!IsLoadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clearing the flag lets the scroll listener request the next page.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {

            DynamicDataDump dataDump = new DynamicDataDump(dt);
            dataDump.dump(new DynamicDataDump.onDumpCompleted() {
                @Override
                public void onComplete() {
                    // The fetch needs Registration data first. It sends the count of local
                    // unsynced rows, the table name and the current geo packet; without
                    // Registration data, a dialog offers to open RegistrationListActivity.
                    if (alreadyDownload("Registration")) {
                        long count = repo.getNotSyncDataCount();
                        dt.api.fetch(count, "EsFollowUp", 500, R.string.es_followup_sync, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()),
                                repo);
                    } else {
                        dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" +
                                dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity rather than the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        // The receiver is unregistered before super.onStop, matching its registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
