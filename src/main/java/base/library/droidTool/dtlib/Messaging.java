/*
 * Wraps Firebase Cloud Messaging token handling and local notifications behind the nested Push
 * object, which reads preferences, context, helpers and broadcasts through the enclosing
 * DroidTool. The token lives in preferences under TOKEN_PREF: setToken and getOnDemandToken write
 * it, and register posts it to the server on a single background thread. An incoming message goes
 * through onMessageReceived, which may store it as a database row by reflection, then calls show
 * and finally sends a local broadcast. show asks the app's IPushIntent for the channel, icons,
 * sound, extras and target activity before it builds and posts the notification, and Notify reuses
 * show for notifications the app raises itself.
 */
package base.library.droidTool.dtlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.NotificationResources;
import syvinex.education.savethechildren.bangladesh.config.Constants;

/**
 * Push messages (Firebase Cloud Messaging) and local notifications; reached as
 * {@code dt.messaging.push}.
 */
public class Messaging {
    /**
     * Preference holding the current push token.
     */
    public static final String TOKEN_PREF = "PushToken";
    /**
     * Server tag of the token registration.
     */
    public static final String REGISTER_TAG = "PushRegister";

    /**
     * Shared by every instance, so registrations run one at a time in the order they were
     * submitted and never on the caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    DroidTool dt;
    public Push push;

    public Messaging(DroidTool dt) {
        this.dt = dt;
        // Push is a non-static inner class, so its methods read dt from this instance at the time
        // they are called.
        push = new Push();
    }

    /**
     * The app's side of a notification: fills the resources for a screen name and names the
     * activity the notification opens.
     */
    public interface IPushIntent {
        /**
         * @param dt                    the DroidTool of the service or job.
         * @param screen                the screen name the message or job gave.
         * @param bundle                extras of the activity to open; fill them here.
         * @param notificationResources fill channel, id, icons and sound here.
         * @return the activity the notification opens.
         */
        Class getPushIntent(DroidTool dt, String screen, Bundle bundle, NotificationResources notificationResources);
    }

    /**
     * Gets a push token.
     */
    public interface tokenListener {
        /**
         * @param token the token.
         */
        void onGetToken(String token);
    }

    /**
     * Push token, incoming messages and notifications.
     */
    public class Push {

        /**
         * @return the last token this device got, "" when none yet.
         */
        public String getToken() {
            // Pref.getString defaults to "", so callers get "" rather than null before any token
            // has been stored.
            return dt.pref.getString(TOKEN_PREF);
        }

        /**
         * Keeps a new token and, when a user is logged in, registers it with the server.
         *
         * @param token the token Firebase issued.
         */
        public void setToken(String token) {
            dt.pref.set(TOKEN_PREF, token);
            // An absent "UserId" reads as 0, so registration is skipped when no user is stored;
            // the token is kept in either case.
            if (dt.pref.getInt("UserId") > 0) {
                register(dt.pref.getInt("UserId"), dt.pref.getString("AppId"), token);
            }
        }

