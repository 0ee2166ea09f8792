/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to a DroidTool push helper: new
 * tokens are stored through it, and incoming messages are routed with a PushIntentHandler only
 * while the "Login" preference is true.
 */
package syvinex.education.savethechildren.bangladesh.services;

import base.library.droidTool.DroidTool;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import syvinex.education.savethechildren.bangladesh.handlers.PushIntentHandler;

public class FCMService extends FirebaseMessagingService {

    DroidTool dt;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        dt = new DroidTool(this);
        dt.messaging.push.setToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A new DroidTool is built on every callback, so the field holds only the latest one.
        dt = new DroidTool(this);
        if (dt.pref.getBoolean("Login")) {
            dt.messaging.push.onMessageReceived(remoteMessage, new PushIntentHandler());
        }
    }
}
