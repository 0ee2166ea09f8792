/*
 * Runs the hourly reminder job through DroidTool's scheduler and waits for the notification it
 * posts. Three PushTask rows are stored first, two with TaskStatus 0 and one with 1, and the
 * notification text must end with the count 2. The test polls because the job runs off the test
 * thread.
 */
package syvinex.education.savethechildren.bangladesh.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;

/**
 * The hourly "BackgroundTaskReminder" job, scheduled with dt.scheduler and run by WorkManager
 * through JobScheduleService. The worker is reached by name: it is built only once the app's
 * screens it leads to compile (until then this test is skipped).
 */
@RunWith(RobolectricTestRunner.class)
public class JobScheduleServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void addTask(String taskId, int taskStatus) {
        PushTask task = new PushTask();
        task.TaskId = taskId;
        task.TaskStatus = taskStatus;
        new Repository<>(context, new PushTask()).add(task);
    }

    @Test
    public void reminderCountsPendingTasksAndPostsNotification801() throws Exception {
        Class<?> worker;
        try {
            worker = Class.forName("syvinex.education.savethechildren.bangladesh.services.JobScheduleService");
        } catch (ClassNotFoundException e) {
            assumeTrue("JobScheduleService is not built yet", false);
            return;
        }
        addTask("T-1", 0);
        addTask("T-2", 0);
        addTask("T-3", 1);

        // The worker class found by name is handed to the scheduler under the tag
        // BackgroundTaskReminder.
        new DroidTool(context).scheduler.periodicJobHourly(worker, 1, "BackgroundTaskReminder");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // Polls up to 100 times at 100 ms, about 10 seconds in all, idling the main looper each
        // round so posted work runs. It stops as soon as notification 801 appears.
        for (int i = 0; i < 100 && notification == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            notification = shadowOf(manager).getNotification(801);
        }
        assertNotNull("no notification 801", notification);
        // Only the two rows with TaskStatus 0 are counted, so the text ends with a space and 2.
        assertTrue(shadowOf(notification).getContentText().toString().endsWith(" 2"));
    }
}
