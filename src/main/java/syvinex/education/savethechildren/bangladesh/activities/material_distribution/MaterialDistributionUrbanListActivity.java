/*
 * Shows a paged list of urban material distribution records, each joined to its registration
 * household, for a list screen. Users can open or add records, narrow the list by geography or the
 * search panel, upload and fresh-download through DataSyncManager, and swipe away rows that have
 * no server id. Most actions set the inherited sqlStatement and offset and then call LoadList,
 * which queries on a background thread and applies the rows on the UI thread. InitRecycler must
 * run before the first LoadList, because it assigns recordListAdapter, which LoadList's UI step
 * uses.
 */
package syvinex.education.savethechildren.bangladesh.activities.material_distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import base.library.droidTool.activities.BaseActivityNew;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.BroadcastManager;
import base.library.droidTool.dtlib.ItemList;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrbanList;
import syvinex.education.savethechildren.bangladesh.utils.filter.MaterialDistributionUrbanSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class MaterialDistributionUrbanListActivity extends BaseActivityNew<MaterialDistributionUrbanList> {

    /**
     * Holds the rows shown in the list. A full reload swaps in a new ArrayList object, so LoadList
     * gives the adapter this reference again, and the swipe handler reads rows from it by
     * position.
     */
    ArrayList<MaterialDistributionUrbanList> visitListArray = new ArrayList<>();

    MaterialDistributionUrbanSearchPanel searchPanel;
    LinkAdapter<MaterialDistributionUrbanList> recordListAdapter;
    /**
     * Used both for the paged read in LoadList and for deleting a swiped row by RecordId.
     */
    Repository<MaterialDistributionUrban> repo = new Repository<>(this, new MaterialDistributionUrban());

    /**
     * Set to true by both search callbacks and back to false by refresh.
     */
    boolean searching = false;
    /**
     * Counts geo change callbacks. The first one only stores the codes; each later one also
     * applies a geo filter and reloads the list.
     */
    int geoCount = 0;
    String language;

    DataSyncManager dataSyncManager;
    /**
     * Keeps the fresh-download progress dialog so the completion callback can dismiss it.
     */
    SweetAlertDialog progress = null;


    @Override
    protected int onOptionsMenuInflate(){
        return R.menu.list_page_menu_syncfetch_together;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Upload needs the Component, InterventionInfo and Registration flags, checked in that
        // order. The first flag that is false picks the dialog. For example, Component true and
        // InterventionInfo false shows the intervention warning and points to SettingsActivity.
        if (item.getItemId() == R.id.action_upload) {
            if (dt.pref.getBoolean("Component")) {
                if (dt.pref.getBoolean("InterventionInfo")) {
                    if (dt.pref.getBoolean("Registration")) {
                        dataSyncManager.uploadMaterialDistributionUrban();
                    } else {
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                    }
                } else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.intervention_info_download_warning), SettingsActivity.class);
            } else
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.component_info_download_warning), SettingsActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so the broadcast listener only
        // acts while the screen is in the foreground.
        dt.broadcast.registerLocalReceiver(new String[]{"FetchData", "SyncData", "BackgroundSyncData"});
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity rather than simply finishing this screen.
        dt.activity.call(MainActivity.class, "");
    }

    /**
     * Uses the same prerequisite chain as upload, plus the MaterialDistributionUrban flag. The
     * form opens with an empty extra, while a row click passes the row's RecordId.
     */
    public void addNewRecord(View v) {
        if (dt.pref.getBoolean("Component")) {
            if (dt.pref.getBoolean("InterventionInfo")) {
                if (dt.pref.getBoolean("Registration")) {
                    if (dt.pref.getBoolean("MaterialDistributionUrban"))
                        dt.activity.call(MaterialDistributionUrbanActivity.class, "");
                    else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                    }
                } else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            } else
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.intervention_info_download_warning), SettingsActivity.class);
        } else
            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.component_info_download_warning), SettingsActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list);

        super.register(this, R.id.toolbar, 0, R.string.material_distribution, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true, null);
        dataSyncManager = new DataSyncManager(dt);
        language = dt.pref.getString("Language");

        // ------------------------- initialize Geo manager ------------------------------------------------------------
        onGeoCodeChange(new BaseActivityNew.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
                // The counter is raised and the codes are saved on every callback. Only the second
                // and later callbacks replace sqlStatement, so the initial load comes from the
                // LoadList call further down.
                geoCount++;
                saveGeoInPref();
                if (geoCount > 1) {
                    // Builds an equality filter on all five geoManager codes and replaces any
                    // active search clause. The code values go straight between the quotes.
                    sqlStatement = " MaterialDistributionUrban.DistrictCode = '" + geoManager.getDistrictCode() + "' AND MaterialDistributionUrban.UpazilaCode = '" + geoManager.getUpazilaCode() + "' " +
                            "AND  MaterialDistributionUrban.UnionCode = '" + geoManager.getUnionCode() + "' AND MaterialDistributionUrban.VillageCode = '" + geoManager.getVillageCode() + "'  AND MaterialDistributionUrban.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));
                    // Restarts paging at the first 10 rows, because the filter changed which rows
                    // exist.
                    offset = 0;
                    LoadList(false);
                }
            }
        });

        // Restores the saved geography only when a DistrictCode was stored before.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));


        searchPanel = new MaterialDistributionUrbanSearchPanel(dt);
        // Search and filter search do the same thing: the panel's where clause becomes
        // sqlStatement, and the first page is reloaded.
        searchPanel.setPanelListener(new MaterialDistributionUrbanSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String whereClause) {
                searching = true;
                sqlStatement = whereClause;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);

            }

            @Override
            public void onFilterSearchClick(String whereClause) {
                searching = true;
                sqlStatement = whereClause;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);


            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // Clearing the clause leaves only the HouseID condition in LoadList.
                sqlStatement = "";
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_refreshed));
                LoadList(false);


            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);

            }
        });

        // The search panel is set up with geoManager. InitRecycler then creates recordListAdapter,
        // which both LoadList and ListManager need.
        searchPanel.initSearchPanel(geoManager);
        InitRecycler();
        LoadList(false);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(
                new BaseActivityNew.onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // Moves forward by the query's page size of 10. After two scroll events
                        // offset is 20, so the appended page is rows 21 to 30.
                        offset = offset + 10;
                        LoadList(true);
                    }
                });
        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String tableName, String type, String value, String recordId, boolean success, String message) {
                // Only broadcasts for this table are handled. A SyncData for this table also
                // starts a download. Every handled broadcast shows its message and reloads from
                // the first page.
                if (tableName.equals("MaterialDistributionUrban")) {
                    if (type.equals("SyncData") && value.equals("MaterialDistributionUrban")) {
                        dataSyncManager.downloadMaterialDistributionUrban();
                    }
                    if (success) {
                        dt.msgSuccess(message);
                    } else {
                        dt.msgError(message);
                    }
                    offset = 0;
                    LoadList(false);
                }


            }
        });

        // Sets up broadcasts for this table. The two checks use the screen title as the label for
        // any download or upload already running.
        dt.broadcast.init("MaterialDistributionUrban");
        super.checkRunningDownload(new String[]{dt.gStr(R.string.material_distribution)});
        super.checkRunningUpload(new String[]{dt.gStr(R.string.material_distribution)});

        TextView fresh_download = dt.ui.textView.getObject(R.id.fresh_download);
        // The link fades from invisible to fully visible over 500 ms and then back in reverse, so
        // one blink lasts about one second and repeats forever.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        fresh_download.startAnimation(anim);


        fresh_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh download needs only the Registration flag. On success the first page is
                // reloaded, and after a 500 ms pause an upload starts. On failure the callback
                // only closes the dialog.
                if (dt.pref.getBoolean("Registration")) {

                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                    dataSyncManager.freshDownloadMaterialDistributionUrban(new DataSyncManager.onDeleteAllMaterialDistributionUrban() {
                        @Override
                        public void onComplete(boolean success) {
                            if (progress != null)
                                dt.alert.hideDialog(progress);
                            if (success){
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadMaterialDistributionUrban();
                            }
                        }
                    });
                } else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        });

    }

    /**
     * The isLoading guard drops a call while an earlier load is still running. The dialog is
     * opened before the thread starts and is closed in the UI-thread step.
     */
    private void LoadList(boolean AddToPreviousList) {

        if (!isLoading) {
            isLoading = true;
            SweetAlertDialog loadProgress = dt.alert.showProgress(dt.gStr(R.string.loading));
            Thread thread = new Thread(() -> {

                // LEFT JOINs reach Registration through RegistrationDetails, matching on UID and
                // then on RecordId, to get HouseID, HomeNo and BenName.
                String joinTable = " LEFT JOIN RegistrationDetails on MaterialDistributionUrban.UID = RegistrationDetails.UID " +
                        " LEFT JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId ";

                // Under SQL null rules, this condition also drops records with no matching
                // registration, because their joined HouseID is null and fails the <> test.
                String centerNo = " WHERE Registration.HouseID <> '' ";

                joinTable += centerNo;
                // An active search or geo clause is joined to the base condition with AND, so it
                // narrows the results and never widens them.
                if (!TextUtils.isEmpty(sqlStatement))
                    joinTable += " AND " + sqlStatement;

                // The seven selected columns are mapped onto MaterialDistributionUrbanList. GROUP
                // BY RecordId keeps one row per record when the joins match several rows. Newest
                // modification comes first, and Status breaks ties.
                MaterialDistributionUrbanList [] tempVisitList = repo.getAllWithPreClause(" MaterialDistributionUrban.RecordId," +
                        " MaterialDistributionUrban.ServerRecordId, " +
                        " Registration.HouseID, " +
                        " Registration.HomeNo, " +
                        " RegistrationDetails.BenName, " +
                        " MaterialDistributionUrban.DistributionDate, " +
                        " MaterialDistributionUrban.Status",
                    joinTable + " GROUP BY MaterialDistributionUrban.RecordId  ORDER BY MaterialDistributionUrban.ModificationDate DESC, MaterialDistributionUrban.Status ASC  limit 10 offset " + offset, "", MaterialDistributionUrbanList[].class);

                runOnUiThread(() -> {

                    // On a null result the list stays as it is, but isLoading is still cleared and
                    // the dialog closed.
                    if (tempVisitList != null) {
                        if (AddToPreviousList) {
                            visitListArray.addAll(new ArrayList(Arrays.asList(tempVisitList)));
                        } else {
                            // A full reload replaces the list and updates the empty-list message.
                            // Appending a page does not touch that message.
                            visitListArray.clear();
                            visitListArray = new ArrayList<>(Arrays.asList(tempVisitList));
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);

                        }

                        // After a full reload the adapter is always refreshed, even with zero
                        // rows, so old rows disappear. An appended page refreshes it only when the
                        // list is not empty.
                        if (!AddToPreviousList || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Cleared only after the rows are applied, so a scroll during a load cannot
                    // start a second overlapping query.
                    isLoading = false;
                    if (loadProgress != null)
                        dt.alert.hideDialog(loadProgress);
                });
            });
            thread.start();
        }
    }

    public void InitRecycler() {
        // Binds the recycler to visitListArray. The adapter that this call creates is read into
        // recordListAdapter at the end of the method.
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_material, R.id.deleteRec, 1, false, R.drawable.ic_action_home, 1, true, true);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                // Opening a row needs the same four flags as adding one, and passes the row's
                // RecordId as a string.
                if (dt.pref.getBoolean("Component")) {
                    if (dt.pref.getBoolean("InterventionInfo")) {
                        if (dt.pref.getBoolean("Registration")) {
                            if (dt.pref.getBoolean("MaterialDistributionUrban")) {
                                MaterialDistributionUrbanList tempVisitTable = (MaterialDistributionUrbanList) object;
                                dt.activity.call(MaterialDistributionUrbanActivity.class, String.valueOf(tempVisitTable.getRecordId()));
                            } else {
                                dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                            }
                        } else
                            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                    } else
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.intervention_info_download_warning), SettingsActivity.class);
                } else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.component_info_download_warning), SettingsActivity.class);

            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int Position) {
                MaterialDistributionUrbanList tempVisitTable = visitListArray.get(Position);
                // Only rows whose ServerRecordId is zero or negative are removed, first from the
                // list and then from the table by RecordId. Any other row returns false and is
                // left in both.
                if (tempVisitTable.getServerRecordId() <= 0) {
                    visitListArray.remove(Position);
                    repo.remove("RecordId = " + tempVisitTable.getRecordId(), null);
                    recordListAdapter.notifyDataSetChanged();
                    // Shows the no-records message once the last row has been swiped away.
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });

        // Read after the set call above, which is where this adapter is created.
        recordListAdapter = dt.ui.listView.itemList.adapter;

    }
}
