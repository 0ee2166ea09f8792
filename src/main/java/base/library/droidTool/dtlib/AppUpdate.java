/*
 * Checks for a newer app build in two steps. getUpdate asks the server on ApiMaster.WORKER and
 * copies its answer into preferences; checkUpdate later compares those stored values with the
 * installed versionCode and offers the download. The two share state only through the
 * ServerVersionCode, ServerVersionName and AppDownloadUrl preferences, so checkUpdate judges by
 * whatever the last successful getUpdate stored.
 */
package base.library.droidTool.dtlib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.api.ApiResponse;

/**
 * Compares the installed version with the one the server offers (request {@code AppVersion},
 * answer packet {@code {VersionCode, VersionName, DownloadUrl}}) and offers the download
 * ({@code dt.appUpdate}). The server's answer is kept in the preferences ServerVersionCode,
 * ServerVersionName and AppDownloadUrl.
 */
public class AppUpdate {
    DroidTool dt;

    public AppUpdate(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Asks the server for its app version in the background.
     *
     * @param listener told on the main thread whether the installed version is up to date (also
     *                 true when the server cannot be reached: nothing newer is known).
     */
    public void getUpdate(final onGetUpdate listener) {
        final Map<String, Object> request = new HashMap<>();
        // The installed versionCode and the package name are sent so the server can decide what to
        // offer.
        request.put("VersionCode", installedVersion());
        request.put("PackageName", dt.c.getPackageName());
        final Handler main = new Handler(Looper.getMainLooper());
        ApiMaster.WORKER.execute(() -> {
            ApiResponse response = new ApiMaster<>(dt).call("AppVersion", request);
            // Only a successful answer whose packet parsed to a Map updates the preferences;
            // otherwise the values from an earlier check stay in force.
            if (response.isSuccess() && response.getApiPacket().getPacket() instanceof Map) {
                Map packet = (Map) response.getApiPacket().getPacket();
                // Read as a Number, so any numeric type the parsed map holds converts to an int.
                dt.pref.set("ServerVersionCode", ((Number) packet.get("VersionCode")).intValue());
                dt.pref.set("ServerVersionName", String.valueOf(packet.get("VersionName")));
                dt.pref.set("AppDownloadUrl", String.valueOf(packet.get("DownloadUrl")));
            }
            // Runs even after a failed request, judging by whatever the preferences hold.
            main.post(() -> listener.onResult(!isUpdateAvailable()));
        });
    }

    /**
     * Checks the version found by {@link #getUpdate}: offers a newer one for download.
     *
     * @param showUpToDate true to say so when the installed version is the newest.
     * @param allowLater   true to let the user put the update off.
     */
    public void checkUpdate(boolean showUpToDate, boolean allowLater) {
        checkUpdate(showUpToDate, allowLater, null);
    }

    /**
     * As {@link #checkUpdate(boolean, boolean)}; {@code onCancel} runs when the user puts the
     * update off, or at once when there is nothing to update.
     */
    public void checkUpdate(boolean showUpToDate, boolean allowLater, final onCancelClick onCancel) {
        // With nothing newer, onCancel runs at once, so a caller waiting to continue is not held
        // up.
        if (!isUpdateAvailable()) {
            if (showUpToDate) {
                Toast.makeText(dt.c, "The app is up to date", Toast.LENGTH_SHORT).show();
            }
            if (onCancel != null) {
                onCancel.onClick();
            }
            return;
        }
        String message = "Version " + dt.pref.getString("ServerVersionName") + " is available. Update now?";
        // allowLater picks the two-button warning; otherwise the one-button warning is shown.
        if (allowLater) {
            dt.alert.showWarning(message);
        } else {
            dt.alert.showWarningWithOneButton(message);
        }
        dt.alert.setAlertListener(isCancel -> {
            if (isCancel) {
                if (onCancel != null) {
                    onCancel.onClick();
                }
            } else {
                // FLAG_ACTIVITY_NEW_TASK lets the view intent start from dt.c, which need not be
                // an activity context.
                dt.c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dt.pref.getString("AppDownloadUrl")))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    private boolean isUpdateAvailable() {
        // Only a strictly greater code counts as newer; equal codes count as up to date.
        return dt.pref.getInt("ServerVersionCode") > installedVersion();
    }

    @SuppressWarnings("deprecation")
    private int installedVersion() {
        try {
            return dt.c.getPackageManager().getPackageInfo(dt.c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An installed version of 0 makes any stored server code above 0 count as an update.
            return 0;
        }
    }

    /**
     * Told whether the installed version is up to date.
     */
    public interface onGetUpdate {
        void onResult(boolean upToDate);
    }

    /**
     * Runs when the user puts the update off.
     */
    public interface onCancelClick {
        void onClick();
    }
}
