/*
 * Shows the app's alert dialogs through the SweetAlertDialog library, all on the context dt.c.
 * Every alert with buttons goes through the private show method, which clears the single shared
 * listener field, builds the dialog and wires both buttons to read that field only when pressed,
 * so a caller shows the alert first and sets its listener afterwards. Progress dialogs take a
 * separate path: they never touch the listener, and they are kept in the public progress field so
 * that hideDialog can close them later.
 */
package base.library.droidTool.dtlib;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * Alert dialogs (warning, success, error, general, progress). The listener set right after showing an alert
 * gets the button pressed: {@code onAlertClick(false)} for the confirm button, {@code onAlertClick(true)} for
 * the cancel button. Each new alert forgets the previous listener.
 */
public class SweetAlert {
    DroidTool dt;
    /**
     * Shared by every alert, but only the alert shown last reports through it, because show clears
     * it before each new dialog.
     */
    private AlertListener listener;

    /**
     * The progress dialog last shown by showProgress.
     */
    public SweetAlertDialog progress;

    public SweetAlert(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Gets the button pressed on an alert.
     */
    public interface AlertListener {
        /**
         * @param isCancel true when the cancel button closed the alert, false for the confirm button.
         */
        void onAlertClick(boolean isCancel);
    }

    /**
     * Sets the listener of the alert just shown.
     */
    public void setAlertListener(AlertListener alertListener) {
        listener = alertListener;
    }

    /**
     * Warning asking to confirm, with yes and no buttons.
     */
    public void showWarning(String message) {
        showWarning("", message);
    }

    /**
     * Warning asking to confirm, with yes and no buttons.
     */
    public void showWarning(String title, String message) {
        // Yes is the confirm button and no is the cancel button, so the listener hears false for
        // yes and true for no.
        show(SweetAlertDialog.WARNING_TYPE, title, message, dt.gStr(R.string.yes), dt.gStr(R.string.no), true);
    }

    /**
     * Warning with only an OK button.
     */
    public void showWarningWithOneButton(String message) {
        showWarningWithOneButton("", message);
    }

    /**
     * Warning with only an OK button.
     */
    public void showWarningWithOneButton(String title, String message) {
        show(SweetAlertDialog.WARNING_TYPE, title, message, dt.gStr(R.string.ok), null, true);
    }

    /**
     * Success with one button.
     */
    public void showSuccess(String title, String message, String confirmText) {
        // Passes false for cancelable, so only the confirm button closes a success alert; back and
        // outside touches are ignored.
        show(SweetAlertDialog.SUCCESS_TYPE, title, message, confirmText, null, false);
    }

    /**
     * Error with one button.
     */
    public void showError(String title, String message, String confirmText) {
        show(SweetAlertDialog.ERROR_TYPE, title, message, confirmText, null, true);
    }

    /**
     * Plain alert with two buttons.
     */
    public void showGeneral(String title, String message, String confirmText, String cancelText, boolean cancelable) {
        show(SweetAlertDialog.NORMAL_TYPE, title, message, confirmText, cancelText, cancelable);
    }

    /**
     * Shows a progress dialog that only code closes (see {@link #hideDialog}).
     *
     * @return the dialog, also kept in {@link #progress}.
     */
    public SweetAlertDialog showProgress(String title) {
        return showProgress(title, "");
    }

    /**
     * Shows a progress dialog with a message that only code closes.
     *
     * @return the dialog, also kept in {@link #progress}.
     */
    public SweetAlertDialog showProgress(String title, String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(dt.c, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(title);
        // A null or empty message leaves the content text unset so only the title shows;
        // showProgress(title) relies on this by passing "".
        if (message != null && !message.isEmpty()) dialog.setContentText(message);
        // Not cancelable, so the dialog stays open until code dismisses it, for example through
        // hideDialog(progress).
        dialog.setCancelable(false);
        dialog.show();
        // Replaces any earlier reference without closing that dialog; a caller that opens two
        // progress dialogs must hide the first one itself.
        progress = dialog;
        return dialog;
    }

    /**
     * Closes a dialog if it is showing.
     */
    public void hideDialog(SweetAlertDialog dialog) {
        // Does nothing for null or an already closed dialog, so hideDialog(progress) may be called
        // before any progress dialog was shown, or twice.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void show(int type, String title, String message, String confirmText, String cancelText, boolean cancelable) {
        // Cleared before building so that a listener left from an earlier alert never receives
        // this alert's clicks; because the click handlers read the field only when pressed, a
        // listener set after show returns still gets them.
        listener = null;
        SweetAlertDialog dialog = new SweetAlertDialog(dt.c, type);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText(confirmText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog d) {
                // The dialog is closed before the listener is told, so a listener that opens
                // another alert does so after this one is gone.
                d.dismiss();
                if (listener != null) listener.onAlertClick(false);
            }
        });
        // A null cancel text means a one-button alert, and in that case the cancel button is
        // hidden explicitly.
        if (cancelText != null) {
            dialog.setCancelText(cancelText);
            dialog.showCancelButton(true);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(cn.pedant.SweetAlert.SweetAlertDialog d) {
                    d.dismiss();
                    if (listener != null) listener.onAlertClick(true);
                }
            });
        } else {
            dialog.showCancelButton(false);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
