/*
 * Shows how many district, upazila, union, village and center records are stored locally, opens a
 * list dialog of each table on request, and starts two downloads: geography first, then centers
 * filtered by codes taken from the stored geography. Download results arrive as "FetchData"
 * broadcasts. The receiver is registered in onStart and removed in onStop, and the listener given
 * to initOnlyBroadCast shows a success or warning alert and refreshes the counts. When geography
 * had not been downloaded at creation, closing a success alert opens MainActivity once both
 * downloads are recorded. Back and up navigation do the same once both preference flags are true.
 */
package syvinex.education.savethechildren.bangladesh.activities.settings;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.geo.models.District;
import base.library.droidTool.geo.models.RcNSchool;
import base.library.droidTool.geo.models.Unions;
import base.library.droidTool.geo.models.Upazila;
import base.library.droidTool.geo.models.Village;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.settings.GeoSettings;
import syvinex.education.savethechildren.bangladesh.models.settings.RcNSchoolDownload;

public class SettingsGeoActivity extends BaseActivity<GeoSettings> {

    public LinearLayout mScreenParent;
    /**
     * Each repository is bound to one model type and created with this activity as its context.
     * The count refresh, the list dialogs and the downloads all share them.
     */
    Repository<District> repoDistrict = new Repository<>(this, new District());
    Repository<Upazila> repoUpazila = new Repository<>(this,new Upazila());
    Repository<Unions> repoUnions = new Repository<>(this,new Unions());
    Repository<Village> repoVillage = new Repository<>(this,new Village());
    Repository<RcNSchool> repoCenter = new Repository<>(this,new RcNSchool());
    /**
     * Set only in onCreate and never cleared, so it stays true for the life of this activity
     * instance even after the downloads complete.
     */
    public boolean isFirstTime=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_settings);
        super.register(this, R.string.location_settings);
        // Runs before setAllInfo so the layout listener is attached before the first layout pass
        // stores the screen height.
        getParentViewSize();

        setAllInfo();

        // Checked once, at creation, so a download finishing later does not change whether this
        // counts as first setup.
        if(!super.alreadyDownload("UserGeo")) isFirstTime=true;

        super.initOnlyBroadCast(true, false, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {

                // Only the "FetchData" action is handled; any other action leaves the screen
                // unchanged.
                if (action.equals("FetchData")) {
                    String message;
                    if (isSuccess) {
                        // equals is called on code, so a null value would throw here;
                        // senders must always supply one. Any value not matched below falls back
                        // to the generic finished text, in both branches.
                        if (code.equals("Success")){
                            message = title +" "+ getString(R.string.fetch_sucess_text);
                        }else if (code.equals("Saved")){
                            message = title +" "+ getString(R.string.fetch_saved_text);
                        }else if (code.equals("Empty")){
                            message = title +" "+ getString(R.string.fetch_empty_text);
                        }else{
                            message = title +" "+ getString(R.string.fetch_finished_text);
                        }
                    }
                    else {
                        if (code.equals("Failure")){
                            message = title +" "+getString(R.string.fetch_failed_text);
                        }else if (code.equals("NotSaved")){
                            message = title +" "+getString(R.string.fetch_not_saved_text);
                        }else if (code.equals("Partial")){
                            message = title +" "+getString(R.string.fetch_partial_text);
                        }else{
                            message = title +" "+ getString(R.string.fetch_finished_text);
                        }
                    }
                    // Only a successful fetch gets an alert listener. A failure shows a one-button
                    // warning and never leads to MainActivity.
                    if (isSuccess) {
                        dt.alert.showSuccess(dt.gStr(R.string.great), message, dt.gStr(R.string.thanks));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                if(isFirstTime){
                                    // alreadyDownload is checked again for both "UserGeo" and
                                    // "RcNSchool", so on first setup the app moves on to
                                    // MainActivity only once both downloads have succeeded. After
                                    // just the first download the user stays here for the next
                                    // one. The isCancel flag is ignored, so either alert button
                                    // leads on.
                                    if(alreadyDownload("UserGeo") && alreadyDownload("RcNSchool"))
                                        dt.activity.call(MainActivity.class, "");
                                }
                            }
                        });

                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), message);
                    }
                    // Counts are refreshed after every FetchData result, success or not, so rows
                    // saved by a partial fetch show up too.
                    setAllInfo();
                }
            }
        });

    }

    /**
     * Writes the laid-out height of the parent layout to the "screenHeight" preference. The
     * listener removes itself on its first call, so only the first measured height is stored.
     */
    public void getParentViewSize() {
        mScreenParent = (LinearLayout) findViewById(R.id.parent_layout);
        mScreenParent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // gets called after layout has been done,
                        // so the height is known; store it once and stop listening
                        int height = mScreenParent.getHeight();
                        dt.pref.set("screenHeight",height);
                        // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN). Older
                        // devices need the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mScreenParent.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            mScreenParent.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }

                    }
                });
    }

    /**
     * Reads every district row using an empty where clause. The rows are copied into a new
     * ArrayList because Arrays.asList only returns a fixed-size view over the array. The copy is
     * shown with the district row layout.
     */
    public void DistrictInfo(View view) {

        District[] users = repoDistrict.getAll("",District[].class);

        List<District> OrderItems = new ArrayList<District>();

        //populating list for adapter data
        OrderItems = Arrays.asList(users);
        dt.ui.listDialog(dt.gStr(R.string.settings_district), R.layout.settings_geo_list_dialog, R.id.mRecylerView2, new ArrayList<>(OrderItems), R.layout.adapter_settings_geo_district);

    }

    /**
     * Same flow as DistrictInfo for the upazila table, using the upazila row layout.
     */
    public void UpazilaInfo(View view) {

        Upazila[] users = repoUpazila.getAll("",Upazila[].class);

        List<Upazila> OrderItems = new ArrayList<Upazila>();

        OrderItems = Arrays.asList(users);
        dt.ui.listDialog(dt.gStr(R.string.settings_upazila), R.layout.settings_geo_list_dialog, R.id.mRecylerView2, new ArrayList<>(OrderItems), R.layout.adapter_settings_geo_upazila);

    }

    /**
     * Same flow as DistrictInfo for the union table, using the union row layout.
     */
    public void UnionsInfo(View view) {

        Unions[] users = repoUnions.getAll("",Unions[].class);

        List<Unions> OrderItems = new ArrayList<Unions>();

        //populating list for adapter data
        OrderItems = Arrays.asList(users);
        dt.ui.listDialog(dt.gStr(R.string.settings_union), R.layout.settings_geo_list_dialog, R.id.mRecylerView2, new ArrayList<>(OrderItems), R.layout.adapter_settings_geo_union);

    }

    /**
     * Same flow as DistrictInfo for the village table, using the village row layout.
     */
    public void VillageInfo(View view) {

        Village[] users = repoVillage.getAll("",Village[].class);

        List<Village> OrderItems = new ArrayList<Village>();

        //populating list for adapter data
        OrderItems = Arrays.asList(users);
        dt.ui.listDialog(dt.gStr(R.string.settings_village), R.layout.settings_geo_list_dialog, R.id.mRecylerView2, new ArrayList<>(OrderItems), R.layout.adapter_settings_geo_village);

    }

    /**
     * Same flow as DistrictInfo for the center table, titled with the center name string.
     */
    public void CenterInfo(View view) {

        RcNSchool[] users = repoCenter.getAll("",RcNSchool[].class);

        List<RcNSchool> OrderItems = new ArrayList<RcNSchool>();

        //populating list for adapter data
        OrderItems = Arrays.asList(users);
        dt.ui.listDialog(dt.gStr(R.string.center_name), R.layout.settings_geo_list_dialog, R.id.mRecylerView2, new ArrayList<>(OrderItems), R.layout.adapter_settings_geo_center);

    }

    /**
     * Menu clicks are ignored here.
     */
    @Override
    protected void onOptionsItemClick(MenuItem item) {

    }

    /**
     * Returns 0 instead of a menu resource id.
     */
    @Override
    protected int onOptionsMenuInflate() {
        return 0;
    }

    /**
     * Chooses label texts from the "userGeoType" preference. "3" gives the city, city ward and
     * city para labels. "2" gives the pourosava, city ward and city para labels. Any other value
     * gives upazila, union and village. The district and center labels never change. It then
     * writes the current row count of all five tables.
     */
    private void setAllInfo() {

        if(dt.pref.getString("userGeoType").equals("3")){
            dt.ui.textView.set(R.id.UpazilaLabel,getString(R.string.settings_city));
            dt.ui.textView.set(R.id.UnionLabel,getString(R.string.settings_city_ward));
            dt.ui.textView.set(R.id.VillageLabel,getString(R.string.settings_city_para));
        }
        else if(dt.pref.getString("userGeoType").equals("2")){
            dt.ui.textView.set(R.id.UpazilaLabel,getString(R.string.settings_pourosava));
            dt.ui.textView.set(R.id.UnionLabel,getString(R.string.settings_city_ward));
            dt.ui.textView.set(R.id.VillageLabel,getString(R.string.settings_city_para));
        }else{
            dt.ui.textView.set(R.id.UpazilaLabel,getString(R.string.settings_upazila));
            dt.ui.textView.set(R.id.UnionLabel,getString(R.string.settings_union));
            dt.ui.textView.set(R.id.VillageLabel,getString(R.string.settings_village));
        }

        dt.ui.textView.set(R.id.ItemDistrictCount, String.valueOf(repoDistrict.getAllDataCount()));
        dt.ui.textView.set(R.id.ItemUpazilaCount, String.valueOf(repoUpazila.getAllDataCount()));
        dt.ui.textView.set(R.id.ItemUnionsCount, String.valueOf(repoUnions.getAllDataCount()));
        dt.ui.textView.set(R.id.ItemVillageCount, String.valueOf(repoVillage.getAllDataCount()));
        dt.ui.textView.set(R.id.ItemCenterCount, String.valueOf(repoCenter.getAllDataCount()));

    }

    public void geoDownload(View view) {
        // Stores results under the "UserGeo" key with no request object. The fetched data fills
        // the four geography repositories in district, upazila, union, village order.
        dt.api.genericFetch(dt.gStr(R.string.geo_fetch_warning_text),dt.gStr(R.string.fetch_fetching_text),"UserGeo",R.string.location,
                null,
                new Repository[]{repoDistrict, repoUpazila, repoUnions, repoVillage}, true);
    }

    public void centerDownload(View view) {
        // Centers can only be fetched after the "UserGeo" preference is true; otherwise a warning
        // asks for geography first.
        if(dt.pref.getBoolean("UserGeo")) {

            dt.api.genericFetch(dt.gStr(R.string.center_fetch_warning_text),dt.gStr(R.string.fetch_fetching_text), "RcNSchool", R.string.center,
                    getObject(),
                    new Repository[]{repoCenter}, true);
        }else{
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.download_geo_first));
        }
    }

    /**
     * Builds the center request from the first stored geography row. Geo type "3" takes only the
     * district code from the first district row. Any other type takes district, upazila and union
     * codes from the first union row. For example, a union row with district "10", upazila "20"
     * and union "30" gives ("10","20","30","",type). The village code is always empty, and an
     * empty table leaves every code empty.
     */
    private RcNSchoolDownload getObject() {

        String userGeoType = dt.pref.getString("userGeoType");
        String DistrictCode="";
        String UpazilaCode="";
        String UnionCode="";
        String VillageCode="";


        if(userGeoType.equals("3")){

            District[] districts = repoDistrict.getAll("", District[].class);
            if(districts.length>0) DistrictCode=districts[0].getDistrictCode();

        }else{

            Unions[] unions = repoUnions.getAll("", Unions[].class);
            if(unions.length>0){
                DistrictCode=unions[0].getDistrictCode();
                UpazilaCode=unions[0].getUpazilaCode();
                UnionCode=unions[0].getUnionCode();
            }
        }

        return new RcNSchoolDownload(DistrictCode, UpazilaCode, UnionCode, VillageCode, userGeoType);

    }

    @Override
    public void onBackPressed() {
        if(dt.pref.getBoolean("UserGeo") && dt.pref.getBoolean("RcNSchool"))
            dt.activity.call(MainActivity.class,"");
        else
            super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver only listens while the activity is started. LocalBroadcastManager does not
        // queue broadcasts, so results sent while the activity is stopped are not received here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
