/*
 * Provides a search bar and a bottom-sheet filter for a follow-up list. It turns user input into
 * SQL WHERE fragments on the MessageFollowUp table and hands them to a searchPanelListener. The
 * constructor stores the toolkit and a status column expression. initSearchPanel must run next: it
 * stores the GeoManager and wires the bar's four buttons, and the filter button opens
 * inflateFilter. Every query fragment built here ends in a trailing "AND ", so the receiver must
 * append a further condition to complete the clause.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class BrainBoostFollowUpSearchPanel {
    /**
     * Receives the search, filter, refresh and geo events; each callback is skipped while this is
     * null.
     */
    public searchPanelListener panelListener = null;

    DroidTool dt;
    GeoManager geoManager;
    /**
     * Inserted verbatim as the left side of the "<> 1" not-synced condition, so it must be a valid
     * column expression.
     */
    String statusId;

    public BrainBoostFollowUpSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;

    }

    public void setPanelListener(searchPanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Stores the GeoManager that the filter sheet's search reads later, so this must be called
     * before that sheet is used.
     */
    public void initSearchPanel(GeoManager geo) {
        geoManager = geo;
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed date is converted to SQLite form; an empty result counts as no date
                // and shows the date hint message instead of searching.
                String date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
                // Passing false hides the keyboard but leaves the typed date visible in the field.
                hideKeyboard(false);
                if (!TextUtils.isEmpty(date)) {
                    if (panelListener != null) {
                        // Emits " MessageFollowUp.VisitDate = '<date>' AND ", leaving the trailing
                        // AND for the caller to complete.
                        panelListener.onSearchClick(
                                " MessageFollowUp.VisitDate = '" + date + "' AND " );
                    }
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the quick-search date so it does not seem to apply while the filter sheet
                // is open.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_book_borrowing_search);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchDate, "");
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    /**
     * With isClear true, the search date is also emptied and unfocused before the keyboard is
     * hidden.
     */
    private void hideKeyboard(boolean isClear) {
        if (isClear) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    /**
     * Shows the given layout as a full-width dialog pinned to the bottom and registers it as the
     * toolkit's modal view, which is cleared on dismiss or cancel.
     */
    public void inflateFilter(int layout) {
        View bottomSheet = View.inflate(dt.c, layout, null);
        Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(bottomSheet);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dt.setModalView(null);
            }
        });
        dt.setModalView(bottomSheet);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both pickers are bound inside bottomSheet rather than the activity layout.
        dt.dateTime.datePicker(bottomSheet, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(bottomSheet, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        RadioGroup radioGroup = bottomSheet.findViewById(R.id.radioGroup);

        Button cancelButton = bottomSheet.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = bottomSheet.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String benId = dt.ui.editText.get(R.id.BenNameSearch);
                String dateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String dateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));
                String filter_query = "";

                if (!TextUtils.isEmpty(benId)) {
                    // Single quotes are doubled, so a name such as ab'c becomes LIKE '%ab''c%'.
                    filter_query = "MessageFollowUp.BenName LIKE '%" + benId.replace("'", "''") + "%' AND ";
                }
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    filter_query = filter_query + " " + statusId + " <> 1 AND ";
                }

                // The five geo codes from the stored GeoManager are appended whatever the other
                // inputs are.
                filter_query = filter_query +
                        " MessageFollowUp.DistrictCode = '" + geoManager.getDistrictCode() + "'" +
                        " AND MessageFollowUp.UpazilaCode = '" + geoManager.getUpazilaCode() + "'" +
                        " AND MessageFollowUp.UnionCode = '" + geoManager.getUnionCode() + "'" +
                        " AND MessageFollowUp.VillageCode = '" + geoManager.getVillageCode() + "'" +
                        " AND MessageFollowUp.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'" +
                        " AND ";
                // A date range is added only when both dates are given and pass
                // isDateSmallThanOther. Otherwise a message is shown and the search still goes
                // ahead without a date condition.
                if (!TextUtils.isEmpty(dateFrom) && !TextUtils.isEmpty(dateTo)) {
                    if (dt.dateTime.isDateSmallThanOther(dateFrom, dateTo)) {
                        filter_query = filter_query + " Date(MessageFollowUp.VisitDate) BETWEEN Date('" + dateFrom + "') and Date('" + dateTo + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // myData limits rows to the stored UserId preference, allData to any nonzero
                // UserId, and no checked button adds nothing.
                int radioId = radioGroup.getCheckedRadioButtonId();
                switch (radioId) {
                    case R.id.myData:
                        filter_query = filter_query + "MessageFollowUp.UserId = " + dt.pref.getInt("UserId")+" ";
                        filter_query = filter_query + "AND ";
                        break;
                    case R.id.allData:
                        filter_query = filter_query + "MessageFollowUp.UserId <> 0 ";
                        filter_query = filter_query + "AND ";
                        break;
                }

                if (!TextUtils.isEmpty(filter_query)) {
                    // The sheet is dismissed and the modal view cleared before the listener runs.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if (panelListener != null) {
                        panelListener.onFilterSearchClick(filter_query);
                    }
                } else {
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });
    }

    /**
     * onSearchClick and onFilterSearchClick receive fragments ending in "AND "; onGeoClick and
     * onRefreshClick carry no query.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchQuery);

        void onGeoClick();

        void onFilterSearchClick(String searchQuery);

        void onRefreshClick();
    }
}
