/*
 * Opens a titleless Dialog whose whole content is an inflated layout. The dialog is remembered in
 * mPopupDialogNoTitle, so the layout's own buttons can dismiss it later.
 */
package base.library.droidTool.dtlib;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import base.library.droidTool.DroidTool;

/**
 * Plain popups: a dialog without title or buttons around a layout whose own buttons close it.
 */
public class Popup {
    DroidTool dt;

    /**
     * The dialog last opened by {@link #popupDialogWithoutTitle(int)}.
     */
    public Dialog mPopupDialogNoTitle;

    public Popup(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Opens a dialog without title showing the layout; it is kept in {@link #mPopupDialogNoTitle}.
     *
     * @param layout the dialog's content.
     * @return the inflated content.
     */
    public View popupDialogWithoutTitle(int layout) {
        Dialog dialog = new Dialog(dt.c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent drops the layout root's size parameters; the window is
        // sized explicitly after show instead.
        View view = LayoutInflater.from(dt.c).inflate(layout, null);
        dialog.setContentView(view);
        dialog.show();
        // Widens the window to the full screen width while the height follows the content.
        // getWindow can return null, hence the check.
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the latest dialog is kept, so opening another one overwrites the reference to the
        // earlier one.
        mPopupDialogNoTitle = dialog;
        return view;
    }
}
