package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

/**
 * Stand-in for the legacy fork of SweetAlertDialog that the app imports (served by no registry): the same
 * dialog, handed on to the served com.github.f0ris.sweetalert:library (package cn.pedant.SweetAlert).
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {
    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }
}
