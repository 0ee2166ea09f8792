/*
 * Builds SQL condition fragments over SchoolingInfo columns from a one-date search bar and a
 * bottom-sheet filter dialog, and passes them to a listener. initSearchPanel stores the
 * GeoManager, sets up the search date picker and hooks the screen's search, filter, refresh and
 * geo buttons. The filter button passes its table name and date field arguments on to
 * inflateFilter, together with the schooling layout. Single-date searches go out through
 * onSearchClick and dialog searches through onFilterSearchClick, and each fragment ends with ' AND
 * ' for the receiver to complete.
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
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;

public class SchoolInfoSearchPanel {
    /**
     * Null until setPanelListener runs; each callback site checks for null first.
     */
    public searchPanelListener panelListener = null;

    /**
     * The String callbacks receive SQL fragments ending in ' AND ', and the other two carry no
     * data.
     */
    public interface searchPanelListener{
        void onSearchClick( String searchCriteria);
        void onRefreshClick();
        void onFilterSearchClick(String searchCriteria);
        void onGeoClick();
    }

    public SchoolInfoSearchPanel(DroidTool dt) {
        this.dt = dt;
    }

    DroidTool dt;
    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Stored by initSearchPanel and read only inside the dialog's search handler, so a filter
     * search before initSearchPanel has no location codes to read.
     */
    GeoManager geoManager;

    public void initSearchPanel(GeoManager geoManager, final String tableName, final String dateField) {
        this.geoManager = geoManager;
        // set date picker for search date
        dt.dateTime.datePicker(R.id.SearchDate, true, "", "", "", R.string.date_search);

        // handle search button click event
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty conversion result means no usable date, and the date_search message is
                // shown instead.
                final String date = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.SearchDate));
                // false keeps the chosen date visible and only hides the keyboard.
                hideKeyboard(false);

                if(!TextUtils.isEmpty(date)) {
                    if(panelListener != null) {
                        // For a picked date d this sends " SchoolingInfo.SchoolingDataUpdateDate =
                        // 'd' AND ".
                        panelListener.onSearchClick( " SchoolingInfo.SchoolingDataUpdateDate = '" + date + "' AND " );
                    }
                } else dt.msg(dt.gStr(R.string.date_search));
            }
        });

        // handle filter button click event
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quick search date is emptied and unfocused before the dialog is built.
                hideKeyboard(true);
                inflateFilter(tableName, dateField, R.layout.dialog_schooling_search);
            }
        });

        // handle refresh button click event
        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the date and its focus and hides the keyboard; the next statement empties
                // the field a second time.
                hideKeyboard(true);

                // reset search date
                dt.ui.editText.set(R.id.SearchDate, "");

                if(panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        // handle geo button click event
        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    // hide soft keyboard
    private void hideKeyboard(boolean status){
        // true also empties SearchDate and removes its focus; the keyboard is hidden either way.
        if(status) {
            dt.ui.editText.set(R.id.SearchDate, "");
            dt.ui.editText.getRes(R.id.SearchDate).clearFocus();
        }
        dt.tools.hideSoftKeyboard();
    }
    // inflate filter layout
    public void inflateFilter(final String tableName, final String dateField, int layoutId){
        // Each call inflates a fresh layout and dialog, so no filter values carry over between
        // openings.
        View view = View.inflate(dt.c, layoutId, null);

        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        // Cancelable means back and an outside touch also close the sheet, and those paths reach
        // the dismiss listener.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the modal view. Back, outside touch, cancel and search (dismiss()) all
                // get here.
                dt.setModalView(null);
            }
        });
        // Marks the dialog content as the modal view for as long as the sheet is shown.
        dt.setModalView(view);

        // Stops the soft keyboard from appearing by itself when the sheet takes focus.
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // set date pickers for visit dates
        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        // Looked up once per dialog and read when search is pressed.
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // handle cancel button click event
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs the dismiss listener; the modal view is also cleared by hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        // handle search button click event
        Button searchButton = (Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three inputs are read at click time from the open dialog.
                final String people = dt.ui.editText.get(R.id.BenNameSearch);
                final String visitDFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                final String visitDTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));

                String criteria = "";
                // Doubling single quotes keeps the literal closed, so ab'c is searched as
                // '%ab''c%'; the wildcards match the text anywhere in the name.
                if(!TextUtils.isEmpty(people)) criteria = "SchoolingInfo.BenName LIKE '%" + people.replace("'", "''") + "%' AND ";
                // A ticked box keeps only rows whose Status is not 1.
                if(dt.ui.checkbox.get(R.id.isNotSynced)) criteria += "SchoolingInfo.Status <> 1 AND ";
                // Added on every search: the district, upazila, union, village and RcNSchoolCode
                // values currently held by geoManager always narrow the result.
                criteria += " SchoolingInfo.DistrictCode = '" + geoManager.getDistrictCode() + "' AND SchoolingInfo.UpazilaCode = '" + geoManager.getUpazilaCode() +
                        "' AND SchoolingInfo.UnionCode = '" + geoManager.getUnionCode() + "' AND SchoolingInfo.VillageCode = '" + geoManager.getVillageCode() +
                        "' AND SchoolingInfo.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // Both ends must convert to non-empty strings; if only one is given, the range is
                // silently ignored.
                if(!TextUtils.isEmpty(visitDFrom) && !TextUtils.isEmpty(visitDTo)) {
                    // The helper receives To first and From second. If it returns true, the
                    // BETWEEN clause is added; otherwise time_invalid is shown, the range is
                    // dropped, and the search still continues.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(visitDTo, visitDFrom)) {
                        // Date() on both sides makes SQLite compare whole days, and BETWEEN is
                        // inclusive at both ends.
                        criteria += " Date(SchoolingInfo.SchoolingDataUpdateDate) BETWEEN Date('"
                                + visitDFrom + "') and Date('" + visitDTo + "') AND ";
                    } else dt.msg( dt.gStr(R.string.time_invalid));
                }

                // allData adds UserId <> 0 and myData adds the stored id, so 7 gives "
                // SchoolingInfo.UserId = 7 AND ". With nothing checked, the id is -1 and no user
                // clause is added.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        criteria += " SchoolingInfo.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        criteria += " SchoolingInfo.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                if (!TextUtils.isEmpty(criteria)) {
                    // The dialog is closed and the modal view cleared before the fragment goes to
                    // the listener.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if(panelListener != null){
                        panelListener.onFilterSearchClick(criteria);
                    }
                } else dt.msg(dt.gStr(R.string.something_wrong));
            }
        });
    }
}
