/*
 * Shows SP child visit records in a paged list, joined with registration data so each row also
 * carries HouseID and HomeNo. onCreate sets up the search panel, the recycler, scroll paging, the
 * FetchData broadcast handler and the saved geo selection. LoadList is the single path for
 * loading: it builds the join and filter, reads SPChildVisitList rows from the SPChildVisit table,
 * then either replaces or extends visitListArray and pushes it to the adapter. The filter in use
 * is kept in sqlStatement, so later pages reuse it. Swiping deletes only records that have no
 * server id.
 */
package syvinex.education.savethechildren.bangladesh.activities.spchildvisit;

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
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisitList;
import syvinex.education.savethechildren.bangladesh.utils.filter.RegItemSearchPanel;

public class SPChildVisitListActivity extends BaseActivity<SPChildVisitList> {

    /**
     * Taken from itemList in InitRecycler, so InitRecycler must run before the first LoadList,
     * which calls setItems on it.
     */
    LinkAdapter<SPChildVisitList> recordListAdapter;
    ArrayList<SPChildVisitList> visitListArray= new ArrayList<>();
    /**
     * repo deletes raw SPChildVisit rows and feeds downloads, while repoList reads joined rows
     * mapped onto SPChildVisitList.
     */
    Repository<SPChildVisit> repo = new Repository<>(this, new SPChildVisit());
    Repository<SPChildVisitList> repoList = new Repository<>(this, new SPChildVisitList());
    RegItemSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_name_search);
        super.register(this, R.string.sp_child_visit);

        searchPanel = new RegItemSearchPanel(dt);
        // Search, filter and refresh all load a fresh first page (loadMore false, recordId 0).
        // Each stores its SQL in sqlStatement so that scroll paging keeps the same filter.
        searchPanel.setPanelListener(new RegItemSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                searching=true;
                sqlStatement=sql;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onFilterSearchClick(String sql) {
                searching=true;
                sqlStatement=sql;
                LoadList(false, sqlStatement, 0);
            }
            @Override
            public void onRefreshClick() {
                searching=false;
                // Clearing sqlStatement here makes later scroll pages unfiltered as well.
                sqlStatement="";
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // Column names are qualified with SPChildVisit so they resolve inside the joined query
        // that LoadList builds.
        searchPanel.initSearchPanel(geoManager, "SPChildVisit", "SPChildVisit.Status", "SPChildVisit.UserId", "SPChildVisit.VisitDate");

        InitRecycler();
        LoadList(false, "", 0);

        // The next page is keyed on the RecordId of the last shown row. With rows ordered by
        // RecordId DESC, that row holds the smallest id loaded so far.
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size()-1).getRecordId());
            }
        });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // A completed fetch reloads the list from scratch and drops any active search. On
                // success, the FetchHistory rows for table "SPChildVisit" (the simple class name
                // of repo's object) are removed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);

                    if (isSuccess) {
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String x, String y, String z, String schoolCode) {
                saveGeoInPref();
            }
        });
        // Saved geo codes are restored only when a district code was stored earlier.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler(){
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_ad_iga, R.id.deleteRec, 1, false, R.drawable.ic_action_ad);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int ind) {
                // Opens the visit editor with this record's id as a string. addNewRecord passes ""
                // instead.
                SPChildVisitList item = (SPChildVisitList) object;
                dt.activity.call(SPChildVisitActivity.class, Long.toString(item.getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int index) {
                SPChildVisitList item = visitListArray.get(index);

                // A row with a server id is kept and the swipe reports false. Otherwise the row
                // leaves the list and its SPChildVisit row is deleted by RecordId, then the
                // adapter and the empty message are refreshed.
                if(item.getServerRecordId() > 0){
                    return false;
                }
                else{
                    visitListArray.remove(index);
                    repo.remove("RecordId = " + item.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);

                    return true;
                }
            }
        });

        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem getIdFrom) {
        if (getIdFrom.getItemId() == R.id.action_download) {
            // Without downloaded registration data, a dialog offers to open
            // RegistrationListActivity instead of fetching.
            if (alreadyDownload("Registration")) {
                dt.api.fetch(repo.getNotSyncDataCount(), "SPChildVisit", 30, R.string.sp_child_visit, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity rather than returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    public void addNewRecord(View view) {
        dt.activity.call(SPChildVisitActivity.class, "");
    }

    /**
     * The caller's filter goes after WHERE. For example, "SPChildVisit.Status = '1'" becomes "...
     * INNER JOIN Registration ... WHERE SPChildVisit.Status = '1'". Because both joins are INNER,
     * visits whose UID has no matching RegistrationDetails and Registration rows are not listed.
     */
    private void LoadList(boolean loadMore, String where, long recordId) {
        where = " INNER JOIN RegistrationDetails on RegistrationDetails.UID = SPChildVisit.UID  INNER JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId  WHERE " + where;
        repoList.addInCustomTableMap("SPChildVisitList", "SPChildVisit");
        String selectColumns = " SPChildVisit.RecordId, SPChildVisit.ServerRecordId, SPChildVisit.VisitDate, SPChildVisit.Status," +
                "SPChildVisit.BenName ,Registration.HouseID ,Registration.HomeNo ";
        SPChildVisitList[] dataArr = repoList.getAllWithColumnTableName(selectColumns, queryStatementInnerJoin(loadMore, where,"SPChildVisit", recordId, " ",
                " SPChildVisit.RecordId DESC "), SPChildVisitList[].class);

        // A page load appends to the current rows. A first load replaces the list object and
        // updates the no-record message.
        if(loadMore){ /// pagination -> not initial load
            visitListArray.addAll(new ArrayList<>(Arrays.asList(dataArr)));
        }
        else{ /// first load
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(dataArr));

            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // The adapter is refreshed after any first load, so an empty result clears the view. It is
        // also refreshed after a page load whenever the list is non-empty.
        if(visitListArray.size() > 0 || !loadMore) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }

        // Cleared at the end of every load, whether or not any rows came back.
        isLoading = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and removed in onStop, so FetchData broadcasts are
        // handled only between those calls.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
