/*
 * Settings screen that shows how many records of each reference type are stored and lets the user
 * download each type. It also lets the user reserve, upload and refetch unique IDs, switch hourly
 * background sync on or off, change the language, register a push token and check for app updates.
 * The counts come from the UpdateUI task. Its background step, updateCountInUI, joins eleven
 * counts into one comma-separated string, and its UI step splits that string by position into
 * labels. The task runs once in onCreate and again on every notification from the base activity's
 * broadcast listener. mBroadcastReceiver is registered for "FetchData" and "SyncData" in onResume
 * and removed in onPause. The geo selection is written to preferences on each change and restored
 * from them at start.
 */
package syvinex.education.savethechildren.bangladesh.activities.settings;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.AppUpdate;
import base.library.droidTool.dtlib.LanguageSettings;
import base.library.droidTool.dtlib.Messaging;

import java.util.HashMap;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.group.GroupNameE;
import syvinex.education.savethechildren.bangladesh.models.login.Component;
import syvinex.education.savethechildren.bangladesh.models.login.InterventionInfo;
import syvinex.education.savethechildren.bangladesh.models.login.User;
import syvinex.education.savethechildren.bangladesh.models.login.UserDesignation;
import syvinex.education.savethechildren.bangladesh.models.rcmc.RCMCommittee;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.SchoolList;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.RequestForUniqueId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.session.SessionCategoryE;
import syvinex.education.savethechildren.bangladesh.services.JobScheduleService;

public class SettingsActivity extends BaseActivity<SchoolList> {

    /**
     * Each repository is created with this activity at construction. The counts in updateCountInUI
     * and the targets passed to the fetch calls all refer to these instances.
     */
    Repository<UnUsedUId> repoUId = new Repository<>(this, new UnUsedUId());
    Repository<UnUsedHHId> repoHHId = new Repository<>(this, new UnUsedHHId());
    Repository<CatchmentArea> repoSlum = new Repository<>(this, new CatchmentArea());
    Repository<SchoolList> repoSchool = new Repository<>(this, new SchoolList());
    Repository<GroupNameE> repoGroup = new Repository<>(this, new GroupNameE());
    Repository<SessionCategoryE> repoSession = new Repository<>(this, new SessionCategoryE());
    Repository<User> repoUser = new Repository<>(this, new User());
    Repository<Component> repoComponent = new Repository<>(this, new Component());
    Repository<InterventionInfo> repoInterventionInfo = new Repository<>(this, new InterventionInfo());
    Repository<UserDesignation> repoDesignation = new Repository<>(this, new UserDesignation());
    Repository<RCMCommittee> repoRCMCommittee = new Repository<>(this, new RCMCommittee());

    /**
     * Maps a stored language code to the name shown on screen. setupLanguage must fill it before
     * initUI reads it, which is why onCreate calls them in that order.
     */
    public HashMap<String, String> languageMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        super.register(this, R.string.settings);

        setupLanguage();
        initUI();
        initListener();

        // First count refresh. It shows a progress dialog until the counts are on screen.
        new UpdateUI().execute();

