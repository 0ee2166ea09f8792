/*
 * Provides the search bar and bottom-sheet filter for a session list, producing SQL WHERE
 * fragments over SessionInfoH rows. initSearchPanel stores the GeoManager and a geoType that the
 * filter uses later, then attaches handlers to the search, filter, refresh and geo buttons. The
 * filter dialog binds a type spinner and a category spinner; the category list is rebuilt whenever
 * the type changes. The dialog also has two date pickers and an ownership radio group. Its search
 * handler always closes the dialog and passes the assembled fragment to panelListener when one is
 * set.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;

public class RCMCSessionSearchPanel {
    DroidTool dt;
    /**
     * Supplies the type and category spinner lists; created once per panel from the same
     * DroidTool.
     */
    DynamicDataLoad configData;

    GeoManager geoManager;

    /**
     * Checked for null on every click, so it can be set or replaced at any time.
     */
    public searchPanelListener panelListener = null;

    public RCMCSessionSearchPanel(DroidTool dt) {
        this.dt = dt;
        configData = new DynamicDataLoad(this.dt);
    }

    /**
     * Fragments passed through these methods end in "AND " and need a following condition to be
     * complete SQL.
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
     * geoType is captured for the filter dialog, where only "3" adds the RcNSchoolCode condition.
     * geoManager must be non-null before the filter's search button is pressed.
     */
    public void initSearchPanel (GeoManager geoManager, final String geoType) {
        this.geoManager = geoManager;

        //Search Date Picker
        dt.dateTime.datePicker (R.id.SearchDate, true, "", "", "", R.string.date_search);

        dt.ui.imageButton.getRes (R.id.searchButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                String searchDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get (R.id.SearchDate));
                hideKeyboard(false);
                if (!TextUtils.isEmpty(searchDate)) {
                    if (panelListener != null) {
                        // For a converted date D this sends " SessionInfoH.SessionDate = 'D' AND
                        // ".
                        panelListener.onSearchClick(" SessionInfoH.SessionDate = '" + searchDate + "' AND ");
                    }
                } else {
                    dt.msg(dt.gStr(R.string.date_search));
                }
            }
        });

        dt.ui.imageButton.getRes (R.id.filterButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_session_search_filter, geoType);
            }
        });

        // Only the quick-search date is cleared here; reloading is left to the listener.
        dt.ui.imageButton.getRes (R.id.refreshButton).setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                hideKeyboard(true);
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
     * With clearText true, empties the quick-search date and drops its focus; with false, the
     * method changes nothing.
     */
    private void hideKeyboard (boolean clearText) {
        if (clearText) {
            dt.ui.editText.set (R.id.SearchDate, "");
            dt.ui.editText.getRes (R.id.SearchDate).clearFocus();
        }
    }


    /**
     * The layout must hold SessionDateFrom, SessionDateTo, CategoryId, TypeId, radioGroup,
     * cancelButton, searchButton and isNotSynced. geoType is carried into the search handler.
     */
    public void inflateFilter (int inflateFile, final String geoType) {
        View modalView = View.inflate(dt.c, inflateFile, null);

        //Create a new Dialog
        final Dialog mBottomSheetDialog = new Dialog (dt.c, R.style.MaterialDialogSheet);

        mBottomSheetDialog.setContentView(modalView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener (new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss (DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Held by dt while the sheet is open; it is cleared by the dismiss listener and again
        // explicitly on cancel or search.
        dt.setModalView(modalView);

        //Setting soft Keyboard
        mBottomSheetDialog.getWindow ().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // Registered before TypeId is bound, so any selection event raised by that bind already
        // rebuilds CategoryId.
        cascadeCategoryId("");

        //Bind Category Spinner
        dt.ui.spinner.bind(R.id.CategoryId, configData.getSessionCategorySpinnerRCMC(""));

        //Bind Type Spinner
        dt.ui.spinner.bind(R.id.TypeId, configData.getSessionTypeSpinner());

        //From
        dt.dateTime.datePicker (modalView, R.id.SessionDateFrom, true, "", "", "", R.string.hint_date);
        //To
        dt.dateTime.datePicker (modalView, R.id.SessionDateTo, true, "", "", "", R.string.hint_date);

        final RadioGroup radioGroup = modalView.findViewById (R.id.radioGroup);

        //Button
        Button cancelButton = modalView.findViewById (R.id.cancelButton);
        cancelButton.setOnClickListener (new View.OnClickListener() {
            public void onClick (View v) {
                // dismiss() fires the dismiss listener; the modal view is also cleared by hand.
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
                String sessionDateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get (R.id.SessionDateFrom));
                String sessionDateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get (R.id.SessionDateTo));
                // A spinner value of "0" counts as no selection and adds no clause; other values
                // are quoted as text in the SQL.
                String sessionType = dt.ui.spinner.getValue(R.id.TypeId);
                String sessionCategory = dt.ui.spinner.getValue(R.id.CategoryId);

                if (!sessionType.equals("0")) {
                    // Example: a type value of 2 adds "SessionInfoH.TypeId = '2' AND ".
                    innerWhere += "SessionInfoH.TypeId = '" + sessionType + "' AND ";
                }

                if (!sessionCategory.equals("0")) {
                    innerWhere += " SessionInfoH.CategoryId = '" + sessionCategory + "' AND ";
                }

                if (dt.ui.checkbox.get (R.id.isNotSynced)){
                    innerWhere += "SessionInfoH.Status <> 1 AND ";
                }

                // A range is added only when both ends convert to non-empty dates. A failed date
                // check shows a message, but the rest of the fragment is still built and sent.
                if (!TextUtils.isEmpty(sessionDateFrom) && !TextUtils.isEmpty(sessionDateTo)) {
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(sessionDateTo, sessionDateFrom)) {
                        innerWhere += " Date(SessionInfoH.SessionDate) BETWEEN Date('" + sessionDateFrom + "') and Date('" + sessionDateTo + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // Unlike the type, category and date clauses, these four geography conditions are
                // always added, so the fragment is never empty.
                innerWhere += " SessionInfoH.DistrictCode = '" + geoManager.getDistrictCode() + "' AND" +
                    " SessionInfoH.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                    "SessionInfoH.UnionCode = '" + geoManager.getUnionCode() + "' AND" +
                    " SessionInfoH.VillageCode = '" + geoManager.getVillageCode() + "' AND ";

                // Example: geoType "3" appends RcNSchoolCode, while any other value, such as "2",
                // stops at VillageCode.
                if (geoType.equals("3")) {
                    innerWhere += " SessionInfoH.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";
                }

                // An unchecked group returns -1 and adds no ownership clause; for myData with a
                // stored UserId of 7, the clause is "SessionInfoH.UserId = 7 AND ".
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.allData) {
                    innerWhere += "SessionInfoH.UserId <> 0 AND " ;
                } else if (checkedRadioButtonId == R.id.myData) {
                    innerWhere += "SessionInfoH.UserId = " + dt.pref.getInt ("UserId") + " AND " ;
                }

                // No emptiness check is made: every press closes the sheet and calls the listener,
                // and the geography part keeps the fragment non-empty.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);

                //Pass filter
                if (panelListener != null) {
                    panelListener.onFilterSearchClick(innerWhere);
                }
            }
        });
    }

    /**
     * value is the selection handed to cascadeBind each time CategoryId is rebound; this panel
     * passes only an empty string.
     */
    private void cascadeCategoryId(final String value) {
        //Bind Cascade on Option Text
        dt.ui.spinner.onChange(R.id.TypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange (AdapterView<?> parent, View view, int position, long id) {
                // Each type change fetches the categories for the newly selected type value and
                // rebinds CategoryId with them.
                dt.ui.spinner.cascadeBind(R.id.CategoryId, value, configData.getSessionCategorySpinnerRCMC(dt.ui.spinner.getValue(R.id.TypeId)));
            }
        });
    }
}
