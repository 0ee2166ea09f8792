/*
 * Builds a geographic download filter from a comma-separated code list and shows a warning that
 * can open another screen; both use the DroidTool's context and alert helper.
 */
package base.library.droidTool.dtlib;

import android.content.Intent;
import android.text.TextUtils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.GeoPacket;

/**
 * Small helpers of the download screens ({@code dt.etc}).
 */
public class Etc {
    DroidTool dt;

    public Etc(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * @param splitGeoCode "District,Upazila,Union,Village[,RcNSchool]", shorter lists allowed.
     * @return a download filter with those codes, the missing ones empty.
     */
    public GeoPacket getFetchGeoPacket(String splitGeoCode) {
        GeoPacket packet = new GeoPacket();
        // A limit of -1 keeps empty entries, so "10,,30" gives District "10", Upazila "" and Union
        // "30", while null or empty input gives all five codes empty.
        String[] codes = TextUtils.isEmpty(splitGeoCode) ? new String[0] : splitGeoCode.split(",", -1);
        packet.DistrictCode = code(codes, 0);
        packet.UpazilaCode = code(codes, 1);
        packet.UnionCode = code(codes, 2);
        packet.VillageCode = code(codes, 3);
        packet.RcNSchoolCode = code(codes, 4);
        return packet;
    }

    private static String code(String[] codes, int i) {
        // An index past the list yields "", and entries are trimmed, so " 20" becomes "20".
        return i < codes.length ? codes[i].trim() : "";
    }

    /**
     * Tells the user what is missing and opens the screen that provides it.
     *
     * @param ask      true to ask (the screen opens on confirm), false to inform (it opens on OK).
     * @param message  what is missing.
     * @param activity the screen to open.
     */
    public void activityLaunchDialog(final boolean ask, String message, final Class<?> activity) {
        if (ask) {
            dt.alert.showWarning(message);
        } else {
            dt.alert.showWarningWithOneButton(message);
        }
        // The listener is set after the dialog is shown and starts the screen only when informing,
        // or when asking and not cancelled.
        dt.alert.setAlertListener(isCancel -> {
            if (!ask || !isCancel) {
                dt.c.startActivity(new Intent(dt.c, activity).putExtra("key", "")
                        .addFlags(dt.c instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