        // The listener ignores action, table, isSuccess and code, so every notification, failed or
        // not, triggers a full recount.
        super.initOnlyBroadCast(true, true
                , new BaseActivity.OnBroadcastReceivedListener() {
                    @Override
                    public void notifyAfterReceived(String action, String tableName, String title
                            , boolean isSuccess, String code) {
                        new UpdateUI().execute();
                    }
                });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String mDistrictCode, String mUpazillaCode
                    , String mUnionCode, String mVillageCode) {
                // Any change of district, upazila, union or village is persisted at once through
                // saveGeoInPref, so the next launch can restore it below.
                saveGeoInPref();
            }
        });

        // The selection is only restored when a district code was saved; with an empty or missing
        // DistrictCode no geo value is set.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode")
                    , dt.pref.getString("UpazilaCode")
                    , dt.pref.getString("UnionCode")
                    , dt.pref.getString("VillageCode")
                    , dt.pref.getString("RcNSchoolCode"));
    }

    private void setupLanguage() {
        languageMap.clear();
        languageMap.put("bn", "Bengali");
        languageMap.put("en", "English");
    }

    /**
     * Runs on the background thread of UpdateUI. It returns eleven counts in a fixed order:
     * school, slum, unused HHId, unused UId, user, designation, component, group, session, RCMC
     * committee, intervention. onPostExecute reads them by that index, so any added or reordered
     * count must change both places.
     */
    private String updateCountInUI() {
        int notUsedUId = 0, notUsedHHId = 0;

        // Unused IDs are the total row count minus the rows matching Status = 1; for example, 50
        // UIds with 20 matching gives 30. When the table is empty the second query is skipped and
        // the count stays 0. The long difference is narrowed to int.
        int tempX = repoUId.getAllDataCount();
        if (tempX != 0) {
            long tempY = repoUId.getRecordCount(" where Status = 1 ");
            notUsedUId = (int) (tempX - tempY);
        }

        tempX = repoHHId.getAllDataCount();
        if (tempX != 0) {
            long tempY = repoHHId.getRecordCount(" where Status = 1 ");
            notUsedHHId = (int) (tempX - tempY);
        }

        return String.valueOf(repoSchool.getAllDataCount())
                + "," +
                String.valueOf(repoSlum.getAllDataCount())
                + "," +
                String.valueOf(notUsedHHId)
                + "," +
                String.valueOf(notUsedUId)
                + "," +
                String.valueOf(repoUser.getAllDataCount())
                + "," +
                String.valueOf(repoDesignation.getAllDataCount())
                + "," +
                String.valueOf(repoComponent.getAllDataCount())
                + "," +
                String.valueOf(repoGroup.getRecordCount(" where GeoType = '" + mGeoType + "' OR GeoType = '4' "))
                + "," +
                String.valueOf(repoSession.getRecordCount(" where GeoType = '" + mGeoType + "' OR GeoType = '4' "))
                + "," +
                String.valueOf(repoRCMCommittee.getAllDataCount())
                + "," +
                String.valueOf(repoInterventionInfo.getAllDataCount())
        ;
    }

    /**
     * Fills the language and background-option labels from preferences. A null or empty Language
     * shows "English". Any other code is looked up in languageMap, and HashMap.get returns null
     * for a code that is not in the map.
     */
    private void initUI() {

        String languageSetting = dt.pref.getString("Language");
        if (languageSetting != null) {
            if (!TextUtils.isEmpty(languageSetting)) {
                dt.ui.textView.set(R.id.app_language, languageMap.get(languageSetting));
            } else {
                dt.ui.textView.set(R.id.app_language, "English");
            }
        } else dt.ui.textView.set(R.id.app_language, "English");

        // The label shows the action a tap would take: Stop while the preference is true and Start
        // otherwise, matching the toggle in initListener.
        if (dt.pref.getBoolean("BackgroundSyncData"))
            dt.ui.textView.set(R.id.background_sync_text, dt.gStr(R.string.stop_option));
        else
            dt.ui.textView.set(R.id.background_sync_text, dt.gStr(R.string.start_option));

        if (dt.pref.getBoolean("BackgroundTaskReminder"))
            dt.ui.textView.set(R.id.background_task_text, dt.gStr(R.string.stop_option));
        else
            dt.ui.textView.set(R.id.background_task_text, dt.gStr(R.string.start_option));

    }


    /**
     * Attaches a click handler to each settings row. Each reference-data row calls genericFetch
     * with a warning text, the fetching text, the entity name, a title resource, an optional
     * request packet and the repositories to fill.
     */
    private void initListener() {
        dt.ui.linearLayout.getRes(R.id.school)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.school_name_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "SchoolList"
                                , R.string.school_name
                                , dt.etc.getFetchGeoPacket(geoManager.getDistrictCode())
                                , new Repository[]{repoSchool}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.slum)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.slum_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "CatchmentArea"
                                , R.string.old_slum
                                , null
                                , new Repository[]{repoSlum}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.group)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.download_group_name_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "GroupNameE"
                                , R.string.group_name
                                , null
                                , new Repository[]{repoGroup}, true);
                    }
                });
        dt.ui.linearLayout.getRes(R.id.session)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.download_session_name_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "SessionCategoryE"
                                , R.string.volunteer_and_facilator_SessionName
                                , null
                                , new Repository[]{repoSession}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.user)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.user_info_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "User"
                                , R.string.user_info
                                , null
                                , new Repository[]{repoUser}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.designation)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.userDesignation_info_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "UserDesignation"
                                , R.string.userDesination_info
                                , null
                                , new Repository[]{repoDesignation}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.component)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.component_info_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "Component"
                                , R.string.component_info
                                , null
                                , new Repository[]{repoComponent}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.intervention)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.intervention_info_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "InterventionInfo"
                                , R.string.intervention
                                , null
                                , new Repository[]{repoInterventionInfo}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.rcmc_committee)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dt.api.genericFetch(dt.gStr(R.string.rcmc_committee_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "RCMCommittee"
                                , R.string.settings_RCMCommittee
                                , null
                                , new Repository[]{repoRCMCommittee}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.background_sync)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preference decides the direction of the toggle. Turning on schedules
                        // an hourly periodic job tagged "BackgroundSyncData" and then stores true.
                        // Turning off cancels the job only if the scheduler reports it as
                        // scheduled, but always stores false, so the label and the preference stay
                        // in step even when no job exists.
                        if (!dt.pref.getBoolean("BackgroundSyncData")) {
                            dt.scheduler.periodicJobHourly(JobScheduleService.class, 1
                                    , "BackgroundSyncData");
                            dt.pref.set("BackgroundSyncData", true);
                            dt.ui.textView.set(R.id.background_sync_text, dt.gStr(R.string.stop_option));
                        } else {
                            if (dt.scheduler.isWorkScheduled("BackgroundSyncData")) {
                                dt.scheduler.cancelJob("BackgroundSyncData");
                            }

                            dt.pref.set("BackgroundSyncData", false);
                            dt.ui.textView.set(R.id.background_sync_text, dt.gStr(R.string.start_option));
                        }
                    }
                });

        dt.ui.linearLayout.getRes(R.id.language)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once the language is set, MainActivity is opened through activity.call
                        // with a true first argument.
                        dt.languageSettings.setLanguage(new LanguageSettings.onSetLanguageListener() {
                            @Override
                            public void onSet() {
                                dt.activity.call(true, MainActivity.class, "");
                            }
                        });
                    }
                });

        dt.ui.linearLayout.getRes(R.id.download)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reservation request carries the saved UserId and the not-synced
                        // counts of the UId and HHId repositories. It passes an empty repository
                        // array, unlike the other fetches in this method.
                        dt.api.genericFetch(dt.gStr(R.string.id_download_warning)
                                , dt.gStr(R.string.fetch_fetching_text), "UniqueId"
                                , R.string.reserve_id
                                , new RequestForUniqueId(
                                        dt.pref.getInt("UserId")
                                        , repoUId.getNotSyncDataCount()
                                        , repoHHId.getNotSyncDataCount())
                                , new Repository[]{}, true);
                    }
                });

        dt.ui.linearLayout.getRes(R.id.upload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the unused reserved IDs through syncRecordWithOutLimit under the
                        // "UnUsedUIdAndHHId" name.
                        dt.api.syncRecordWithOutLimit("UnUsedUIdAndHHId"
                                , dt.gStr(R.string.reserve_id));
                    }
                });

        dt.ui.linearLayout.getRes(R.id.history)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refetching reserved IDs is refused while either the UnUsedUId or the
                        // UnUsedHHId table still holds rows, and a warning is shown instead. Only
                        // when both are empty does the fetch run into repoUId and repoHHId.
                        if (dt.tools.repoCount(new Class[]{UnUsedUId.class, UnUsedHHId.class}) > 0) {
                            dt.alert.showError(
                                    dt.gStr(R.string.common_warning_title)
                                    , dt.gStr(R.string.unused_reserved_id)
                                    , dt.gStr(R.string.ok));
                        } else {
                            dt.api.genericFetch(dt.gStr(R.string.fetch_warning_text)
                                    , dt.gStr(R.string.fetch_fetching_text)
                                    , "UnUsedUIdAndHHId", R.string.reserve_id, null
                                    , new Repository[]{repoUId, repoHHId}, true);
                        }

                    }
                });

        dt.ui.linearLayout.getRes(R.id.token)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback's mToken is not passed on. Registration sends the saved
                        // UserId and AppId together with the value returned by push.getToken().
                        dt.messaging.push.getOnDemandToken(new Messaging.tokenListener() {
                            @Override
                            public void onGetToken(String mToken) {
                                dt.messaging.push.register(
                                        dt.pref.getInt("UserId")
                                        , dt.pref.getString("AppId")
                                        , dt.messaging.push.getToken()
                                );
                            }
                        });
                    }
                });

        dt.ui.linearLayout.getRes(R.id.getAppUpdate)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a connection only the internet error dialog appears. Otherwise a
                        // progress dialog covers getUpdate and is hidden in onResult before
                        // checkUpdate runs. The boolean result is not read.
                        if (dt.droidNet.hasConnection()) {
                            dt.alert.showProgress(dt.gStr(R.string.getting_ready));
                            dt.appUpdate.getUpdate(new AppUpdate.onGetUpdate() {
                                @Override
                                public void onResult(boolean total) {
                                    dt.alert.hideDialog(dt.alert.progress);
                                    dt.appUpdate.checkUpdate(true, true);
                                }
                            });
                        } else {
                            dt.droidNet.internetErrorDialog();
                        }
                    }
                });
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // The geo action from the menu opens the geo picker through inflateGeo(false); other items
        // are ignored.
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is registered under two filters. LocalBroadcastManager.unregisterReceiver
        // in onPause removes all of its registrations at once, so broadcasts sent while paused do
        // not reach it.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver((mBroadcastReceiver)
                        , new IntentFilter("FetchData"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver((mBroadcastReceiver)
                        , new IntentFilter("SyncData"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is routed through activity.call with a null class instead of the default finish.
        dt.activity.call(null, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // Supplies the menu whose action_geo item is handled in onOptionsItemClick.
        return R.menu.main_page_menu;
    }

    /**
     * Recounts the stored data. The progress dialog is shown before the work, the count queries
     * run off the main thread, and the labels are updated and the dialog hidden afterwards. The
     * task starts in onCreate and on each broadcast, so several runs can overlap.
     */
    public class UpdateUI extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.getting_ready));
        }

        @Override
        protected String doInBackground(String... strings) {
            return updateCountInUI();
        }

        @Override
        protected void onPostExecute(String result) {
            // Splitting yields eleven fields in the order built by updateCountInUI. For example,
            // "12,3,5,40,..." puts 5 in strings[2] and 40 in strings[3].
            String[] strings = result.split(",");

            dt.ui.textView.set(R.id.school_downloaded, " ("
                    + strings[0] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.slum_downloaded, " ("
                    + strings[1] + " " + dt.gStr(R.string.settings_Downloaded));

            // The unused-ID label shows the HHId count first and the UId count second, matching
            // positions 2 and 3 of the string.
            dt.ui.textView.set(R.id.unused, " ("
                    + strings[2] + " HHID and " + strings[3] + " UID " + dt.gStr(R.string.settings_available));

            dt.ui.textView.set(R.id.user_downloaded, " ("
                    + strings[4] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.designation_downloaded, " ("
                    + strings[5] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.component_downloaded, " ("
                    + strings[6] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.group_downloaded, " ("
                    + strings[7] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.session_downloaded, " ("
                    + strings[8] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.rcmc_committee_downloaded, " ("
                    + strings[9] + " " + dt.gStr(R.string.settings_Downloaded));

            dt.ui.textView.set(R.id.intervention_downloaded, " ("
                    + strings[10] + " " + dt.gStr(R.string.settings_Downloaded));

            // The dialog is hidden only after all eleven labels are set.
            dt.alert.hideDialog(dt.alert.progress);

        }
    }
}
