/*
 * Shows CbEyppFollowUp records as a paged, filterable list and is the entry point to the edit form
 * and to data sync. Geo changes, the search panel, refresh, sync broadcasts and a fresh download
 * all change the inherited sqlStatement and offset fields, then call LoadList. LoadList queries
 * ten rows on a worker thread and hands them to the shared adapter on the UI thread. Scrolling
 * advances offset and appends rows, while every other trigger resets offset to 0 and replaces the
 * list. The preference flags Registration, CbEyppFollowUp and VolunteerAndFacilitator decide
 * whether opening records, adding records or uploading is allowed. Otherwise the user is pointed
 * to the screen that downloads the missing data.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.cbeypp;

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
import syvinex.education.savethechildren.bangladesh.activities.cm.VolunteerAndFacilitatorListActivity;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.CbEyppFollowUpSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class CbEyppFollowUpListActivity extends BaseActivityNew<CbEyppFollowUpList> {

    /**
     * Backing list shared with the adapter; the swipe handler indexes it by adapter position, so
     * LoadList must pass every replacement list to the adapter.
     */
    ArrayList<CbEyppFollowUpList> visitListArray = new ArrayList<>();

    Repository<CbEyppFollowUp> repo = new Repository<>(this, new CbEyppFollowUp());
    boolean searching = false;
    String language;

    LinkAdapter<CbEyppFollowUpList> recordListAdapter;
    DataSyncManager dataSyncManager;

    int geoCount = 0;
    /**
     * Kept as a field so the fresh-download callback can close the progress dialog it opened.
     */
    SweetAlertDialog progress = null;

    CbEyppFollowUpSearchPanel searchPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set custom view
        setContentView(R.layout.activity_cb_eypp_follow_up_list);

        // Register activity
        super.register(this, R.id.toolbar, 0, R.string.CbEyppFollowUp, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true, null);

        dataSyncManager = new DataSyncManager(dt);

        language = dt.pref.getString("Language");

        // Filter the list by the selected geo (skips the initial call)
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String dCode, String uCode, String uniCode, String vCode) {
                geoCount++;
                // Saves the geo on every callback, including the first one that the reload skips.
                saveGeoInPref();

                if (geoCount > 1) {
                    // Builds a filter from all five geo codes and replaces any search text
                    // previously in sqlStatement.
                    sqlStatement = " DistrictCode = '" + geoManager.getDistrictCode() + "' AND UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND  UnionCode = '" + geoManager.getUnionCode() + "' AND VillageCode = '" + geoManager.getVillageCode() + "'  AND RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    offset = 0;
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));
                    LoadList(false);
                }
            }
        });

        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }


        searchPanel = new CbEyppFollowUpSearchPanel(dt);

        searchPanel.setPanelListener(new CbEyppFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String searchText) {
                searching = true;
                // The panel's text becomes the body of the WHERE clause, and paging restarts at
                // the first row.
                sqlStatement = searchText;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onFilterSearchClick(String searchText) {
                searching = true;
                sqlStatement = searchText;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // An empty statement makes LoadList query without any WHERE clause.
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

        searchPanel.initSearchPanel(geoManager);

        //Initiate recyclerView adapter
        InitRecycler();

        //Load dataset in recyclerView adapter
        LoadList(false);

        // Manage List view
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Advances by the page size of 10, matching the limit used in LoadList, then
                // appends the next page. For example, after the first load offset is 0, and the
                // first scroll fetches rows 11 to 20.
                offset = offset + 10;
                LoadList(true);
            }
        });

        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String receivedData, String action, String target, String className, boolean isSuccess, String successMessage) {
                // Ignores broadcasts for other data; a SyncData action aimed at CbEyppFollowUp
                // also starts downloadCbEyppFollowUp before the result message is shown.
                if (receivedData.equals("CbEyppFollowUp")) {
                    if (action.equals("SyncData") && target.equals("CbEyppFollowUp")) {
                        dataSyncManager.downloadCbEyppFollowUp();
                    }

                    if (isSuccess) {
                        dt.msgSuccess(successMessage);
                    } else {
                        dt.msgError(successMessage);
                    }
                    // Any handled broadcast reloads from the first page so the list reflects the
                    // synced data.
                    offset = 0;
                    LoadList(false);
                }
            }
        });
        dt.broadcast.init("CbEyppFollowUp");

        // Check for resume fetch or sync
        super.checkRunningDownload(new String[]{dt.gStr(R.string.CbEyppFollowUp)});
        super.checkRunningUpload(new String[]{dt.gStr(R.string.CbEyppFollowUp)});

        // Real-time data download
        TextView downloadPrompt = dt.ui.textView.getObject(R.id.fresh_download);

        // The prompt fades from invisible to opaque over 500 ms after a 20 ms offset, then
        // reverses, repeating indefinitely to draw attention.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        downloadPrompt.startAnimation(animation);
        downloadPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh download is allowed only after registration data is present; otherwise a
                // dialog offers to open RegistrationListActivity.
                if (dt.pref.getBoolean("Registration")) {
                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                    dataSyncManager.freshDownloadCbEyppFollowUp(new DataSyncManager.onDeleteAllCbEyppFollowUp() {
                        @Override
                        public void onComplete(boolean isSuccessful) {
                            if (progress != null)
                                dt.alert.hideDialog(progress);

                            // After a successful download, the list reloads from the start, then,
                            // after a 500 ms sleep, an upload is started; on failure only the
                            // progress dialog is closed.
                            if (isSuccessful) {
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadCbEyppFollowUp();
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
     * Opening the empty form needs both the Registration flag and the CbEyppFollowUp flag; each
     * missing flag gives its own prompt.
     */
    public void addNewRecord(View view) {
        if (dt.pref.getBoolean("Registration")) {
            if (dt.pref.getBoolean("CbEyppFollowUp")) {
                dt.activity.call(CbEyppFollowUpActivity.class, "");
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
            }
        } else {
            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_cb_eypp_tracking_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home, 1, true, true);

        // Trigger recyclerView Item Click Listener
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object obj, int pos) {
                if (dt.pref.getBoolean("Registration")) {
                    if (dt.pref.getBoolean("CbEyppFollowUp")) {
                        CbEyppFollowUpList recItem = (CbEyppFollowUpList) obj;
                        // The RecordId passed as the extra makes CbEyppFollowUpActivity load that
                        // record for editing.
                        dt.activity.call(CbEyppFollowUpActivity.class, String.valueOf(recItem.getRecordId()));
                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                    }
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                }
            }
        });

        // Swipe deletes only records not yet synced to the server
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                CbEyppFollowUpList item = visitListArray.get(position);

                // A ServerRecordId of 0 or less marks a local-only row, which is removed from the
                // list and the database. Returning false for a synced row keeps it.
                if (item.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + item.getRecordId(), null);
                    recordListAdapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Keep a reference to the list adapter
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    private void LoadList(boolean LoadMore) {
        // A call made while a load is running is dropped, not queued; isLoading is cleared only in
        // the UI-thread callback.
        if (!isLoading) {
            isLoading = true;
            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));
            String where;
            // A single space keeps the string concatenation valid when there is no filter.
            if (TextUtils.isEmpty(sqlStatement)) {
                where = " ";
            } else {
                where = "  WHERE " + sqlStatement;
            }

            new Thread(() -> {
                // Selects the uppercased first letter of FacilitatorName as FirstLetterOfName and
                // one row per RecordId. Rows are ordered by newest ModificationDate, then Status,
                // ten at the current offset; for example, offset 20 returns rows 21 to 30.
                CbEyppFollowUpList[] entityItems = repo.getAllWithPreClause(" upper(substr(FacilitatorName,1,1)) FirstLetterOfName, RecordId, ServerRecordId, HomeNo,  FacilitatorName, VisitDate, Status ", where + " GROUP BY RecordId   ORDER BY ModificationDate DESC, Status ASC  limit 10 offset " + offset, "", CbEyppFollowUpList[].class);

                runOnUiThread(() -> {
                    // On a null result the list and adapter are left unchanged, but the flag and
                    // dialog are still cleared below.
                    if (entityItems != null) {
                        if (LoadMore) {
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(entityItems)));
                        } else {
                            visitListArray.clear();
                            // A new list object replaces the old one, so the adapter must receive
                            // it through setItems below to stay in step with visitListArray.
                            visitListArray = new ArrayList<>(Arrays.asList(entityItems));
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }

                        // A full reload always refreshes the adapter, even with zero rows, so
                        // stale rows disappear; an append refreshes only when the list has
                        // content.
                        if (visitListArray.size() > 0 || !LoadMore) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reset only after the adapter update, so a scroll during the update cannot
                    // start an overlapping page load.
                    isLoading = false;

                    if (loadingDialog != null)
                        dt.alert.hideDialog(loadingDialog);
                });
            }).start();
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_upload) {
            // Upload needs the Registration flag and then the VolunteerAndFacilitator flag; each
            // missing one opens a dialog leading to the screen that provides it.
            if (dt.pref.getBoolean("Registration")) {

                if (dt.pref.getBoolean("VolunteerAndFacilitator")) {
                    dataSyncManager.uploadCbEyppFollowUp();
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_cv_info), VolunteerAndFacilitatorListActivity.class);
                }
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

        // Receivers are registered on resume and unregistered in onPause, so sync broadcasts are
        // handled only while this screen is in front.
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
