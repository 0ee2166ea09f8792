/*
 * Logs the user out after a warning alert, optionally refusing while data is unsynced and
 * optionally wiping local tables. logout chooses the message, and on the confirming button either
 * runs checkNotSync first or goes straight to logoutCall. checkNotSync and DeleteAllData each show
 * a progress dialog, do their database work on a new thread and return to the UI thread through
 * dt.c, which must be an Activity, before calling back. logoutCall either wipes everything through
 * clear or only resets the Login preference; both paths open SplashActivity.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.app.Activity;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.SplashActivity;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;

public class LogoutManager {
    
    DroidTool dt;
    Repository<Registration> repoRegistration;
    Repository<GroupInfoE> repoGroupInfoH;
    Repository<SessionInfoE> repoSessionInfoH;
    /**
     * The three repositories that checkNotSync scans for rows whose Status is not 1.
     */
    ArrayList<Repository> repositoryList = new ArrayList<>();
    /**
     * Written by the checkNotSync worker thread and read in its UI-thread callback; reset to false
     * at the start of each check.
     */
    boolean hasNotSynced = false;
    
    public LogoutManager(DroidTool dt) {
        this.dt = dt;
        repoRegistration = new Repository<>(dt.c, new Registration());
        repoGroupInfoH = new Repository<>(dt.c, new GroupInfoE());
        repoSessionInfoH = new Repository<>(dt.c, new SessionInfoE());
        repositoryList.add(repoRegistration);
        repositoryList.add(repoGroupInfoH);
        repositoryList.add(repoSessionInfoH);
    }

    /**
     * When checkNotSync is false, the unauthorized message is shown and the sync check is skipped.
     * deleteTables chooses between a full wipe and a logout that only changes the preference.
     */
    public void logout(final boolean checkNotSync, final boolean deleteTables) {

        String message = dt.gStr(R.string.logout_warning_message);
        if(!checkNotSync) {
            message = dt.gStr(R.string.logout_unauthorized);
        }
        dt.alert.showWarning(message);
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isOtherButtonClick) {
                // Only the main alert button goes on; the other button does nothing here.
                if (!isOtherButtonClick) {
                    if (checkNotSync) {
                        checkNotSync(new OnCheckComplete() {
                            @Override
                            public void onComplete(boolean hasNotSynced) {
                                // Unsynced rows stop the logout with an error message, and the
                                // Login preference is left unchanged.
                                if(hasNotSynced) {
                                    dt.msgError(dt.gStr(R.string.sync_alert_before_logout));
                                } else {
                                    logoutCall(deleteTables);
                                }
                            }
                        });
                    } else {
                        logoutCall(deleteTables);
                    }
                }
            }
        });
    }

    public void checkNotSync(OnCheckComplete onCheckComplete) {
        SweetAlertDialog pDialog = dt.alert.showProgress(dt.gStr(R.string.please_wait),
                dt.gStr(R.string.checking_not_sync));

        new Thread(() -> {

            hasNotSynced = false;
            // Stops at the first repository with a count above zero, so later tables are not
            // queried.
            for (int a=0; a<repositoryList.size(); a++) {
                int count = repositoryList.get(a).getDataCount("Status != 1", null);
                if(count>0) {
                    hasNotSynced = true;
                    break;
                }
            }

            ((Activity) dt.c).runOnUiThread(() -> {
                // Runs on the UI thread through the Activity cast of dt.c, so the callback can
                // touch views.
                dt.alert.hideDialog(pDialog);
                if(onCheckComplete != null) onCheckComplete.onComplete(hasNotSynced);
            });
        }).start();
    }

    public void DeleteAllData(OnDeleteComplete onDeleteComplete) {
        SweetAlertDialog pDialog = dt.alert.showProgress(dt.gStr(R.string.please_wait),
                dt.gStr(R.string.deleting_all_data));

        new Thread(() -> {
            // This single deleteAllTables call on repoRegistration is the whole wipe performed
            // here.
            repoRegistration.deleteAllTables();

            ((Activity) dt.c).runOnUiThread(() -> {
                dt.alert.hideDialog(pDialog);
                if(onDeleteComplete != null) onDeleteComplete.onComplete();
            });
        }).start();
    }

    private void logoutCall(boolean deleteTables) {
        if (deleteTables) {
            clear(true, SplashActivity.class);
        } else {
            // Keeps local data and only sets the Login preference to false before opening
            // SplashActivity.
            dt.pref.set("Login", false);
            dt.msgSuccess(dt.gStr(R.string.successfully_logout));
            dt.activity.call(true, SplashActivity.class, "");
        }
    }
    
    /**
     * After the tables are deleted, all preferences are cleared and activityName is opened when it
     * is not null. The success message shows only when isLogout is true.
     */
    public void clear(boolean isLogout, Class<?> activityName) {
        
        DeleteAllData(new OnDeleteComplete() {
            @Override
            public void onComplete() {
                dt.pref.clear();
                if(activityName != null) dt.activity.call(true, activityName, "");
                if(isLogout) dt.msgSuccess(dt.gStr(R.string.successfully_logout));
            }
        });
    }
    
    public interface OnDeleteComplete {
        void onComplete();
    }
    
    public interface OnCheckComplete {
        void onComplete(boolean hasNotSynced);
    }
}
