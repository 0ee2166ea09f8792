/*
 * Wraps LocalBroadcastManager for both ends of the library's result broadcasts. send packs the
 * outcome fields into intent extras, and one screen-owned receiver filters incoming intents by
 * table and passes the extras on to a listener. The listener, the table filter and the receiver
 * are instance fields, so a manager holds one subscription at a time. The listener and the table
 * are read when each intent arrives, so changing them after registering affects the next
 * broadcast.
 */
package base.library.droidTool.dtlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.DroidTool;

/**
 * Local broadcasts the library sends after its work ({@code FetchData}, {@code SyncData},
 * {@code BackgroundSyncData}, {@code pushNotification}, ...) and the receiving side a screen uses:
 * {@link #setBroadcastListener}, {@link #init} with the table the screen shows,
 * {@link #registerLocalReceiver} in onResume and {@link #unregisterReceiver} in onPause.
 * <p>
 * Extras of every broadcast: {@code TableName}, {@code Title}, {@code IsSuccess}, {@code Code},
 * {@code Message}, {@code ByWhom}.
 */
public class BroadcastManager {
    /**
     * Extra keys shared with ApiCall.broadcast, which writes the same literal strings.
     */
    public static final String TABLE_NAME = "TableName";
    public static final String TITLE = "Title";
    public static final String IS_SUCCESS = "IsSuccess";
    public static final String CODE = "Code";
    public static final String MESSAGE = "Message";
    public static final String BY_WHOM = "ByWhom";

    DroidTool dt;
    /**
     * The screen's listener.
     */
    private onBroadcastReceive listener;
    /**
     * The table whose broadcasts reach the listener; set by {@link #init}.
     */
    private String tableName;
    /**
     * The receiver registered by {@link #registerLocalReceiver}, null while none is.
     */
    private BroadcastReceiver receiver;

    public BroadcastManager(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * @param listener called on the main thread for each broadcast of the table given to
     *                 {@link #init}.
     */
    public void setBroadcastListener(onBroadcastReceive listener) {
        this.listener = listener;
    }

    /**
     * @param tableName the table (tag) whose broadcasts this screen listens to, e.g. "PushTask".
     */
    public void init(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Registers the receiver for the given actions; a receiver registered before is replaced.
     *
     * @param actions broadcast actions, e.g. {"FetchData", "SyncData"}.
     */
    public void registerLocalReceiver(String[] actions) {
        // Dropping any earlier receiver first keeps one registration per manager. It is
        // unregistered through dt.c, the same context it was registered with.
        unregisterReceiver(dt.c);
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // listener and tableName are read when each intent arrives, not when the receiver is
        // built.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String table = intent.getStringExtra(TABLE_NAME);
                // A null tableName lets every broadcast through; otherwise only an exact TableName
                // match reaches the listener. The Code extra is not passed on.
                if (listener != null && (tableName == null || tableName.equals(table))) {
                    // IsSuccess defaults to false when an intent lacks it.
                    listener.onReceive(table, intent.getAction(), intent.getStringExtra(BY_WHOM),
                            intent.getStringExtra(TITLE), intent.getBooleanExtra(IS_SUCCESS, false),
                            intent.getStringExtra(MESSAGE));
                }
            }
        };
        LocalBroadcastManager.getInstance(dt.c).registerReceiver(receiver, filter);
    }

    /**
     * Unregisters the receiver registered by {@link #registerLocalReceiver}, if any.
     *
     * @param context the screen that registered it.
     */
    public void unregisterReceiver(Context context) {
        // Clearing the field makes a second call, or the call inside registerLocalReceiver, do
        // nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Sends a local broadcast with the extras every receiver of the library reads.
     *
     * @param action    e.g. "FetchData", "SyncData", "BackgroundSyncData", "pushNotification".
     * @param tableName the table (tag) the work was about.
     * @param title     the label the caller passed.
     * @param isSuccess whether the work succeeded.
     * @param code      Success, Saved, Empty on success; Failure, NotSaved, Partial on failure.
     * @param message   human-readable outcome.
     * @param byWhom    the tag of the request that caused it.
     */
    public void send(String action, String tableName, String title, boolean isSuccess, String code,
                     String message, String byWhom) {
        // Writes the same extras as ApiCall.broadcast, except that byWhom can differ from
        // tableName here.
        Intent intent = new Intent(action);
        intent.putExtra(TABLE_NAME, tableName);
        intent.putExtra(TITLE, title);
        intent.putExtra(IS_SUCCESS, isSuccess);
        intent.putExtra(CODE, code);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(BY_WHOM, byWhom);
        LocalBroadcastManager.getInstance(dt.c).sendBroadcast(intent);
    }

    /**
     * What a screen does with a broadcast of its table.
     */
    public interface onBroadcastReceive {
        /**
         * @param tableName the table (tag) the broadcast is about.
         * @param action    the broadcast action.
         * @param byWhom    the tag of the request that caused it.
         * @param title     the label of that request.
         * @param isSuccess whether the work succeeded.
         * @param message   human-readable outcome.
         */
        void onReceive(String tableName, String action, String byWhom, String title, boolean isSuccess,
                       String message);
    }
}
