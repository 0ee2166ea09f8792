/*
 * Lists registered households from the local database in pages of ten, with a total count, and
 * lets the user filter, open, delete, bulk re-download and upload them. The geo selector and the
 * search panel both write the shared sqlStatement filter; each change resets offset to 0 and calls
 * LoadList(false) and dataCount(). Both of those query on a background thread and apply results on
 * the UI thread, each guarded by its own busy flag. Scrolling adds ten to offset and appends the
 * next page. "Registration" sync broadcasts reload from the first page. Opening, adding,
 * re-downloading and uploading first require the CatchmentArea and SchoolList preference flags.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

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
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationList;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;
import syvinex.education.savethechildren.bangladesh.utils.filter.RegistrationSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class RegistrationListActivity extends BaseActivityNew<RegistrationList> {

    /**
     * Rows backing the adapter: LoadList replaces it or appends to it, and a swipe removes single
     * rows from it.
     */
    ArrayList<RegistrationList> visitListArray = new ArrayList<>();
    RegistrationSearchPanel searchPanel;
    LinkAdapter<RegistrationList> recordListAdapter;
    Repository<Registration> repo = new Repository<>(this, new Registration());
    Repository<RegistrationDetails> repoDetails = new Repository<>(this, new RegistrationDetails());
    /**
     * All six repositories are used by the swipe delete, which cleans up every table tied to one
     * household.
     */
    Repository<SponsorDetails> repoSponsor = new Repository<>(this, new SponsorDetails());
    Repository<SponsorFamilyMember> repoSponsorFamily = new Repository<>(this, new SponsorFamilyMember());
    Repository<UnUsedUId> unUsedUIdRepository = new Repository<>(this, new UnUsedUId());
    Repository<UnUsedHHId> unUsedHHIdRepository = new Repository<>(this, new UnUsedHHId());

    boolean searching = false;
    /**
     * Counts geo callbacks; only from the second one on is the list filtered, so the first call
     * just saves the codes.
     */
    int geoCount = 0;
    String language;
    DataSyncManager dataSyncManager;
    /**
     * Progress dialog for the fresh download, kept in a field so the completion callback can hide
     * it.
     */
    SweetAlertDialog progress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_list);

        /**
         *   Initialization
         */
        super.register(this, R.id.toolbar, 0,R.string.registration, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, true, null);
        // One sync manager serves the download, upload and fresh download paths below.
        dataSyncManager = new DataSyncManager(dt);
        language = dt.pref.getString("Language");

        /**
         *  optional Geo manager
         */
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtName, String upazilaName, String unionName, String villageName) {
                geoCount++;
                saveGeoInPref();

                if(geoCount > 1){
                    // Replaces any search filter with one that needs all five codes to match; a
                    // district code 10 gives "Registration.DistrictCode = '10' AND ..." for the
                    // rest.
                    sqlStatement = " Registration.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                            "Registration.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND  " +
                            "Registration.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                            "Registration.VillageCode = '" + geoManager.getVillageCode() + "'  AND " +
                            "Registration.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    dt.msgInfo(dt.gStr(R.string.list_geo_filter));
                    offset = 0;
                    LoadList(false);
                    dataCount();
                }
            }
        });

        // Saved codes restore the selector only when a district code was stored; an empty one
        // leaves it unset.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))){
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }

        /**
         *  search panel
         */
        searchPanel = new RegistrationSearchPanel(dt);
        // Each query callback resets offset to 0 before LoadList(false), since the first page is
        // read from offset and a stale value would skip rows.
        searchPanel.setPanelListener(new RegistrationSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String query) {
                searching = true;
                sqlStatement = query;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
                dataCount();
            }

            @Override
            public void onFilterSearchClick(String query) {
                searching = true;
                sqlStatement = query;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
                dataCount();
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // An empty filter makes both queries fall back to the HouseID condition alone.
                sqlStatement = "";
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_refreshed));
                LoadList(false);
                dataCount();
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);

            }
        });
        searchPanel.initSearchPanel(geoManager);

        // Must run before the first LoadList and before ListManager, because it assigns
        // recordListAdapter, which both of them use.
        InitRecycler();
        LoadList(false);
        dataCount();

        /**
         *  Recycler view scroller
         */
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // The step of 10 matches the "limit 10" page size in LoadList, so each
                        // scroll fetches the next unseen page and appends it.
                        offset = offset + 10;
                        LoadList(true);

                    }
                });

        /**
         *  broadcast
         */
        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String receiverName, String message, String tableName, String path, boolean isSuccess, String errorMsg) {

                // Only broadcasts named "Registration" are handled. A "SyncData" message for the
                // Registration table also starts a download; every handled broadcast shows its
                // message as success or error and reloads from the first page.
                if (receiverName.equals("Registration")) {
                    if(message.equals("SyncData") && tableName.equals("Registration")){
                        dataSyncManager.downloadRegistration();
                    }
                    if (isSuccess) {
                        dt.msgSuccess(errorMsg);
                    } else {
                        dt.msgError(errorMsg);
                    }
                    offset = 0;
                    LoadList(false);
                    dataCount();
                }
            }
        });
        // Initialised after the listener is set, so the listener is in place before "Registration"
        // broadcasts are handled.
        dt.broadcast.init("Registration");

        super.checkRunningDownload(new String[]{dt.gStr(R.string.registration)});
        super.checkRunningUpload(new String[]{dt.gStr(R.string.registration)});

        TextView fresh_download = dt.ui.textView.getObject(R.id.fresh_download);
        // Fades the label between transparent and opaque every 500 ms, reversing forever, so the
        // fresh download option blinks.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        fresh_download.startAnimation(anim);

        fresh_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the catchment flag before the school flag; either missing flag offers to
                // open SettingsActivity with its own message.
                if(dt.pref.getBoolean("CatchmentArea")){
                    if(dt.pref.getBoolean("SchoolList")){
                        progress = dt.alert.showProgress(dt.gStr(R.string.loading));
                        dataSyncManager.freshDownloadRegistration(new DataSyncManager.onDeleteAllRegData() {
                            @Override
                            public void onComplete(boolean isCompleteSuccessfully) {
                                // The dialog is hidden whatever the outcome; only a successful run
                                // reloads the list, waits 500 ms and then starts an upload.
                                if(progress != null )dt.alert.hideDialog(progress);
                                if(isCompleteSuccessfully){
                                    offset = 0;
                                    LoadList(false);
                                    dataCount();
                                    dt.threading.sleep(500);
                                    dataSyncManager.uploadRegistration();
                                }
                            }
                        });
                    } else {
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSchoolInfo), SettingsActivity.class);
                    }
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSlumInfo), SettingsActivity.class);
                }
            }
        });

    }

    /**
     * Needs a third flag, "Registration"; when only that one is missing, a warning is shown
     * instead of the settings dialog.
     */
    public void addNewRecord(View view) {
        if(dt.pref.getBoolean("CatchmentArea")){
            if(dt.pref.getBoolean("SchoolList")){
                if(dt.pref.getBoolean("Registration")){
                    dt.activity.call(RegistrationActivity.class, "");
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                }
            } else {
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSchoolInfo), SettingsActivity.class);
            }
        } else {
            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSlumInfo), SettingsActivity.class);
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_registration, R.id.deleteRec, 1, false,
                R.drawable.ic_action_home, 1, true, true);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int position) {
                if(dt.pref.getBoolean("CatchmentArea")){
                    if(dt.pref.getBoolean("SchoolList")){
                        if(dt.pref.getBoolean("Registration")){
                            // The tapped row's RecordId is passed as a string to
                            // RegistrationActivity to open that record.
                            RegistrationList tabRow = (RegistrationList) object;
                            dt.activity.call(RegistrationActivity.class, String.valueOf(tabRow.getRecordId()));
                        } else {
                            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                        }
                    } else {
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSchoolInfo), SettingsActivity.class);
                    }
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSlumInfo), SettingsActivity.class);
                }
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                // Only rows without a positive ServerRecordId can be swiped away; returning false
                // leaves the row in place. The household number is released with status 0 first,
                // then each member UID found in the details, and only then are the rows removed.
                RegistrationList tabRow = visitListArray.get(position);
                if(tabRow.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    unUsedHHIdRepository.updateIdStatus("HHId", tabRow.getHouseholdNo(), 0);
                    RegistrationDetails[] regArray = repoDetails.getAllWithPreClause("UID", " where RecordId = " + tabRow.getRecordId(),
                            "", RegistrationDetails[].class);
                    if(regArray.length > 0){
                        for(RegistrationDetails tab : regArray){
                            unUsedUIdRepository.updateIdStatus("UID", tab.getUID(), 0);
                        }
                    }
                    repo.remove("RecordId = " + tabRow.getRecordId(), null);
                    repoDetails.removeAll("RecordId = " + tabRow.getRecordId());
                    // Read before the sponsor rows are removed, because the family members are
                    // removed by this RecordId afterwards and the id would be gone once the
                    // sponsor row is deleted.
                    String sponsorDetailsId = repoSponsor.getFiledValue("RecordId", "int",
                            " select RecordId from SponsorDetails where HouseholdNo = '"+tabRow.getHouseholdNo()+"' ");
                    repoSponsor.removeAll(" HouseholdNo = '"+tabRow.getHouseholdNo()+"'");
                    repoSponsorFamily.removeAll("RecordId = "+ sponsorDetailsId);
                    // The row has already left visitListArray, so the adapter is told to redraw
                    // and the empty message is rechecked.
                    recordListAdapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    /**
     * Calls made while a count is running are dropped; the flag is cleared on the UI thread. A
     * null result leaves the old count on screen.
     */
    private void dataCount(){
        if (!isLoadingCount) {
            isLoadingCount = true;
            new Thread(() -> {
                RegistrationList[] tabArray;
                // GROUP BY returns one row per RecordId, so the array length is the number of
                // matching households. The members are joined as in LoadList, since a filter may
                // name their columns.
                String myQuery = " LEFT JOIN RegistrationDetails on Registration.RecordId = RegistrationDetails.RecordId "
                        + (!TextUtils.isEmpty(sqlStatement) ? " WHERE Registration.HouseID <> '' "
                        + " AND " + sqlStatement : " WHERE Registration.HouseID <> '' ");
                // With an empty filter the clause reads "LEFT JOIN ... WHERE Registration.HouseID
                // <> '' GROUP BY Registration.RecordId", giving one row per household.
                tabArray = repo.getAllWithPreClause(" Registration.RecordId ", myQuery + " GROUP BY Registration.RecordId ", "", RegistrationList[].class);
                runOnUiThread(() -> {
                    if(tabArray != null){
                        dt.ui.textView.set(R.id.data_count, (tabArray.length) + "");
                    }
                    isLoadingCount = false;
                });
            }).start();
        }
    }

    private void LoadList(boolean isScrolled){
        if (!isLoading) {
            isLoading = true;
            // The dialog is shown on the UI thread before the query starts and is hidden once the
            // results are applied.
            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));
            new Thread(() -> {

                String Cluse = " LEFT JOIN RegistrationDetails on Registration.RecordId = RegistrationDetails.RecordId " +
                        " WHERE Registration.HouseID <> '' ";
                String query = !TextUtils.isEmpty(sqlStatement) ? Cluse + " AND " + sqlStatement : Cluse;
                // MemberCount counts detail rows whose MigrationStatus is 0 or 2; other values map
                // to null, which COUNT skips. Statuses 0, 1 and 2 give 2.
                String Columns = " Registration.RecordId, Registration.ServerRecordId,  Registration.HouseID, Registration.HouseholdNo, "+
                        " Registration.HeadOfTheFamily, Registration.HomeNo, Registration.Status," +
                        " COUNT(case RegistrationDetails.MigrationStatus when 0 then 1 when 2 then 1 else null end) AS MemberCount ";

                // This local sqlStatement holds the full clause and hides the field inside the
                // lambda. With offset 20 it returns rows 21 to 30, newest modification first, then
                // by ascending Status.
                String sqlStatement = query + " GROUP BY Registration.RecordId  " +
                        "ORDER BY Registration.ModificationDate DESC, Registration.Status ASC " +
                        " limit 10 offset " + offset;
                RegistrationList[] tabArray = repo.getAllWithPreClause(Columns, sqlStatement, "", RegistrationList[].class);
                runOnUiThread(() -> {

                    if(tabArray != null){
                        // Scrolling appends to the list. A fresh load builds a new list object, so
                        // setItems must hand it to the adapter again.
                        if(isScrolled){
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(tabArray)));
                        } else {
                            visitListArray.clear();
                            visitListArray  = new ArrayList<>(Arrays.asList(tabArray));
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }
                        // A scroll that leaves the list empty skips the adapter update; a fresh
                        // load always pushes its result, even an empty one.
                        if(!isScrolled || visitListArray.size() > 0){
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }

                    // The busy flag and dialog are cleared even when the query returned null, so
                    // later loads are not blocked.
                    isLoading = false;
                    if(loadingDialog != null ) dt.alert.hideDialog(loadingDialog);
                });
            }).start();
        }
    }

    /**
     *  Override functions
     */
    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Upload needs only the catchment and school flags, not the "Registration" flag that
        // opening and adding also check.
        if(item.getItemId() == R.id.action_upload){
            if (dt.pref.getBoolean("CatchmentArea")){
                if (dt.pref.getBoolean("SchoolList")){
                    dataSyncManager.uploadRegistration();
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSchoolInfo), SettingsActivity.class);
                }
            } else {
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadSlumInfo), SettingsActivity.class);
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
        // Registers for three actions while in front and unregisters in onPause, so list reloads
        // happen only while visible.
        dt.broadcast.registerLocalReceiver(new String[]{"FetchData", "SyncData", "BackgroundSyncData"});
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of calling the default back handling.
        dt.activity.call(MainActivity.class, "");
    }
}