        /**
         * Asks Firebase for the current token, keeps it and hands it over; without a configured
         * Firebase app (no google-services settings) the kept token is handed over.
         *
         * @param listener gets the token.
         */
        public void getOnDemandToken(tokenListener listener) {
            // With no initialised Firebase app, FirebaseMessaging.getInstance cannot be used, so
            // the stored token is returned at once and the listener is still always called.
            if (FirebaseApp.getApps(dt.c).isEmpty()) {
                listener.onGetToken(getToken());
                return;
            }
            // The callback runs later, on the task's completion. On failure or a null result the
            // previously stored token is delivered. Unlike setToken, this path never registers the
            // token with the server.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    dt.pref.set(TOKEN_PREF, task.getResult());
                }
                listener.onGetToken(getToken());
            });
        }

        /**
         * Registers the device's token for a user with the server (POST of
         * {"UserId", "AppId", "Token"} to base URL + {@value #REGISTER_TAG}), in the background. An
         * empty token is not sent.
         *
         * @param userId the logged-in user.
         * @param appId  the app's id at the push service.
         * @param token  the token.
         */
        public void register(int userId, String appId, String token) {
            // A null or empty token returns before anything is built or queued, so no request is
            // made.
            if (token == null || token.isEmpty()) {
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("UserId", userId);
            body.addProperty("AppId", appId);
            body.addProperty("Token", token);
            // The URL is built on the caller's thread. A "server.url" system property overrides
            // the base, and REGISTER_TAG is appended with no separator, so a base ending in "api/"
            // yields "api/PushRegister".
            String url = System.getProperty("server.url", Constants.BASE_URL) + REGISTER_TAG;
            EXECUTOR.execute(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // try-with-resources closes the body stream before getResponseCode, which
                    // sends the request and blocks this worker thread until the server answers.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // The status is only logged. A non-2xx answer is neither retried nor reported
                    // to the caller.
                    Log.i("Messaging", "Token registration: HTTP " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    // Every failure, such as a bad URL or a network error, ends here and is only
                    // logged, because register has already returned.
                    Log.e("Messaging", "Token registration failed", e);
                }
            });
        }

        /**
         * Stores a push message as the row its data describes, shows it as a notification and
         * broadcasts {@code pushNotification}.
         * <p>
         * The data holds {@code ModelName} (the table: Notice, PushTask or PushVerification, any
         * entity class under the app's models package) and that model's fields by name;
         * {@code Screen} names the screen for {@link IPushIntent} (the model name when missing).
         * Title and text come from the notification part, else from the data's {@code Title} and
         * {@code Message}.
         *
         * @param message    the message.
         * @param pushIntent the app's notification side.
         */
        public void onMessageReceived(RemoteMessage message, IPushIntent pushIntent) {
            Map<String, String> data = message.getData();
            // A missing ModelName becomes "", which skips storing and is broadcast as an empty
            // model name.
            String modelName = data.get("ModelName") != null ? data.get("ModelName") : "";
            // The class is looked up under the app's own package plus ".models", and only a
            // non-empty path leads to store.
            String classPath = modelName.isEmpty() ? ""
                    : dt.tools.getClassFullPath(dt.c.getPackageName() + ".models", modelName);
            if (!classPath.isEmpty()) {
                store(classPath, data);
            }
            // When the message carries a notification part, its title and body are used even if
            // they are null; the data keys Title and Message are read only when there is no
            // notification part.
            String title = message.getNotification() != null ? message.getNotification().getTitle() : data.get("Title");
            String body = message.getNotification() != null ? message.getNotification().getBody() : data.get("Message");
            // Falls back to the model name, so for example ModelName "Notice" with no Screen asks
            // IPushIntent for screen "Notice".
            String screen = data.get("Screen") != null ? data.get("Screen") : modelName;
            // The notification is shown whether or not the row was stored.
            show(title, body, screen, pushIntent);
            // Reports true and "Saved" whenever a class path was resolved; errors inside store are
            // only logged and do not change this status.
            dt.broadcast.send("pushNotification", modelName, title, !classPath.isEmpty(),
                    classPath.isEmpty() ? "NotSaved" : "Saved", body, modelName);
        }

        /**
         * Shows a local notification and sends the local broadcast {@code action}.
         *
         * @param title      the title.
         * @param body       the text.
         * @param screen     the screen name for {@link IPushIntent}, e.g. "PendingTask".
         * @param pushIntent the app's notification side.
         * @param action     action of the local broadcast sent after.
         */
        public void Notify(String title, String body, String screen, IPushIntent pushIntent, String action) {
            // Unlike onMessageReceived, nothing is stored, and the broadcast always carries true
            // and "Success".
            show(title, body, screen, pushIntent);
            dt.broadcast.send(action, screen, title, true, "Success", body, action);
        }

        /**
         * Turns the string map into a JSON tree and lets Gson fill the entity's fields by matching
         * names. For example, data {"ModelName":"Notice","Title":"Hi"} sets a field named Title,
         * and keys with no matching field are ignored.
         */
        private void store(String classPath, Map<String, String> data) {
            try {
                Gson gson = new Gson();
                // The instance exists only to supply the class and the Repository's type. The
                // class needs an accessible no-argument constructor; otherwise the exception is
                // logged and nothing is stored.
                Object entity = Class.forName(classPath).newInstance();
                Object row = gson.fromJson(gson.toJsonTree(data), entity.getClass());
                new Repository<>(dt.c, entity).add(row);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                Log.e("Messaging", "Cannot store push of " + classPath, e);
            }
        }

        /**
         * The order matters: the app callback must fill resources and bundle before anything below
         * reads them.
         */
        private void show(String title, String body, String screen, IPushIntent pushIntent) {
            NotificationResources resources = new NotificationResources();
            Bundle bundle = new Bundle();
            Class activity = pushIntent.getPushIntent(dt, screen, bundle, resources);

            NotificationManager manager = (NotificationManager) dt.c.getSystemService(Context.NOTIFICATION_SERVICE);
            // getIdentifier returns 0 when no raw resource has that name; sound is then null,
            // which leaves a newly created channel without sound.
            int soundId = dt.c.getResources().getIdentifier(resources.getAlertFileName(), "raw", dt.c.getPackageName());
            Uri sound = soundId != 0
                    ? Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + dt.c.getPackageName() + "/" + soundId)
                    : null;
            // Channels exist from API 26 on. Re-creating an existing channel id does not change
            // its importance or sound, so a new sound needs a new channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(resources.getChannelId(),
                        resources.getChannelId(), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(sound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                manager.createNotificationChannel(channel);
            }

            Intent intent = new Intent(dt.c, activity);
            intent.putExtras(bundle);
            // NEW_TASK lets the activity start from a non-activity context such as the messaging
            // service; CLEAR_TOP reuses an instance already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The notification id doubles as the request code. With FLAG_UPDATE_CURRENT, two
            // notifications with the same id share one PendingIntent, and the later extras replace
            // the earlier ones. FLAG_IMMUTABLE is required on newer Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(dt.c, resources.getNotificationId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The channel id is passed on every version; below API 26 it is ignored and the
            // priority and sound set here take effect instead.
            Notification notification = new NotificationCompat.Builder(dt.c, resources.getChannelId())
                    .setSmallIcon(resources.getSmallIconResId())
                    .setLargeIcon(BitmapFactory.decodeResource(dt.c.getResources(), resources.getBigIconResId()))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setSound(sound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
            // Posting with an id already on screen replaces that notification instead of adding
            // another one.
            manager.notify(resources.getNotificationId(), notification);
        }
    }
}
