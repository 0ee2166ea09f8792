/*
 * Wires a follow-up list screen's search bar and a bottom-sheet filter dialog to a
 * searchPanelListener, turning user input into SQL condition text instead of running the list
 * query itself. initSearchPanel must run first: it stores the GeoManager and attaches click
 * handlers to the search, filter, refresh and geo image buttons. The filter button opens the
 * dialog through inflateFilter. In the dialog, typing a home number queries the Registration
 * repository within the current geo selection to fill the house spinner, and the dialog's search
 * button joins every filled field into one condition string. The string goes to the listener, if
 * one is set, and dt's modal view is set to the dialog layout after it shows and reset when it
 * closes.
 */
package syvinex.education.savethechildren.bangladesh.utils.filter;

import android.annotation.SuppressLint;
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
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

public class FfiFollowUpSearchPanel {
    /**
     * Null until setPanelListener is called; every handler checks it, so with no listener the
     * clicks still clear fields or show messages but hand nothing on.
     */
    public searchPanelListener panelListener = null;
    DroidTool dt;
    /**
     * Built from dt's context over the Registration model; only the home-number lookup in the
     * filter dialog uses it, to fetch house rows.
     */
    Repository<Registration> repoHH;
    SpinnerData SpinnerData;
    GeoManager geoManager;

