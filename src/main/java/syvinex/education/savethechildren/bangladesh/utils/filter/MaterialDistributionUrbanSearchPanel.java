/*
 * Builds SQL WHERE-clause text for material distribution records and passes it to a
 * searchPanelListener. The text comes either from a beneficiary-name box on the host screen or
 * from a bottom-sheet filter dialog. initSearchPanel must run before the dialog is used, because
 * the dialog's house lookup reads the stored GeoManager. In the dialog, typing a home number
 * queries Registration rows through repoHH to fill the house spinner, and the search button joins
 * the chosen conditions with AND. Conditions are joined rather than terminated, so the result
 * never ends in AND and may be empty.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

public class MaterialDistributionUrbanSearchPanel {
    DroidTool dt;
    public searchPanelListener panelListener = null;

    /**
     * Supplies the fixed choice lists for the sponsor and age spinners.
     */
    SpinnerData SpinnerData;
    /**
     * Reads Registration rows for the house-number spinner; it is created in the constructor with
     * dt's context.
     */
    Repository<Registration> repoHH;

    GeoManager geoManager;

    public MaterialDistributionUrbanSearchPanel(DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(this.dt.c, new Registration());
        SpinnerData = new SpinnerData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    // Doubles single quotes so user text can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;
        // Shows the ben_name_search text as the hint of the screen's name box.
        dt.ui.editText.setHint(R.id.SearchBenName, dt.gStr(R.string.ben_name_search));

        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String SearchBenName = dt.ui.editText.get(R.id.SearchBenName);

                // The clause is built before the emptiness check, with apostrophes doubled; for
                // example, a'b yields RegistrationDetails.BenName like '%a''b%' .
                String filterText = " RegistrationDetails.BenName like '%" + escapeSql(SearchBenName) + "%' ";

                // Only a non-empty name is searched; otherwise the hint text is shown as a
                // message.
                if (!TextUtils.isEmpty(SearchBenName)) {
                    if (panelListener != null) {
                        panelListener.onSearchClick(filterText);
                    }
                } else {
                    dt.msg(dt.gStr(R.string.ben_name_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick-search name is cleared and unfocused before the dialog opens; the
                // refresh and geo buttons do the same before their callbacks.
                clear();
                inflateFilter();
            }
        });

        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (panelListener != null) {
                    panelListener.onRefreshClick();
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (panelListener != null) {
                    panelListener.onGeoClick();
                }
            }
        });
    }

    /**
     * Empties the name box and removes its focus.
     */
    private void clear() {
        dt.ui.editText.set(R.id.SearchBenName, "");
        dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
    }

    /**
     * Inflates the filter layout into a full-width dialog at the bottom of the screen and wires
     * its spinners, home-number lookup and buttons; geoManager must already be set by
     * initSearchPanel.
     */
    public void inflateFilter() {
        View view = View.inflate(dt.c, R.layout.dialog_material_distribution_search, null);
        Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // Resets dt's modal view however the sheet closes, including a back press, since the
        // dialog is cancelable.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Registers the dialog's view with dt while the sheet is open; the dismiss listener above
        // undoes this.
        dt.setModalView(view);

        // Remove keyboard
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        // Starts the house spinner with a single no_data entry, whose value "0" means no house
        // filter.
        resetSpinner();

        // Sponsor and age choices come from SpinnerData; the search compares their values against
        // "99" and "0", "1" or "2".
        dt.ui.spinner.bind(R.id.SponsorSearch, SpinnerData.yesNoOneZero);
        dt.ui.spinner.bind(R.id.AgeYear, SpinnerData.ageInYearDivision);
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.house_no));

        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {

            @Override
            public void onChange(Editable editable) {
                // Because of the focus check, only the user's typing triggers the lookup, not text
                // set by code.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // The lookup starts once there are more than two non-space characters; shorter
                    // input resets the spinner to the no_data entry.
                    if (editable.toString().trim().length() > 2) {
                        // Matches registrations that have a non-empty HouseID, lie in the current
                        // geo area and have exactly this HomeNo. Results are ordered by HouseID as
                        // a number, so 10 follows 9 rather than 1.
                        String gCondition = " where " +
                                " HouseID <> '' " +
                                " and DistrictCode = '" + geoManager.getDistrictCode() + "'" +
                                " and UpazilaCode = '" + geoManager.getUpazilaCode() + "'" +
                                " and UnionCode = '" + geoManager.getUnionCode() + "'" +
                                " and VillageCode = '" + geoManager.getVillageCode() + "'" +
                                " and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'" +
                                " and HomeNo = '" + escapeSql(editable.toString().trim()) + "'" +
                                " order by cast(HouseID as INTEGER) ";

                        // Only RecordId and HouseID are fetched.
                        Registration[] hh = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", gCondition, Registration[].class);

                        if (hh.length > 0) {

                            // Slot 0 holds the not_selected entry with value "0"; with 2 matches
                            // the array has 3 entries, and indices 1 and 2 hold the houses.
                            SpinnerValue[] houseList = new SpinnerValue[hh.length + 1];
                            houseList[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");

                            for (int i = 0; i < hh.length; i++) {
                                houseList[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + hh[i].getHouseID(), hh[i].getHouseID());
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, houseList);
                        } else {
                            // When nothing matches, the spinner falls back to the no_data entry.
                            resetSpinner();
                        }
                    } else {
                        resetSpinner();
                    }
                }
            }
        });

        ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires the dismiss listener; the modal view is also cleared here
                // directly.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        ((Button) view.findViewById(R.id.searchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text fields are trimmed, and blank ones add no condition.
                String BenNameSearch = dt.ui.editText.get(R.id.BenNameSearch).trim();

                String HomeNoSearch = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                // A value of "0", from either the not_selected or the no_data entry, means no
                // house condition.
                String HouseNoSearch = dt.ui.spinner.getValue(R.id.HouseNoSearch);

                String SponsorSearch = dt.ui.spinner.getValue(R.id.SponsorSearch);
                String AgeYearSearch = dt.ui.spinner.getValue(R.id.AgeYear);

                // Each condition is prefixed with " AND " only when text already exists, so the
                // result has no leading or trailing AND and is empty if nothing is chosen.
                String filterText = "";


                if (!TextUtils.isEmpty(BenNameSearch)) {
                    if (!TextUtils.isEmpty(filterText))
                        filterText = filterText + " AND " + "RegistrationDetails.BenName LIKE '%" + escapeSql(BenNameSearch) + "%' ";
                    else
                        filterText = " RegistrationDetails.BenName LIKE '%" + escapeSql(BenNameSearch) + "%' ";
                }

                if (!TextUtils.isEmpty(HomeNoSearch)) {
                    if (!TextUtils.isEmpty(filterText))
                        filterText = filterText + " AND " + "Registration.HomeNo = '" + escapeSql(HomeNoSearch) + "' ";
                    else
                        filterText = filterText + " Registration.HomeNo = '" + escapeSql(HomeNoSearch) + "' ";
                }

                if (!HouseNoSearch.equals("0")) {
                    if (!TextUtils.isEmpty(filterText))
                        filterText = filterText + " AND " + "Registration.HouseID = '" + HouseNoSearch + "' ";
                    else
                        filterText = filterText + " Registration.HouseID = '" + HouseNoSearch + "' ";
                }

                // A sponsor value of "99" adds no sponsor condition; any other value is compared
                // as a quoted SponsorId.
                if (!SponsorSearch.equals("99")) {
                    if (!TextUtils.isEmpty(filterText))
                        filterText = filterText + " AND " + "MaterialDistributionUrban.SponsorId = '" + SponsorSearch + "' ";
                    else
                        filterText = filterText + " MaterialDistributionUrban.SponsorId = '" + SponsorSearch + "' ";
                }

                // Age choice "1" gives AgeInYear < 3 and "2" gives AgeInYear >= 3; "0" or any
                // other value adds nothing.
                if (!AgeYearSearch.equals("0")) {
                    if (AgeYearSearch.equals("1")) {
                        if (!TextUtils.isEmpty(filterText))
                            filterText = filterText + " AND " + "MaterialDistributionUrban.AgeInYear < 3 ";
                        else
                            filterText = filterText + " MaterialDistributionUrban.AgeInYear < 3 ";
                    }
                    if (AgeYearSearch.equals("2")) {
                        if (!TextUtils.isEmpty(filterText))
                            filterText = filterText + " AND " + "MaterialDistributionUrban.AgeInYear >= 3 ";
                        else
                            filterText = filterText + " MaterialDistributionUrban.AgeInYear >= 3 ";
                    }
                }


                // Not-synced records are those whose Status is not 1.
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    if (!TextUtils.isEmpty(filterText)) {
                        filterText = filterText + " AND " + "MaterialDistributionUrban.Status <> 1 ";
                    } else {
                        filterText = filterText + " MaterialDistributionUrban.Status <> 1 ";
                    }
                }


                // myData limits results to rows last modified by the UserId saved in preferences;
                // any other choice adds nothing.
                if (radioGroup.getCheckedRadioButtonId() == R.id.myData) {
                    if (!TextUtils.isEmpty(filterText)) {
                        filterText = filterText + " AND " + "MaterialDistributionUrban.ModifiedBy = " + dt.pref.getInt("UserId");
                    } else {
                        filterText = filterText + " MaterialDistributionUrban.ModifiedBy = " + dt.pref.getInt("UserId");
                    }
                }


                // The sheet closes and the listener is called even when filterText is empty, so
                // the receiver can get an empty condition.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
                if (panelListener != null)
                    panelListener.onFilterSearchClick(filterText);

            }
        });
    }

    /**
     * Binds the house spinner to one no_data entry with value "0", which the search treats as no
     * house filter.
     */
    public void resetSpinner() {
        SpinnerValue[] houseList = new SpinnerValue[]{
                new SpinnerValue(dt.gStr(R.string.no_data), "0")};
        dt.ui.spinner.bind(R.id.HouseNoSearch, houseList);
    }

    /**
     * Callbacks for the host screen: the two search methods receive the clause text built above,
     * while refresh and geo carry no data.
     */
    public interface searchPanelListener {
        void onSearchClick(String filterText);

        void onFilterSearchClick(String filterText);

        void onRefreshClick();

        void onGeoClick();
    }
}
