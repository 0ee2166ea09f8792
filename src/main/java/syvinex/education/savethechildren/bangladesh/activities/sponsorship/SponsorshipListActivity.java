/*
 * Lists sponsorship records with per-visit-type summary counts, loading rows on a background
 * AsyncTask in pages of ten. The inherited offset is raised by 10 on each scroll and reset to 0
 * before every fresh load. mGroupBy decides the row granularity: one row per child UID by default,
 * or one per record while a search is active. SummaryFromDB counts visit types over one
 * SponsorDetails row per UID and maps the result into the UI. mGeoType "3" selects both the row
 * layout and the geo code sent with downloads. Swiping deletes unsynced rows from both
 * SponsorDetails and SponsorFamilyMember.
 */
package syvinex.education.savethechildren.bangladesh.activities.sponsorship;

import android.content.IntentFilter;
import android.os.AsyncTask;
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
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorshipList;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorshipSummary;
import syvinex.education.savethechildren.bangladesh.utils.filter.SponsorshipSearchPanel;

public class SponsorshipListActivity extends BaseActivity<SponsorshipList> {

    LinkAdapter<SponsorshipList> recordListAdapter;
    /**
     * Rows currently shown. onPostExecute replaces this object on a first load and hands it to the
     * adapter through setItems.
     */
    ArrayList<SponsorshipList> visitListArray= new ArrayList<>();
    SponsorshipSearchPanel searchPanel;
    boolean searching = false;
    Repository<SponsorshipList> repoList = new Repository<>(this, new SponsorshipList());
    /**
     * repo and repoDetails are both filled by a download and both cleared by RecordId when a row
     * is swiped away.
     */
    Repository<SponsorDetails> repo = new Repository<>(this, new SponsorDetails());
    Repository<SponsorFamilyMember> repoDetails = new Repository<>(this, new SponsorFamilyMember());

    /**
     * Grouping by UID collapses several SponsorDetails rows for the same child into one list row.
     * Searches switch to RecordId so that every matching record shows.
     */
    String mGroupBy = " group by SponsorDetails.UID ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sponsorship_list);
        super.register(this, R.string.sponsor_child_toolbar);

        searchPanel = new SponsorshipSearchPanel(dt);
        searchPanel.setPanelListener(new SponsorshipSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                searching=true;
                sqlStatement=sql;
                mGroupBy = " group by SponsorDetails.RecordId ";
                // Without resetting offset, a new search would skip rows. For example, after two
                // scrolls offset is 20, and the search would start at row 21.
                offset = 0;
                LoadList(false, sqlStatement, mGroupBy);
            }

            @Override
            public void onFilterSearchClick(String sql, String whereSummary) {
                searching=true;
                sqlStatement=sql;
                mGroupBy = " group by SponsorDetails.RecordId ";
                offset = 0;
                LoadList(false, sqlStatement, mGroupBy);
                // Only the filter search recomputes the summary, using the separate whereSummary
                // clause. A plain search leaves the counts unchanged.
                new SummaryFromDB().execute(whereSummary);
            }

