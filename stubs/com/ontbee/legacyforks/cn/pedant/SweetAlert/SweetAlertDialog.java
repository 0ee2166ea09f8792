/*
 * placeholder: owner B2. The dialog type of the legacy SweetAlert fork the app imports, which no
 * registry serves: the served cn.pedant.SweetAlert dialog under that package name.
 */
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {
    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }
}
