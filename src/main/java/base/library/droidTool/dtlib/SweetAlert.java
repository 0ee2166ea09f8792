package base.library.droidTool.dtlib;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import base.library.droidTool.DroidTool;

public class SweetAlert {
    DroidTool dt;
    // placeholder: owner B2
    public SweetAlertDialog progress;
    // placeholder: owner B2
    private AlertListener listener;

    public SweetAlert(DroidTool dt) {
        this.dt = dt;
    }

    // placeholder: owner B2
    public SweetAlertDialog showProgress(String title) {
        return showProgress(title, "");
    }

    // placeholder: owner B2
    public SweetAlertDialog showProgress(String title, String message) {
        progress = new SweetAlertDialog(dt.c, SweetAlertDialog.PROGRESS_TYPE);
        progress.setTitleText(title);
        progress.setContentText(message);
        progress.show();
        return progress;
    }

    // placeholder: owner B2
    public void hideDialog(SweetAlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // placeholder: owner B2
    public void showWarning(String message) {
        SweetAlertDialog d = new SweetAlertDialog(dt.c, SweetAlertDialog.WARNING_TYPE);
        d.setContentText(message);
        d.setCancelText("No");
        d.setConfirmClickListener(s -> { s.dismiss(); if (listener != null) listener.onAlertClick(false); });
        d.setCancelClickListener(s -> { s.dismiss(); if (listener != null) listener.onAlertClick(true); });
        d.show();
    }

    // placeholder: owner B2
    public void showWarningWithOneButton(String message) {
        SweetAlertDialog d = new SweetAlertDialog(dt.c, SweetAlertDialog.WARNING_TYPE);
        d.setContentText(message);
        d.setConfirmClickListener(s -> { s.dismiss(); if (listener != null) listener.onAlertClick(false); });
        d.show();
    }

    // placeholder: owner B2
    public void setAlertListener(AlertListener listener) {
        this.listener = listener;
    }

    // placeholder: owner B2
    public interface AlertListener {
        void onAlertClick(boolean isCancel);
    }
}
