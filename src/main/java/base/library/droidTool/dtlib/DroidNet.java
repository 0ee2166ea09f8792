/*
 * Answers whether the active network is connected, through ConnectivityManager, and shows an
 * offline dialog whose Settings button opens the system wireless settings.
 */
package base.library.droidTool.dtlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import base.library.droidTool.DroidTool;

/**
 * The network state: whether the device is connected, and the dialog shown when it is not.
 */
public class DroidNet {
    DroidTool dt;

    public DroidNet(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * @return true when the active network is connected.
     */
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager) dt.c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network counts as no connection, so this returns false instead
        // of throwing.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no internet connection and offers the system's network settings.
     */
    public void internetErrorDialog() {
        // The dialog is built on dt.c, which therefore has to be an Activity for it to show;
        // Cancel only dismisses it.
        new AlertDialog.Builder(dt.c)
                .setTitle("No internet connection")
                .setMessage("Connect to mobile data or Wi-Fi and try again.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                    if (!(dt.c instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    dt.c.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
