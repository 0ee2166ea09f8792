/*
 * Lists schooling records joined with their registration details, newest first, loaded page by
 * page as the user scrolls. Search, filter and refresh callbacks from the search panel store their
 * SQL condition in sqlStatement and reload from the start. The scroll callback reuses that same
 * condition to load the next page after the last shown RecordId. Fetch broadcasts reset the list.
 * Unsynced rows can be deleted by swiping, and fetching is allowed only after registration data
 * has been downloaded.
 */
package syvinex.education.savethechildren.bangladesh.activities.schooling;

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
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfoList;
import syvinex.education.savethechildren.bangladesh.utils.filter.SchoolInfoSearchPanel;

public class SchoolingInfoListActivity extends BaseActivity<SchoolingInfoList> {

    /*
     * Schooling Info List
     */

    ArrayList<SchoolingInfoList> visitListArray;
    LinkAdapter<SchoolingInfoList> recordListAdapter;
    SchoolInfoSearchPanel searchPanel;
    Repository<SchoolingInfo> repo;
    Repository<SchoolingInfoList> repoList;
    /**
     * Set to true while a search or filter condition is active and back to false on refresh.
     */
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* @SetContentView : Apply Views In the Activity from layout using this */
        setContentView(R.layout.activity_list_register_data);

        /*  @AppUtilityMethodSet : register the activity with its title */
        super.register(this, R.string.schooling_info);

        /***** All initial object or view, recycler,list, getIntent, extra things are written here ********/
        visitListArray = new ArrayList<>();
        repo = new Repository<>(this, new SchoolingInfo());
        repoList = new Repository<>(this, new SchoolingInfoList());

        /*init search panel*/
        searchPanel = new SchoolInfoSearchPanel(dt);
        searchPanel.setPanelListener(new SchoolInfoSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String searchQuery) {
                searching = true;
                // Keeping the condition in sqlStatement lets the scroll callback keep paging
                // within the same search results.
                sqlStatement = searchQuery;
                LoadList(false, searchQuery, 0);
            }

            @Override
            public void onFilterSearchClick(String filterPacket) {
                searching = true;
                sqlStatement = filterPacket;
                LoadList(false, filterPacket, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // Binds the panel to the geo manager, the SchoolingInfo table and the date column used for
        // filtering.
        searchPanel.initSearchPanel(geoManager, "SchoolingInfo", "SchoolingInfo.SchoolingDataUpdateDate");

        // InitRecycler must run before the first LoadList, because LoadList pushes rows into
        // recordListAdapter, which InitRecycler assigns.
        InitRecycler();

        LoadList(false, "", 0);

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {  //call paginated recyclerview callbacks to load the next page
            @Override
            public void onScroll() {
                // The RecordId of the last shown row marks where the next page starts; because
                // rows are ordered by RecordId descending, the next page holds the lower ids.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());

            }
        });

        /*broadcast receiver  */
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // Only fetch broadcasts reload the list, and they drop any active search. After a
                // successful fetch, the FetchHistory rows for this repository's model table are removed.
                if (action.equals("FetchData")) { //its fetch
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess)
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                }
            }
        });

        /****** Run automatic geo value set here **********/
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // Each geo change is saved to preferences, and those saved codes are restored on
                // the next launch.
                saveGeoInPref();
            }
        });

        /* @AutoInflateGeo : restore the saved geo values */
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));


    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_schooling, R.id.deleteRec, true, false, R.drawable.ic_action_ad);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object clickedItemObj, int position) {
                // Opens the edit screen with the row's RecordId as a string, unlike addNewRecord,
                // which passes an empty extra.
                dt.activity.call(SchoolingInfoActivity.class, Long.toString(((SchoolingInfoList) clickedItemObj).getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                SchoolingInfoList delQuestion = visitListArray.get(position);
                // Only rows with no server id (ServerRecordId of zero or less) are hard-deleted
                // from the list and the table; for example, ServerRecordId 0 is removed while 57
                // stays, and returning false keeps the row in place.
                if (delQuestion.getServerRecordId() <= 0) { //Hard Delete
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + delQuestion.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // Refreshed after the removal so the no-record message appears when the last
                    // row is deleted.
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true; //swipeLeftItem
                } else return false; //cant delete
            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(final View view) {
        // New records can be added only after SchoolingInfo data has been downloaded at least
        // once; otherwise a warning asks the user to fetch first.
        if (alreadyDownload("SchoolingInfo")) {
            dt.activity.call(SchoolingInfoActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }

    private void LoadList(boolean lazyLoading, String searchQuery, long lastRecordId) {

        // The search condition is concatenated straight after WHERE, so every caller must pass SQL
        // condition text, which is what the search panel callbacks store.
        String visitsPacket = " INNER JOIN RegistrationDetails on RegistrationDetails.UID = SchoolingInfo.UID WHERE " + searchQuery;
        repoList.addInCustomTableMap("SchoolingInfoList", "SchoolingInfo");
        // Five SchoolingInfo columns are selected. Grouping by RecordId collapses duplicates when
        // the join matches several registration rows, and lazyLoading and lastRecordId are handed
        // to queryStatementInnerJoin for paging.
        SchoolingInfoList[] schoolingInfoLists = repoList.getAllWithColumnTableName("SchoolingInfo.RecordId, SchoolingInfo.ServerRecordId, SchoolingInfo.SchoolingDataUpdateDate, SchoolingInfo.Status, SchoolingInfo.BenName ", queryStatementInnerJoin(lazyLoading, visitsPacket, "SchoolingInfo", lastRecordId, " group by SchoolingInfo.RecordId ", " SchoolingInfo.RecordId DESC "), SchoolingInfoList[].class);

        // A lazy load appends the page to the current rows. A full load replaces the list and
        // updates the no-record message.
        if (lazyLoading) visitListArray.addAll(new ArrayList<SchoolingInfoList>(Arrays.asList(schoolingInfoLists)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<SchoolingInfoList>(Arrays.asList(schoolingInfoLists));            //Auto Refresh
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // A full load always resets the adapter, even with no rows, so old rows are cleared. A
        // lazy load updates it only when the list has rows.
        if (!lazyLoading || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the base class loading flag once the page is in place.
        isLoading = false;

    }

    /*
     * Added options menu to toolbar
     */
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {  //Fetch
            // The fetch needs registration data first. It sends the not-synced count, a page size
            // of 100 and the selected geo codes, and stores the results in repo; otherwise a
            // dialog offers to open RegistrationListActivity.
            if (alreadyDownload("Registration"))
                dt.api.fetch(repo.getNotSyncDataCount(), "SchoolingInfo", 100, R.string.schooling_info, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    /*fetch broadcast*/
    @Override
    protected void onStart() {
        super.onStart();
        // Only FetchData is registered here, which matches the receiver callback, since it acts
        // only on that action.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }



}