            @Override
            public void onRefreshClick() {
                searching=false;
                sqlStatement="";
                offset = 0;
                // Refresh restores UID grouping and recomputes an unfiltered summary.
                mGroupBy = " group by SponsorDetails.UID ";
                LoadList(false, sqlStatement, mGroupBy);
                new SummaryFromDB().execute("");
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });

        searchPanel.initSearchPanel(geoManager, "SponsorDetails", "SponsorDetails.VisitDate", mGeoType);
        InitRecycler();
        // InitRecycler must run first, because onPostExecute uses recordListAdapter.
        LoadList(false, "", mGroupBy);
        new SummaryFromDB().execute("");

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Steps offset by the page size used in doInBackground ("limit 10"). For example,
                // offset 0, then 10, gives rows 11–20, with the same filter and grouping.
                offset += 10;
                LoadList(true, sqlStatement, mGroupBy);
            }
        });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // A completed fetch resets the filter, grouping, offset and summary. On success it
                // removes the FetchHistory rows for "SponsorDetails".
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    mGroupBy = " group by SponsorDetails.UID ";
                    offset = 0;
                    LoadList(false, "", mGroupBy);
                    new SummaryFromDB().execute("");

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
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void InitRecycler(){
        // Geo type "3" uses the sponsor row layout, and any other value uses the rural one.
        if(mGeoType.equals("3"))
            dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_sponsor, R.id.deleteRec, 1, false, R.drawable.ic_action_sponsor_id);
        else
            dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_sponsor_rural, R.id.deleteRec, 1, false, R.drawable.ic_action_sponsor_id);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int ind) {
                SponsorshipList item = (SponsorshipList) object;
                // Existing rows open SponsorshipActivity, while addNewRecord opens
                // SponsorshipActivityOld with an empty id.
                dt.activity.call(SponsorshipActivity.class, Long.toString(item.getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int index) {
                SponsorshipList item = visitListArray.get(index);

                // Rows with a server id are never removed. Otherwise both tables lose their rows
                // with this RecordId before the adapter and the empty message refresh.
                if(item.getServerRecordId() > 0){
                    return false;
                }
                else{
                    visitListArray.remove(index);
                    repo.remove("RecordId = " + item.getRecordId(), null);
                    repoDetails.remove("RecordId = " + item.getRecordId(), null);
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
            if (alreadyDownload("Registration")) {
                // Geo type "3" sends the full split geo code. Other types send only
                // "district,upazila", for example "12,34". Both repositories are passed to the
                // fetch.
                if(mGeoType.equals("3"))
                    dt.api.fetch(repo.getNotSyncDataCount(), "SponsorDetails", 500, R.string.sponsor_child_toolbar, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo, repoDetails});
                else
                    dt.api.fetch(repo.getNotSyncDataCount(), "SponsorDetails", 500, R.string.sponsor_child_toolbar, dt.etc.getFetchGeoPacket(geoManager.getDistrictCode() + "," + geoManager.getUpazilaCode()), new Repository[]{repo, repoDetails});
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    public void addNewRecord(View view) {
        dt.activity.call(SponsorshipActivityOld.class, "");
    }

    /**
     * An empty filter yields the joins alone, with no WHERE. The LEFT JOINs keep sponsor rows that
     * have no registration, whose HouseID, HomeNo and parent names then come back null.
     */
    private void LoadList(boolean loadMore, String where, String mGroupBy) {
        if (TextUtils.isEmpty(where)) {
            where = " LEFT JOIN RegistrationDetails on RegistrationDetails.UID = SponsorDetails.UID  LEFT JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId ";
        } else {
            where = " LEFT JOIN RegistrationDetails on RegistrationDetails.UID = SponsorDetails.UID  LEFT JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId  WHERE " + where;
        }

        // SponsorStatus labels a row as sponsored when SponsorId, cast to integer, is above 0.
        // VisitTypeText maps '1'–'4' to CH, AFU, MYEC and Marking, and any other value to the
        // not-selected label.
        String selectColumns = " SponsorDetails.RecordId, SponsorDetails.ServerRecordId, SponsorDetails.BenName, " +
                " Registration.HouseID, Registration.HomeNo, SponsorDetails.UID , " +
                "SponsorDetails.VisitDate, case when cast(SponsorDetails.SponsorId as Integer) > 0 then '(" + dt.gStr(R.string.sponsored) + ")' else '(" +  dt.gStr(R.string.not_sponsored) + ")' end as SponsorStatus, " +
                "SponsorDetails.Status, case when SponsorDetails.VisitType = '1' then '(CH)'" +
                " when SponsorDetails.VisitType = '2' then '(AFU)' when SponsorDetails.VisitType = '3' then '(MYEC)' when SponsorDetails.VisitType = '4' then '(Marking)' else '(" + dt.gStr(R.string.not_selected) + ")' end as VisitTypeText, " +
                "SponsorDetails.ChildId, RegistrationDetails.FatherName, RegistrationDetails.MotherName ";
        // Grouping and the date ordering are appended here, and the limit and offset are added in
        // doInBackground. For example, with no filter and offset 10 the query ends "group by
        // SponsorDetails.UID ORDER BY DATE(SponsorDetails.VisitDate) DESC limit 10 offset 10".
        new DataLoadFromDB(loadMore).execute(selectColumns, where + mGroupBy + " ORDER BY DATE(SponsorDetails.VisitDate) DESC ");
    }


    /**
     * Queries on a background thread and applies the rows in onPostExecute. isLoadingMore picks
     * append or replace.
     */
    public class DataLoadFromDB extends AsyncTask<String, Void, SponsorshipList[]> {

        boolean isLoadingMore = false;

        public DataLoadFromDB(boolean isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected SponsorshipList[] doInBackground(String... params) {
            repoList.addInCustomTableMap("SponsorshipList", "SponsorDetails");
            // Reads offset when the task runs, not when LoadList was called.
            return repoList.getAllWithColumnTableName(params[0], params[1] + " limit 10 offset " + offset, SponsorshipList[].class);
        }

        @Override
        protected void onPostExecute(SponsorshipList[] dataArr) {
            if (isLoadingMore) {
                /// pagination -> not initial load
                visitListArray.addAll(new ArrayList<>(Arrays.asList(dataArr)));
            } else {
                /// first load
                visitListArray.clear();
                visitListArray = new ArrayList<>(Arrays.asList(dataArr));
                dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
            }

            // An empty first load still clears the view. A page load refreshes the adapter only
            // when the list is non-empty.
            if (!isLoadingMore || visitListArray.size() > 0) {
                recordListAdapter.setItems(visitListArray);
                recordListAdapter.notifyDataSetChanged();
            }

            // Cleared after every page, including empty ones.
            isLoading = false;
        }
    }

    /**
     * Computes the counts shown in the summary views from SponsorDetails.
     */
    public class SummaryFromDB extends AsyncTask<String, Void, SponsorshipSummary[]> {

        @Override
        protected void onPreExecute() { }

        @Override
        protected SponsorshipSummary[] doInBackground(String... strings) {

            // The subquery keeps one row per UID before counting, and strings[0] follows it
            // verbatim, so callers pass a whole clause or "". For example, three UIDs with
            // VisitType 1, 1 and 4 give CH 2, Marking 1 and Total 3.
            String summarySql = " Select SUM(CASE WHEN VisitType = '1' THEN 1 ELSE 0 END) CHCollection, " +
                    "SUM(CASE WHEN VisitType = '2' THEN 1 ELSE 0 END) AFUCollection, " +
                    "SUM(CASE WHEN VisitType = '3' THEN 1 ELSE 0 END) MYECCollection, " +
                    "SUM(CASE WHEN VisitType = '4' THEN 1 ELSE 0 END) MarkingCollection, " +
                    "COUNT(RecordId) TotalCollection  from (select * from SponsorDetails group by UID) " + strings[0];
            SponsorshipSummary[] summaryArr = repo.getByWholeSql(summarySql, SponsorshipSummary[].class);

            return summaryArr;
        }

        @Override
        protected void onPostExecute(SponsorshipSummary[] summarys) {
            // Only the first summary row is mapped. A null or empty result leaves the displayed
            // counts unchanged.
            if(summarys != null && summarys.length > 0) {
                dt.mapper.UIFromModel(summarys[0]);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // FetchData broadcasts are handled only between onStart and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
