/*
 * Builds SQL filter conditions for a sponsorship list from a search bar and a bottom-sheet filter
 * dialog, and passes them to a registered listener. initSearchPanel wires the bar's search,
 * filter, refresh and geo buttons, and the filter button opens inflateFilter with the same table
 * name, date column and geoType. The dialog reads its fields when search is pressed. It combines
 * them with the current GeoManager codes into two strings: a condition qualified by the table
 * name, and a second clause with unqualified columns that starts with " Where ". geoType "3"
 * switches between the house spinner plus RcNSchoolCode filtering and the rural house text field.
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
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.utils.DataClass;

public class SponsorshipSearchPanel {
    /**
     * Set by initSearchPanel and read inside the click and text-change listeners, so geo codes are
     * taken at the moment of each click, not when the dialog opens; initSearchPanel must run
     * before inflateFilter.
     */
    GeoManager geoManager;
    DroidTool dt;
    /**
     * Registration repository built from dt.c, used only to look up house IDs for the house
     * spinner while a home number is typed.
     */
    Repository<Registration> repoHH;

    public SponsorshipSearchPanel(DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(this.dt.c, new Registration());
    }

    /**
     * May stay null; every callback site checks it, so clicks without a listener only update the
     * UI.
     */
    public searchPanelListener panelListener = null;

    /**
     * onSearchClick and the first argument of onFilterSearchClick receive bare conditions without
     * a WHERE keyword, while the second argument of onFilterSearchClick already begins with "
     * Where ".
     */
    public interface searchPanelListener {
        void onSearchClick(String searchText);

        void onFilterSearchClick(String filterSearchWhereClause, String cunEstSearchWhereClause);

        void onRefreshClick();

        void onGeoClick();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // Doubles single quotes so user input stays inside SQL string literals
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Registers one click listener per search-bar button; tableName and geoType are captured and
     * reused for every later filter dialog.
     */
    public void initSearchPanel(GeoManager geoManager, String tableName, String dateField, String geoType) {
        this.geoManager = geoManager;
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String childIdSearch = dt.ui.editText.get(R.id.SearchChildId);
                // The condition is built before the emptiness check; for example, input A'1 on
                // table Visit gives " Visit.ChildId = 'A''1' ".
                String whereSql = " " + tableName + ".ChildId = '" + escapeSql(childIdSearch) + "' ";
                hideKeyboard(false);
                if (!TextUtils.isEmpty(childIdSearch)) {
                    if (panelListener != null) {
                        panelListener.onSearchClick(whereSql);
                    }
                } else {
                    // Empty input sends nothing to the listener and only shows a prompt message.
                    dt.msg(dt.gStr(R.string.child_id) + " " + dt.gStr(R.string.search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the child-id text before the dialog opens, so a quick search and a filter
                // search are not mixed.
                hideKeyboard(true);
                inflateFilter(tableName, dateField, R.layout.dialog_sponsorship_search, geoType);
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(true);
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        // Unlike search, filter and refresh, the geo button leaves the child-id field as it is.
        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    /**
     * Only the true case acts: it empties SearchChildId and drops its focus; the search button
     * passes false, so the typed id stays.
     */
    private void hideKeyboard(boolean clear) {
        if (clear) {
            dt.ui.editText.set(R.id.SearchChildId, "");
            dt.ui.editText.getRes(R.id.SearchChildId).clearFocus();
        }
    }

    /**
     * Builds a new dialog on every call, so field values are not kept between openings; layout
     * must contain all the ids read below.
     */
    public void inflateFilter(final String tableName, final String dateField, int layout, final String geoType) {
        View bsView = View.inflate(dt.c, layout, null);

        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(bsView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // The dismiss listener only clears the modal view. The cancel and search buttons use
        // dismiss(), which fires it too, and they also clear the modal view themselves.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Set after show() and before the field bindings that follow.
        dt.setModalView(bsView);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dt.ui.spinner.bind(R.id.VisitType, new DataClass().spArr_sponsorship_type);
        dt.dateTime.datePicker(bsView, R.id.VisitDateFrom, true, "", "", "", R.string.hint_date);
        dt.dateTime.datePicker(bsView, R.id.VisitDateTo, true, "", "", "", R.string.hint_date);
        final RadioGroup radioGroup = bsView.findViewById(R.id.radioGroup);
        // Starts the house spinner with one "no data" entry whose value is "0", which the search
        // step treats as no house filter.
        resetSpinner();
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable e) {
                // Changes made while the field lacks focus are ignored.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // Fewer than three trimmed characters resets the spinner instead of querying.
                    if (e.toString().trim().length() > 2) {
                        // Restricts to rows with a HouseID in the currently selected district,
                        // upazila, union, village and RcNSchoolCode, and casts HouseID to INTEGER
                        // so it sorts numerically (2 before 10).
                        String whereSql = " where  HouseID <> ''  and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' and HomeNo = '" + escapeSql(e.toString().trim()) + "' order by cast(HouseID as INTEGER) ";
                        Registration[] registration = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", whereSql, Registration[].class);
                        if (registration.length > 0) {
                            // One extra slot for the leading "not selected" entry; three matches
                            // give an array of four.
                            SpinnerValue[] spArryHouses = new SpinnerValue[registration.length + 1];
                            spArryHouses[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            for (int i = 0; i < registration.length; i++) {
                                spArryHouses[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + registration[i].getHouseID(), registration[i].getHouseID());
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, spArryHouses);
                        } else {
                            resetSpinner();
                        }
                    } else {
                        resetSpinner();
                    }
                }
            }
        });


        Button cancelButton = bsView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs the dismiss listener; the modal view is also cleared by hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = bsView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchText = "";
                String cunEstSearch = "";
                // Visit type value "0" means no visit-type filter.
                String visitTypeSearch = dt.ui.spinner.getValue(R.id.VisitType);
                String homeNoSearch = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                String houseNoSearch = dt.ui.spinner.getValue(R.id.HouseNoSearch);
                // For geoType other than "3", the rural text field replaces the spinner value.
                if (!geoType.equals("3")) {
                    houseNoSearch = dt.ui.editText.get(R.id.RuralHouseNoSearch).trim();
                }

                String benNameSearch = dt.ui.editText.get(R.id.BenNameSearch);
                String visitDateFromSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateFrom));
                String visitDateToSearch = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDateTo));
                if (!visitTypeSearch.equals("0")) {
                    searchText = tableName + ".VisitType = '" + visitTypeSearch + "' ";
                }
                if (!TextUtils.isEmpty(homeNoSearch)) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND Registration.HomeNo ='" + escapeSql(homeNoSearch) + "' ";
                    } else {
                        searchText += " Registration.HomeNo ='" + escapeSql(homeNoSearch) + "' ";
                    }
                }

                // Both the "not selected" value "" and the reset value "0" skip the house
                // condition.
                if (!TextUtils.isEmpty(houseNoSearch) && !houseNoSearch.equals("0")) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND Registration.HouseID ='" + escapeSql(houseNoSearch) + "' ";
                    } else {
                        searchText += " Registration.HouseID ='" + escapeSql(houseNoSearch) + "' ";
                    }
                }
                if (!TextUtils.isEmpty(benNameSearch)) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND " + tableName + ".BenName LIKE '%" + escapeSql(benNameSearch) + "%' ";
                    } else {
                        searchText += tableName + ".BenName LIKE '%" + escapeSql(benNameSearch) + "%' ";
                    }
                }

                // Adds the status condition to both strings; cunEstSearch receives only status and
                // date conditions, using unqualified columns.
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND " + tableName + ".Status <> 1 ";
                    } else {
                        searchText += tableName + ".Status <> 1 ";
                    }
                    if (!TextUtils.isEmpty(cunEstSearch)) {
                        cunEstSearch += " AND Status <> 1 ";
                    } else {
                        cunEstSearch = " Status <> 1 ";
                    }
                }
                // The date range applies only when both dates are filled.
                if (!TextUtils.isEmpty(visitDateFromSearch) && !TextUtils.isEmpty(visitDateToSearch)) {
                    // When this check fails, a message is shown but the search still continues
                    // without the date range.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(visitDateToSearch, visitDateFromSearch)) {
                        if (!TextUtils.isEmpty(searchText)) {
                            searchText += " AND Date(" + dateField + ") BETWEEN Date('" + visitDateFromSearch + "') and Date('" + visitDateToSearch + "') ";
                        } else {
                            searchText += " Date(" + dateField + ") BETWEEN Date('" + visitDateFromSearch + "') and Date('" + visitDateToSearch + "') ";
                        }

                        if (!TextUtils.isEmpty(cunEstSearch)) {
                            cunEstSearch += " AND Date(VisitDate) BETWEEN Date('" + visitDateFromSearch + "') and Date('" + visitDateToSearch + "') ";
                        } else {
                            cunEstSearch = " Date(VisitDate) BETWEEN Date('" + visitDateFromSearch + "') and Date('" + visitDateToSearch + "') ";
                        }
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                    }
                }

                // Geo conditions are always appended, so from here searchText holds at least the
                // four geo equalities.
                String temp = tableName + ".DistrictCode = '" + geoManager.getDistrictCode() + "' AND " + tableName + ".UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND " + tableName + ".UnionCode = '" + geoManager.getUnionCode() + "' AND " + tableName + ".VillageCode = '" + geoManager.getVillageCode() + "'";
                if (!TextUtils.isEmpty(searchText)) {
                    searchText += " AND " + temp;
                } else {
                    searchText += temp;
                }

                if (geoType.equals("3")) {
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText += " AND " + tableName + ".RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    } else {
                        searchText += tableName + ".RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    }
                }
                String geoSearch = " DistrictCode = '" + geoManager.getDistrictCode() + "' AND UpazilaCode = '" + geoManager.getUpazilaCode() + "' AND UnionCode = '" + geoManager.getUnionCode() + "' AND VillageCode = '" + geoManager.getVillageCode() + "' ";

                // Status and date conditions go first, then geo, then RcNSchoolCode for geoType
                // "3".
                if (!TextUtils.isEmpty(cunEstSearch)) {
                    geoSearch = cunEstSearch + " AND " + geoSearch;
                    if (geoType.equals("3")) {
                        geoSearch += " AND RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    }
                } else {
                    if (geoType.equals("3")) {
                        geoSearch += " AND RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                    }
                }

                // With neither radio button checked, no UserId condition is added; myData matches
                // the stored UserId preference, and allData excludes UserId 0.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.myData:
                        if (!TextUtils.isEmpty(searchText)) {
                            searchText += " AND " + tableName + ".UserId = " + dt.pref.getInt("UserId");
                        } else {
                            searchText += tableName + ".UserId = " + dt.pref.getInt("UserId");
                        }
                        if (!TextUtils.isEmpty(geoSearch)) {
                            geoSearch += " AND UserId = " + dt.pref.getInt("UserId");
                        } else {
                            geoSearch += " UserId = " + dt.pref.getInt("UserId");
                        }
                        break;

                    case R.id.allData:
                        if (!TextUtils.isEmpty(searchText)) {
                            searchText += " AND " + tableName + ".UserId <> 0 ";
                        } else {
                            searchText += tableName + ".UserId <> 0 ";
                        }
                        if (!TextUtils.isEmpty(geoSearch)) {
                            geoSearch += " AND UserId <> 0 ";
                        } else {
                            geoSearch += " UserId <> 0 ";
                        }
                        break;

                }

                if (TextUtils.isEmpty(searchText)) {
                    dt.msg(dt.gStr(R.string.select_correct_data));
                } else {
                    // The dialog closes only on this path, with the listener called after
                    // dismissal.
                    mBottomSheetDialog.dismiss();
                    dt.setModalView(null);
                    if (!TextUtils.isEmpty(geoSearch)) {
                        // Only the second string gets the WHERE keyword; for example, with
                        // isNotSynced checked it becomes " Where  Status <> 1  AND  DistrictCode =
                        // ...".
                        geoSearch = " Where " + geoSearch;
                    }
                    if (panelListener != null) {
                        panelListener.onFilterSearchClick(searchText, geoSearch);
                    }
                }
            }
        });

        // For geoType "3", the layout's default visibility stays as it is.
        if (!geoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.rural_layout).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.urban_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the house spinner's entries with a single "no data" item valued "0".
     */
    public void resetSpinner() {
        SpinnerValue[] spArryHouses = new SpinnerValue[1];
        spArryHouses[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, spArryHouses);
    }
}
