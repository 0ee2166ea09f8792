/*
 * Shows a searchable, pageable list of local birth-registration records, read by joining
 * BirthRegistration with RegistrationDetails and Registration. onCreate wires up the search panel,
 * the recycler, scroll paging, fetch broadcasts and geo restore, and each of these paths ends in
 * LoadList. LoadList replaces or extends visitListArray and hands it to the shared adapter. The
 * active filter is kept in the inherited sqlStatement so that paging reuses it. Rows can be opened
 * or added, and rows not yet synced can be swiped away. The download menu fetches server data, and
 * the resulting FetchData broadcast, received between onStart and onStop, reloads the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp.birth;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;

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
import syvinex.education.savethechildren.bangladesh.models.cp.birth.BirthRegistration;
import syvinex.education.savethechildren.bangladesh.models.cp.birth.BirthRegistrationList;
import syvinex.education.savethechildren.bangladesh.utils.filter.RegItemSearchPanel;

public class BirthRegistrationListActivity extends BaseActivity<BirthRegistrationList> {
    LinkAdapter<BirthRegistrationList> recordListAdapter;
    RegItemSearchPanel searchPanel;
    ArrayList<BirthRegistrationList>
            visitListArray = new ArrayList<>();
    Repository<BirthRegistration>
            repo = new Repository<>(this, new BirthRegistration());
    Repository<BirthRegistrationList> repoList
            = new Repository<>(this, new BirthRegistrationList());
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_name_search);
        // Registers this activity with the base class under the birth-registration title, before
        // any of the inherited dt helpers below are used.
        super.register(this, R.string.child_birth_reg);
        // init search panel:
        this.searchPanel = new RegItemSearchPanel(dt);
        searchPanel.setPanelListener(new RegItemSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlQuery) {
                //search trigger:
                searching = true;
                // Storing the query in sqlStatement lets onScroll page through the same filtered
                // result instead of the full table.
                sqlStatement = sqlQuery;
                LoadList(false, sqlQuery, 0);
            }

            @Override
            public void onFilterSearchClick(String sqlQuery) {
                //search trigger:
                searching = true;
                sqlStatement = sqlQuery;
                LoadList(false, sqlQuery, 0);
            }

            @Override
            public void onRefreshClick() {
                //reset search:
                searching = false;
                // Clearing sqlStatement makes both this reload and later paging unfiltered again.
                sqlStatement = "";
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onGeoClick() {
                //geoloc dialog:
                inflateGeo(false);
            }
        });

        // Gives the panel the table name plus the status, user and visit-date columns, so the
        // queries it builds refer to BirthRegistration columns.
        searchPanel.initSearchPanel(geoManager, "BirthRegistration", "BirthRegistration.Status", "BirthRegistration.UserId", "BirthRegistration.VisitDate");

        // InitRecycler must run before LoadList, because LoadList calls setItems on
        // recordListAdapter, which is only assigned inside InitRecycler.
        InitRecycler();
        LoadList(false, "", 0);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {

                        // The RecordId of the last loaded row is the paging cursor; because rows
                        // are ordered by RecordId descending, it is the lowest id shown. For
                        // example, with ids 50 down to 21 loaded, 21 is passed.
                        LoadList(true,
                                sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());

            }
        });

        /* initiate broadcast lister:*/
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                if (action.equals("FetchData")) {
                    // Any fetch result resets the filter and reloads from scratch, so new or
                    // changed rows show up even if the fetch failed.
                    sqlStatement = "";
                    LoadList(false, sqlStatement, 0);
                    if (isSuccess) {
                        Repository<FetchHistory> repoHx =
                                new Repository<>(dt.c,
                                        new FetchHistory());
                        // On success it deletes the FetchHistory rows whose TableName equals the
                        // model's simple class name, "BirthRegistration".
                        repoHx.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String divisionCode, String districtCode, String upazilaCode, String nodeCode) {
                // Each geo change is written to preferences, so the block below can restore the
                // selection next time.
                saveGeoInPref();
            }
        });

        // The stored geo codes are restored only when a district code was saved.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_birth_registration, R.id.deleteRec, DividerItemDecoration.VERTICAL, false, R.drawable.ic_action_ben);
        //go to ben details:
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object rowItem, int clickedPos) {

                    //Triggers click upon an item of the list
                    dt.activity.call(BirthRegistrationActivity.class,
                            Long.toString(((BirthRegistrationList) rowItem).getRecordId()));

            }
        });

        //delete record not yet synced to server
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int clickedPos) {
                BirthRegistrationList hhtm =
                        visitListArray.get(clickedPos);
                // Only rows with no server id (ServerRecordId of zero or less) are removed from
                // the list and deleted from the local table. For a synced row nothing is removed
                // and false is returned.
                if (hhtm.getServerRecordId() <= 0) {
                    visitListArray.remove(clickedPos);
                    repo.remove("RecordId = " +
                            (hhtm.getRecordId()), null);
                    // After the removal, the adapter is refreshed and the empty-list message is
                    // re-evaluated, in that order.
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });
        // The adapter that ItemList built in set() is kept here, so LoadList and the list manager
        // both act on the same instance.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }


    // Add New Register
    public void addNewRecord(View v) {
        // New records can be added only after this table's data has been downloaded; otherwise a
        // warning asking for a fetch is shown.
        if (alreadyDownload("BirthRegistration")) {
            //Triggers click upon an icon for add-new option
            dt.activity.call(BirthRegistrationActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }

    // Loads a page of records (appends when paging):
    private void LoadList(boolean loadMore, String whereRaw, long LastId) {
        // whereRaw is appended after WHERE, so it must be a bare condition on the joined tables.
        String whereComposed = " INNER JOIN RegistrationDetails on RegistrationDetails.UID = BirthRegistration.UID  INNER JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId  WHERE " + whereRaw;

        String colNames = " BirthRegistration.RecordId, BirthRegistration.ServerRecordId, BirthRegistration.BenName, " +
                " Registration.HouseID, Registration.HomeNo, BirthRegistration.UID " +
                " , case when BirthRegistration.HasBirthId = '2' then '"+ dt.gStr(R.string.no_birth_id) +"' when BirthRegistration.HasBirthId = '1' then '"+ dt.gStr(R.string.yes_birth_id) +"' else '"+ dt.gStr(R.string.not_selected) +"' end as HasBirthId " +
                ", BirthRegistration.Status";
        // Pairs the list model's name with the BirthRegistration table before the list query is
        // run.
        repoList.addInCustomTableMap("BirthRegistrationList", "BirthRegistration");
        BirthRegistrationList[] hhtmList = repoList.getAllWithColumnTableName(colNames, queryStatementInnerJoin(loadMore, whereComposed , "BirthRegistration", LastId, " ", " BirthRegistration.RecordId DESC "), BirthRegistrationList[].class);

            if (loadMore) {
                this.visitListArray.addAll(new ArrayList<>(Arrays.asList(hhtmList)));
            } else {
                visitListArray.clear();
                // A fresh load swaps in a new list object; setItems below hands that new list to
                // the adapter.
                visitListArray = new ArrayList<>(Arrays.asList(hhtmList));
                dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
            }
            // A fresh load always updates the adapter, so an empty result clears the view. A paged
            // load updates it only when the list holds rows.
            if (!loadMore || visitListArray.size() > 0) {
                recordListAdapter.setItems(visitListArray);
                recordListAdapter.notifyDataSetChanged();
            }

        // The inherited isLoading flag is cleared after every load, whether fresh or paged.
        this.isLoading = false;
    }
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }
    @Override
    protected void onOptionsItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_download) {
            // Fetching birth registrations requires Registration data to be present; otherwise a
            // dialog offers to open RegistrationListActivity.
            if (alreadyDownload("Registration")) {
                    // Passes the unsynced-row count, the table name, 30, the title, a geo packet
                    // from the current split geo code and the repository.
                    dt.api.fetch(repo.getNotSyncDataCount(), "BirthRegistration", 30,
                            R.string.child_birth_reg, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            } else {
                dt.etc.activityLaunchDialog(true,
                        dt.gStr(R.string.download_registration_data) + "\n" +
                                dt.gStr(R.string.want_to_download_registration_data),
                        RegistrationListActivity.class);
            }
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
        // The FetchData receiver is registered only from onStart to onStop, so reloads triggered
        // by broadcasts happen only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
