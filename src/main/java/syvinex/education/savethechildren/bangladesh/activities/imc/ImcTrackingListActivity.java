/*
 * Shows a paged list of IMC tracking records joined to registration data, and lets the user
 * filter, sync, add, open and delete records. onCreate wires geo changes, the search panel,
 * scrolling and sync broadcasts so that each one resets or advances the shared sqlStatement and
 * offset fields and then calls LoadList. LoadList queries ten rows on a background thread, then
 * updates visitListArray and the adapter on the UI thread. Adding, opening and uploading records
 * require the "Registration" preference, and adding or opening also require "ImcTracking".
 * InitRecycler must run before the first LoadList, because LoadList uses the recordListAdapter
 * that InitRecycler assigns.
 */
package syvinex.education.savethechildren.bangladesh.activities.imc;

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
import base.library.droidTool.dtlib.SweetAlert;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTrackingList;
import syvinex.education.savethechildren.bangladesh.utils.filter.ImcTrackingSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class ImcTrackingListActivity extends BaseActivityNew<ImcTrackingList> {

    /**
     * Backing list for the adapter. A non-appending LoadList replaces it with a new list object,
     * and the swipe handler reads rows from it by position.
     */
    ArrayList<ImcTrackingList> visitListArray = new ArrayList<>();
    LinkAdapter<ImcTrackingList> recordListAdapter;
    /**
     * Serves both the paged list query and the deletion of swiped rows.
     */
    Repository<ImcTracking> repo = new Repository<>(this, new ImcTracking());
    ImcTrackingSearchPanel searchPanel;
    /**
     * Set to true by both search callbacks and back to false by refresh.
     */
    boolean searching = false;
    /**
     * Counts geo callbacks. The first only saves the geo codes to preferences, and later ones also
     * rebuild the filter.
     */
    int geoCount = 0;
    DataSyncManager dataSyncManager;
    /**
     * Kept in a field so the fresh-download completion callback can hide the dialog it opened.
     */
    SweetAlertDialog progress = null;
    String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imc_tracking_list);
        super.register(ImcTrackingListActivity.this, R.id.toolbar, 0, R.string.imc_tracking_title, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true,null);

        dataSyncManager = new DataSyncManager(dt);
        language = dt.pref.getString("Language");
        onGeoCodeChange(new BaseActivityNew.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, final String unionCode, String villageCode) {
                geoCount = geoCount + 1;
                saveGeoInPref();
                // Example: on the first callback geoCount becomes 1, so nothing reloads. On the
                // second it becomes 2, so sqlStatement is rebuilt from all five codes.
                if (geoCount > 1) {
                    // Replaces any search SQL entirely with an equality filter on district,
                    // upazila, union, village and school codes.
                    sqlStatement = " ImcTracking.DistrictCode = '" + geoManager.getDistrictCode() + "' "
                            + "AND ImcTracking.UpazilaCode = '" + geoManager.getUpazilaCode() + "' "
                            + "AND  ImcTracking.UnionCode = '" + geoManager.getUnionCode() + "' "
                            + "AND ImcTracking.VillageCode = '" + geoManager.getVillageCode() + "'  "
                            + "AND ImcTracking.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    // Restarts paging so the filtered list shows from its first row.
                    offset = 0;
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));
                    LoadList(false);
                }
            }
        });
        // Saved codes are restored only when a district code was stored. An empty district skips
        // the restore.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }

        searchPanel = new ImcTrackingSearchPanel(dt);

        searchPanel.setPanelListener(new ImcTrackingSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onFilterSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onRefreshClick() {
                // Clearing sqlStatement leaves LoadList with only its base join and HouseID
                // condition.
                searching = false;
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

        // Runs after the listener is attached, so the panel callbacks are already in place.
        searchPanel.initSearchPanel(geoManager);
        InitRecycler();
        LoadList(false);

        //Loads the next page when the list scrolls to the bottom
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // The step of 10 matches the "limit 10" in LoadList. For example, offset 10
                // appends rows 11 to 20 after the first page.
                offset = offset + 10;
                LoadList(true);
            }
        });
        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String source, String command, String message, String title, boolean success, String data) {
                // Only broadcasts whose source is "ImcTracking" are handled. A SyncData command
                // for ImcTracking also starts a download. Every handled broadcast shows its data
                // as success or error and reloads the first page.
                if (source.equals("ImcTracking")) {
                    //Data Fetch
                    if (command.equals("SyncData")) {
                        if (message.equals("ImcTracking")) {
                            dataSyncManager.downloadImcTracking();
                        }
                    }
                    if (success) {
                        dt.msgSuccess(data);
                    } else {
                        dt.msgError(data);
                    }
                    offset = 0;
                    LoadList(false);
                }
            }
        });
        dt.broadcast.init("ImcTracking");
        checkRunningDownload(new String[]{dt.gStr(R.string.imc_tracking_title)});
        checkRunningUpload(new String[]{dt.gStr(R.string.imc_tracking_title)});
        TextView fresh_download = dt.ui.textView.getObject(R.id.fresh_download);
        // Fades from invisible to opaque over 500 ms and reverses forever, so the fresh-download
        // label blinks.
        Animation anim = new AlphaAnimation(0.0f,1.0f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        fresh_download.startAnimation(anim);
        fresh_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dt.pref.getBoolean("Registration")){
                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                    // The progress dialog is hidden whether or not the fresh download succeeds. On
                    // success the first page is reloaded and, after a 500 ms pause, an upload
                    // starts.
                    dataSyncManager.freshDownloadImcTracking(new DataSyncManager.onDeleteAllImcTracking() {
                        @Override
                        public void onComplete(boolean success) {
                            if (progress != null){
                                dt.alert.hideDialog(progress);
                            }
                            if (success){
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadImcTracking();
                            }
                        }
                    });
                }
                else {
                    dt.etc.activityLaunchDialog(false,dt.gStr(R.string.want_to_download_registration_data),RegistrationListActivity.class);
                }
            }
        });
        dt.ui.textView.getObject(R.id.frm_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApp();
            }
        });
    }

    /**
     * Opens ImcTrackingActivity with an empty id for a new record. Without "ImcTracking" a fetch
     * warning is shown, and without "Registration" a dialog offers the registration list.
     */
    public void addNewRecord(View v) {
        if (dt.pref.getBoolean("Registration")){
            if (dt.pref.getBoolean("ImcTracking")) {
                dt.activity.call(ImcTrackingActivity.class, "");
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
            }
        }
        else {
            dt.etc.activityLaunchDialog(false,dt.gStr(R.string.want_to_download_registration_data),RegistrationListActivity.class);
        }

    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_imc_tracking_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home,
                1, true,true);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object item, int position) {
                if (dt.pref.getBoolean("Registration"))
                {
                    if (dt.pref.getBoolean("ImcTracking")) {
                        // Passes the local RecordId as a string so the editor opens that existing
                        // record.
                        ImcTrackingList imc = (ImcTrackingList) item;
                        dt.activity.call(ImcTrackingActivity.class, String.valueOf(imc.getRecordId()));
                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                    }
                }
                else {
                    dt.etc.activityLaunchDialog(false,dt.gStr(R.string.want_to_download_registration_data),RegistrationListActivity.class);
                }
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                ImcTrackingList visit = visitListArray.get(position);
                // Only rows with ServerRecordId 0 or below can be removed by swiping. Such a row
                // is dropped from the list, deleted from the database by RecordId, and the
                // no-record message is updated. Rows that carry a server id return false and are
                // left alone.
                if (visit.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + visit.getRecordId(), null);
                    recordListAdapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The adapter is read from itemList after set has built it.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    /**
     * append is true for scroll pages, which add rows to the list, and false for reloads, which
     * replace it.
     */
    private void LoadList(final boolean append) {

        // Calls made while a load is running are dropped, not queued, so only one query and one
        // loading dialog are active at a time.
        if (!isLoading) {
            isLoading = true;
            // The dialog is local, so each load hides only the dialog it opened.
            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));

            new Thread(() -> {

                // With LEFT JOINs, the HouseID condition also drops rows with no matching
                // Registration, because comparing NULL with <> is never true in SQL.
                String sql = " LEFT JOIN RegistrationDetails on ImcTracking.UID = RegistrationDetails.UID  LEFT JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId "
                        + " WHERE Registration.HouseID <> '' ";

                // Extra filters from geo or search are appended with AND to the base WHERE clause.
                if (!TextUtils.isEmpty(sqlStatement))
                    sql += " AND " + sqlStatement;

                // FirstLetterOfName is the upper-cased first character of BenName. For example,
                // "rahima" gives "R".
                String imcField = " upper(substr(RegistrationDetails.BenName,1,1)) FirstLetterOfName, ImcTracking.RecordId, ImcTracking.ServerRecordId,  Registration.HouseID, Registration.HomeNo,  RegistrationDetails.BenName, ImcTracking.CommunicationDate, ImcTracking.Status";
                // GROUP BY RecordId keeps one row per tracking record when the joins match several
                // rows. Newest modifications come first. With offset 20, rows 21 to 30 are
                // returned.
                String imcWhere = sql + " GROUP BY ImcTracking.RecordId  ORDER BY ImcTracking.ModificationDate DESC, ImcTracking.Status ASC  limit 10 offset " + offset;

                ImcTrackingList[] imcTracking = repo.getAllWithPreClause(imcField, imcWhere, "", ImcTrackingList[].class);
                runOnUiThread(() -> {
                    // A null result leaves the list unchanged, but isLoading is still cleared and
                    // the dialog hidden.
                    if (imcTracking != null) {
                        if (append) {
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(imcTracking)));
                        } else {
                            visitListArray.clear();
                            // The new list object is passed to the adapter through setItems below,
                            // so the adapter and the swipe handler see the same rows.
                            visitListArray = new ArrayList<ImcTrackingList>(Arrays.asList(imcTracking));
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray,R.id.mRecyclerView,R.id.mNoDataMessage);
                        }
                        // An appended page updates the adapter only when the list is non-empty,
                        // while a replacement always does.
                        if (!append || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Cleared on the UI thread once the results are applied, so the next LoadList
                    // call is accepted.
                    isLoading = false;
                    if (loadingDialog != null){
                        dt.alert.hideDialog(loadingDialog);
                    }
                });
            }).start();
        }
    }

    private void launchApp() {
        // Returns whether the feedback app could be launched. If it could not, the warning offers
        // to install it.
        boolean isLaunched = dt.tools.launchAnotherApp(false, "feedback.response.mechanism.savethechildren");
        if (!isLaunched) {
            dt.alert.showWarning(dt.gStr(R.string.no_app) + " " + dt.gStr(R.string.want_to_install));
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    // The install runs when the alert reports isCancel as false.
                    if (!isCancel) {
                        dt.tools.installApp(false, "feedback.response.mechanism.savethechildren");
                    }
                }
            });
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        switch (item.getItemId()) {

            // Uploading needs registration data first. Otherwise the user is offered the
            // registration list.
            case R.id.action_upload:
                if (dt.pref.getBoolean("Registration"))
                {
                    dataSyncManager.uploadImcTracking();
                }
                else {
                    dt.etc.activityLaunchDialog(false,dt.gStr(R.string.want_to_download_registration_data),RegistrationListActivity.class);
                }

                break;
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu_syncfetch_together;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for the three broadcast actions while the activity is resumed, and onPause
        // unregisters them. The listener itself is set once in onCreate.
        dt.broadcast.registerLocalReceiver(new String[]{"FetchData", "SyncData", "BackgroundSyncData"});
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and does not call the superclass.
        dt.activity.call(MainActivity.class, "");
    }
}
