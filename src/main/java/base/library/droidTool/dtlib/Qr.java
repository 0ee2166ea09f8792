/*
 * Starts the zxing-android-embedded scanner for QR codes only, with the beep turned off. The
 * scanner's answer is later turned into plain text from the parsed result.
 */
package base.library.droidTool.dtlib;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import base.library.droidTool.DroidTool;

/**
 * QR code scanning through zxing-android-embedded: the scan result comes back to the screen's
 * onActivityResult, where IntentIntegrator.parseActivityResult reads it.
 */
public class Qr {
    DroidTool dt;

    public Qr(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Opens the camera scanner for a QR code.
     */
    public void initQrCode() {
        // The cast requires dt.c to be an Activity; the result is delivered to that activity's
        // onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator((Activity) dt.c);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    /**
     * @param result the parsed scan result.
     * @return the scanned text, null when the scan was cancelled.
     */
    public String getStringObject(IntentResult result) {
        // Gives null both when the result belongs to another request and when the scan was
        // cancelled.
        return result == null ? null : result.getContents();
    }
}
