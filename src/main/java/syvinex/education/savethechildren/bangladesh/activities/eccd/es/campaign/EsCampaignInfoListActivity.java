/*
 * Lists ES campaign records, each joined to its Registration through RegistrationDetails.UID, with
 * search, geo filtering, paging and swipe deletion. Before the first load and before every
 * download, DynamicDataDump runs, and its completion callback drives the next step. On first
 * launch the list loads only after the dump finishes. A download fetches EsCampaign and EsMessage
 * together, and the "FetchData" broadcast then reloads the list and clears that table's fetch
 * history.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.es.campaign;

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
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaign;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaignList;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMessage;
import syvinex.education.savethechildren.bangladesh.utils.filter.RegItemSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataDump;

public class EsCampaignInfoListActivity extends BaseActivity<EsCampaignList> {

    // local variable
    ArrayList<EsCampaignList> visitListArray = new ArrayList<>();
    /**
     * Holds campaign records; swipe deletes, the unsynced count and the fetch history key all use
     * it.
     */
    Repository<EsCampaign> repo = new Repository<>(this, new EsCampaign());
    /**
     * Holds the EsMessage rows that share a RecordId with a campaign; they are deleted and fetched
     * together with the campaigns.
     */
    Repository<EsMessage> repoMsg = new Repository<>(this, new EsMessage());
    /**
     * Reads the joined campaign rows that fill the list.
     */
    Repository<EsCampaignList> repoList = new Repository<>(this, new EsCampaignList());
    LinkAdapter<EsCampaignList> recordListAdapter;
    RegItemSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_name_search);
        // Sets this layout, with its name search, as the content view, then calls register with
        // the es_campaign_sync string.
        super.register(this, R.string.es_campaign_sync);

        searchPanel = new RegItemSearchPanel(dt);
        searchPanel.setPanelListener(new RegItemSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlQuery) {
                searching = true;
                // sqlStatement keeps the active filter so later pages are loaded with the same
                // WHERE clause.
                sqlStatement = sqlQuery;
                LoadList(false, sqlQuery, 0);
            }

            @Override
            public void onFilterSearchClick(String sqlQuery) {
                searching = true;
                sqlStatement = sqlQuery;
                LoadList(false, sqlQuery, 0);
            }

            @Override
            public void onRefreshClick() {
                // refresh
                searching = false;
                // Refresh drops the filter for this load and for later pages.
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // The panel is given the table and the status, user and visit-date columns it filters on.
        searchPanel.initSearchPanel(geoManager, "EsCampaign", "EsCampaign.Status", "EsCampaign.UserId", "EsCampaign.VisitDate");

        // init recycler view
        InitRecycler();
        // When the DynamicDump flag in preferences is not true, the first load waits for the dump
        // to finish; otherwise it loads at once.
        if (!dt.pref.getBoolean("DynamicDump")) {
            /*
              data dump input
             */
            DynamicDataDump bankDataDump = new DynamicDataDump(dt);
            bankDataDump.dump(new DynamicDataDump.onDumpCompleted() {
                @Override
                public void onComplete() {
                    LoadList(false, "", 0);

                }
            });
        }else{
            // Runs after InitRecycler so recordListAdapter is already set; the load-more listener
            // below pages from the last row's RecordId, the smallest one loaded under DESC order.
            LoadList(false, "", 0);
        }

        // apply list manager listener
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(() -> LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId()));

        // attach broadcast receiver
        initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // Only the fetch result broadcast triggers a reload.
                if (action.equals("FetchData")) {
                    // reload the saved records
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess) {
                        // remove fetch history of that table
                        Repository<FetchHistory> repoHistory = new Repository<>(dt.c, new FetchHistory());
                        // A successful fetch removes this table's FetchHistory rows, keyed by the
                        // simple class name of repo.object.
                        repoHistory.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });


        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String divisionCode, String districtCode, String upazilaCode, String unionCode) {
                // Saving the geo on every change lets the check below restore it on the next
                // launch.
                saveGeoInPref();
            }
        });


        // Geo codes are restored only when a district code was saved.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    // all button click method...
    //region Click Event
    public void addNewRecord(View v) {
        // A new campaign can be added only after EsCampaign data has been downloaded; otherwise
        // the user is warned to fetch first.
        if (alreadyDownload("EsCampaign"))
            dt.activity.call(EsCampaignInfoActivity.class, "");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }
    //endregion

    // set up the list view
    public void InitRecycler() {
        // The list is bound to visitListArray using the ES row layout and a GMP icon;
        // R.id.deleteRec is the swipe target.
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_es_list, R.id.deleteRec, 1, false, R.drawable.ic_action_gmp);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object obj, int position) {
                // The row's RecordId goes to the detail screen as a string; "" opens a new record.
                dt.activity.call(EsCampaignInfoActivity.class, Long.toString(((EsCampaignList) obj).getRecordId()));
            }
        });

        // swipe...
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                // get model at swiped position
                EsCampaignList register = visitListArray.get(position);
                // Only rows with no server id, meaning never synced, can be swiped away.
                if (register.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + register.getRecordId(), null);
                    // The campaign's messages are deleted by the same RecordId so that no message
                    // rows are left without their campaign.
                    repoMsg.remove("RecordId = " + register.getRecordId(), null);
                    // reset the recycler view
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // show no record
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    // True confirms the removal; false keeps a synced row on screen.
                    return true;
                } else return false;
            }
        });


        // The adapter is kept for LoadList and the list manager.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }


    // set data on the listView
    private void LoadList(boolean loadMore, String whereQuery, long recId) {

        // Inner joins drop campaigns that have no matching RegistrationDetails or Registration
        // row.
        String extraInfo = " INNER JOIN RegistrationDetails on RegistrationDetails.UID = EsCampaign.UID  " +
                "INNER JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId  " + "WHERE " + whereQuery;

        // Maps the EsCampaignList model onto the EsCampaign table so the selected columns fill
        // list objects.
        repoList.addInCustomTableMap("EsCampaignList", "EsCampaign");

        // Fetches one page of the join, newest RecordId first, with the paging clause built by
        // queryStatementInnerJoin from loadMore and recId.
        EsCampaignList[] objects = repoList.getAllWithColumnTableName(" EsCampaign.RecordId, EsCampaign.ServerRecordId, EsCampaign.BenName,  EsCampaign.Status , EsCampaign.UID, EsCampaign.VisitDate, Registration.HouseID, Registration.HomeNo", queryStatementInnerJoin(loadMore, extraInfo, "EsCampaign", recId, " ", " EsCampaign.RecordId DESC "), EsCampaignList[].class);

        if (loadMore) {
            // Paging appends older rows after those already shown.
            visitListArray.addAll(new ArrayList<>(Arrays.asList(objects)));
        } else {
            visitListArray.clear();
            // A fresh load creates a new list, so setItems below must hand it to the adapter.
            visitListArray = new ArrayList<>(Arrays.asList(objects));
            // show no record message
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // A fresh load always refreshes the view; a load-more refreshes only when some rows are
        // present.
        if (!loadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Allows the list manager to start the next page load.
        isLoading = false;
    }


    //region Options Menu Region
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            /*
              data dump input
             */
            DynamicDataDump bankDataDump = new DynamicDataDump(dt);
            // The dump always runs first, and the download check happens only in its completion
            // callback.
            bankDataDump.dump(new DynamicDataDump.onDumpCompleted() {
                @Override
                public void onComplete() {
                    if (alreadyDownload("Registration")) {
                        // Sends the unsynced campaign count with a page size of 100 and the geo
                        // packet from geoManager, and passes both repositories so campaigns and
                        // messages arrive together.
                        dt.api.fetch(repo.getNotSyncDataCount(), "EsCampaign", 100, R.string.es_campaign_sync, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo,repoMsg);
                    } else {
                        // Without registration data, a dialog offers to open the registration list
                        // instead.
                        dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                    }

                }
            });
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Back always returns to MainActivity.
        dt.activity.call(MainActivity.class, "");
    }

    //region Life Cycle
    @Override
    protected void onStart() {
        super.onStart();
        // Listens for FetchData only while the activity is started; onStop removes the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
    //endregion
}
