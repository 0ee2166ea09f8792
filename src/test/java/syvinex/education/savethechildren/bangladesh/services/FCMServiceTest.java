/*
 * Delivers a PushTask push to FCMService under Robolectric and checks what it leaves behind: rows
 * in the local PushTask table and broadcasts with the action pushNotification. deliverTask sets
 * the Login preference, registers a receiver that collects broadcasts, starts the service and
 * idles the main looper before reading the table. The two tests differ only in the login flag.
 */
package syvinex.education.savethechildren.bangladesh.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;

/**
 * A push delivered to FCMService. The service is reached by name: it is built only once the app's
 * screens it leads to compile (until then these tests are skipped).
 */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver. JUnit makes a new instance for each test, so every test starts with
     * an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    private PushTask[] deliverTask(boolean loggedIn) throws Exception {
        Class<?> fcm;
        try {
            fcm = Class.forName("syvinex.education.savethechildren.bangladesh.services.FCMService");
        } catch (ClassNotFoundException e) {
            assumeTrue("FCMService is not built yet", false);
            // Never reached, because assumeTrue(false) throws and JUnit reports the test as
            // skipped.
            return null;
        }
        // The login flag decides whether the push is stored and broadcast, as the two tests show.
        new DroidTool(context).pref.set("Login", loggedIn);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("pushNotification"));

        @SuppressWarnings("unchecked")
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.setupService((Class<Service>) fcm);
        service.onMessageReceived(new RemoteMessage.Builder("server")
                .addData("ModelName", "PushTask").addData("TaskId", "T-7").addData("Title", "Visit")
                .addData("Message", "Visit house 12").addData("MessageFrom", "3").build());
        // LocalBroadcastManager delivers through the main looper, so idling it hands the broadcast
        // to the receiver before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return new Repository<>(context, new PushTask()).getAll("", PushTask[].class);
    }

    @Test
    public void loggedInStoresTheRowAndBroadcasts() throws Exception {
        PushTask[] rows = deliverTask(true);
        assertEquals(1, rows.length);
        assertEquals("T-7", rows[0].TaskId);
        // The data value "3" arrives as a string and is stored as the int 3.
        assertEquals(3, rows[0].MessageFrom);
        assertEquals(1, broadcasts.size());
        assertEquals("PushTask", broadcasts.get(0).getStringExtra("TableName"));
    }

    @Test
    public void notLoggedInStoresNothing() throws Exception {
        assertEquals(0, deliverTask(false).length);
        assertEquals(0, broadcasts.size());
    }
}
