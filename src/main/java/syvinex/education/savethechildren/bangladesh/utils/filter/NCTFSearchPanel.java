/*
 * Turns a beneficiary name search bar and a bottom-sheet filter dialog into SQL WHERE fragments
 * and passes them to a listener. Call initSearchPanel first. The filter dialog reads the selected
 * district, upazila, union, village and school codes from the stored GeoManager, both to look up
 * house IDs and to scope the final query. Every fragment ends in "AND ", so it only forms a
 * complete condition once more text follows it. Typing a home number of three or more characters
 * fills the house spinner from the Registration repository, and resetSpinner puts back a single
 * entry with value "0".
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

public class NCTFSearchPanel {
    DroidTool dt;
    GeoManager geoManager;
    /**
     * Null until setPanelListener is called; each click handler checks it and skips the callback
     * when it is null.
     */
    public searchPanelListener panelListener = null;
    Repository<Registration> repoHH;
    /**
     * Column expression written straight into the filter query as "<statusId> <> 1" when the
     * not-synced box is checked.
     */
    String statusId;
    /**
     * Each query string passed to these callbacks ends in a trailing "AND ".
     */
    public interface searchPanelListener {
        void onRefreshClick();

        void onSearchClick(String query);

        void onGeoClick();

        void onFilterSearchClick(String query);
    }

    public NCTFSearchPanel(DroidTool dt, String statusId) {
        this.dt = dt;
        // Used only by the home-number lookup inside inflateFilter, which reads just the RecordId
        // and HouseID columns.
        repoHH = new Repository<>(this.dt.c, new Registration());
        this.statusId = statusId;
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // doubles single quotes so user text stays inside an SQL string literal
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Stores geoManager for later use by inflateFilter's handlers, so this must run before the
     * filter dialog opens or those handlers have no GeoManager to read.
     */
    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchText = dt.ui.editText.get(R.id.SearchBenName);
                // Passing false hides the keyboard but keeps the typed name in the field.
                hideKeyboard(false);
                // Built before the empty check; for example "Ra" gives " NCTFRegistration.BenName
                // like '%Ra%' AND ".
                String query = " NCTFRegistration.BenName like '%" + escapeSql(searchText) + "%' AND ";

                // Empty text shows the name-search prompt instead of calling the listener.
                if (!TextUtils.isEmpty(searchText)) {
                    if (panelListener != null) {
                        panelListener.onSearchClick(query);
                    }
                } else {
                    dt.msg(dt.gStr(R.string.ben_name_search));
                }

            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears and unfocuses the name field before the dialog opens.
                hideKeyboard(true);
                inflateFilter(R.layout.dialog_ad_iga_search);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the field; hideKeyboard(true) below empties it again and also drops its
                // focus.
                dt.ui.editText.set(R.id.SearchBenName, "");
                hideKeyboard(true);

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
     * IsClear true empties and unfocuses the name field; the soft keyboard is hidden in both
     * cases.
     */
    private void hideKeyboard(boolean IsClear) {
        if (IsClear) {
            dt.ui.editText.set(R.id.SearchBenName, "");
            dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
        }
        dt.tools.hideSoftKeyboard();

    }

    /**
     * Builds a cancelable full-width dialog anchored to the bottom of the screen from the given
     * layout, and registers its view with dt while it is open.
     */
    public void inflateFilter(int layout) {

        View view = View.inflate(dt.c, layout, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // Added after show; it resets the modal view whenever the dialog closes, including a
        // back-press cancel.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

        dt.setModalView(view);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dt.dateTime.datePicker(view, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);

        // Final so the search handler can read the checked option when the button is pressed.
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // The house spinner starts with the "No data" placeholder until a home number is typed.
        resetSpinner();

        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                // Runs the lookup only while the field has focus, so text changes made while it is
                // not focused trigger no query.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    String houseNo = editable.toString().trim();
                    // At least three characters are needed: "12" resets the spinner, "123"
                    // queries.
                    if (houseNo.length() > 2) {
                        // Matches rows with a non-empty HouseID in the selected area and the exact
                        // home number, sorted by HouseID cast to INTEGER so that 9 comes before
                        // 10.
                        String where = " where " + " " +
                                " HouseID <> '' " +
                                " and DistrictCode = '" + geoManager.getDistrictCode() + "'" +
                                " and UpazilaCode = '" + geoManager.getUpazilaCode() + "'" +
                                " and UnionCode = '" + geoManager.getUnionCode() + "'" +
                                " and VillageCode = '" + geoManager.getVillageCode() + "'" +
                                " and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'" +
                                " and HomeNo = '" + escapeSql(editable.toString().trim()) + "' " +
                                " order by cast(HouseID as INTEGER) ";

                        Registration[] entrepreneurArray = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", where, Registration[].class);

                        if (entrepreneurArray.length > 0) {
                            // One extra slot holds the "not selected" entry with an empty value at
                            // index 0; two houses give an array of length 3.
                            SpinnerValue[] s = new SpinnerValue[entrepreneurArray.length + 1];
                            s[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            for (int i = 0; i < entrepreneurArray.length; i++) {
                                SpinnerValue c = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + entrepreneurArray[i].getHouseID(), entrepreneurArray[i].getHouseID());
                                s[i + 1] = c;
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, s);
                        } else {
                            resetSpinner();
                        }
                    } else {
                        resetSpinner();
                    }

                }
            }
        });

        view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() fires the dismiss listener; the modal view is also cleared here.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        view.findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Conditions accumulate here, each ending in "AND ".
                String query = "";

                String hhNo = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                // The spinner gives "" for "not selected" and "0" for the placeholder; the check
                // below skips both.
                String houseNo = dt.ui.spinner.getValue(R.id.HouseNoSearch);
                String BenName = dt.ui.editText.get(R.id.SearchBenName);

                String fromDate = dt.ui.editText.get(R.id.VisitDateFrom);
                String toDate = dt.ui.editText.get(R.id.VisitDateTo);

                // Both dates are converted to SQLite date strings before they are compared or
                // embedded.
                fromDate = dt.dateTime.sqliteDateFromString(fromDate);
                toDate = dt.dateTime.sqliteDateFromString(toDate);


                if (!TextUtils.isEmpty(hhNo)){
                    query += " Registration.HomeNo ='" + escapeSql(hhNo) + "' AND ";
                }

                if (!TextUtils.isEmpty(houseNo) && !houseNo.equals("0")){
                    query += " Registration.HouseID ='" + houseNo + "' AND ";
                }

                if(!TextUtils.isEmpty(BenName)) {
                    query += "NCTFRegistration.BenName LIKE '%"+escapeSql(BenName)+"%' AND ";
                }



                 // When checked, only rows whose status column is not 1 are kept.
                 if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    query += statusId+" <> 1 AND ";
                }

                // The area scope is appended on every search, whatever else was filled.
                query += " NCTFRegistration.DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                        "NCTFRegistration.UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                        "NCTFRegistration.UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                          "NCTFRegistration.VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                        "NCTFRegistration.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND " ;

                if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                    // The range is added only when both dates are set and dt's comparison accepts
                    // them; otherwise a message is shown and the search goes on without a date
                    // condition.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(toDate, fromDate)) {
                        query += " Date(NCTFRegistration.VisitDate) BETWEEN Date('" + fromDate + "') and Date('" + toDate + "') AND ";

                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }

                }

                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // allData keeps every row with a non-zero UserId, and myData keeps only the stored
                // user's rows; with no button checked, no user condition is added.
                switch (checkedRadioButtonId) {
                    case R.id.allData:
                        query += "NCTFRegistration.UserId <> 0 AND ";
                        break;
                    case R.id.myData:
                        // The user id is read from preferences and embedded as a bare number.
                        query += "NCTFRegistration.UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                if (!TextUtils.isEmpty(query)) {

                    // dismiss() runs the dismiss listener; the modal view is also reset by hand before
                    // dispatching.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);

                    if (panelListener != null) {
                        panelListener.onFilterSearchClick(query);
                    }

                }else{
                    dt.msg(dt.gStr(R.string.select_correct_data));
                }


            }
        });


    }

    /**
     * Binds a single "No data" entry with value "0", which the filter search treats as no house
     * chosen.
     */
    public void resetSpinner() {
        SpinnerValue[] s = new SpinnerValue[]{
                new SpinnerValue(dt.gStr(R.string.no_data), "0")
        };
        dt.ui.spinner.bind(R.id.HouseNoSearch, s);
    }

}
