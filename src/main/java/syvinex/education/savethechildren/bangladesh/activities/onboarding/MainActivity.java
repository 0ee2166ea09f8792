/*
 * Home screen after login: a toolbar with a notification badge, three tabbed pages, and a
 * navigation drawer showing the user's name, designation and app version. On creation it registers
 * for push messages with the stored user id, and it schedules two hourly background jobs, each
 * guarded by a preference flag so it is scheduled once. The badge counts unseen rows across the
 * notice, task and verification tables. It is recomputed when the menu inflates and whenever a
 * "pushNotification" or "BackgroundTaskReminder" broadcast arrives between `onResume` and
 * `onPause`.
 */
package syvinex.education.savethechildren.bangladesh.activities.onboarding;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseOnBoardingActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.notice.NoticeBoardActivity;
import syvinex.education.savethechildren.bangladesh.activities.todo.ToDoRegisterListActivity;
import syvinex.education.savethechildren.bangladesh.models.push.Notice;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.push.PushVerification;
import syvinex.education.savethechildren.bangladesh.services.JobScheduleService;

public class MainActivity extends BaseOnBoardingActivity {
    /**
     * Each repository is queried only by `updateBadge`, for rows not yet marked seen.
     */
    private Repository<Notice> repoNotice = new Repository<>(this, new Notice());
    private Repository<PushTask> repoTask = new Repository<>(this, new PushTask());
    private Repository<PushVerification> repoVerification = new Repository<>(this, new PushVerification());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        super.register(this, R.id.toolbar, R.string.registers_home_toolbar, R.string.default_bangla_font, new BaseOnBoardingActivity.optionMenuInflate() {
            @Override
            public void onInflate(Menu menu) {

                // The badge view is refreshed as soon as the menu exists, so it shows current
                // counts without waiting for a broadcast.
                View view = setMenuItemClick(menu, R.id.action_notification, R.id.badge);
                updateBadge();
                dt.tools.setToolbarTitle(view, R.id.title, dt.gStr(R.string.registers_home_toolbar), dt.gStr(R.string.default_bangla_font));
            }
        });

        super.initTabs(R.id.tabs);
        // The start page comes from the launch extra when one is given, else page 1. For example,
        // extra "2" opens page 2 and an empty extra opens page 1. A non-empty extra must be a
        // decimal integer, or `Integer.parseInt` throws.
        super.initViewPager(R.id.viewpager, 3, !dt.extra().isEmpty() ? Integer.parseInt(dt.extra()) : 1);
        super.initNavigationDrawer(R.id.navigation_view, R.id.drawer, R.id.mNavTitle, R.id.mNavSubTitle, R.id.mNavFooter);
        // The footer reads as the version label, " : ", the version name, then the version code in
        // parentheses.
        super.setHeaderFooterContent(dt.pref.getString("userFullName"), dt.pref.getString("userDesignation"), dt.gStr(R.string.app_version) + " : " + dt.tools.getAppVersionName() + "(" + dt.tools.getAppVersionCode() + ")");

        dt.pref.set("AppId", "YOUR_FIREBASE_APP_ID");
        // "UserId" was stored by `LoginActivity` after a successful login; "AppId" is written on
        // the line before, so the read here gets that value.
        dt.messaging.push.register(dt.pref.getInt("UserId"), dt.pref.getString("AppId"), dt.messaging.push.getToken());

        super.initOnlyBroadCast(new BaseOnBoardingActivity.OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(Context context, Intent intent) {
                // Both actions only trigger a recount; the broadcast's content is not used.
                if (intent.getAction().equals("pushNotification") || intent.getAction().equals("BackgroundTaskReminder")) {
                    updateBadge();
                }
            }
        });

        // Schedule the hourly reminder job only once
        if (!dt.pref.getBoolean("BackgroundTaskReminder")) {
            dt.scheduler.periodicJobHourly(JobScheduleService.class, 1, "BackgroundTaskReminder");
            dt.pref.set("BackgroundTaskReminder", true);
        }

        // Schedule the hourly data usage job only once
        if (!dt.pref.getBoolean("Internet")) {
            // The guard string is also the name passed to the scheduler, matching the
            // "BackgroundTaskReminder" job above.
            dt.scheduler.periodicJobHourly(JobScheduleService.class, 1, "Internet");
            dt.pref.set("Internet", true);
        }
    }

    /**
     * Sums unseen rows (SeenStatus other than 1) from three tables. For example, 2 notices, 0
     * tasks and 3 verifications show 5, while a total of 0 clears the badge. Any exception is only
     * printed, leaving the badge as it was.
     */
    private void updateBadge() {
        try {
            Notice[] n = repoNotice.getAll(" where SeenStatus != 1 ", Notice[].class);
            PushTask[] pt = repoTask.getAll(" where SeenStatus != 1 ", PushTask[].class);
            PushVerification[] pv = repoVerification.getAll(" where SeenStatus != 1 ", PushVerification[].class);
            int badgeCount = n.length + pt.length + pv.length;
            if (badgeCount > 0)
                badge.setNumber(badgeCount);
            else
                badge.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.notification_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            // The final true argument and the three labels form a two-choice dialog whose outcome
            // is delivered through the listener set next.
            dt.alert.showGeneral(dt.gStr(R.string.notification),
                    dt.gStr(R.string.notification_detail),
                    dt.gStr(R.string.pending_task),
                    dt.gStr(R.string.general_message),
                    true);

            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    // The cancel path opens the notice board; the other button opens the to-do
                    // register list.
                    if (isCancel)
                        dt.activity.call(NoticeBoardActivity.class, "");
                    else
                        dt.activity.call(ToDoRegisterListActivity.class, "");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered for two local actions, matching the actions the listener
        // checks in `onCreate`.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("pushNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("BackgroundTaskReminder"));
        // The wifi-state and connectivity actions are system broadcasts, so they go through the
        // base-class helper rather than the local broadcast manager.
        registerReceivers("android.net.wifi.STATE_CHANGE", "android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    public void onPause() {
        // Mirrors `onResume`: first the local-broadcast registrations are dropped, then the
        // receiver is unregistered from the activity context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }
}
