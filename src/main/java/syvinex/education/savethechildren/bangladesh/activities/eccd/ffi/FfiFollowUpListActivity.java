/*
 * Shows a paged list of FFI follow-up records, joined to registration data, with geo filtering,
 * panel search, paging on scroll, swipe-to-delete for records that have no server id, and upload
 * or fresh-download actions. onCreate wires everything: it restores the saved geo, sets up the
 * search panel and recycler, runs the first load, then hooks paging, sync broadcasts and the
 * fresh-download button. Every path that changes what is shown sets the shared sqlStatement and
 * offset fields inherited from the base activity and then calls LoadList. LoadList queries on a
 * worker thread and applies the rows on the UI thread, guarded by the inherited isLoading flag.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.ffi;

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
import syvinex.education.savethechildren.bangladesh.activities.group.GroupInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.FfiFollowUpSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class FfiFollowUpListActivity extends BaseActivityNew<FfiFollowUpList> {

    /**
     * Builds SQL conditions from the user's input and hands them back through its listener, which
     * stores them in sqlStatement.
     */
    FfiFollowUpSearchPanel searchPanel;
    DataSyncManager dataSyncManager;
    String language;

    /**
     * Backing list for the recycler; the swipe handler indexes it by adapter position, so it must
     * stay in the order the adapter shows.
     */
    ArrayList<FfiFollowUpList> visitListArray = new ArrayList<>();
    /**
     * Used both to read list pages and to delete local records by RecordId.
     */
    Repository<FfiFollowUp> repo = new Repository<>(this, new FfiFollowUp());
    LinkAdapter<FfiFollowUpList> recordListAdapter;

    boolean searching = false;
    /**
     * Counts geo-change callbacks: the first one only saves the geo to preferences, and only the
     * second and later ones filter and reload the list.
     */
    int geoCount = 0;
    /**
     * Kept in a field so the fresh-download completion callback can hide the dialog it opened.
     */
    SweetAlertDialog progress = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffi_follow_up_list);
        super.register(this, R.id.toolbar, 0, R.string.FfiFollowUp, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true, null);

        dataSyncManager = new DataSyncManager(dt);
        language = dt.pref.getString("Language");

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                geoCount++;
                saveGeoInPref();
                // With geoCount at 1 nothing reloads; at 2 or more, the geo condition replaces
                // sqlStatement outright, so any search condition in effect is dropped.
                if (geoCount > 1) {
                    sqlStatement = " FfiFollowUp.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                            "FfiFollowUp.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND  " +
                            "FfiFollowUp.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                            "FfiFollowUp.VillageCode = '" + geoManager.getVillageCode() + "'  AND " +
                            "FfiFollowUp.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";

                    // Restart from the first page, since the old offset belonged to the previous
                    // filter.
                    offset = 0;
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));

                    LoadList(false);
                }
            }
        });

        //********Set Geo manually to the Textview and Geomanager*******//
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));

        searchPanel = new FfiFollowUpSearchPanel(dt);
        // Both search callbacks replace the whole condition; refresh clears it, leaving only the
        // HouseID filter that LoadList always applies.
        searchPanel.setPanelListener(new FfiFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlSate) {
                searching = true;
                sqlStatement = sqlSate;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onFilterSearchClick(String sqlSate) {
                searching = true;
                sqlStatement = sqlSate;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // An empty condition makes LoadList skip the extra AND clause.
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

        // Runs after the saved geo has been pushed into geoManager, so the panel starts from the
        // restored location.
        searchPanel.initSearchPanel(geoManager);
        // Must run before LoadList, whose UI-thread callback uses recordListAdapter, assigned at
        // the end of InitRecycler.
        InitRecycler();
        LoadList(false);

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Steps by 10 to match the "limit 10" page size in LoadList; after three scrolls
                // the offset is 30 and rows 31 to 40 are fetched and appended.
                offset = offset + 10;
                LoadList(true);
            }
        });

        //**** Broadcast handler *******//
        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String tag, String action, String eventName, String nothing, boolean success, String message) {
                // Only broadcasts tagged FfiFollowUp are handled; a SyncData action for the
                // FfiFollowUp event also starts a download, and every handled broadcast shows its
                // message and reloads from the first page.
                if (tag.equals("FfiFollowUp")) {

                    if (action.equals("SyncData")) {
                        if (eventName.equals("FfiFollowUp")) {
                            dataSyncManager.downloadFfiFollowUp();
                        }
                    }

                    if (success)
                        dt.msgSuccess(message);
                    else
                        dt.msgError(message);

                    offset = 0;
                    LoadList(false);
                }
            }
        });
        // Uses the same tag the listener above filters on.
        dt.broadcast.init("FfiFollowUp");
        super.checkRunningDownload(new String[]{dt.gStr(R.string.FfiFollowUp)});
        super.checkRunningUpload(new String[]{dt.gStr(R.string.FfiFollowUp)});
        TextView freshDownload = dt.ui.textView.getObject(R.id.fresh_download);
        // Fades the label from invisible to opaque over 500 ms and back, repeating forever, so the
        // fresh-download option pulses.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        freshDownload.startAnimation(anim);

        freshDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs registration data first; on completion with deleteAll true the list
                // reloads from the first page, then after a 500 ms pause the local records are
                // uploaded.
                if (dt.pref.getBoolean("Registration")) {
                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                    dataSyncManager.freshDownloadFfiFollowUp(new DataSyncManager.onDeleteAllFfiFollowUp() {
                        @Override
                        public void onComplete(boolean deleteAll) {
                            if (null != progress)
                                dt.alert.hideDialog(progress);
                            if (deleteAll) {
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadFfiFollowUp();
                            }
                        }
                    });
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                }
            }
        });
    }

    /**
     * Checks three preference flags in order (Registration, FfiFollowUp, GroupInfoE); the first
     * one that is false decides which prompt is shown instead of opening the form.
     */
    public void addNewRecord(View view) {
        if (dt.pref.getBoolean("Registration")) {
            if (dt.pref.getBoolean("FfiFollowUp")) {
                if (dt.pref.getBoolean("GroupInfoE")) {
                    // Passes an empty string where a row click passes the record's RecordId.
                    dt.activity.call(FfiFollowUpActivity.class, "");
                } else {
                    dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                }
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
            }
        } else {
            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }


    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_ffi_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home, 1, true, true);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object item, int position) {
                // Same three-flag gate as addNewRecord, but opens the form with the clicked
                // record's RecordId.
                if (dt.pref.getBoolean("Registration")) {
                    if (dt.pref.getBoolean("FfiFollowUp")) {
                        if (dt.pref.getBoolean("GroupInfoE")) {
                            FfiFollowUpList v = (FfiFollowUpList) item;
                            dt.activity.call(FfiFollowUpActivity.class, String.valueOf(v.getRecordId()));

                        } else {
                            dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                        }
                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                    }
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                }
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                FfiFollowUpList v = visitListArray.get(position);
                // Only a record with a ServerRecordId of zero or less is removed, from both the
                // list and the database; returning false leaves rows that have a server id in
                // place.
                if (v.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + v.getRecordId(), null);
                    recordListAdapter.notifyDataSetChanged();
                    // Shows the no-data message once the last row has been swiped away.
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Taken after itemList.set has created the adapter, so the adapter and visitListArray
        // refer to the same rows.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    /**
     * loadMore true appends the next page and false replaces the list. The isLoading flag
     * drops any call made while a load is running, so a scroll during a load fetches nothing.
     */
    private void LoadList(boolean loadMore) {
        if (!isLoading) {
            isLoading = true;

            // Kept local so each load hides the dialog it opened.
            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));

            // The query runs off the UI thread; all list and adapter changes are posted back with
            // runOnUiThread.
            Thread thread = new Thread(() -> {

                // Although the joins are LEFT, the HouseID test drops rows with no matching
                // Registration, because in SQL a NULL HouseID does not satisfy <> ''.
                String sqlWhereClause = " LEFT JOIN RegistrationDetails on FfiFollowUp.UID = RegistrationDetails.UID " +
                        " LEFT JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId " +
                        " WHERE Registration.HouseID <> '' ";

                // sqlStatement must be a bare condition without WHERE, since it is joined with
                // AND.
                if (!TextUtils.isEmpty(sqlStatement))
                    sqlWhereClause += " AND " + sqlStatement;

                // FirstLetterOfName takes the upper-cased first character of BenName, so "rahim"
                // gives "R".
                String columns = " upper(substr(RegistrationDetails.BenName,1,1)) FirstLetterOfName," +
                        " FfiFollowUp.RecordId, FfiFollowUp.ServerRecordId, " +
                        " Registration.HouseID, Registration.HomeNo, " +
                        " RegistrationDetails.BenName, FfiFollowUp.VisitDate";

                // Grouping by RecordId collapses duplicate rows when a UID matches several
                // registration rows; the most recently modified records come first.
                sqlWhereClause = sqlWhereClause + " GROUP BY FfiFollowUp.RecordId  ORDER BY FfiFollowUp.ModificationDate DESC ";

                // With offset 20 this returns rows 21 to 30 of the ordered result.
                sqlWhereClause += " limit 10 offset " + offset;

                FfiFollowUpList[] records = repo.getAllWithPreClause(columns, sqlWhereClause, "", FfiFollowUpList[].class);

                runOnUiThread(() -> {

                    // A null result leaves the shown list untouched.
                    if (records != null) {
                        if (loadMore) {
                            // append the next page to the records already shown
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(records)));
                        } else {
                            // or it is a fresh record load
                            visitListArray.clear();
                            // This is a new list object, so the adapter has to be given it through
                            // setItems below.
                            visitListArray = new ArrayList<>(Arrays.asList(records));
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }
                        // A fresh load always updates the adapter, so an empty result clears the
                        // screen; a load-more updates it only when the list is not empty.
                        if (!loadMore || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Cleared only after the rows are applied, so the next load cannot start while
                    // this one's results are still pending.
                    isLoading = false;
                    if (null != loadingDialog)
                        dt.alert.hideDialog(loadingDialog);
                });
            });
            thread.start();
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Upload needs registration data first; otherwise the user is offered the registration
        // screen.
        if (item.getItemId() == R.id.action_upload) {
            if (dt.pref.getBoolean("Registration")) {
                dataSyncManager.uploadFfiFollowUp();
            } else {
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu_syncfetch_together;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for these three actions only while visible; onPause unregisters the receiver.
        dt.broadcast.registerLocalReceiver(new String[]{"FetchData", "SyncData", "BackgroundSyncData"});
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }
}
