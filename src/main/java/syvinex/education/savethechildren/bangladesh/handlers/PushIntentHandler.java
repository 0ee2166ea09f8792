/*
 * Picks, from a screen name, the activity a push notification opens. It also fills in the
 * notification's channel, id, icons and alert file name, and puts a "key" extra in the bundle.
 * JobScheduleHandler sends "PendingTask", and any other name takes the default branch.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import android.os.Bundle;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.Messaging;
import base.library.droidTool.model.NotificationResources;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.todo.ToDoRegisterListActivity;

public class PushIntentHandler implements Messaging.IPushIntent {
    @Override
    public Class getPushIntent(DroidTool dt, String screen, Bundle bundle, NotificationResources notificationResources) {
        Class cls;

        // A null screen throws NullPointerException from the String switch.
        switch (screen) {

            // Pending-task notifications get id 801 and their own channel, and they open the to-do
            // register list with an empty "key" extra.
            case "PendingTask":
                notificationResources.setChannelId(dt.gStr(R.string.pending_task_channel_id));
                notificationResources.setNotificationId(801);
                notificationResources.setBigIconResId(R.drawable.app_icon);
                notificationResources.setSmallIconResId(R.drawable.small_icon);
                notificationResources.setAlertFileName("alert");
                cls = ToDoRegisterListActivity.class;
                bundle.putString("key", String.valueOf(""));
                break;

            // Every other screen uses id 0 and the default channel, and opens MainActivity with
            // "key" set to "2". The icons and alert file are the same as in the pending-task
            // branch.
            default:
                notificationResources.setChannelId(dt.gStr(R.string.default_notification_channel_id));
                notificationResources.setNotificationId(0);
                notificationResources.setBigIconResId(R.drawable.app_icon);
                notificationResources.setSmallIconResId(R.drawable.small_icon);
                notificationResources.setAlertFileName("alert");
                cls = MainActivity.class;
                bundle.putString("key", String.valueOf(2));
                break;
        }

        return cls;
    }
}
