/*
 * Lists stored CbRfcFollowUp records ten at a time and is the entry point for creating, editing,
 * deleting, uploading and re-downloading them. LoadList runs its query on a background thread
 * using the shared sqlStatement and offset. The geo listener, search panel, scroll listener and
 * broadcast listener reset or advance these values before calling it, and isLoading keeps a single
 * load in flight. Row clicks open CbRfcFollowUpActivity with the RecordId, swipes delete records
 * that have no server id, and preference flags gate creating, editing, uploading and fresh
 * downloading.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.CbRfc;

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
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.CbRfcFollowUpSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

@SuppressWarnings("all")
public class CbRfcFollowUpListActivity extends BaseActivityNew<CbRfcFollowUpList>
{
    String language;
    /**
     * Backing list for the adapter. LoadList replaces or extends it, and the swipe handler removes
     * from it by position.
     */
    ArrayList<CbRfcFollowUpList> visitListArray = new ArrayList<>();
    Repository<CbRfcFollowUp> repo = new Repository<>(this, new CbRfcFollowUp());
    boolean searching = false;
    /**
     * Counts geo callbacks so the filter is applied only from the second one on.
     */
    int geoCount = 0;
    CbRfcFollowUpSearchPanel searchPanel;
    LinkAdapter<CbRfcFollowUpList> recordListAdapter;
    DataSyncManager dataSyncManager;
    SweetAlertDialog progress = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cb_rfc_follow_up_list);
        super.register(this, R.id.toolbar, 0, R.string.CbRfcFollowUp, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true, null);

        dataSyncManager = new DataSyncManager(dt);

        language = dt.pref.getString("Language");

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
                ++geoCount;

                // The selection is saved on every change, including the first.
                saveGeoInPref();
                if (geoCount > 1)
                {
                    // The filter requires all five geo codes to match and replaces any
                    // search-panel filter. Paging restarts at offset 0.
                    sqlStatement = " DistrictCode = '" + geoManager.getDistrictCode() + "' AND UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND  UnionCode = '" + geoManager.getUnionCode() + "' AND VillageCode = '" + geoManager.getVillageCode() + "'  AND RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    offset = 0;
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));
                    LoadList(false);
                }
            }
        });

        // Restores the last geo only when a DistrictCode was stored.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));

        //here goes the search panel
        searchPanel = new CbRfcFollowUpSearchPanel(dt);
        searchPanel.setPanelListener(new CbRfcFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sqlStatement)
            {
                searching = true;
                // The parameter shadows the inherited field, so the field is assigned through the
                // outer instance.
                CbRfcFollowUpListActivity.this.sqlStatement = sqlStatement;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onFilterSearchClick(String sqlStatement) {
                searching = true;
                CbRfcFollowUpListActivity.this.sqlStatement = sqlStatement;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // Clearing the filter makes LoadList omit the WHERE clause entirely.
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

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Each scroll advances by the page size of 10 used in LoadList's limit. For
                // example, the third page uses offset 20 and returns rows 21 to 30, which are
                // appended.
                offset += 10;
                LoadList(true);
            }
        });

        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive()
        {
            @Override
            public void onReceive(String className, String action, String byWhom, String message, boolean success, String extra)
            {
                // Only broadcasts tagged CbRfcFollowUp act here. A SyncData action from
                // CbRfcFollowUp additionally starts a download. Every matching broadcast shows its
                // extra as success or error and reloads from the first page.
                if (className.equals("CbRfcFollowUp"))
                {
                    if (action.equals("SyncData") && byWhom.equals("CbRfcFollowUp"))
                    {
                        dataSyncManager.downloadCbRfcFollowUp();
                    }

                    if (success) dt.msgSuccess(extra);
                    else dt.msgError(extra);

                    offset = 0;
                    LoadList(false);
                }
            }
        });

        dt.broadcast.init("CbRfcFollowUp");

        super.checkRunningDownload(new String[]{dt.gStr(R.string.CbRfcFollowUp)});
        super.checkRunningUpload(new String[]{dt.gStr(R.string.CbRfcFollowUp)});

        TextView mFreshDownload = (TextView)dt.ui.textView.getObject(R.id.fresh_download);
        // Makes the fresh-download label blink: alpha goes from 0 to 1 over 500 ms after a 20 ms
        // delay, reversing forever.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        mFreshDownload.startAnimation(animation);

        mFreshDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the Registration flag, the user is offered RegistrationListActivity
                // instead of the download.
                if (dt.pref.getBoolean("Registration"))
                {
                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                    dataSyncManager.freshDownloadCbRfcFollowUp(new DataSyncManager.onDeleteAllCbRfcFollowUp() {
                        @Override
                        public void onComplete(boolean status) {
                            if (progress != null)
                                dt.alert.hideDialog(progress);
                            // On success, the list reloads from offset 0 and, after a 500 ms
                            // pause, uploadCbRfcFollowUp runs. On failure only the progress dialog
                            // closes.
                            if (status)
                            {
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadCbRfcFollowUp();
                            }
                        }
                    });
                }
                else
                {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                }
            }
        });
    }

    public void addNewRecord(View view)
    {
        // New records need both the Registration and CbRfcFollowUp flags. Without registration the
        // user is offered RegistrationListActivity; without the follow-up flag a fetch-request
        // warning is shown.
        if (dt.pref.getBoolean("Registration"))
        {
            if (dt.pref.getBoolean("CbRfcFollowUp"))
            {
                dt.activity.call(CbRfcFollowUpActivity.class, "");
            }
            else
            {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
            }
        }
        else
        {
            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }

    public void InitRecycler()
    {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_cb_rfc_tracking_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home, 1, true, true);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object record, int pos)
            {
                if (dt.pref.getBoolean("Registration"))
                {
                    if (dt.pref.getBoolean("CbRfcFollowUp"))
                    {
                        CbRfcFollowUpList item = (CbRfcFollowUpList) record;
                        // The RecordId extra opens CbRfcFollowUpActivity in edit mode.
                        dt.activity.call(CbRfcFollowUpActivity.class, String.valueOf(item.getRecordId()));
                    }
                    else
                    {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                    }
                }
                else
                {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
                }
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int pos) {
                // Only records not yet on the server may be deleted
                CbRfcFollowUpList item = visitListArray.get(pos);
                if (item.getServerRecordId()<= 0)
                {
                    // The row is removed from memory and from the database together, and the
                    // no-record message is refreshed. A record with a server id is left in both
                    // and the handler returns false.
                    visitListArray.remove(pos);
                    repo.remove("RecordId = "+ item.getRecordId(), null);
                    recordListAdapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });
        // The adapter exists only after itemList.set, so it is read here. LoadList and the swipe
        // handler rely on it.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    private void LoadList(final boolean calledWithAppend)
    {
        // A call made while a load is running is dropped, not queued.
        if (!isLoading)
        {
            isLoading = true;
            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));

            new Thread(() -> {

                // With no filter there is no WHERE clause, so all rows qualify.
                String query = !TextUtils.isEmpty(sqlStatement) ? "  WHERE " + sqlStatement : " ";
                // GROUP BY RecordId yields one row per record, ordered newest modification first
                // and then by Status ascending. FirstLetterOfName is the uppercased first letter
                // of FacilitatorName.
                final CbRfcFollowUpList [] list = repo.getAllWithPreClause(" upper(substr(FacilitatorName,1,1)) FirstLetterOfName, RecordId, ServerRecordId, HomeNo,  FacilitatorName, VisitDate, Status",
                        query + " GROUP BY RecordId  ORDER BY ModificationDate DESC, Status ASC  limit 10 offset " + offset,
                        "",
                        CbRfcFollowUpList [].class);

                // List and adapter changes run on the UI thread.
                runOnUiThread(() -> {
                    if (list != null) {
                        if (calledWithAppend) {
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(list)));
                        } else {
                            visitListArray.clear();
                            visitListArray = new ArrayList<>(Arrays.asList(list));
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }

                        // A replace always pushes the list to the adapter, even an empty one, so
                        // old rows disappear. An append updates the adapter only when the list
                        // holds rows.
                        if (!calledWithAppend || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }

                    // isLoading is cleared even when the query returned null, so later loads can
                    // still run.
                    isLoading = false;

                    if (loadingDialog != null)
                        dt.alert.hideDialog(loadingDialog);
                });
            }).start();
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.action_upload)
        {
            // Upload needs both the Registration and VolunteerAndFacilitator flags. Each missing
            // flag offers the screen that downloads that data instead.
            if (dt.pref.getBoolean("Registration"))
            {
                if (dt.pref.getBoolean("VolunteerAndFacilitator"))
                    dataSyncManager.uploadCbRfcFollowUp();
                else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_cv_info), VolunteerAndFacilitatorListActivity.class);
            } else
            {
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts are handled only
        // while the screen is in the foreground.
        dt.broadcast.registerLocalReceiver(new String[]{"FetchData", "SyncData", "BackgroundSyncData"});
    }

    @Override
    protected void onPause()
    {
        dt.broadcast.unregisterReceiver(this);

        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves for MainActivity rather than simply finishing this screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate()
    {
        return R.menu.list_page_menu_syncfetch_together;
    }

}
