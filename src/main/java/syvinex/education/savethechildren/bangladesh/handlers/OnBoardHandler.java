/*
 * Drives a three-tab onboarding screen and its drawer menu for BaseOnBoardingActivity. For tab
 * index 0, 1 and 2 it sets the toolbar title and supplies the fragment: sync, home, then
 * dashboard. It turns drawer item ids into activity launches, a confirmed database backup, or a
 * logout. All work goes through the DroidTool passed to the constructor, and the indexes in
 * onTabReady and onTabSwitched must stay in step so each tab's title matches its fragment.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import base.library.droidTool.DroidTool;
import base.library.droidTool.activities.BaseOnBoardingActivity;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.fragments.BaseFragment;

import java.io.IOException;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.imc.ImcTrackingListActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.AccountActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;
import syvinex.education.savethechildren.bangladesh.fragments.DashboardFragment;
import syvinex.education.savethechildren.bangladesh.fragments.HomeFragment;
import syvinex.education.savethechildren.bangladesh.fragments.SyncFragment;
import syvinex.education.savethechildren.bangladesh.utils.manager.LogoutManager;

public class OnBoardHandler implements BaseOnBoardingActivity.onBoardListener {

    /**
     * Shared by every callback; the constructor is the only place that sets it.
     */
    DroidTool dt = null;

    public OnBoardHandler(DroidTool dt) {
        this.dt = dt;
    }

    @Override
    public void onTabReady(ActionBar ab, int index) {

        // Each title uses the default_bangla_font resource, and any index other than 0, 1 or 2
        // leaves the toolbar title unchanged.
        if (index == 0) {
            dt.tools.setToolbarTitle(null, R.id.title, dt.gStr(R.string.server_sync_toolbar), dt.gStr(R.string.default_bangla_font));
        } else if (index == 1) {
            dt.tools.setToolbarTitle(null, R.id.title, dt.gStr(R.string.registers_home_toolbar), dt.gStr(R.string.default_bangla_font));
        } else if (index == 2) {
            dt.tools.setToolbarTitle(null, R.id.title, dt.gStr(R.string.data_summery_toolbar), dt.gStr(R.string.default_bangla_font));
        }
    }

    @Override
    public Fragment onTabSwitched(int index) {
        // The sync and home fragments go through BaseFragment.newInstance, while the dashboard
        // fragment is returned as created. An index outside 0 to 2 yields null, which the caller
        // receives as is.
        if (index == 0) {
           return BaseFragment.newInstance(new SyncFragment());
        } else if (index == 1) {
            return BaseFragment.newInstance(new HomeFragment());
        } else if (index == 2) {
            return new DashboardFragment();
        } else {
            return null;
        }
    }

    @Override
    public void onDrawerMenuSelect(int itemId) {

        switch (itemId) {

            case R.id.location:

                dt.activity.call(SettingsGeoActivity.class, "");
                break;

            case R.id.data_backup:
                // The warning is shown first and the listener is attached afterwards; the backup
                // runs only when the alert is closed without cancelling.
                dt.alert.showWarning(dt.gStr(R.string.data_backup_message));
                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                    @Override
                    public void onAlertClick(boolean isCanceled) {
                        if(!isCanceled) {
                            try {
                                // Set backup
                                dt.dbBackup.setBackUp();
                            } catch (IOException e) {
                                // A failed backup is printed to the stack trace, and the user
                                // sees the generic error message.
                                e.printStackTrace();
                                dt.msg(dt.gStr(R.string.something_wrong));
                            }
                        }
                    }
                });
                break;

            case R.id.imc_tracking:
                dt.activity.call(ImcTrackingListActivity.class, "");
                break;

            case R.id.my_account:
                dt.activity.call(AccountActivity.class, "");
                break;

            case R.id.settings:
                // Settings alone uses the call overload with a leading false argument, while the
                // other launches pass only the class and an empty string.
                dt.activity.call(false, SettingsActivity.class, "");
                break;
            case R.id.logout:
                // Both flags are passed as true to the logout.
                new LogoutManager(dt).logout(true, true);
                break;
            default:
                // An item id with no case here gets the generic error message rather than being
                // ignored.
                dt.msg(dt.gStr(R.string.something_wrong));
                break;
        }
    }
}
