/*
 * Checks the hourly task reminder against the toolbar badge. A PushTask message arrives while the
 * main screen is paused, so after resume the badge is still hidden. Calling the job handler with
 * "BackgroundTaskReminder", as the hourly job does, then posts the reminder notification and makes
 * the badge show the one pending task. The notification's content intent must open the to-do list.
 */
package syvinex.education.savethechildren.bangladesh.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.todo.ToDoRegisterListActivity;
import syvinex.education.savethechildren.bangladesh.handlers.JobScheduleHandler;
import syvinex.education.savethechildren.bangladesh.services.FCMService;

public class TaskReminderTest extends AppTest {

    /**
     * A task pushed while the main screen is in the background is not counted yet; the hourly
     * reminder notifies the pending tasks (the notification opens the to-do list) and refreshes the
     * badge.
     */
    @Test
    public void hourlyReminderNotifiesAndRefreshesTheBadge() {
        signIn("urban", "urban123");
        // An ActivityController is kept so that the same activity can be paused and resumed around
        // the push.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = ((Toolbar) main.get().findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_notification).getActionView().findViewById(R.id.badge);
        // The push arrives while the activity is paused, which is why the badge is still GONE
        // after resume.
        main.pause();
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage.Builder("server")
                .addData("ModelName", "PushTask").addData("TaskId", "T-9").addData("Title", "Visit")
                .addData("Message", "Visit house 12").addData("MessageFrom", "1").build());
        main.resume();
        idle(100);
        assertEquals(View.GONE, badge.getVisibility());

        // what JobScheduleService does each hour
        new JobScheduleHandler().onJobSchedulerFire(new DroidTool(app), "BackgroundTaskReminder");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification and the badge change asynchronously, so the wait covers both before the
        // values are read.
        await(() -> shadowOf(manager).getNotification(801) != null && badge.getVisibility() == View.VISIBLE);
        Notification reminder = shadowOf(manager).getNotification(801);
        // The content text ends with the number of pending tasks, here " 1".
        assertTrue(shadowOf(reminder).getContentText().toString().endsWith(" 1"));
        assertEquals("1", badge.getText().toString());
        // The saved intent behind the notification names the activity it opens.
        assertEquals(ToDoRegisterListActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
