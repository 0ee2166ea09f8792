package syvinex.education.savethechildren.bangladesh.activities.cm;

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
import syvinex.education.savethechildren.bangladesh.models.cm.SlumManager;
import syvinex.education.savethechildren.bangladesh.utils.filter.SlumManagerSearchPanel;

public class SlumManagerListActivity extends BaseActivity<SlumManager> {

    ArrayList<SlumManager> visitListArray = new ArrayList<>();
    /*
     * searchPanel use
     * */
    SlumManagerSearchPanel searchPanel;


    //RecycleView Adapter
    LinkAdapter<SlumManager> recordListAdapter;

    //declare repository table related with list
    Repository<SlumManager> repo = new Repository<>(this, new SlumManager());

    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_home_no_search);
        //Changing page title
        super.register(this, R.string.slum_manager);

        //init filter panel with default value (actions buttons)
        searchPanel = new SlumManagerSearchPanel(dt);
        searchPanel.setPanelListener(new SlumManagerSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlStatement) {
                searching = true;
                // Kept in the activity field as well so that scroll paging keeps applying the same
                // filter; the qualified name is needed because the parameter shadows the field.
                SlumManagerListActivity.this.sqlStatement = sqlStatement;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onFilterSearchClick(String sqlStatement) {
                searching = true;
                SlumManagerListActivity.this.sqlStatement = sqlStatement;
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // Refresh drops any filter, so later scroll paging covers the full list again.
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager);


        //initialize visitListArray data in recycler view
        InitRecycler();

        //load data in recycler view
        LoadList(false, "", 0);

        //setup recycler view list manager to load more data from database on list scroll down to bottom
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Pages by cursor: rows load in RecordId DESC order, so the last row holds the
                // smallest RecordId and the next page starts below it. This assumes at least one
                // row is already in the list.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });


        // broadcast that help to notify if any data download complete
        // so after receiving that massage this activity update the record list
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                //when any fetch request complete receive a broadcast and update list
                if (action.equals("FetchData")) {
                    // A finished fetch resets the filter and reloads from the first page so
                    // downloaded rows appear.
                    sqlStatement = "";
                    LoadList(false, "", 0);

                    // Fetch history rows are keyed by the model's simple class name and are
                    // cleared only when the fetch succeeded.
                    if (isSuccess) {
                        //clear fetch history because task is complete.
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }

            }

        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
                // Saves the new geo selection so the next visit can restore it.
                saveGeoInPref();
            }
        });
        // Saved geo is restored only when a district was stored.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }

    }

    //inflate initialize list data
    public void InitRecycler() {
        //itemList will help to manage list actions
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_slum_manager, R.id.deleteRec, 1, false, R.drawable.ic_action_ben);


        /*
         * Note:
         * #setRecyclerViewItemClickListener
         *      passes the clicked row as Object; cast it to the type of the assigned list
         *      if list assigned as Item then clicked item will be in (Item) ...
         * */
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object clickedRow, int position) {
                //Go to edit page
                dt.activity.call(SlumManagerActivity.class, Long.toString(((SlumManager) clickedRow).getRecordId()));
            }
        });

        /*
         * Note:
         * #setRecyclerViewItemSwipeListener
         *      called on delete row interaction
         * */

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {

                // Only records never synced to the server (server id zero or less) may be deleted
                // locally; returning false leaves the row in place.
                if (visitListArray.get(position).getServerRecordId() <= 0) {
                    //delete on server id is zero
                    SlumManager object = visitListArray.get(position);

                    //remove object from main list data
                    visitListArray.remove(position);

                    // Removes the same row from the local table by RecordId so a reload does not
                    // bring it back.
                    repo.remove("RecordId = " + object.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });
        /*
         * Note:
         * this line is to initialize recycler view adapter
         * "recordListAdapter" is the public variable of current class
         * its the object of LinkAdapter class.
         * via which you can notify about data set changes on list.
         * */
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    //In case of new record add visit this activity (page) will go here
    public void addNewRecord(View v) {
        // New records are allowed only after SlumManager data has been downloaded.
        if (alreadyDownload("SlumManager")) {
            dt.activity.call(SlumManagerActivity.class,"");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }


    //Loads list data from the local database
    private void LoadList(boolean loadMore, String sqlStatement, long recordId) {
        String where = " WHERE " + sqlStatement;


        // Reads only the columns the list rows use, newest first.
        SlumManager[] result = repo.getAllWithColumnTableName(" RecordId, ServerRecordId, VisitDate, BenName, HomeNo, HomeName, Status ",
                queryStatementAll(loadMore, where, "RecordId", recordId, "", " RecordId DESC "), SlumManager[].class);

        // Appends the next page to the rows already shown.
        if (loadMore) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(result)));
        } else {
            visitListArray.clear();
            // A full reload replaces the list object, so the adapter must be handed the new list
            // through setItems below.
            visitListArray = new ArrayList<SlumManager>(Arrays.asList(result));

            //call it after getting list
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        if (!loadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }

        // Resets the loading flag once this page is in place.
        isLoading = false;
    }

    /*
     * call fetch request with geo packet
     * */
    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // Registration data must be downloaded before this fetch; otherwise the user is
            // offered the registration list.
            if (dt.pref.getBoolean("Registration")) {
                dt.api.fetch(repo.getNotSyncDataCount(), "SlumManager", 30, R.string.slum_manager,
                        dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            } else {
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
        // Registered in onStart and unregistered in onStop, so fetch broadcasts are handled only
        // while the screen is visible; both calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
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
