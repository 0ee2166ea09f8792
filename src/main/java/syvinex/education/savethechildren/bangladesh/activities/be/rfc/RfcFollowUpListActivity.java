/*
 * Shows a paged, searchable list of RFC follow-up records joined with their registration rows, and
 * lets the user open, add, swipe-delete or download them. onCreate wires the search panel, the
 * recycler, scroll paging and a fetch broadcast listener, and each of these reloads through
 * LoadList. LoadList either rebuilds the list for a new condition or appends the next page on
 * scroll. The shared sqlStatement field keeps the active search condition so that pages loaded on
 * scroll use the same filter.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.rfc;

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
import syvinex.education.savethechildren.bangladesh.models.be.rfc.RfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.rfc.RfcFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.RfcFollowUpSearchPanel;

public class RfcFollowUpListActivity extends BaseActivity<RfcFollowUpList> {

    /**
     * Taken from dt.ui.listView.itemList.adapter in InitRecycler and null before that; LoadList
     * calls setItems on it, so InitRecycler must run first.
     */
    LinkAdapter<RfcFollowUpList> recordListAdapter = null;
    /**
     * Backing rows for the recycler; onScroll takes its last element's RecordId as the paging
     * cursor.
     */
    ArrayList<RfcFollowUpList> visitListArray = new ArrayList<>();

    /**
     * repoList reads joined RfcFollowUpList rows for display, while repo works on the RfcFollowUp
     * table itself for deletes, fetches and its table name.
     */
    Repository<RfcFollowUpList>  repoList = new Repository<>(this,new RfcFollowUpList());
    Repository<RfcFollowUp> repo = new Repository<>(this,new RfcFollowUp());

    RfcFollowUpSearchPanel searchPanel;

    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.rfc_followup_title);

        // The panel is bound to the RfcFollowUp.Status column and reports the condition it builds
        // through the listener below.
        searchPanel = new RfcFollowUpSearchPanel(dt,"RfcFollowUp.Status");
        searchPanel.setPanelListener(new RfcFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String statement) {
                searching = true;
                // Saved so later scroll pages reuse this condition.
                sqlStatement = statement;
                LoadList(false,statement,0);
            }

            @Override
            public void onFilterSearchClick(String statement) {
                searching = true;
                sqlStatement = statement;
                LoadList(false,statement,0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // An empty condition drops the filter, both for this reload and for later pages.
                sqlStatement = "";
                LoadList(false,sqlStatement,0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager);
        // InitRecycler must come before LoadList because LoadList uses recordListAdapter, which
        // InitRecycler assigns.
        InitRecycler();
        LoadList(false,"",0);


        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Appends rather than replaces (concat true), passing the last loaded row's
                // RecordId and the current filter to queryStatementInnerJoin.
                LoadList(true,sqlStatement,visitListArray.get(visitListArray.size()-1).getRecordId());
            }
        });



        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a FetchData broadcast the list reloads from scratch with the filter
                // cleared, even when the fetch failed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, sqlStatement,0);
                    if (isSuccess) {
                        Repository<FetchHistory> repoFetch = new Repository<>(dt.c, new FetchHistory());
                        // On success this deletes the FetchHistory rows whose TableName is
                        // "RfcFollowUp", the simple class name of repo.object.
                        repoFetch.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });



        //----------------------------------------------Geo Point CoDe Change->Start-------------------------------------------//
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCOde, String UnionCode, String VillageCode) {
                // Each geo change is written to preferences, which the check below reads on the
                // next start.
                saveGeoInPref();
            }
        });

        // Saved geo is restored only when a district code was stored.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))){
            setGeoValue(dt.pref.getString("DistrictCode"),dt.pref.getString("UpazilaCode"),dt.pref.getString("UnionCode"),dt.pref.getString("VillageCode"),dt.pref.getString("RcNSchoolCode"));
        }
        //----------------------------------------------Geo Point CoDe Change->End-------------------------------------------//

    }

    /**
     * Initialized RecyclerView
     */
    public void InitRecycler() {

        dt.ui.listView.itemList.set(
                R.id.mRecylerView, visitListArray,
                R.layout.adapter_recycler_style_lns_followup_list_new,
                R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object obj, int pos) {
                // Opens the editor with the row's local RecordId as the extra.
                dt.activity.call(RfcFollowUpActivity.class, Long.toString(((RfcFollowUpList) obj).getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int pos) {
                RfcFollowUpList r = visitListArray.get(pos);
                // Only rows not yet on the server (ServerRecordId 0 or less) can be swiped away: a
                // row with ServerRecordId 0 is removed from the list and the table, but a row with
                // 152 is kept and false rejects the swipe.
                if (r.getServerRecordId() <= 0) {
                    visitListArray.remove(pos);
                    repo.remove("RecordId = " + r.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();

                    // Shows the no-data message once the last row is gone.
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    /**
     * Launches the Activity for adding new record
     *
     * @param view The OnClick Reference of the Button (Plus Button)
     */
    public void addNewRecord(View view) {
        // New records are blocked until alreadyDownload reports RfcFollowUp data; a warning is
        // shown instead.
        if (!alreadyDownload("RfcFollowUp")) {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        } else {
            dt.activity.call(RfcFollowUpActivity.class,"");
        }
    }

    private void LoadList(boolean concat,String sqlStatement, long recordId) {
        // Puts the join in front of the caller's condition, which becomes the WHERE body; a
        // condition such as RfcFollowUp.Status = '1' ends up after "... ON Registration.RecordId =
        // RegistrationDetails.RecordId WHERE ".
        sqlStatement=" INNER JOIN RegistrationDetails ON RegistrationDetails.UID = RfcFollowUp.UID INNER JOIN Registration" +
                " ON Registration.RecordId = RegistrationDetails.RecordId WHERE "+sqlStatement;
        // Maps the RfcFollowUpList model onto the RfcFollowUp table so its columns resolve there.
        repoList.addInCustomTableMap("RfcFollowUpList", "RfcFollowUp");
        // Columns carry table prefixes because the joined tables share names such as RecordId;
        // HomeNo and HouseID come from Registration, the rest from RfcFollowUp.
        RfcFollowUpList[] arr = repoList.getAllWithColumnTableName(
                " RfcFollowUp.RecordId, RfcFollowUp.ServerRecordId, RfcFollowUp.BenId, RfcFollowUp.UID, RfcFollowUp.BenName, RfcFollowUp.FollowUpDate," +
                        " Registration.HomeNo, Registration.HouseID, RfcFollowUp.Status "
                ,queryStatementInnerJoin(concat, sqlStatement, "RfcFollowUp", recordId, "", " RfcFollowUp.RecordId DESC "), RfcFollowUpList[].class);
        if (concat) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(arr)));
        }
        else {
            visitListArray.clear();
            // Replaces the list object, so the adapter is given the new list below.
            visitListArray = new ArrayList<>(Arrays.asList(arr));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // The adapter is refreshed on every fresh load, but after an append only when the list
        // holds rows.
        if (!concat || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Resets the shared isLoading flag once this load has finished.
        isLoading = false;
    }
    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // The download chain checks Registration, then GroupInfoE, offering to open their list
            // screens, and only then fetches RfcFollowUp.
            if (!alreadyDownload("Registration")) {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            } else {
                if (!alreadyDownload("GroupInfoE")) {
                    dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                }else {
                    // Passes the count of unsynced local rows, the table name, 500, the title, a
                    // geo packet built from the current split geo code, and repo.
                    dt.api.fetch(repo.getNotSyncDataCount(), "RfcFollowUp", 500, R.string.rfc_followup_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo);
                }
            }
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity rather than to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The FetchData receiver is registered only between onStart and onStop, so broadcasts sent
        // while the screen is stopped are not handled.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
