/*
 * Lists saved follow-up records with paging, search and swipe-to-delete, and opens
 * LnsFollowUpActivity for a new or tapped record. LoadList joins LnsFollowUp to registration data,
 * reads rows into visitListArray and pushes them to the adapter. The search panel callbacks, the
 * scroll listener and the FetchData broadcast all call LoadList and share sqlStatement as the
 * active filter. A download from the menu starts only when Registration and GroupInfoE data are
 * already present; otherwise the user is offered their screens. The broadcast receiver is
 * registered in onStart and removed in onStop.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.lns;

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
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.LnsFollowUpSearchPanel;

public class LnsFollowUpListActivity extends BaseActivity<LnsFollowUpList> {

    LnsFollowUpSearchPanel searchPanel;
    ArrayList<LnsFollowUpList> visitListArray = new ArrayList<>();
    LinkAdapter<LnsFollowUpList> recordListAdapter;
    Repository<LnsFollowUpList> repoList = new Repository<>(this, new LnsFollowUpList());
    Repository<LnsFollowUp> repo = new Repository<>(this, new LnsFollowUp());
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.lns_followup_title);

        // The status column is qualified with its table because the list query joins three tables
        // that could share column names.
        searchPanel = new LnsFollowUpSearchPanel(dt, "LnsFollowUp.Status");
        searchPanel.setPanelListener(new LnsFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String s) {
                // Search and filter both store the condition in sqlStatement, so later scroll
                // loads keep applying the same filter.
                searching = true;
                sqlStatement = s;
                LoadList(false, s, 0);
            }

            @Override
            public void onFilterSearchClick(String s) {
                searching = true;
                sqlStatement = s;
                LoadList(false, s, 0);
            }

            @Override
            public void onRefreshClick() {
                // Refresh clears the filter and reloads from the first page.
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

        // InitRecycler must run before LoadList and ListManager because it assigns
        // recordListAdapter, which both use.
        InitRecycler();
        LoadList(false, "", 0);
        //************************************************************************************
        // Custom ListView - Called Initially
        //************************************************************************************
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // Pages onward from the RecordId of the last loaded row, using the current
                        // filter.
                        LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
                    }
                });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {

                //Broadcast Service For FetchData
                if (action.equals("FetchData")) {
                    // A finished fetch reloads the unfiltered list, which drops any active search.
                    sqlStatement = "";
                    LoadList(false, "", 0);

                    if (isSuccess) {
                        // On success, the fetch history rows recorded for the LnsFollowUp table
                        // are deleted.
                        Repository<FetchHistory> repoFetchHistory = new Repository<>(dt.c, new FetchHistory());
                        repoFetchHistory.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // Each geo change is saved to preferences; LnsFollowUpActivity reads those keys to
                // prefill the geo fields of a new record.
                saveGeoInPref();
            }
        });

        //Set Spinner from PREF
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode")
                    , dt.pref.getString("UpazilaCode")
                    , dt.pref.getString("UnionCode")
                    , dt.pref.getString("VillageCode")
                    , dt.pref.getString("RcNSchoolCode"));
        }
    }

    //------------------------------------------------------------------------------------------------------------
    //      RecylerView Style
    //------------------------------------------------------------------------------------------------------------

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_lns_followup_list_new, R.id.deleteRec, 1, false, R.drawable.ic_action_home);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                // The clicked row's RecordId, as a string, becomes the extra that
                // LnsFollowUpActivity loads.
                dt.activity.call(LnsFollowUpActivity.class, Long.toString(((LnsFollowUpList) object).getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                LnsFollowUpList followUp = visitListArray.get(position);

                // Only rows with a server id of zero or less can be swiped away. Such a row is
                // removed from the list and from the table, and the empty message is updated. Rows
                // that have a server id return false and are not touched here.
                if (followUp.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + followUp.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }

                return false;
            }
        });

        // The adapter is kept in recordListAdapter so that LoadList and ListManager can reach it.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }
    //------------------------------------------------------------------------------------------------------------
    //                  ADD NEW BUTTON
    //------------------------------------------------------------------------------------------------------------

    public void addNewRecord(View v) {
        // New records are allowed only when alreadyDownload reports LnsFollowUp as fetched;
        // otherwise a warning asks for a fetch first.
        if (alreadyDownload(LnsFollowUp.class.getSimpleName())) {
            dt.activity.call(LnsFollowUpActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }
    //------------------------------------------------------------------------------------------------------------
    //                  List Load Data Query and Set to ArrayList , Adapter Notify
    //------------------------------------------------------------------------------------------------------------

    private void LoadList(boolean scrollLoad, String ModuleFilterCondition, long lastRecordId) {
        // Rows come newest RecordId first, so the last row holds the smallest id loaded so far.
        // For example, after rows 130, 125 and 120, a scroll load passes 120 as lastRecordId.
        String ORDER_BY_MODE = " LnsFollowUp.RecordId DESC ";

        // The WHERE clause ends with the raw filter; queryStatementInnerJoin receives this partial
        // SQL together with the table name, the last id and the order.
        String sql = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = LnsFollowUp.UID"
                + " INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId"
                + " WHERE " + ModuleFilterCondition;

        sql = queryStatementInnerJoin(scrollLoad, sql, repo.object.getClass().getSimpleName(), lastRecordId, "", ORDER_BY_MODE);

        // Maps the LnsFollowUpList model to the LnsFollowUp table so the table-qualified column
        // read below can fill it.
        repoList.addInCustomTableMap(LnsFollowUpList.class.getSimpleName(), LnsFollowUp.class.getSimpleName());
        // HomeNo and HouseID come from Registration; every other column comes from LnsFollowUp.
        LnsFollowUpList[] temp = repoList.getAllWithColumnTableName(
                " LnsFollowUp.RecordId"
                + ", LnsFollowUp.ServerRecordId"
                + ", LnsFollowUp.BenId"
                + ", LnsFollowUp.UID"
                + ", LnsFollowUp.BenName"
                + ", LnsFollowUp.FollowUpDate"
                + ", Registration.HomeNo"
                + ", Registration.HouseID"
                + ", LnsFollowUp.Status "
                + ""
                , sql, LnsFollowUpList[].class);

        // Scroll loads append a page. Other loads replace the list and update the empty-list
        // message.
        if (scrollLoad) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(temp)));
        } else {
            visitListArray.clear();
            // A new list object is created here, so the adapter must receive it through setItems
            // below.
            visitListArray = new ArrayList<>(Arrays.asList(temp));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // A full reload gives the adapter the new list even with zero rows.
        if (!scrollLoad || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }

        // isLoading is reset after every load, whether it was a scroll load or a full reload.
        isLoading = false;
    }

    //*********************************************************************************************************************
    //              MENU ACTION
    //*********************************************************************************************************************

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        int menuItemId = item.getItemId();

        if (menuItemId == R.id.action_download) {
            if (alreadyDownload("Registration")) {
                if (alreadyDownload("GroupInfoE")) {
                    // The unsynced row count, the table name and the geo packet from the current
                    // geo selection go to the fetch, with repo passed as the only repository.
                    dt.api.fetch(repo.getNotSyncDataCount(), LnsFollowUp.class.getSimpleName(), 500, R.string.lns_followup_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
                } else {
                    // Registration data is present but group info is missing, so the dialog offers
                    // the group info list instead.
                    dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                }
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same mBroadcastReceiver instance is registered here and unregistered in onStop, so
        // FetchData broadcasts are received only while the screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
