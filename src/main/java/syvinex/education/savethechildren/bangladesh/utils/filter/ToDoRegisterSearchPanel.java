/*
 * Builds SQL conditions for a message list from a title search bar and a bottom-sheet filter
 * dialog, then hands them to a registered listener. initSearchPanel wires the bar's search, filter
 * and refresh buttons; filter and refresh first clear the title field. inflateFilter builds a
 * fresh dialog each time and, on search, joins message, date-range and unsynced conditions with
 * AND. Unlike the search bar, the dialog always dismisses and notifies, even when no condition was
 * chosen.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import base.library.droidTool.DroidTool;

import syvinex.education.savethechildren.bangladesh.R;

public class ToDoRegisterSearchPanel {
    DroidTool dt;

    public ToDoRegisterSearchPanel(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Optional; each call site checks for null.
     */
    public searchPanelListener panelListener = null;

    /**
     * Every string passed out is a bare condition without a WHERE keyword.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchText);

        void onFilterSearchClick(String searchText);

        void onRefreshClick();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // Doubles single quotes so user input stays inside SQL string literals
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Sets the field hint and registers one listener per button; call once after the layout with
     * these ids exists.
     */
    public void initSearchPanel() {
        dt.ui.editText.setHint(R.id.SearchTitle, dt.gStr(R.string.title_search));
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchStr = dt.ui.editText.get(R.id.SearchTitle);
                // Built before the emptiness check; input 50% gives " Message like '%50%%' ",
                // because the percent sign is not escaped and acts as a wildcard.
                String searchText = " Message like '%" + escapeSql(searchStr) + "%' ";
                if (!TextUtils.isEmpty(searchStr)) {
                    if (panelListener != null) {
                        panelListener.onSearchClick(searchText);
                    }
                } else {
                    // Empty title input sends nothing and only shows the hint text as a message.
                    dt.msg(dt.gStr(R.string.title_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the title field first, so a later filter search does not carry over
                // quick-search text.
                clear();
                inflateFilter();
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });
    }

    /**
     * Empties SearchTitle and drops its focus.
     */
    private void clear() {
        dt.ui.editText.set(R.id.SearchTitle, "");
        dt.ui.editText.getRes(R.id.SearchTitle).clearFocus();
    }

    /**
     * Creates a new dialog on every call, so earlier filter values are not kept.
     */
    public void inflateFilter() {
        View bsView = View.inflate(dt.c, R.layout.dialog_task_search_pannel, null);

        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(bsView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Cancel and search use dismiss(), which runs this listener; both also clear the modal view
        // themselves.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        dt.setModalView(bsView);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dt.dateTime.datePicker(bsView, R.id.DateFrom, true, "", "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(bsView, R.id.DateTo, true, "", "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        Button cancelButton = bsView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = bsView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each condition is appended with a leading AND only when something precedes it,
                // so the result never starts with AND.
                String searchText = "";
                String messageSearch = dt.ui.editText.get(R.id.MessageSearch).trim();
                String dateFromSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.DateFrom));
                String dateToSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.DateTo));

                if (!TextUtils.isEmpty(messageSearch)) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND Message LIKE '%" + escapeSql(messageSearch) + "%' ";
                    } else {
                        searchText += " Message LIKE '%" + escapeSql(messageSearch) + "%' ";
                    }
                }
                // The range applies only when both dates are filled; if the date check fails, a
                // message is shown and the search continues without the range.
                if (!TextUtils.isEmpty(dateFromSearch) && !TextUtils.isEmpty(dateToSearch)) {
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(dateToSearch, dateFromSearch)) {
                        if (!TextUtils.isEmpty(searchText)) {
                            searchText += " AND Date(MessageDate) BETWEEN Date('" + dateFromSearch + "') and Date('" + dateToSearch + "') ";
                        } else {
                            searchText += " Date(MessageDate) BETWEEN Date('" + dateFromSearch + "') and Date('" + dateToSearch + "') ";
                        }
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // Adds Status <> 1 when the unsynced box is checked, alone or after the other
                // conditions.
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND Status <> 1 ";
                    } else {
                        searchText += " Status <> 1 ";
                    }
                }

                // Dismisses and notifies regardless of content, so the listener can receive an
                // empty string when nothing was selected.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
                if (panelListener != null) {
                    panelListener.onFilterSearchClick(searchText);
                }
            }
        });
    }
}
