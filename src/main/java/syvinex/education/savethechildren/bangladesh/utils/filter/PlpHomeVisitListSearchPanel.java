/*
 * Wires a home-visit list's search bar and a bottom-sheet filter dialog, turning what the user
 * enters into SQL WHERE fragments over PlpHomeVisit rows. initSearchPanel must run first: it
 * stores the GeoManager that the filter reads later and attaches handlers to the search, filter,
 * refresh and geo buttons. Results leave only through panelListener. inflateFilter shows the
 * dialog and registers its view with dt while the dialog is open. It then combines name, sync
 * state, geography, date range and ownership into one condition string.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class PlpHomeVisitListSearchPanel {

    /**
     * Read at click time and checked for null in each handler, so it may be set before or after
     * initSearchPanel.
     */
    public searchPanelListener panelListener = null;
    DroidTool dt;
    GeoManager geoManager;
    /**
     * A column expression compared against 1 when the not-synced box is ticked; it is spliced into
     * the SQL exactly as given.
     */
    String statusId;

    public PlpHomeVisitListSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;
    }

    /**
     * Both selection strings are WHERE fragments ending in "AND ", so they only become complete
     * SQL once another condition follows them.
     */
    public interface searchPanelListener {
        void onSearchClick(String selection);
        void onFilterSearchClick(String selection);
        void onRefreshClick();
        void onGeoClick();
    }

    public void setPanelListener (searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Must be called before the filter's search button is pressed, because that handler reads
     * geoManager and would throw a NullPointerException while it is still null.
     */
    public void initSearchPanel (GeoManager geoManager) {

        this.geoManager = geoManager;

        //Search Date Picker
        dt.dateTime.datePicker (R.id.SearchDate, true, "", "", "", R.string.date_search);

        dt.ui.imageButton.getRes (R.id.searchButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                // The date is read before hideKeyboard runs; hideKeyboard(false) leaves the field
                // untouched either way.
                String searchDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get (R.id.SearchDate));
                hideKeyboard(false);
                // An empty converted date skips the listener and shows the date hint instead.
                if (!TextUtils.isEmpty(searchDate)) {
                    if (panelListener != null) {
                        // For a converted date D this sends " PlpHomeVisit.VisitDate = 'D' AND ".
                        panelListener.onSearchClick(" PlpHomeVisit.VisitDate = '" + searchDate + "' AND ");
                    }
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes (R.id.filterButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                // Clears the quick-search date so it does not linger while the filter dialog is in
                // use.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_book_borrowing_search);
            }
        });

        dt.ui.imageButton.getRes (R.id.refreshButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                hideKeyboard(true);
                dt.ui.editText.set (R.id.SearchDate, "");
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes (R.id.geoButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    /**
     * With clearText true, the search date is emptied and unfocused before the keyboard is hidden;
     * with false, only the keyboard is hidden.
     */
    private void hideKeyboard (boolean clearText) {
        if (clearText) {
            dt.ui.editText.set (R.id.SearchDate, "");
            dt.ui.editText.getRes (R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }

    /**
     * The layout must provide VisitDateFrom, VisitDateTo, radioGroup, cancelButton, searchButton,
     * BenNameSearch and isNotSynced, because each is looked up or read by id below.
     */
    public void inflateFilter (int inflateFile) {
        View modalView = View.inflate(dt.c, inflateFile, null);

        //Create a new Dialog
        final Dialog mBottomSheetDialog = new Dialog (dt.c, R.style.MaterialDialogSheet);

        mBottomSheetDialog.setContentView(modalView);
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height and docked at the bottom, so this plain Dialog looks like a
        // bottom sheet.
        mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Any dismissal, including back press or outside tap allowed by setCancelable(true), drops
        // dt's reference to this dialog's view.
        mBottomSheetDialog.setOnDismissListener (new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss (DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Held by dt only while the sheet is open; the search and cancel handlers clear it again.
        dt.setModalView(modalView);

        //Setting soft Keyboard
        mBottomSheetDialog.getWindow ().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //From
        dt.dateTime.datePicker (modalView, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        //To
        dt.dateTime.datePicker (modalView, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        final RadioGroup radioGroup = modalView.findViewById (R.id.radioGroup);

        //Button
        Button cancelButton = modalView.findViewById (R.id.cancelButton);
        cancelButton.setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                // The dismiss listener also clears the modal view; it is cleared here right away.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = modalView.findViewById (R.id.searchButton);
        searchButton.setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                //Inner Where
                String innerWhere = "";

                //Search Field
                String categoryIdSearch = dt.ui.editText.get (R.id.BenNameSearch);
                String visitDateFromSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get (R.id.VisitDateFrom));
                String visitDateToSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get (R.id.VisitDateTo));


                // Example: typing Ann's adds "PlpHomeVisit.BenName LIKE '%Ann''s%' AND ".
                if (!TextUtils.isEmpty(categoryIdSearch)) {
                    // Quotes are doubled so the typed name stays inside the SQL literal
                    innerWhere += "PlpHomeVisit.BenName LIKE '%" + categoryIdSearch.replace("'", "''") + "%' AND ";
                }

                if (dt.ui.checkbox.get (R.id.isNotSynced)) {
                    // Example: a statusId of "Status" adds "Status <> 1 AND ".
                    innerWhere += statusId + " <> 1 AND ";
                }

                // Geography is always appended, so every filter result is narrowed to the five
                // codes geoManager currently holds, even when no other field is filled.
                innerWhere += " PlpHomeVisit.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                    "PlpHomeVisit.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                    "PlpHomeVisit.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                    "PlpHomeVisit.VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                    "PlpHomeVisit.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // A range is added only when both ends convert to non-empty dates; a single end is
                // ignored. When the date check fails, the message is shown, but the rest of the
                // fragment is still built and sent.
                if (!TextUtils.isEmpty(visitDateFromSearch) && !TextUtils.isEmpty(visitDateToSearch)) {
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(visitDateToSearch, visitDateFromSearch)) {
                        innerWhere += " Date(PlpHomeVisit.VisitDate) BETWEEN Date('" + visitDateFromSearch + "') and Date('" + visitDateToSearch + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // An unchecked group returns -1 and adds no ownership clause. For myData with a
                // stored UserId of 7, the clause is "PlpHomeVisit.UserId = 7 AND ".
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.allData) {
                    innerWhere += "PlpHomeVisit.UserId <> 0 AND " ;
                } else if (checkedRadioButtonId == R.id.myData) {
                    innerWhere += "PlpHomeVisit.UserId = " + dt.pref.getInt ("UserId") + " AND " ;
                }

                //Check the where
                if (!TextUtils.isEmpty(innerWhere)) {
                    // The sheet is closed and the modal view released before the listener runs.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);

                    //Pass filter
                    if (panelListener != null) {
                        panelListener.onFilterSearchClick (innerWhere);
                    }
                } else {
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });
    }
}
