/*
 * Lets the user download two reference tables, catchment areas and the school list, and shows how
 * many rows each now holds. On create, each table whose preference flag is already true has its
 * row filled at once. Each download button starts a generic fetch into that table's repository,
 * but only when a GPS reading is available. A successful "FetchData" broadcast then refreshes the
 * row named by its table name. The local receiver is registered in onStart and removed in onStop,
 * so these updates arrive only while the screen is visible.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.SchoolList;

public class CatchmentAreaActivity extends BaseActivity<CatchmentArea> {

    /**
     * Each repository belongs to one table: its row count feeds that table's text, and it is the
     * only repository passed to that table's fetch.
     */
    Repository<CatchmentArea> repo = new Repository<>(this, new CatchmentArea());
    Repository<SchoolList> repoSchool = new Repository<>(this, new SchoolList());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchment_area_new);

        /**
         *  Initialization
         */
        register(this, R.string.old_slum);
        PulsatorLayout profileAnimation = findViewById(R.id.pro_pic_animation);
        profileAnimation.start();

        /**
         *  Show already downloaded data
         */
        if(dt.pref.getBoolean("CatchmentArea")){
            updateUi("CatchmentArea");
        }
        if(dt.pref.getBoolean("SchoolList")){
            updateUi("SchoolList");
        }

        /**
         *  broadcast
         */
        initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // Only successful FetchData broadcasts change the screen. The table name picks
                // which row to update, and a failed fetch leaves both rows as they were.
                if(action.equals("FetchData")){
                    if(isSuccess){
                        updateUi(tableName);
                    }
                }
            }
        });
    }

    /**
     * The description must equal a table name exactly, and any other value changes nothing;
     * "SchoolList" with 12 stored rows sets the school text to "12 " plus the downloaded label and
     * swaps that button's icon to the done drawable.
     */
    private void updateUi(String description){
        if(description.equals("CatchmentArea")){
            dt.ui.textView.set(R.id.downloadedData, repo.getAllDataCount() + " " + dt.gStr(R.string.slum_downloaded ));
            dt.ui.fab.get(R.id.mDownloadFab).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_done));
        }else if(description.equals("SchoolList")){
            dt.ui.textView.set(R.id.downloadedDataSchoolName, repoSchool.getAllDataCount() + " " + dt.gStr(R.string.school_name_downloaded ));
            dt.ui.fab.get(R.id.mDownloadFabSchoolName).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_done));
        }
    }

    /**
     * Takes the clicked View, as a click handler would; with a null GPS reading nothing happens.
     * The table name "CatchmentArea" must match the string updateUi checks so that the success
     * broadcast updates this row.
     */
    public void downloadCatchmentArea(View view) {
        if(dt.tools.getGPS() != null){
            dt.api.genericFetch(dt.gStr(R.string.slum_download_warning), dt.gStr(R.string.fetch_fetching_text), "CatchmentArea", R.string.old_slum, null, new Repository[]{repo}, true);
        }
    }

    public void downloadSchoolName(View view) {
        if(dt.tools.getGPS() != null){
            dt.api.genericFetch(dt.gStr(R.string.school_name_download_warning), dt.gStr(R.string.fetch_fetching_text), "SchoolList", R.string.school_name, null, new Repository[]{repoSchool}, true);
        }
    }


    /**
     *  Override functions
     */

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return 0;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; the filter admits only the "FetchData" action.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("FetchData"));
    }


    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of calling the default back handling.
        dt.activity.call(MainActivity.class, "");
    }
}
