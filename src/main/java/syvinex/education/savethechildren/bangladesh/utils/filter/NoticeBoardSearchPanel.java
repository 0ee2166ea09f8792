/*
 * Turns notice-board searches into SQL WHERE fragments on Title and MessageDate and hands them to
 * a listener. The toolbar quick search sends a single Title LIKE condition. The bottom-sheet
 * filter joins an optional title condition and an optional date range, writing " AND " only
 * between conditions, so its fragment has no trailing connector and may be empty. The refresh and
 * filter buttons both clear the title field before acting.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import base.library.droidTool.DroidTool;

import syvinex.education.savethechildren.bangladesh.R;

public class NoticeBoardSearchPanel {

    DroidTool dt;
    /**
     * Null until setPanelListener is called; each callback is skipped while it is null.
     */
    public searchPanelListener panelListener = null;

    public interface searchPanelListener {
        void onRefreshClick();

        void onSearchClick(String query);

        void onFilterSearchClick(String query);
    }

    public NoticeBoardSearchPanel(DroidTool dt) {
        this.dt = dt;
    }

    // set panel listener
    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // doubles single quotes so user text stays inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Wires the search, filter and refresh buttons; the title-search string is used both as the
     * field hint and as the empty-search message.
     */
    public void initSearchPanel() {

        // init search edittext search hint
        dt.ui.editText.setHint(R.id.SearchTitle, dt.gStr(R.string.title_search));

        // Search Button Click Event
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // get search text
                        String searchText = dt.ui.editText.get(R.id.SearchTitle);

                        // generate query
                        String query = " Title like '%" + escapeSql(searchText) + "%' ";

                        // validation check
                        if (!TextUtils.isEmpty(searchText)) {
                            // Reached only for non-empty text; for example "exam" gives " Title
                            // like '%exam%' ", with no trailing AND.
                            if (panelListener != null) {
                                panelListener.onSearchClick(query);
                            }
                        } else {
                            dt.msg(dt.gStr(R.string.title_search));
                        }
                    }
                });

        // Filter Button Click Event
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the quick-search field first, so it holds no stale text while the
                        // dialog is open.
                        clear();
                        inflateFilter();
                    }
                });

        // Refresh Button Click Event
        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clear();
                        if (panelListener != null) {
                            panelListener.onRefreshClick();
                        }
                    }
                });
    }

    /**
     * Empties the title field and drops its focus, without hiding the keyboard.
     */
    private void clear() {
        // clear search text
        dt.ui.editText.set(R.id.SearchTitle, "");
        dt.ui.editText.getRes(R.id.SearchTitle).clearFocus();
    }

    /**
     * Shows a cancelable full-width bottom dialog and registers its view with dt until it closes.
     */
    public void inflateFilter() {

        // init bottom sheet dialog
        View view = View.inflate(dt.c, R.layout.dialog_notice_search_pannel, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // Resets the modal view on every close, including a back-press cancel that no button
        // handler sees.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

        dt.setModalView(view);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Both pickers are set up with the current date as an argument.
        dt.dateTime.datePicker(view, R.id.DateFrom, true, "", "", dt.dateTime.getCurrentDate(),R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.DateTo, true, "", "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        Button cancelButton = (Button)view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The modal view is also cleared here, right away.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = (Button)view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the quick search, conditions here get a leading " AND " only when one is
                // already present.
                String query = "";

                String Message = dt.ui.editText.get(R.id.MessageSearch).trim();
                String fromDate = dt.ui.editText.get(R.id.DateFrom);
                String toDate = dt.ui.editText.get(R.id.DateTo);

                fromDate = dt.dateTime.sqliteDateFromString(fromDate);
                toDate = dt.dateTime.sqliteDateFromString(toDate);

                if (!TextUtils.isEmpty(Message)) {
                    // With only "fee" filled this gives " Title LIKE '%fee%' "; a valid date range
                    // then adds " AND Date(MessageDate) BETWEEN ...".
                    query += !TextUtils.isEmpty(query) ? " AND Title LIKE '%" + escapeSql(Message) + "%' " : " Title LIKE '%" + escapeSql(Message) + "%' ";
                }

                if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                    // If dt's comparison rejects the pair, a message is shown and the date
                    // condition is left out.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(toDate, fromDate)) {
                        query += !TextUtils.isEmpty(query) ? " AND Date(MessageDate) BETWEEN Date('" + fromDate + "') and Date('" + toDate + "') " : " Date(MessageDate) BETWEEN Date('" + fromDate + "') and Date('" + toDate + "') ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }

                }

                // The dialog closes and the listener is called even when query is "", for example
                // when nothing was filled in.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);

                if (panelListener != null) {
                    panelListener.onFilterSearchClick(query);
                }
            }
        });

    }
}
