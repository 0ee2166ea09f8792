/*
 * Shows material-support follow-up records in pages of ten, joined with registration data and
 * newest-modified first. LoadList runs the query on a worker thread and either replaces or extends
 * visitListArray on the UI thread. sqlStatement and offset are shared: geo changes, the search
 * panel and sync broadcasts set the filter and reset the page, while scrolling advances the page.
 * Tapping a row opens the editor for that record, and swiping deletes rows that were never
 * uploaded. Adding, editing, uploading and fresh download all require registration data, which is
 * checked through the "Registration" preference.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.support;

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
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.MaterialSupportFollowUpSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class MaterialSupportFollowUpListActivity extends BaseActivityNew<MaterialSupportFollowUpList>{
    LinkAdapter<MaterialSupportFollowUpList> recordListAdapter;
    /**
     * On a full reload LoadList replaces this reference and passes it to the adapter through
     * setItems, so the swipe handler and the adapter work on the same list.
     */
    ArrayList<MaterialSupportFollowUpList> visitListArray = new ArrayList<>();
    Repository<MaterialSupportFollowUp> repo = new Repository<>(this, new MaterialSupportFollowUp());

    MaterialSupportFollowUpSearchPanel searchPanel;
    DataSyncManager dataSyncManager;


    boolean searching = false;

    String language;

    /**
     * Counts geo-change callbacks. The first one does not reload, and from the second on the list
     * is rebuilt with the geo filter.
     */
    int geoCount = 0;

    /**
     * Kept in a field so the fresh-download callback can close the dialog it opened.
     */
    SweetAlertDialog progress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_support_follow_up_list);
        super.register(this, R.id.toolbar, 0, R.string.MaterialSupportFollowUp, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true, null);

        dataSyncManager = new DataSyncManager(dt);

        language = dt.pref.getString("Language");

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // Geography is saved on every change, including the first, even though the first
                // change does not reload the list.
                geoCount++;
                saveGeoInPref();

                if (geoCount > 1) {
                    offset = 0;
                    // Filters on all five geo codes. offset is reset to 0 so the filtered list
                    // starts from its first page.
                    sqlStatement = " MaterialSupportFollowUp.DistrictCode = '" + geoManager.getDistrictCode() + "' AND MaterialSupportFollowUp.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND  MaterialSupportFollowUp.UnionCode = '" + geoManager.getUnionCode() +
                            "' AND MaterialSupportFollowUp.VillageCode = '" + geoManager.getVillageCode() + "'  AND MaterialSupportFollowUp.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));
                    LoadList(false);
                }
            }
        });


        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }


        searchPanel = new MaterialSupportFollowUpSearchPanel(dt);
        searchPanel.setPanelListener(new MaterialSupportFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                // Search and filter search are handled the same way: the panel's SQL becomes the
                // WHERE addition and the list restarts at the first page.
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
                // Clearing sqlStatement leaves only the base HouseID condition in LoadList.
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
        searchPanel.initSearchPanel(geoManager);

        InitRecycler();
        LoadList(false);
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // The step of 10 matches the "limit 10" page size in LoadList. After two scrolls
                // offset is 20, and LoadList(true) appends rows 21–30.
                offset = offset + 10;
                LoadList(true);
            }
        });

        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String controller, String action, String param, String entityName, boolean status, String message) {

                // Only broadcasts for this controller are handled. A SyncData action whose param
                // names this entity also starts a download. Every such broadcast shows its message
                // and reloads from the first page.
                if (controller.equals("MaterialSupportFollowUp")) {
                    if (action.equals("SyncData")) {
                        if ( param.equals("MaterialSupportFollowUp")) {
                            dataSyncManager.downloadMaterialSupportFollowUp();
                        }
                    }

                    if (status)  dt.msgSuccess(message); else dt.msgError(message);

                    offset = 0;
                    LoadList(false);
                }
            }
        });

        dt.broadcast.init("MaterialSupportFollowUp");

        checkRunningDownload(new String[] {dt.gStr(R.string.MaterialSupportFollowUp)});
        super.checkRunningUpload(new String[] {dt.gStr(R.string.MaterialSupportFollowUp)});


        //Animation for fresh download
        TextView freshDownload = dt.ui.textView.getObject(R.id.fresh_download);

        // Fades from invisible to visible over 500 ms and then reverses, repeating without end, so
        // the button blinks.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(20);

        animation.setRepeatMode(Animation.REVERSE);

        animation.setRepeatCount(Animation.INFINITE);

        freshDownload.startAnimation(animation);

        freshDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration data must be present. Otherwise a dialog offers to open
                // RegistrationListActivity.
                if (dt.pref.getBoolean("Registration")) {
                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                    dataSyncManager.freshDownloadMaterialSupportFollowUp(new DataSyncManager.onDeleteAllMaterialSupportFollowUp() {
                        @Override
                        public void onComplete(boolean isComplete) {
                            if (progress != null) dt.alert.hideDialog(progress);
                            // After a successful fresh download the list reloads from the top,
                            // waits 500 ms and then uploads. A failed download only closes the
                            // dialog.
                            if (isComplete) {
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadMaterialSupportFollowUp();

                            }
                        }
                    });
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                }
            }
        });
    }


    public void addNewRecord(View view) {
        // Both the registration data and this module's "MaterialSupportFollowUp" preference are
        // required. The "" extra opens the editor on a blank form.
        if (dt.pref.getBoolean("Registration")) {
            if (dt.pref.getBoolean("MaterialSupportFollowUp")) {
                dt.activity.call(MaterialSupportFollowUpActivity.class, "");
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
            }
        } else {
            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }


    public void InitRecycler() {
        // set builds the list's adapter, which is read back into recordListAdapter at the end of
        // this method.
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_materialsupport_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home, 1, true, true);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                if (dt.pref.getBoolean("Registration")) {
                    if (dt.pref.getBoolean("MaterialSupportFollowUp")) {
                        MaterialSupportFollowUpList materialSupportFollowUpList = (MaterialSupportFollowUpList) object;
                        // The RecordId string becomes the editor's extra, which its loadRecord
                        // uses to look up the row.
                        dt.activity.call(MaterialSupportFollowUpActivity.class, String.valueOf(materialSupportFollowUpList.getRecordId()));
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
                MaterialSupportFollowUpList materialSupportFollowUpList = visitListArray.get(position);


                    // Only rows with no server id (zero or less), meaning rows never uploaded, are
                    // deleted. They are removed from both the in-memory list and the table, and
                    // true is returned. Uploaded rows return false.
                    if (materialSupportFollowUpList.getServerRecordId() <= 0L) {
                        visitListArray.remove(position);
                        repo.remove("RecordId = " + materialSupportFollowUpList.getRecordId(), null);
                        recordListAdapter.notifyDataSetChanged();
                        dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        return true;
                    }

                return false;
            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }



    private void LoadList(boolean loadMore) {
        // isLoading drops any call made while a load is still running.
        if (! isLoading) {
            isLoading = true;

            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));
            new Thread(() -> {
                // Only follow-ups whose registration has a non-empty HouseID are listed. Any
                // search or geo filter is joined with AND.
                String sqlQuery = " LEFT JOIN RegistrationDetails on MaterialSupportFollowUp.UID = RegistrationDetails.UID  LEFT JOIN Registration on Registration.RecordId = RegistrationDetails.RecordId " +
                                  " WHERE Registration.HouseID <> '' ";

                if (! TextUtils.isEmpty(sqlStatement)) {
                    sqlQuery += " AND " + sqlStatement;
                }

                // GROUP BY RecordId keeps one row per follow-up even when the joins match several
                // rows. Rows are ordered newest-modified first and paged by offset; for example,
                // offset 10 returns rows 11–20.
                MaterialSupportFollowUpList[] materialSupportFollowUpLists = repo.getAllWithPreClause(" upper(substr(RegistrationDetails.BenName,1,1)) FirstLetterOfName, MaterialSupportFollowUp.RecordId, MaterialSupportFollowUp.ServerRecordId,  Registration.HouseID, Registration.HomeNo,  RegistrationDetails.BenName, MaterialSupportFollowUp.VisitDate",
                        sqlQuery + " GROUP BY MaterialSupportFollowUp.RecordId  ORDER BY MaterialSupportFollowUp.ModificationDate DESC  limit 10 offset " + offset, "", MaterialSupportFollowUpList[].class);

                runOnUiThread(()->{

                    if (materialSupportFollowUpLists != null) {

                        // Load-more appends to the current list. A full reload builds a new list
                        // and shows the no-record message when that list is empty.
                        if (loadMore) {
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(materialSupportFollowUpLists)));
                        } else {
                            visitListArray.clear();
                            visitListArray = new ArrayList<>(Arrays.asList(materialSupportFollowUpLists));

                            //Show no record message
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }

                        // When appending, the adapter is refreshed only if the list is non-empty.
                        // A full reload always refreshes it.
                        if (!loadMore || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs even when the query returned null, so later loads are not blocked and
                    // the dialog is always closed.
                    isLoading = false;

                    if (loadingDialog != null) dt.alert.hideDialog(loadingDialog);
                });
            }).start();
        }
    }



    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_upload) {
            if (dt.pref.getBoolean("Registration")) {
                // Uploading also requires registration data.
                dataSyncManager.uploadMaterialSupportFollowUp();
            } else {
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers are registered here and unregistered in onPause, so broadcasts are handled
        // only while this screen is in the foreground.
        dt.broadcast.registerLocalReceiver(new String[] { "FetchData", "SyncData", "BackgroundSyncData" });
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of the previous screen.
        dt.activity.call(MainActivity.class, "");
    }


    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu_syncfetch_together;
    }




}
