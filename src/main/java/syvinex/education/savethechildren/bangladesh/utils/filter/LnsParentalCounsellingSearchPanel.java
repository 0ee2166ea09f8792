/*
 * Builds the same search bar and bottom-sheet filter as the follow-up panel, but for
 * LnsParentalCounselling rows. Each user action becomes a SQL WHERE fragment that is passed to a
 * searchPanelListener. initSearchPanel has to be called before anything else, because it keeps the
 * GeoManager that the dialog reads and wires the date search, filter, refresh and geo buttons. The
 * filter dialog's search button joins clauses for name, sync state, location, date range and
 * owner. Every one of those clauses ends in "AND ", so the receiver must add a further condition
 * after the string.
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

public class LnsParentalCounsellingSearchPanel {

    DroidTool dt;

    /**
     * Left null until setPanelListener is called; each callback site checks it, so without a
     * listener clicks only change the UI.
     */
    public searchPanelListener panelListener = null;
    /**
     * Placed verbatim before " <> 1" when the not-synced box is checked; a value of X.Status
     * yields "X.Status <> 1 AND ".
     */
    String statusId;
    /**
     * Kept by initSearchPanel for the dialog's location clause; using the dialog before that call
     * leaves nothing to read the codes from.
     */
    GeoManager geoManager;


    public LnsParentalCounsellingSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        this.statusId = statusId;
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void initSearchPanel(GeoManager geoManager){
        this.geoManager = geoManager;
        // Adds a picker to the bar's date field, whose text sqliteDateFromString converts when
        // searching.
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);

        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty converted value is treated as no date and brings up the prompt message
                // in place of a search.
                String date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
                hideKeyboard(false);
                if(!TextUtils.isEmpty(date)){
                    if(panelListener != null){
                        // For a converted date d the listener receives "
                        // LnsParentalCounselling.FollowUpDate = 'd' AND ".
                        panelListener.onSearchClick(" LnsParentalCounselling.FollowUpDate = '" + date + "' AND ");
                    }
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(true);
                // Opens the sheet from dialog_book_borrowing_search; its VisitDateFrom and
                // VisitDateTo fields feed the range clause.
                inflateFilter(R.layout.dialog_book_borrowing_search);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchDate, "");
                if(panelListener != null){
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(panelListener != null){
                    panelListener.onGeoClick();
                }
            }
        });
    }


    /**
     * clear=true empties the date field and drops its focus; the keyboard is hidden either way.
     * The date search passes false to keep the typed date.
     */
    private void hideKeyboard(boolean clear){
        if(clear){
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }


    /**
     * Each call creates a fresh full-width dialog docked at the bottom, adds pickers to the two
     * range fields, and wires cancel and search.
     */
    public void inflateFilter(int resource) {

        View view = View.inflate(dt.c, resource, null);
        final Dialog mBottomSheetDialog = new Dialog (dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView (view);
        mBottomSheetDialog.setCancelable (true);
        mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
        mBottomSheetDialog.show ();
        // Set after show(); it clears the modal view however the sheet closes, including back
        // press.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Holds the inflated view in DroidTool for as long as the sheet is open; the dismiss
        // listener clears it.
        dt.setModalView(view);
        mBottomSheetDialog.getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        Button cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() fires the dismiss listener; the modal view is also cleared by hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });


        Button searchButton = view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clauses are joined in the order name, unsynced, location, date range, owner,
                // each ending in "AND ". A name a'b becomes "LnsParentalCounselling.BenName LIKE
                // '%a''b%' AND ".
                String ben_name = dt.ui.editText.get(R.id.BenNameSearch);
                String from_date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String to_date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));

                String filter = "";

                // quotes are doubled so the name stays inside the SQL literal
                if(!TextUtils.isEmpty(ben_name))
                    filter += "LnsParentalCounselling.BenName LIKE '%" + ben_name.replace("'", "''") +"%' AND ";

                if(dt.ui.checkbox.get(R.id.isNotSynced))
                    filter += statusId + " <> 1 AND ";

                // Added on every search from the GeoManager's current codes, each compared as a
                // quoted string.
                filter += " LnsParentalCounselling.DistrictCode = '" + geoManager.getDistrictCode() +"' AND " +
                        "LnsParentalCounselling.UpazilaCode = '" + geoManager.getUpazilaCode() +"' AND " +
                        "LnsParentalCounselling.UnionCode = '" + geoManager.getUnionCode() +"' AND " +
                        "LnsParentalCounselling.VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                        "LnsParentalCounselling.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() +"' AND ";

                // Both ends must convert to non-empty dates. When isDateSmallThanOther is false, a
                // message appears and the search still runs with no date clause.
                if(!TextUtils.isEmpty(from_date) && !TextUtils.isEmpty(to_date)){
                    if(dt.dateTime.isDateSmallThanOther(from_date, to_date))
                        filter += " Date(LnsParentalCounselling.FollowUpDate) BETWEEN Date('"+ from_date +"') and Date('"+to_date+"') AND ";
                    else
                        dt.msg(dt.gStr(R.string.time_invalid));
                }

                // If no radio button is checked, no owner clause is added. A stored UserId of 7
                // under myData adds "LnsParentalCounselling.UserId = 7 AND ".
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.myData:
                        filter += "LnsParentalCounselling.UserId = "+ dt.pref.getInt("UserId") + " AND ";
                        break;
                    case R.id.allData:
                        filter += "LnsParentalCounselling.UserId <> 0 AND ";
                        break;
                }

                // The sheet is dismissed and the modal view reset before the joined fragment goes
                // to the listener.
                if(!TextUtils.isEmpty(filter)) {
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if(panelListener != null){
                        panelListener.onFilterSearchClick(filter);
                    }
                } else
                    dt.msg(dt.gStr(R.string.something_wrong));
            }
        });
    }



    /* Interface for calling activity/fragments */
    public interface searchPanelListener{
        /**
         * Gets the single-date fragment from the bar's search button.
         */
        void onSearchClick(String filter);

        /**
         * Gets the joined clauses from the filter dialog.
         */
        void onFilterSearchClick(String filter);

        /**
         * Fires after the date field is cleared and the keyboard hidden.
         */
        void onRefreshClick();

        /**
         * Fires with the date field and the keyboard left as they are.
         */
        void onGeoClick();
    }

}
