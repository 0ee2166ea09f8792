/*
 * Drives a beneficiary-name search bar and a bottom-sheet filter dialog over a caller-chosen
 * table, producing SQL WHERE fragments for a searchPanelListener. initSearchPanel stores the
 * GeoManager plus the table and date-column names, then wires the search, filter, refresh and geo
 * buttons; the filter button opens inflateFilter with the dialog_ad_iga_search layout. Inside the
 * dialog, typing more than two characters of a home number looks up that home's house IDs in
 * Registration and fills the HouseNoSearch spinner. Every fragment this class sends to the
 * listener ends with a trailing AND.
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

public class ChildProtectionReportSearchPanel {
    /**
     * Stays null until setPanelListener is called; while it is null, clauses are still built but
     * not delivered.
     */
    public searchPanelListener panelListener = null;
    DroidTool dt;
    /**
     * Used only by the home-number watcher in inflateFilter to look up house IDs.
     */
    Repository<Registration> repoHH;
    /**
     * Set by initSearchPanel and read both when filling houses and when building the filter
     * clause, so initSearchPanel must run before inflateFilter.
     */
    GeoManager geoManager;

    public ChildProtectionReportSearchPanel(DroidTool dt) {
        this.dt = dt;
        this.repoHH = new Repository<>(this.dt.c, new Registration());
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // Escapes single quotes so user text can be placed inside a SQL string literal
    private static String sqlText(String value) {
        // Doubles every single quote, so a'b becomes a''b; null is passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * table is the prefix for every column in the built clauses, and dateColumn is the column
     * compared with the dialog's date range; the listeners capture both and reuse them on every
     * click.
     */
    public void initSearchPanel(GeoManager geoManager, final String table, final String dateColumn) {
        this.geoManager = geoManager;

        this.dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = dt.ui.editText.get(R.id.SearchBenName);
                hideKeyboard(false);
                // The trailing AND is part of the fragment; for example, table Report and text ab
                // give  Report.BenName like '%ab%' AND .
                String whereClause = " " + table + ".BenName like '%" + sqlText(search) + "%' AND ";
                if (!TextUtils.isEmpty(search)) {
                    if (panelListener != null)
                        panelListener.onSearchClick(whereClause);
                } else {
                    dt.msg(dt.gStr(R.string.ben_name_search));
                }
            }
        });

        this.dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passing true empties the name box and removes its focus before the keyboard is
                // hidden.
                hideKeyboard(true);
                inflateFilter(table, dateColumn,R.layout.dialog_ad_iga_search);

            }
        });

        this.dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(true);
                dt.ui.editText.set(R.id.SearchBenName, "");
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }

            }
        });

        this.dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, geo leaves the name box and the keyboard untouched.
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }

            }
        });
    }

    /**
     * Always hides the soft keyboard; when isclear is true, it first empties the name box and
     * removes its focus.
     */
    private void hideKeyboard(boolean isclear) {
        if (isclear) {
            this.dt.ui.editText.set(R.id.SearchBenName, "");

            this.dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();

        }
        this.dt.tools.hideSoftKeyboard();
    }

    /**
     * Opens a full-width dialog anchored to the bottom of the screen from the given layout and
     * keeps it as DroidTool's modal view until dismissal. It then wires the dates, the home-number
     * watcher, the house spinner and the buttons. Each call inflates a fresh view.
     */
    public void inflateFilter(final String table, final String dateColumn, int layoutSearch) {
        View view = View.inflate(dt.c, layoutSearch, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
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
        final RadioGroup radioGroup;
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        resetSpinner();

        // Reacts only while the home box has focus, so text changed without that focus triggers no
        // lookup.
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {

            @Override
            public void onChange(Editable s) {
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {

                    // Three or more trimmed characters are needed: 12 resets the house spinner to
                    // no-data, while 123 runs the query.
                    if (s.toString().trim().length() > 2) {
                        // Rows with an empty HouseID are excluded, and the lookup is limited to
                        // the current area codes.
                        String whereClause = " where  HouseID <> ''  " +
                                " and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" +
                                geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() +
                                "' and VillageCode = '" + geoManager.getVillageCode() +
                                "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";

                        String w = whereClause + " and HomeNo = '" + sqlText(s.toString().trim()) + "'" +
                                " order by cast(HouseID as INTEGER) ";

                        Registration[] registrations = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", w, Registration[].class);

                        if (registrations.length > 0) {

                            // Index 0 holds not-selected with an empty value, unlike
                            // resetSpinner's value of 0, and houses fill index 1 onward.
                            SpinnerValue[] SpinnerValues = new SpinnerValue[registrations.length + 1];
                            SpinnerValue SpinnerValue;

                            SpinnerValue = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            SpinnerValues[0] = SpinnerValue;

                            for (int x = 0; x < registrations.length; x++) {
                                SpinnerValue = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + registrations[x].getHouseID(), registrations[x].getHouseID());
                                SpinnerValues[x + 1] = SpinnerValue;
                            }

                            dt.ui.spinner.bind(R.id.HouseNoSearch, SpinnerValues);
                        } else {
                            resetSpinner();
                        }
                    } else {
                        resetSpinner();
                    }
                }
            }
        });


        Button btnClose = (Button) view.findViewById(R.id.cancelButton);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        ((Button) view.findViewById(R.id.searchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String homeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                String houseNo = dt.ui.spinner.getValue(R.id.HouseNoSearch);

                String search = dt.ui.editText.get(R.id.SearchBenName);
                String visitDateFrom = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String visitDateTo = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));

                String whereClause = "";

                if (!TextUtils.isEmpty(homeNo)) {
                    whereClause += " Registration.HomeNo ='" + sqlText(homeNo) + "' AND ";
                }

                // Both placeholder values are skipped: the empty value from not-selected and 0
                // from no-data.
                if (!TextUtils.isEmpty(houseNo) && !houseNo.equals("0")) {
                    whereClause += " Registration.HouseID ='" + houseNo + "' AND ";
                }

                if (!TextUtils.isEmpty(search)) {
                    whereClause = " " + table + ".BenName LIKE " + "'%" + sqlText(search) + "%' AND ";
                }

                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    whereClause += table + ".Status <> 1 AND ";
                }

                // The five area conditions are added on every search, so the clause always carries
                // the current area and ends with AND.
                whereClause += table + ".DistrictCode = '" + geoManager.getDistrictCode() + "' AND " +
                        table + ".UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " +
                        table + ".UnionCode = '" + geoManager.getUnionCode() + "' AND " +
                        table + ".VillageCode = '" + geoManager.getVillageCode() + "' AND " +
                        table + ".RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' AND ";


                // Both dates are needed; an invalid order shows a message, and the clause is still
                // sent without a date condition.
                if ((!TextUtils.isEmpty(visitDateFrom)) && (!TextUtils.isEmpty(visitDateTo))) {

                    if (dt.dateTime.isDateSmallThanOther(visitDateFrom, visitDateTo)) {
                        whereClause += " Date(" + dateColumn + ") BETWEEN Date('" + visitDateFrom + "') and Date('" + visitDateTo + "') AND ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // allData still adds UserId <> 0, so rows whose UserId is 0 are left out; when no
                // button is checked, nothing is added.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        whereClause += table + ".UserId <> 0 AND ";
                        break;

                    case R.id.myData:
                        whereClause += table + ".UserId = " + dt.pref.getInt("UserId") + " AND ";
                        break;
                }

                if (!TextUtils.isEmpty(whereClause)) {
                    // dismiss() fires the dismiss listener; the modal view is also cleared here
                    // explicitly.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if (panelListener != null)
                        panelListener.onFilterSearchClick(whereClause);
                } else {
                    dt.msg(dt.gStr(R.string.select_correct_data));
                }
            }
        });

    }

    /**
     * Binds a single no-data entry with value 0, which the search handler skips. It runs when the
     * dialog opens and whenever the house lookup returns no rows or the input is too short.
     */
    public void resetSpinner() {
        SpinnerValue[] SpinnerValues = new SpinnerValue[1];
        SpinnerValues[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");

        dt.ui.spinner.bind(R.id.HouseNoSearch, SpinnerValues);
    }

    /**
     * Host callbacks: onSearchClick gets the name-search fragment, onFilterSearchClick gets the
     * dialog fragment, and the other two report the refresh and geo buttons.
     */
    public interface searchPanelListener {
        void onSearchClick(String whereClause);

        void onFilterSearchClick(String whereClause);

        void onRefreshClick();

        void onGeoClick();
    }
}