    public FfiFollowUpSearchPanel(DroidTool dt) {
        this.dt = dt;
        this.repoHH = new Repository<>(this.dt.c, new Registration());
        this.SpinnerData = new SpinnerData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Call this before the filter dialog can be opened, because the home-number lookup there reads
     * the geoManager stored here.
     */
    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;
        //setButtonClickListener
        dt.ui.editText.setHint(R.id.SearchBenName, dt.gStr(R.string.ben_name_search));

        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String benName = dt.ui.editText.get(R.id.SearchBenName);
                // Single quotes are doubled so the text stays inside the SQL literal, e.g. O'Neil
                // becomes '%O''Neil%', and the % wildcards make it a substring match; the fragment
                // is built before the empty check but only sent for a non-empty name.
                String filter = " RegistrationDetails.BenName like '%" + benName.replace("'", "''") + "%' ";
                if (!TextUtils.isEmpty(benName)) {
                    if (panelListener != null) {
                        panelListener.onSearchClick(filter);
                    }
                } else {
                    // With an empty box, the hint text is shown as a message and the listener is
                    // not called.
                    dt.msg(dt.gStr(R.string.ben_name_search));
                }
            }
        });

        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the quick-search text and its focus before the dialog opens; refresh and
                // geo do the same before calling the listener.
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
     * Shared by the filter, refresh and geo handlers: empties the quick-search field and drops its
     * focus.
     */
    private void clear() {
        dt.ui.editText.set(R.id.SearchBenName, "");
        dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
    }

    //initAdvanceSearch
    public void inflateFilter() {
        // Inflated with a null parent, hence the suppressed lint warning; the layout must hold
        // every id looked up below.
        @SuppressLint("InflateParams") final View modal = View.inflate(dt.c, R.layout.dialog_ffifollowup_search, null);
        final Dialog mBottomSheetDialog = new Dialog(dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(modal);
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height and bottom gravity give the dialog its bottom-sheet look.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });
        // Registers the dialog layout with dt after show(); the dismiss listener above resets it
        // to null.
        dt.setModalView(modal);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final RadioGroup radioGroup =  modal.findViewById(R.id.radioGroup);

        // Starts the house spinner with one "no data" entry valued "0", which the search handler
        // reads as no house condition.
        resetSpinner();
        //filter
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.house_no));

        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // Reacts only while the field has focus, so text changes made while it is
                // unfocused leave the spinner alone.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // Needs at least three characters after trimming: "12" resets the spinner,
                    // while "123" runs the lookup.
                    if (s.toString().trim().length() > 2) {
                        // Limits houses to the district, upazila, union, village and school
                        // currently held by geoManager plus an exact home number, skips empty
                        // HouseIDs, and casts HouseID to INTEGER so "10" sorts after "9".
                        String query = " where  " +
                                " HouseID <> '' " +
                                " and DistrictCode = '" + geoManager.getDistrictCode() + "'" +
                                " and UpazilaCode = '" + geoManager.getUpazilaCode() + "'" +
                                " and UnionCode = '" + geoManager.getUnionCode() + "'" +
                                " and VillageCode = '" + geoManager.getVillageCode() + "'" +
                                " and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'" +
                                " and HomeNo = '" + s.toString().trim().replace("'", "''") + "' order by cast(HouseID as INTEGER) ";


                        String column = " RecordId, HouseID ";
                        // Selects just RecordId and HouseID for the matching rows.
                        Registration[] models = repoHH.getAllWithColumnTableName(column, query, Registration[].class);

                        if (models.length > 0) {
                            // One extra slot holds the "not selected" entry at index 0 with value
                            // "0"; e.g. two houses give three entries, each house labelled "house
                            // no : <id>" and valued by its HouseID.
                            SpinnerValue[] spinnerValue = new SpinnerValue[models.length + 1];
                            spinnerValue[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                            for (int i = 0; i < models.length; i++) {
                                spinnerValue[i + 1] =
                                        new SpinnerValue(dt.gStr(R.string.house_no) + " : " + models[i].getHouseID(),
                                                models[i].getHouseID());
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, spinnerValue);
                        } else {
                            // No matching house falls back to the single "no data" entry, so the
                            // list from an earlier number does not linger.
                            resetSpinner();
                        }

                    } else {
                        resetSpinner();
                    }
                }
            }
        });

        Button cancelButton = modal.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires the dismiss listener, and the modal view is also cleared here by
                // hand.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        Button searchButton = modal.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //search filter data
                String _benName = dt.ui.editText.get(R.id.BenNameSearch).trim();
                String _mobile = dt.ui.editText.get(R.id.MobileNoSearch).trim();
                String _homeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                String _houseNo = dt.ui.spinner.getValue(R.id.HouseNoSearch);

                // Each filled field adds one condition, and " AND " is put in front only once the
                // string already holds one, so the result is either empty or a full expression
                // with no leading or trailing AND; e.g. name Ana plus mobile 017 gives "BenName
                // LIKE '%Ana%'  AND RegistrationDetails.MobileNo = '017'".
                String filter = "";

                if (!TextUtils.isEmpty(_benName)) {
                    if (!TextUtils.isEmpty(filter.trim()))
                        filter += " AND RegistrationDetails.BenName LIKE '%" + _benName.replace("'", "''") + "%' ";
                    else
                        filter = " RegistrationDetails.BenName LIKE '%" + _benName.replace("'", "''") + "%' ";
                }

                if (!TextUtils.isEmpty(_mobile)) {
                    if (!TextUtils.isEmpty(filter.trim()))
                        filter += " AND RegistrationDetails.MobileNo = '" + _mobile.replace("'", "''") + "' ";
                    else
                        filter += " RegistrationDetails.MobileNo = '" + _mobile.replace("'", "''") + "' ";
                }

                if (!TextUtils.isEmpty(_homeNo)) {
                    if (!TextUtils.isEmpty(filter.trim()))
                        filter += " AND Registration.HomeNo = '" + _homeNo.replace("'", "''") + "' ";
                    else
                        filter += " Registration.HomeNo = '" + _homeNo.replace("'", "''") + "' ";
                }

                // Both the "not selected" and the "no data" entries carry "0", so either one means
                // no house condition.
                if (!_houseNo.equals("0")) {
                    if (!TextUtils.isEmpty(filter.trim()))
                        filter += " AND Registration.HouseID = '" + _houseNo + "' ";
                    else
                        filter += " Registration.HouseID = '" + _houseNo + "' ";
                }

                //status Filter data
                if(dt.ui.checkbox.get(R.id.isNotSynced)){
                    // With the not-synced box ticked, only rows whose FfiFollowUp.Status is not 1
                    // match.
                    if (!TextUtils.isEmpty(filter.trim()))
                        filter += " AND FfiFollowUp.Status <> 1 ";
                    else
                        filter += " FfiFollowUp.Status <> 1 ";
                }

                //User Filter data
                int decision = radioGroup.getCheckedRadioButtonId();
                // All data adds nothing, and my data keeps rows last modified by the UserId in
                // preferences; with no button checked the id is -1, no case matches and no user
                // condition is added.
                switch (decision) {
                    case R.id.allData:
                        break;
                    case R.id.myData:
                        if (!TextUtils.isEmpty(filter.trim()))
                            filter += " AND FfiFollowUp.ModifiedBy = " + dt.pref.getInt("UserId");
                        else
                            filter += " FfiFollowUp.ModifiedBy = " + dt.pref.getInt("UserId");
                        break;
                }

                // The dialog is closed before the listener runs.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);

                if (panelListener != null) {
                    panelListener.onFilterSearchClick(filter);
                }
            }
        });

    }

    /**
     * Replaces the house entries with a single "no data" item valued "0"; runs when the dialog
     * opens and whenever the lookup is skipped or finds nothing.
     */
    public void resetSpinner() {
        SpinnerValue[] spinnerValue = new SpinnerValue[1];
        spinnerValue[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, spinnerValue);
    }

    /**
     * Callbacks receive SQL condition text: onSearchClick gets a name LIKE clause, and
     * onFilterSearchClick gets the combined dialog filter, which may be an empty string.
     */
    public interface searchPanelListener {
        void onSearchClick(String query);

        void onFilterSearchClick(String query);

        void onRefreshClick();

        void onGeoClick();
    }


}
