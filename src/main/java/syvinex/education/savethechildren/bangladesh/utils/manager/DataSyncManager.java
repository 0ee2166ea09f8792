/*
 * Synchronises several locally stored record types with a remote API and checks whether required
 * data has been downloaded. Each record type has the same three operations. A download reads the
 * newest local timestamp on a background thread and passes it to dt.api.fetch on the UI thread. An
 * upload hands the type to dt.api.syncRecordNew. A fresh download asks the user to confirm, then
 * wipes the local table and its FetchHistory row. Downloads and uploads first pass through
 * isValid, which logs out when the "UnAuthorize" preference is set. The repositories built in the
 * constructor are the state shared by every method, and dt.c is cast to Activity throughout, so it
 * must be an Activity.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.app.Activity;
import android.text.TextUtils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.api.GeoPacket;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.push.PushTaskPacket;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

public class DataSyncManager {

    /**
     * Supplies the context, preferences, string lookup, alert dialog, threading helper, activity
     * launcher and API client that every method here relies on.
     */
    DroidTool dt;
    /**
     * One repository per record type, each opened over dt.c with a blank model instance, and
     * reused by that type's download and fresh-download methods.
     */
    Repository<Registration> repoRegistration;
    Repository<RegistrationDetails> repoRegistrationDetails;
    /**
     * Holds rows keyed by TableName; each fresh download removes only the row whose TableName
     * matches its own model's simple class name.
     */
    Repository<FetchHistory> repoFetchHistory;
    Repository<MaterialDistributionUrban> repoMaterialDistributionUrban;
    Repository<ImcTracking> repoImcTracking;

    Repository<CbRfcFollowUp> repoCbRfcFollowUp;
    Repository<CbEyppFollowUp> repoCbEyppFollowUp;
    Repository<FfiFollowUp> repoFfiFollowUp;
    Repository<MaterialSupportFollowUp> repoMaterialSupportFollowUp;
    Repository<PushTask> repoPushTask;
    /**
     * Used only by isValid to log the user out when the account is flagged as unauthorised.
     */
    LogoutManager logoutManager;
    /**
     * Written at the start of checkSetupDataDownloaded and read later, when the alert is clicked,
     * to choose which settings screen to open.
     */
    boolean isSettingsActivity;

    /**
     * Builds every repository up front, so methods can run in any order after construction; dt.c
     * must already be a usable context here.
     */
    public DataSyncManager(DroidTool dt) {
        this.dt = dt;
        logoutManager = new LogoutManager(dt);
        repoRegistration = new Repository<>(dt.c, new Registration());
        repoRegistrationDetails = new Repository<>(dt.c, new RegistrationDetails());
        repoFetchHistory = new Repository<>(dt.c, new FetchHistory());
        repoMaterialDistributionUrban = new Repository<>(dt.c, new MaterialDistributionUrban());
        repoImcTracking = new Repository<>(dt.c, new ImcTracking());

        repoCbRfcFollowUp = new Repository<>(dt.c, new CbRfcFollowUp());
        repoCbEyppFollowUp = new Repository<>(dt.c, new CbEyppFollowUp());
        repoFfiFollowUp = new Repository<>(dt.c, new FfiFollowUp());
        repoMaterialSupportFollowUp = new Repository<>(dt.c, new MaterialSupportFollowUp());
        repoPushTask = new Repository<>(dt.c, new PushTask());
    }

    /**
     * Incremental download. The newest local ModificationDate is looked up off the UI thread, then
     * the fetch is started on the UI thread with that date.
     */
    public void downloadRegistration() {
        if (isValid()) {
            new Thread(() -> {

                // Selects only ModificationDate, sorted by DATETIME(ModificationDate) DESC with
                // "1" after the order clause, so element 0 holds the newest date stored locally.
                Registration[] registrations = repoRegistration.get(new String[]{"ModificationDate"}, "", null, "","DATETIME(ModificationDate) DESC", "1", Registration[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    // Runs on the UI thread through the Activity cast of dt.c; a context that is
                    // not an Activity fails with ClassCastException before the fetch starts.
                    String modificationDate;
                    // A null array, an empty table, a null date or a blank date all fall back to
                    // "". For example, right after freshDownloadRegistration empties the table,
                    // the packet carries "".
                    if (registrations != null && registrations.length > 0 && registrations[0].getModificationDate() != null && !TextUtils.isEmpty(registrations[0].getModificationDate())) {
                        modificationDate = registrations[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }
                    // The chosen date travels to dt.api.fetch inside this packet.
                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // The table name comes from getSimpleName(), giving "Registration". It matches
                    // the TableName removed from FetchHistory on fresh download and the
                    // "Registration" case in checkFormDataDownloaded, so renaming the class
                    // changes all three.
                    dt.api.fetch(true, "", Registration.class.getSimpleName(), 100, R.string.registration, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads registrations with empty related-class, condition and message arrays, unlike the
     * follow-up uploads, which list Registration alongside their own class.
     */
    public void uploadRegistration() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    Registration.class.getSimpleName(),
                    dt.gStr(R.string.registration),
                    new Class[]{Registration.class},
                    new Class[]{},
                    new String[]{}, new String[]{});
        }

    }

    /**
     * On confirmation, deletes all registrations, then all registration details, then the
     * FetchHistory row on a worker thread, and reports true on the UI thread. On cancel it reports
     * false straight away and changes no data. A null callback is accepted on both paths.
     */
    public void freshDownloadRegistration(onDeleteAllRegData onDeleteAllRegData) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        // The listener is registered right after the warning is shown; the deletion starts only
        // from the click, never from this method directly.
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {

                        // Registrations go first, then their details, with a 100 pause via
                        // dt.threading between steps.
                        repoRegistration.removeAll("");
                        dt.threading.sleep(100);

                        repoRegistrationDetails.removeAll("");
                        dt.threading.sleep(100);

                        // Deletes only the FetchHistory row whose TableName is bound to
                        // "Registration" through the ? placeholder; history rows of other tables
                        // stay.
                        repoFetchHistory.remove(" TableName = ?", new String[]{Registration.class.getSimpleName()});

                        ((Activity) dt.c).runOnUiThread(() -> {
                            // Reached only after all three deletions return, so a true result
                            // means the tables are already empty.
                            if (onDeleteAllRegData != null) {
                                onDeleteAllRegData.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    // The cancel branch runs inside the click handler without a new thread, so the
                    // false result arrives immediately.
                    if (onDeleteAllRegData != null) {
                        onDeleteAllRegData.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after a confirmed wipe finishes and false when the user cancels.
     */
    public interface onDeleteAllRegData {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Same incremental pattern as downloadRegistration, for the urban material-distribution table,
     * keyed by its own newest ModificationDate.
     */
    public void downloadMaterialDistributionUrban() {
        if (isValid()) {
            new Thread(() -> {

                // Orders by DATETIME(ModificationDate) DESC so element 0 holds the newest date;
                // the other columns are not loaded.
                MaterialDistributionUrban[] materialDistributionUrbans = repoMaterialDistributionUrban.get(new String[]{"ModificationDate"}, "", null, "","DATETIME(ModificationDate) DESC", "1", MaterialDistributionUrban[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String modificationDate;
                    // An empty table or a blank date becomes "", the same fallback used for
                    // registrations.
                    if (materialDistributionUrbans != null && materialDistributionUrbans.length > 0 && materialDistributionUrbans[0].getModificationDate() != null && !TextUtils.isEmpty(materialDistributionUrbans[0].getModificationDate())) {
                        modificationDate = materialDistributionUrbans[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }
                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // Uses the table name "MaterialDistributionUrban" and the
                    // material_distribution title string for this fetch.
                    dt.api.fetch(true, "", MaterialDistributionUrban.class.getSimpleName(), 100, R.string.material_distribution, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads material-distribution records together with Registration.
     */
    public void uploadMaterialDistributionUrban() {
        if (isValid()) {

            // The related-class, condition and message arrays each hold one entry, matched by
            // position: Registration.class pairs with " where Status != 1" and with the
            // reg_sync_request_text message.
            dt.api.syncRecordNew(
                    MaterialDistributionUrban.class.getSimpleName(),
                    dt.gStr(R.string.material_distribution),
                    new Class[]{MaterialDistributionUrban.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}
            );
        }

    }

    /**
     * Wipes only the material-distribution table and its FetchHistory row after confirmation;
     * registrations are left in place.
     */
    public void freshDownloadMaterialDistributionUrban(onDeleteAllMaterialDistributionUrban onDeleteAllMaterialDistributionUrban) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // After this delete, the next downloadMaterialDistributionUrban finds no
                        // rows and sends an empty date.
                        repoMaterialDistributionUrban.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{MaterialDistributionUrban.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllMaterialDistributionUrban != null) {
                                onDeleteAllMaterialDistributionUrban.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllMaterialDistributionUrban != null) {
                        onDeleteAllMaterialDistributionUrban.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true when the wipe has finished and false when the user cancels.
     */
    public interface onDeleteAllMaterialDistributionUrban {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Incremental download for IMC tracking records, seeded with the newest local
     * ModificationDate.
     */
    public void downloadImcTracking() {
        if (isValid()) {
            new Thread(() -> {

                // At most the newest ModificationDate row is of interest here; the DESC order puts
                // it at index 0.
                ImcTracking[] imcTrackings = repoImcTracking.get(new String[]{"ModificationDate"}, "", null, "","DATETIME(ModificationDate) DESC", "1", ImcTracking[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String modificationDate;
                    // Falls back to "" when the table is empty or the stored date is blank.
                    if (imcTrackings != null && imcTrackings.length > 0 && imcTrackings[0].getModificationDate() != null && !TextUtils.isEmpty(imcTrackings[0].getModificationDate())) {
                        modificationDate = imcTrackings[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }
                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // Fetches under the table name "ImcTracking" with the imc_tracking_title
                    // string.
                    dt.api.fetch(true, "", ImcTracking.class.getSimpleName(), 100, R.string.imc_tracking_title, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads IMC tracking records, listing Registration with the " where Status != 1" condition
     * and the reg_sync_request_text message at matching positions.
     */
    public void uploadImcTracking() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    ImcTracking.class.getSimpleName(),
                    dt.gStr(R.string.imc_tracking_title),
                    new Class[]{ImcTracking.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}
            );
        }
    }

    /**
     * After confirmation, clears IMC tracking rows and the "ImcTracking" FetchHistory row on a
     * worker thread; the callback gets true on the UI thread, or false on cancel.
     */
    public void freshDownloadImcTracking(onDeleteAllImcTracking onDeleteAllImcTracking) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // Clearing the table makes the next download's date lookup return nothing,
                        // so it falls back to "".
                        repoImcTracking.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{ImcTracking.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllImcTracking != null) {
                                onDeleteAllImcTracking.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllImcTracking != null) {
                        onDeleteAllImcTracking.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after the IMC tracking wipe and false on cancel.
     */
    public interface onDeleteAllImcTracking {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Incremental download for FFI follow-ups, using the newest local ModificationDate as the
     * starting point.
     */
    public void downloadFfiFollowUp() {
        if (isValid()) {
            new Thread(() -> {

                // The DATETIME(...) DESC ordering places the newest follow-up date first.
                FfiFollowUp[] ffiFollowUps = repoFfiFollowUp.get(new String[]{"ModificationDate"}, "", null, "", "DATETIME(ModificationDate) DESC", "1", FfiFollowUp[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String modificationDate;
                    // Any missing or blank newest date yields "".
                    if (ffiFollowUps != null && ffiFollowUps.length > 0 && ffiFollowUps[0].getModificationDate() != null && !TextUtils.isEmpty(ffiFollowUps[0].getModificationDate())) {
                        modificationDate = ffiFollowUps[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }

                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // Fetches under "FfiFollowUp" with the FfiFollowUp title string.
                    dt.api.fetch(true, "", FfiFollowUp.class.getSimpleName(), 100, R.string.FfiFollowUp, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads FFI follow-ups together with Registration, using the same position-matched condition
     * and message as the other follow-up uploads.
     */
    public void uploadFfiFollowUp() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    FfiFollowUp.class.getSimpleName(),
                    dt.gStr(R.string.FfiFollowUp),
                    new Class[]{FfiFollowUp.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}
            );
        }
    }

    /**
     * Confirm-then-wipe for FFI follow-ups; only this table and its own FetchHistory row are
     * removed.
     */
    public void freshDownloadFfiFollowUp(onDeleteAllFfiFollowUp onDeleteAllFfiFollowUp) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // Once this table is empty, the next downloadFfiFollowUp starts again from
                        // an empty date.
                        repoFfiFollowUp.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{FfiFollowUp.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllFfiFollowUp != null) {
                                onDeleteAllFfiFollowUp.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllFfiFollowUp != null) {
                        onDeleteAllFfiFollowUp.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after the FFI follow-up wipe and false on cancel.
     */
    public interface onDeleteAllFfiFollowUp {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Incremental download for material-support follow-ups, starting from the newest local
     * ModificationDate.
     */
    public void downloadMaterialSupportFollowUp() {
        if (isValid()) {
            new Thread(() -> {

                // Only the top row of the DESC ordering is read, so index 0 is the latest
                // modification.
                MaterialSupportFollowUp[] materialSupportFollowUps = repoMaterialSupportFollowUp.get(new String[]{"ModificationDate"}, "", null, "", "DATETIME(ModificationDate) DESC", "1", MaterialSupportFollowUp[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String modificationDate;
                    // A blank or absent date leaves the packet with "".
                    if (materialSupportFollowUps != null && materialSupportFollowUps.length > 0 && materialSupportFollowUps[0].getModificationDate() != null && !TextUtils.isEmpty(materialSupportFollowUps[0].getModificationDate())) {
                        modificationDate = materialSupportFollowUps[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }

                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // Fetches under "MaterialSupportFollowUp" with its title string.
                    dt.api.fetch(true, "", MaterialSupportFollowUp.class.getSimpleName(), 100, R.string.MaterialSupportFollowUp, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads material-support follow-ups with Registration listed, alongside the " where Status
     * != 1" condition and the reg_sync_request_text message.
     */
    public void uploadMaterialSupportFollowUp() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    MaterialSupportFollowUp.class.getSimpleName(),
                    dt.gStr(R.string.MaterialSupportFollowUp),
                    new Class[]{MaterialSupportFollowUp.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}
            );
        }
    }

    /**
     * Asks for confirmation, then removes all material-support follow-ups and their FetchHistory
     * row off the UI thread before reporting true.
     */
    public void freshDownloadMaterialSupportFollowUp(onDeleteAllMaterialSupportFollowUp onDeleteAllMaterialSupportFollowUp) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // An empty table here makes the next download send an empty date.
                        repoMaterialSupportFollowUp.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{MaterialSupportFollowUp.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllMaterialSupportFollowUp != null) {
                                onDeleteAllMaterialSupportFollowUp.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllMaterialSupportFollowUp != null) {
                        onDeleteAllMaterialSupportFollowUp.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after the material-support wipe and false on cancel.
     */
    public interface onDeleteAllMaterialSupportFollowUp {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Downloads push tasks incrementally, keyed on MessageDate rather than ModificationDate, and
     * sends a PushTaskPacket instead of a GeoPacket.
     */
    public void downloadPushTask() {
        if (isValid()) {
            new Thread(() -> {

                // Sorts by DATETIME(MessageDate) DESC so index 0 carries the most recent message
                // date.
                PushTask[] pushTasks = repoPushTask.get(new String[]{"MessageDate"}, "", null, "", "DATETIME(MessageDate) DESC", "1", PushTask[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String messageDate;
                    // No tasks, or a blank MessageDate, gives "".
                    if (pushTasks != null && pushTasks.length > 0 && pushTasks[0].getMessageDate() != null && !TextUtils.isEmpty(pushTasks[0].getMessageDate())) {
                        messageDate = pushTasks[0].getMessageDate();
                    } else {
                        messageDate = "";
                    }
                    // Reads the "UserId" preference for both id arguments and adds the message
                    // date found above.
                    PushTaskPacket pushTaskPacket = new PushTaskPacket(dt.pref.getInt("UserId"), dt.pref.getInt("UserId"), messageDate);

                    // Fetches under "PushTask" with the task title string.
                    dt.api.fetch(true, "", PushTask.class.getSimpleName(), 100, R.string.task, pushTaskPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads push tasks with no related classes, conditions or messages, the same as
     * uploadRegistration.
     */
    public void uploadPushTask() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    PushTask.class.getSimpleName(),
                    dt.gStr(R.string.task),
                    new Class[]{PushTask.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            );
        }
    }

    /**
     * Confirm-then-wipe for push tasks and the "PushTask" FetchHistory row, reporting through the
     * callback on the UI thread.
     */
    public void freshDownloadPushTask(onDeleteAllPushTask onDeleteAllPushTask) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // With the table emptied, the next downloadPushTask sends an empty message
                        // date.
                        repoPushTask.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{PushTask.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllPushTask != null) {
                                onDeleteAllPushTask.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllPushTask != null) {
                        onDeleteAllPushTask.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after the push-task wipe and false on cancel.
     */
    public interface onDeleteAllPushTask {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Builds a warning listing setup tables whose completion flag is false, optionally shows it
     * with a jump to settings, and returns the text. tableNames must hold at least one entry,
     * because index 0 is read. The result is "" while a download is running or when no flag is
     * missing.
     */
    public String checkSetupDataDownloaded(boolean showAlert, String[] tableNames) {
        String alertMessage = "";
        // Reset on every call so the settings screen is chosen afresh; it can be flipped to false
        // below.
        isSettingsActivity = true;
        // "All" in the first slot replaces the whole array, so later entries are ignored; here it
        // expands to {"User"}.
        if (tableNames[0].equals("All")) {
            tableNames = new String[]{
                    "User"
            };
        }

        ArrayList<String> errorList = new ArrayList<>();

        // True when the "IsDownloading" preference holds non-empty text. TextUtils.isEmpty treats
        // null as empty, so a null preference already makes this false.
        boolean isNetworkConnected = !TextUtils.isEmpty(this.dt.pref.getString("IsDownloading")) && this.dt.pref.getString("IsDownloading") != null;

        // Checks are skipped while a download is in progress
        if (!isNetworkConnected) {
            for (String tableName : tableNames) {
                // Only "User" is recognised; any other name adds no entry and produces no error.
                switch (tableName) {
                    case "User":
                        // The flag is read from a boolean preference named after the table. For
                        // example, a false "User" preference adds the settings_Colleague text.
                        if (!this.dt.pref.getBoolean(tableName)) {
                            errorList.add(this.dt.gStr(R.string.settings_Colleague));
                        }
                        break;
                }
            }

            // Joins the entries with " , " and appends pref_error after the last one only. For
            // example, entries A and B give "A , B" followed by the pref_error text; no entries
            // leave "".
            for (int i = 0; i < errorList.size(); i++) {
                if (i != errorList.size() - 1) {
                    alertMessage += errorList.get(i) + " , ";
                } else {
                    alertMessage += errorList.get(i) + this.dt.gStr(R.string.pref_error);
                }
            }

            // The alert needs both showAlert and a non-empty message; with showAlert false the
            // caller only gets the text.
            if (showAlert) {
                if (!TextUtils.isEmpty(alertMessage)) {
                    // Choosing the geo settings screen depends on the location_access text
                    // appearing among the collected entries.
                    if (errorList.contains(dt.gStr(R.string.location_access))) {
                        isSettingsActivity = false;
                    }
                    this.dt.alert.showWarning(alertMessage);
                    // isSettingsActivity is read when the user clicks, not when the alert is
                    // built, so a later call to this method before the click changes the target.
                    this.dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // Only a confirming click navigates; cancelling just closes the alert.
                            if (!isCancel) {
                                if (isSettingsActivity) {
                                    dt.activity.call(false, SettingsActivity.class, "");
                                } else {
                                    dt.activity.call(false, SettingsGeoActivity.class, "");
                                }

                            }
                        }
                    });
                }
            }

        }
        // Callers can treat an empty result as "nothing missing or download in progress".
        return alertMessage;
    }

    /**
     * Incremental download for CB RFC follow-ups, starting from the newest local ModificationDate.
     */
    public void downloadCbRfcFollowUp() {
        if (isValid()) {
            new Thread(() -> {

                // The DESC date ordering puts the latest follow-up at index 0.
                CbRfcFollowUp[] cbRfcFollowUps = repoCbRfcFollowUp.get(new String[]{"ModificationDate"}, "", null, "", "DATETIME(ModificationDate) DESC", "1", CbRfcFollowUp[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String modificationDate;
                    // The fallback to "" covers an empty table or a blank date.
                    if (cbRfcFollowUps != null && cbRfcFollowUps.length > 0 && cbRfcFollowUps[0].getModificationDate() != null && !TextUtils.isEmpty(cbRfcFollowUps[0].getModificationDate())) {
                        modificationDate = cbRfcFollowUps[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }
                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // Fetches under "CbRfcFollowUp" with its title string.
                    dt.api.fetch(true, "", CbRfcFollowUp.class.getSimpleName(), 100, R.string.CbRfcFollowUp, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads CB RFC follow-ups with Registration listed, using the same single condition and
     * message at matching positions.
     */
    public void uploadCbRfcFollowUp() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    CbRfcFollowUp.class.getSimpleName(),
                    dt.gStr(R.string.CbRfcFollowUp),
                    new Class[]{CbRfcFollowUp.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}
            );
        }
    }

    /**
     * Confirm-then-wipe for CB RFC follow-ups and their FetchHistory row, with the result reported
     * through the callback.
     */
    public void freshDownloadCbRfcFollowUp(onDeleteAllCbRfcFollowUp onDeleteAllCbRfcFollowUp) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // After this delete, the next download starts from an empty date.
                        repoCbRfcFollowUp.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{CbRfcFollowUp.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllCbRfcFollowUp != null) {
                                onDeleteAllCbRfcFollowUp.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllCbRfcFollowUp != null) {
                        onDeleteAllCbRfcFollowUp.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after the CB RFC wipe and false on cancel.
     */
    public interface onDeleteAllCbRfcFollowUp {
        void onComplete(boolean isTaskComplete);
    }

    /**
     * Incremental download for CB EYPP follow-ups, seeded with the newest local ModificationDate.
     */
    public void downloadCbEyppFollowUp() {
        if (isValid()) {
            new Thread(() -> {

                // Index 0 of the DESC ordering is the newest follow-up date.
                CbEyppFollowUp[] cbEyppFollowUps = repoCbEyppFollowUp.get(new String[]{"ModificationDate"}, "", null, "", "DATETIME(ModificationDate) DESC", "1", CbEyppFollowUp[].class);

                ((Activity) dt.c).runOnUiThread(() -> {
                    String modificationDate;
                    // A null, empty or blank result collapses to "".
                    if (cbEyppFollowUps != null && cbEyppFollowUps.length > 0 && cbEyppFollowUps[0].getModificationDate() != null && !TextUtils.isEmpty(cbEyppFollowUps[0].getModificationDate())) {
                        modificationDate = cbEyppFollowUps[0].getModificationDate();
                    } else {
                        modificationDate = "";
                    }
                    GeoPacket geoPacket = new GeoPacket(modificationDate);

                    // Fetches under "CbEyppFollowUp" with its title string.
                    dt.api.fetch(true, "", CbEyppFollowUp.class.getSimpleName(), 100, R.string.CbEyppFollowUp, geoPacket);
                });
            }).start();
        }
    }

    /**
     * Uploads CB EYPP follow-ups together with Registration, the " where Status != 1" condition
     * and the reg_sync_request_text message.
     */
    public void uploadCbEyppFollowUp() {
        if (isValid()) {
            dt.api.syncRecordNew(
                    CbEyppFollowUp.class.getSimpleName(),
                    dt.gStr(R.string.CbEyppFollowUp),
                    new Class[]{CbEyppFollowUp.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}
            );
        }
    }

    /**
     * After confirmation, clears CB EYPP follow-ups and their FetchHistory row on a worker thread,
     * then reports true on the UI thread; cancel reports false.
     */
    public void freshDownloadCbEyppFollowUp(onDeleteAllCbEyppFollowUp onDeleteAllCbEyppFollowUp) {
        dt.alert.showWarning(dt.gStr(R.string.fresh_download_warning));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                if (!isCancel) {
                    new Thread(() -> {
                        // An emptied table means the next downloadCbEyppFollowUp sends an empty
                        // date.
                        repoCbEyppFollowUp.removeAll("");
                        dt.threading.sleep(100);
                        repoFetchHistory.remove(" TableName = ?", new String[]{CbEyppFollowUp.class.getSimpleName()});
                        ((Activity) dt.c).runOnUiThread(() -> {
                            if (onDeleteAllCbEyppFollowUp != null) {
                                onDeleteAllCbEyppFollowUp.onComplete(true);
                            }
                        });
                    }).start();
                } else {
                    if (onDeleteAllCbEyppFollowUp != null) {
                        onDeleteAllCbEyppFollowUp.onComplete(false);
                    }
                }
            }
        });
    }

    /**
     * Receives true after the CB EYPP wipe and false on cancel.
     */
    public interface onDeleteAllCbEyppFollowUp {
        void onComplete(boolean isTaskComplete);
    }


    /**
     * Works like checkSetupDataDownloaded for form data: "All" expands to {"Registration"}, and a
     * false "Registration" preference adds the registration text. It does not touch
     * isSettingsActivity and offers no navigation. tableNames must not be empty.
     */
    public String checkFormDataDownloaded(boolean showAlert, String[] tableNames) {
        String alertMessage = "";

        if (tableNames[0].equals("All")) {
            tableNames = new String[]{
                    Registration.class.getSimpleName()
            };
        }

        ArrayList<String> errorList = new ArrayList<>();

        // Same "IsDownloading" test as the setup check; while the preference has text, no entries
        // are collected and "" is returned.
        boolean isNetworkConnected = !TextUtils.isEmpty(this.dt.pref.getString("IsDownloading")) && this.dt.pref.getString("IsDownloading") != null;

        // Checks are skipped while a download is in progress
        if (!isNetworkConnected) {
            for (String tableName : tableNames) {
                switch (tableName) {
                    case "Registration":
                        if (!this.dt.pref.getBoolean(tableName)) {
                            errorList.add(this.dt.gStr(R.string.registration));
                        }
                        break;
                }
            }

            // Same joining rule: " , " between entries, with pref_error after the last.
            for (int i = 0; i < errorList.size(); i++) {
                if (i != errorList.size() - 1) {
                    alertMessage += errorList.get(i) + " , ";
                } else {
                    alertMessage += errorList.get(i) + this.dt.gStr(R.string.pref_error);
                }
            }

            if (showAlert) {
                if (!TextUtils.isEmpty(alertMessage)) {
                    this.dt.alert.showWarning(alertMessage);
                    // The click handler is empty, so the alert only informs the user.
                    this.dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                        }
                    });
                }
            }

        }
        return alertMessage;
    }

    public void setNotSyncCount() {

        new Thread(() -> {
            String.valueOf(repoRegistration.getNotSyncDataCount());
            ((Activity) dt.c).runOnUiThread(() -> {
            });
        }).start();
    }

    /**
     * Runs before each download and upload. When the "UnAuthorize" preference is true it logs out
     * through logoutManager and returns false, so the caller skips the sync; otherwise it returns
     * true with no other effect.
     */
    public boolean isValid() {
        if (dt.pref.getBoolean("UnAuthorize")) {
            logoutManager.logout(false, false);
            return false;
        } else {
            return true;
        }

    }
}
