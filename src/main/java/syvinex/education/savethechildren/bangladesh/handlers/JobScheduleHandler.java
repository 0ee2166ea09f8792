/*
 * Runs the work for a scheduled job whose name arrives as a string. One name hands a fixed list of
 * model classes to the background sync, and one saves internet usage history. A third counts
 * unfinished push tasks on a new thread and raises a notification when any remain. That
 * notification uses the screen name "PendingTask", which PushIntentHandler maps to its own
 * channel, id and target activity.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DroidJobScheduleHandler;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

public class JobScheduleHandler implements DroidJobScheduleHandler {
    @Override
    public void onJobSchedulerFire(DroidTool dt, String job) {

        // A job name that matches no case does nothing, and a null name throws
        // NullPointerException, as any switch on a String does.
        switch (job) {

            case "BackgroundSyncData":
                // Only the model classes listed in this array are handed to the sync call, so a
                // new model must be added here to be included.
                dt.backgroundSync.sync(dt.gStr(R.string.app_name), new Class[] {
                        Registration.class,
                        MaterialDistributionUrban.class,
                        ImcTracking.class,
                        FfiFollowUp.class,
                        CbRfcFollowUp.class,
                        MaterialSupportFollowUp.class,
                        CbEyppFollowUp.class,
                });
                break;
            case "Internet":
                dt.tools.saveInternetUsagesHistory();
                break;
            case "BackgroundTaskReminder":

                // The repository is built before the thread starts and is captured by the lambda,
                // which Java allows because the local is never reassigned.
                Repository<PushTask> pendingTaskRepository = new Repository<>(dt.c, new PushTask());

                // The count query runs on a new thread, so the database read does not block the
                // caller, and the notification is raised from that thread too.
                new Thread(() -> {

                    // Count tasks that are not yet completed
                    int pendingTaskCount = pendingTaskRepository.getRecordCount("count(TaskId) count", " where TaskStatus <> '1'");

                    // With zero pending tasks no notification is shown; under standard SQL, rows
                    // whose TaskStatus is NULL fail the <> test and are not counted. With 3
                    // pending, the body is the number_pending_task text, a space, then "3".
                    if (pendingTaskCount > 0) {

                        dt.messaging.push.Notify(dt.gStr(R.string.pending_task_title),
                                dt.gStr(R.string.number_pending_task).concat(" ").concat(String.valueOf(pendingTaskCount)),
                                "PendingTask", new PushIntentHandler(),
                                "BackgroundTaskReminder");
                    }

                }).start();

                break;
        }
    }
}
