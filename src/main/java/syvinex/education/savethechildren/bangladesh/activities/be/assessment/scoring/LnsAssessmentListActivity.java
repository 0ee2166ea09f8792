/*
 * Lists LnsAssessment rows joined with registration data, newest RecordId first, and loads further
 * pages as the user scrolls. The search panel writes a where clause into sqlStatement, and each
 * reload passes that clause to LoadList. LoadList either replaces visitListArray or appends to it
 * and pushes the result into the adapter. Tapping a row opens the form with that row's RecordId,
 * and swiping deletes a row only if it has no server id. The download menu fetches from the server
 * only after Registration and GroupInfoE data exist, and a FetchData broadcast reloads the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.assessment.scoring;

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
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessment;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessmentList;
import syvinex.education.savethechildren.bangladesh.utils.filter.LnsAssessmentSearchPanel;

public class LnsAssessmentListActivity extends BaseActivity<LnsAssessmentList> {
    LnsAssessmentSearchPanel searchPanel;
    /**
     * Backs the adapter: LoadList replaces or extends it, the scroll listener reads its last item
     * and the swipe handler removes from it by position, so it must match the adapter's items.
     */
    ArrayList<LnsAssessmentList> visitListArray = new ArrayList<>();
    /**
     * repo works on the LnsAssessment table for deletes, unsynced counts and fetches, while
     * repoList reads the joined list rows.
     */
    Repository<LnsAssessment> repo = new Repository<>(this, new LnsAssessment());
    Repository<LnsAssessmentList> repoList = new Repository<LnsAssessmentList>(this, new LnsAssessmentList());
    LinkAdapter<LnsAssessmentList> recordListAdapter;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.lns_assesment);
        // The panel is given the Status column of the assessment table.
        searchPanel = new LnsAssessmentSearchPanel(dt, "LnsAssessment.Status", geoManager);
        searchPanel.setPanelListener(new LnsAssessmentSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onFilterSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh drops the current where clause and reloads from the first page.
                searching = false;
                sqlStatement = "";
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel("LnsAssessment", "AssessmentDate");
        // InitRecycler must run before LoadList and ListManager, because both use
        // recordListAdapter, which InitRecycler assigns.
        InitRecycler();
        LoadList(false, "", 0);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).
                setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // The last loaded RecordId is the paging cursor; with RecordId DESC
                        // ordering it is the smallest id shown so far.
                        LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
                    }
                });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                if (action.equals("FetchData")) {
                    // A completed fetch clears any active search filter and reloads the first
                    // page.
                    sqlStatement = "";
                    LoadList(false, sqlStatement, 0);
                    if(isSuccess){
                        Repository<FetchHistory> fetchHistory = new Repository<FetchHistory>(dt.c, new FetchHistory());
                        // getSimpleName yields "LnsAssessment", so only this table's fetch history
                        // rows are removed.
                        fetchHistory.removeAll( " TableName = '" + repo.object.getClass().getSimpleName() + "' " );
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String district, String upazila, String union, String village) {
                saveGeoInPref();
            }
        });

        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"),dt.pref.getString("UpazilaCode"),dt.pref.getString("UnionCode"),dt.pref.getString("VillageCode"),dt.pref.getString("RcNSchoolCode"));

    }

    private void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_lns_assessment_list,
                R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(final Object selectedObj, int position) {
                //get Primary  record Id
                long PrimaryRecordId = ((LnsAssessmentList) selectedObj).getRecordId();
                // The id travels as a string extra; LnsAssessmentActivity reads it with dt.extra()
                // and passes it to loadRecord.
                dt.activity.call(LnsAssessmentActivity.class, Long.toString(PrimaryRecordId));
            }
        });


        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                LnsAssessmentList model = visitListArray.get(position);
                long ServerRecordId = model.getServerRecordId();
                // A ServerRecordId of zero or less marks a row never synced, and only such rows
                // are deleted; returning false refuses the swipe for synced rows.
                if (ServerRecordId <= 0) {
                    visitListArray.remove(position);
                    //get Primary  record Id
                    long PrimaryRecordId = model.getRecordId();
                    // The row is deleted by its local RecordId after leaving the list, then the
                    // adapter and the empty-list message are refreshed.
                    repo.remove("RecordId = " + PrimaryRecordId, null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext,visitListArray,R.id.mRecylerView,R.id.mNoDataMessage);
                } else {
                    return false;
                }
                return true;
            }
        });

        // The adapter is read only after itemList.set has built it, so recordListAdapter points at
        // the adapter just created.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }


    public void addNewRecord(View view) {
        // New entries are allowed only once LnsAssessment data has been downloaded; otherwise the
        // user is asked to fetch first.
        if(alreadyDownload("LnsAssessment"))
            dt.activity.call(LnsAssessmentActivity.class,"");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    private void LoadList(boolean isPageScrolling, String where, long LastRecordId) {
        // Inner joins leave out assessments with no matching RegistrationDetails or Registration
        // row; the caller's clause follows WHERE.
        String sql = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = LnsAssessment.UID " +
                "INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId " +
                "WHERE " + where;

        // Registers the LnsAssessmentList type against the LnsAssessment table name before the
        // query is built.
        repoList.addInCustomTableMap("LnsAssessmentList","LnsAssessment");

        String qry = queryStatementInnerJoin(isPageScrolling, sql, "LnsAssessment",LastRecordId, "", " LnsAssessment.RecordId DESC ");

        // Only these columns are selected, so the other fields of each list row are not filled
        // from this query.
        LnsAssessmentList[] results = repoList.getAllWithColumnTableName("Registration.HomeNo, " +
                " Registration.HouseID, LnsAssessment.RecordId, LnsAssessment.ServerRecordId, " +
                "LnsAssessment.BenName,  LnsAssessment.UID, LnsAssessment.Status, LnsAssessment.AssessmentDate", qry, LnsAssessmentList[].class);

        if (isPageScrolling) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(results)));
        } else {
            visitListArray.clear();
            // A fresh load replaces the list object itself, which is why setItems below passes the
            // new reference to the adapter.
            visitListArray = new ArrayList<LnsAssessmentList>(Arrays.asList(results));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext,visitListArray,R.id.mRecylerView,R.id.mNoDataMessage);
        }
        // A fresh load always updates the adapter, even with no rows; a scroll load updates it
        // only while the list holds rows.
        if (!isPageScrolling || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the inherited isLoading flag once results are in place.
        isLoading = false;
    }


    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                // Fetching needs Registration data first, then GroupInfoE; when either is missing
                // a dialog offers to open the screen that downloads it.
                if (alreadyDownload("Registration")) {
                    if (alreadyDownload("GroupInfoE"))
                        dt.api.fetch(repo.getNotSyncDataCount(), "LnsAssessment", 30, R.string.lns_assesment, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
                    else
                        dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                } else
                    dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class,"");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The FetchData receiver is registered only between onStart and onStop, so fetch
        // broadcasts are handled while the screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
