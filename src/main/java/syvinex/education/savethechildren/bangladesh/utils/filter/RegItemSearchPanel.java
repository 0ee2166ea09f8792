/*
 * Wires a list screen's search bar and a bottom-sheet filter dialog, and turns what the user
 * enters into SQL condition fragments for the caller. The constructor builds a Registration
 * repository that is used only for the house-number lookup. initSearchPanel must run before any
 * button is pressed, because it stores the GeoManager that both the lookup and the filter read.
 * The quick search, filter, refresh and geo buttons each report to the optional
 * searchPanelListener. The table, status, userId and dateField arguments are spliced into the
 * fragments as names, and each piece ends with "AND ", so the caller appends the final condition.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class RegItemSearchPanel {

    DroidTool dt;
    /**
     * Null until setPanelListener is called. Each callback site checks for null, so events are
     * dropped silently when no listener is set.
     */
    public searchPanelListener panelListener = null;
    /**
     * Queried only by the HomeNo text watcher, which fills the house-number spinner.
     */
    Repository<Registration> repoHH;
    GeoManager geoManager;

    public RegItemSearchPanel(DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(dt.c, new Registration());
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Stores geoManager and attaches the four button handlers. The string arguments are captured
     * by the handlers and passed on to inflateFilter, so they must be column or table names that
     * are valid in the caller's query.
     */
    public void initSearchPanel(GeoManager geoManager, final String table, final String status, final String userId, final String dateField) {
        this.geoManager = geoManager;


        // set click listener
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String benName = dt.ui.editText.get(R.id.SearchBenName);

                hideKeyboard(false);
                // Quotes are doubled so that O'Neil becomes O''Neil inside the SQL literal. The
                // fragment is built before the empty check but is sent only when benName is
                // non-empty. With table "Reg" and name "Ali" it yields " Reg.BenName like '%Ali%'
                // AND ".
                String searchQuery = " " + table + ".BenName like '%" + benName.replace("'", "''") + "%' AND ";

                if (!TextUtils.isEmpty(benName)) {
                    if (panelListener != null) panelListener.onSearchClick(searchQuery);
                } else {
                    dt.msg(dt.gStr(R.string.ben_name_search));
                }
            }
        });

        // filter for options
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true also empties and unfocuses SearchBenName before the dialog opens.
                hideKeyboard(true);
                inflateFilter(table, status, userId, dateField, R.layout.dialog_ad_iga_search);
            }
        });

        // reset all field
        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchBenName, "");
                if (panelListener != null) panelListener.onRefreshClick();
            }
        });

        // Filter from Geo
        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelListener != null) panelListener.onGeoClick();
            }
        });

    }

    /**
     * Always hides the soft keyboard. With isFilter true it first empties SearchBenName and clears
     * its focus.
     */
    private void hideKeyboard(boolean isFilter) {

        if (isFilter){
            dt.ui.editText.set(R.id.SearchBenName, "");
            dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
        }

        dt.tools.hideSoftKeyboard();
    }


    /**
     * Builds a cancelable, full-width dialog anchored at the bottom and hands its view to
     * dt.setModalView while it is open. It then wires the date pickers, the house-number lookup
     * and the cancel and search buttons. radioGroup, cancelButton and searchButton are looked up
     * in the inflated view, so the layout passed as layoutId must contain them.
     */
    public void inflateFilter(final String table, final String status, final String userId, final String dateField, int layoutId) {
        final View view = View.inflate(dt.c, layoutId, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // set modal view null
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs however the dialog closes, including the back key or a touch outside,
                // because the dialog is cancelable and cancelling dismisses it.
                dt.setModalView(null);
            }
        });

        // keep tract for saved view
        dt.setModalView(view);

        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The picked dates stay as text until the search button converts them with
        // sqliteDateFromString.
        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true,"","","",R.string.hint_date);
        dt.dateTime.datePicker(view,R.id.VisitDateTo,true,"","","",R.string.hint_date);

        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        // search spinner bind
        resetSpinner();

        // search from only Home No
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // Reacts only while the field has focus, so text that is set while it is not
                // focused does not start a database query.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {

                    // The lookup starts at three trimmed characters, so "12" resets the spinner
                    // and "123" runs the query.
                    if (s.toString().trim().length() > 2) {
                        // Keeps rows in the current geo selection that have a non-empty HouseID
                        // and the typed HomeNo. Casting to INTEGER sorts house 10 after 9 instead
                        // of after 1.
                        String where = " where  HouseID <> ''  and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' and HomeNo = '" + s.toString().trim().replace("'", "''") + "' order by cast(HouseID as INTEGER) ";
                        Registration[] listData = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", where, Registration[].class);
                        if (listData.length > 0) {
                            // Slot 0 is a not-selected entry valued "", followed by one entry per
                            // row, so three rows give an array of four.
                            SpinnerValue[] houseNoArray = new SpinnerValue[listData.length + 1];
                            houseNoArray[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            for (int i = 0; i < listData.length; i++) {
                                houseNoArray[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + listData[i].getHouseID(), listData[i].getHouseID());
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, houseNoArray);
                        } else resetSpinner();
                    } else resetSpinner();
                }
            }
        });

        // canceled for dismiss
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener also clears the modal view; it is cleared here by hand as
                // well.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        // search button for prepare the where query
        Button searchButton = (Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String HomeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                String HouseID = dt.ui.spinner.getValue(R.id.HouseNoSearch);
                String BenName = dt.ui.editText.get(R.id.SearchBenName);
                String visitDateFrom = dt.ui.editText.get(R.id.VisitDateFrom);
                String visitDateTo = dt.ui.editText.get(R.id.VisitDateTo);
                // Only the converted dates are used. If either one is empty, no date condition is
                // added.
                String visitDateFromString = dt.dateTime.sqliteDateFromString(visitDateFrom);
                String visitDateToString = dt.dateTime.sqliteDateFromString(visitDateTo);

                String searchQuery = "";

                if (!TextUtils.isEmpty(HomeNo))
                    searchQuery += " Registration.HomeNo ='" + HomeNo.replace("'", "''") + "' AND ";

                // Both "" (the not-selected entry) and "0" (the no-data entry from resetSpinner)
                // mean that no house condition is added.
                if (!TextUtils.isEmpty(HouseID) && !HouseID.equals("0"))
                    searchQuery += " Registration.HouseID ='" + HouseID + "' AND ";

                if (!TextUtils.isEmpty(BenName))
                    searchQuery += " " + table + ".BenName LIKE '%" + BenName.replace("'", "''") + "%' AND ";

                // pending or not
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    // status is a column expression. Rows whose value is anything but 1 are kept.
                    searchQuery += status + " <> 1 AND ";
                }

                // The geo conditions are always appended, from the codes GeoManager currently
                // holds.
                searchQuery += table + ".DistrictCode = '" + geoManager.getDistrictCode() + "' AND " + table + ".UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " + table + ".UnionCode = '" + geoManager.getUnionCode() + "' AND " + table + ".VillageCode = '" + geoManager.getVillageCode() + "' AND ";
                searchQuery += table + ".RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";

                // date range filter manupulation
                if (!TextUtils.isEmpty(visitDateFromString) && !TextUtils.isEmpty(visitDateToString)) {
                    // The range is added only when isDateSmallThanOther accepts the pair.
                    // Otherwise a message is shown, and the search goes on without a date
                    // condition.
                    if (dt.dateTime.isDateSmallThanOther(visitDateFromString, visitDateToString))
                        searchQuery += " Date(" + dateField + ") BETWEEN Date('" + visitDateFromString + "') and Date('" + visitDateToString + "') AND ";
                    else dt.msg(dt.gStr(R.string.time_invalid));
                }

                // radio group change handle
                switch (radioGroup.getCheckedRadioButtonId()) {
                    // allData adds "userId <> 0" and myData compares userId with the UserId
                    // preference. When no radio button is checked, the id is -1 and no user
                    // condition is added.
                    case R.id.allData:
                        searchQuery += userId + " <> 0 AND ";
                        break;
                    case R.id.myData:
                        searchQuery += userId + " = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                //The filter option

                if (!TextUtils.isEmpty(searchQuery)) {

                    // Same manual reset as cancel.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);

                    // The dialog is dismissed and the modal view cleared before the listener gets
                    // a fragment that still ends with "AND ".
                    if (panelListener != null) panelListener.onFilterSearchClick(searchQuery);

                } else dt.msg(dt.gStr(R.string.select_correct_data));
            }
        });
    }


    /**
     * Replaces the HouseNoSearch entries with a single no-data item valued "0". It runs when the
     * dialog opens and whenever the HomeNo input is too short or the lookup finds no rows.
     */
    public void resetSpinner() {
        SpinnerValue[] TraningtypeArray = {new SpinnerValue(dt.gStr(R.string.no_data), "0")};
        dt.ui.spinner.bind(R.id.HouseNoSearch, TraningtypeArray);
    }

    /**
     * onSearchClick receives the quick-search fragment and onFilterSearchClick the dialog
     * fragment. The refresh and geo callbacks carry no data.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchQuery);

        void onFilterSearchClick(String filterQuery);

        void onRefreshClick();

        void onGeoClick();
    }
}
