/*
 * Shows migration records as a paged list. LoadList queries the MigrationInfo table with CASE
 * expressions that turn the MigrationType and MigrationEntityType codes into labels, keeps one row
 * per MigrationId ordered by newest MigrationDate, and then either replaces or extends
 * visitListArray before handing it to the adapter. The search panel, the scroll listener and the
 * "FetchData" broadcast all drive LoadList and share the sqlStatement field, so later pages keep
 * the current filter. Tapping a row opens a detail popup built from that row's model. The download
 * menu item fetches migration data only when alreadyDownload reports registration data as present.
 */
package syvinex.education.savethechildren.bangladesh.activities.migration;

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
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationList;
import syvinex.education.savethechildren.bangladesh.utils.filter.MigrationSearchPanel;

public class MigrationInfoListActivity extends BaseActivity<MigrationList> {
    /**
     * Backs the adapter. A fresh load replaces it with a new list and a scroll appends to it, so
     * its size is also the number of rows to skip for the next page.
     */
    ArrayList<MigrationList> visitListArray = new ArrayList<>();
    LinkAdapter<MigrationList> recordListAdapter;
    /**
     * Fetches go into this repository, and the simple name of its model class, "MigrationInfo", is
     * what identifies its FetchHistory rows.
     */
    Repository<MigrationInfo> repo = new Repository<>(this, new MigrationInfo());
    /**
     * Reads rows shaped as MigrationList; LoadList points that name at the MigrationInfo table
     * before each query.
     */
    Repository<MigrationList> repoList = new Repository<>(this, new MigrationList());
    MigrationSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_migration_list);
        super.register(this, R.string.migrationInfo);

        searchPanel = new MigrationSearchPanel(dt);
        searchPanel.setPanelListener(new MigrationSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String whereClause) {
                // Search and filter both store the clause in sqlStatement so that scrolled pages
                // reuse it, then reload from row zero.
                searching = true;
                sqlStatement = whereClause;
                LoadList(false, whereClause, 0);
            }

            @Override
            public void onFilterSearchClick(String whereClause) {
                searching = true;
                sqlStatement = whereClause;
                LoadList(false, whereClause, 0);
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
        searchPanel.initSearchPanel();

        // Must run before the first LoadList, because LoadList calls setItems on recordListAdapter
        // and only InitRecycler assigns it.
        InitRecycler();
        LoadList(false, "", 0);

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // Passes the number of rows already shown, so the next page continues
                        // after them in the list's date order under the current filter.
                        LoadList(true, sqlStatement, visitListArray.size());
                    }
                });

        //reload the list after a fetch completes
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch finishes the filter is dropped and the first page reloaded; only a
                // successful fetch also clears this table's FetchHistory entries.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess) {
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        //to refresh shared pref for GeoCode
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
                saveGeoInPref();
            }
        });

        //restore geo values from shared pref
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(
                    dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode")
            );
        }
    }

    public void InitRecycler() {
        // Binds the recycler to visitListArray with the migration row layout; recordListAdapter is
        // read afterwards so it is the adapter created by this call.
        dt.ui.listView.itemList.set( R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_migration, R.id.deleteRec, 1, false, R.drawable.ic_action_ben);

        //default item click listener
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object data, int selectedIndex) {
                // Reads the row by index from visitListArray, which is the same list given to the
                // adapter through setItems.
                MigrationList model = visitListArray.get(selectedIndex);
                MigrationInfoListActivity.this.showInfoDialog(model);
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int selectedIndex) {
                return false;
            }
        });

        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    private void showInfoDialog(MigrationList model) {
        View layout = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_migration_list, dt.gStr(R.string.ok), "",null, null, null);
        dt.setModalView(layout);
        dt.mapper.UIFromModel(model, layout);
        // Replaces the raw date that the mapper copied with its formatted form.
        dt.ui.editText.set(R.id.MigrationDate, dt.dateTime.fineFormatDateFromString(model.getMigrationDate()));

        dt.ui.textView.set(R.id.migration_info_list_title,  model.getMigrationEntityType());
        dt.ui.textView.set(R.id.migration_info_list_type,  model.getMigrationType());
        // The beneficiary block is shown only for rows that carry a BenId, for example a 'Ben'
        // migration; rows without one hide it.
        if(TextUtils.isEmpty(model.getBenId()))
            dt.ui.linearLayout.getRes(R.id.ben_info).setVisibility(View.GONE);
        else dt.ui.linearLayout.getRes(R.id.ben_info).setVisibility(View.VISIBLE);


    }

    public void addNewRecord(View view) {
        // Opens the entry form only if migration data was downloaded before; otherwise a warning
        // asks the user to fetch first.
        if (alreadyDownload("MigrationInfo"))
            dt.activity.call(MigrationInfoActivity.class, "");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }



    /**
     * With isLoadBack false the list is rebuilt from the first row; with true, the page after
     * shownRows rows is appended.
     */
    private void LoadList(boolean isLoadBack, String whereClause, long shownRows) {
       // A stored MigrationType '1' reads as the localized "out" string and '2' as "in", and
       // MigrationEntityType '1' reads as 'HH' and '2' as 'Ben'; any other code becomes 'None'.
       // The localized strings are spliced into the SQL as quoted literals.
       final String sqlAll="RecordId,"
                + " case when MigrationType = '1' then '"+dt.gStr(R.string.out)+"'" + " when MigrationType = '2' then '"+dt.gStr(R.string.in)+"' else 'None' end as MigrationType,"
                + " case when MigrationEntityType = '1' then 'HH'"
                + " when MigrationEntityType = '2' then 'Ben' else 'None' end as MigrationEntityType, "
                + " HouseID,  HomeNo, MigrationDate ,HeadOfTheFamily,HomeName,Remarks,BenId";
        whereClause = " WHERE " + whereClause;
        // Maps the MigrationList model name to the MigrationInfo table, so the query reads
        // migration rows.
        repoList.addInCustomTableMap("MigrationList", "MigrationInfo");

         // Returns one row per MigrationId, newest MigrationDate first, with ties ordered by
         // MigrationId. A next page skips the rows already shown in that order.
         MigrationList[] arrData = repoList.getAllWithColumnTableName(sqlAll,
                 queryStatementAll(false, whereClause, "RecordId", 0," GROUP BY MigrationId ", " MigrationDate DESC, MigrationId ASC " ) + (isLoadBack ? " OFFSET " + shownRows : ""),MigrationList[].class);

        if (isLoadBack)
            visitListArray.addAll(new ArrayList<>(Arrays.asList(arrData)));
        else {
            visitListArray.clear();
            // A fresh load swaps in a new list object, so the adapter has to receive it again
            // through setItems below; the no-record message is toggled only here.
            visitListArray = new ArrayList<>(Arrays.asList(arrData));

            dt.ui.listView.itemList.showHideNoRecordMessage(
                    mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage
            );
        }
        // A fresh load always updates the adapter, so an empty result clears the view; after an
        // append it is refreshed whenever the list holds any row.
        if (!isLoadBack || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Reset after every load, whatever the result.
        isLoading = false;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Fetches "MigrationInfo" for the split geo codes into repo; without registration data, a
        // dialog offers to open RegistrationListActivity instead.
        if (item.getItemId() == R.id.action_download) {
            if (alreadyDownload("Registration"))
                dt.api.fetch(0, "MigrationInfo", 500, R.string.migrationInfo, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo);
            else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }

    @Override
    public void onBackPressed() {

        // Back always opens MainActivity rather than returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The "FetchData" receiver is active only between onStart and onStop, so fetches that
        // finish while the screen is stopped do not reload it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
