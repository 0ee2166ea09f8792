/*
 * Drives the search bar and bottom-sheet filter dialog for the material support follow-up list. It
 * turns what the user enters into SQL condition fragments and hands them to a searchPanelListener,
 * which runs them. initSearchPanel wires the bar buttons and stores the GeoManager. The filter
 * button opens inflateFilter, where the house-number spinner is refilled from the Registration
 * repository as a home number is typed. Text values pass through escapeSql before they are quoted,
 * and the dialog's view stays registered with dt.setModalView while it is open.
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

public class MaterialSupportFollowUpSearchPanel {

    DroidTool dt;
    /**
     * Receives the built query fragments. Every call site checks it for null, so events are
     * dropped until setPanelListener is called.
     */
    public searchPanelListener panelListener;
    /**
     * Used by the home-number watcher to fetch the RecordId and HouseID of matching registrations
     * for the house-number spinner.
     */
    Repository<Registration> repoHH;
    SpinnerData SpinnerData;
    /**
     * Set only by initSearchPanel, and the home-number watcher reads five location codes from it,
     * so initSearchPanel must run before the dialog's home number is edited.
     */
    GeoManager geoManager;

    public MaterialSupportFollowUpSearchPanel(DroidTool dt) {
        this.panelListener = null;
        this.dt = dt;
        this.repoHH = new Repository(this.dt.c, new Registration());
        SpinnerData = new SpinnerData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /*escape single quotes for use inside SQL string literals*/
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside its quoted literal, for example
        // O'Neil becomes O''Neil. A null value is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;

        this.dt.ui.editText.setHint(R.id.SearchBenName,  this.dt.gStr(R.string.ben_name_search));
        this.dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String strBenName = dt.ui.editText.get(R.id.SearchBenName);
                // The fragment has no WHERE keyword and no trailing AND, so the listener decides
                // how to join it. For example, typing Rina gives " RegistrationDetails.BenName
                // like '%Rina%' ".
                String strQuery = " RegistrationDetails.BenName like '%" + escapeSql(strBenName) + "%' ";

                // An empty box shows the hint text as a message instead of searching.
                if (!TextUtils.isEmpty(strBenName)) {
                    if (panelListener != null) panelListener.onSearchClick(strQuery);
                } else {
                    dt.msg( dt.gStr(R.string.ben_name_search));
                }
            }
        });

        this.dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The filter, refresh and geo buttons each first empty the name box and drop its
                // focus.
                clear();
                inflateFilter();
            }
        });

        this.dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clear();
                if (panelListener != null) panelListener.onRefreshClick();
            }
        });
        this.dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clear();
                if (panelListener != null) panelListener.onGeoClick();
            }
        });
    }

    /*clear search text and focus*/
    private void clear() {
        dt.ui.editText.set(R.id.SearchBenName, "");
        dt.ui.editText.getRes(R.id.SearchBenName).clearFocus();
    }


    public void inflateFilter() {

        // Inflated fresh on each call, so every dialog starts with empty fields and gets its own
        // listeners.
        View view = View.inflate(this.dt.c, R.layout.dialog_materialsupport_followup_serach, null);


        final Dialog mBottomSheetDialog = new Dialog(this.dt.c, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height and bottom gravity make the dialog behave as a bottom sheet.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // Covers a back press or an outside tap, which setCancelable(true) allows, so the modal
        // view is cleared however the dialog closes.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dt.setModalView(null);
            }
        });

        dt.setModalView(view);
        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        // The spinner starts with a single no_data entry whose value is "0", the same value the
        // search button treats as no house selected.
        resetSpinner();
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.house_no));
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                // Reacts only while the field has focus, so text set from code does not start a
                // database query.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // Needs at least three characters after trimming: "12" resets the spinner,
                    // while "123" runs the query.
                    if (editable.toString().trim().length() > 2) {
                        // Limits houses to the current district, upazila, union, village and
                        // RcNSchool codes plus the exact home number. The INTEGER cast sorts
                        // HouseID numerically, so 10 comes after 9.
                        String strHH = " where  HouseID <> ''  " +
                                " and DistrictCode = '" + geoManager.getDistrictCode() + "'" +
                                " and UpazilaCode = '" + geoManager.getUpazilaCode() + "'" +
                                " and UnionCode = '" + geoManager.getUnionCode() + "'" +
                                " and VillageCode = '" + geoManager.getVillageCode() + "'" +
                                " and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'" +
                                " and HomeNo = '" + escapeSql(editable.toString().trim()) + "'  order by cast(HouseID as INTEGER) ";
                        Registration[] registrations = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", strHH, Registration[].class);
                        if (registrations.length > 0) {
                            // One extra slot holds the not_selected placeholder at index 0 with
                            // value "0". For example, two matches give three entries, with the
                            // houses at indexes 1 and 2.
                            SpinnerValue[] spinnerValues = new SpinnerValue[registrations.length + 1];
                            spinnerValues[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");

                            for (int e = 0; e < registrations.length; e++) {
                                spinnerValues[e + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + registrations[e].getHouseID(), registrations[e].getHouseID());
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, spinnerValues);
                        } else {
                            resetSpinner();
                        }
                    }else {
                        resetSpinner();
                    }
                }
            }
        });


        /*----- cancel button -----*/
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires the dismiss listener; the modal view is also cleared here
                // explicitly.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        /*----- search button -----*/
        Button searchButton = (Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vName = dt.ui.editText.get(R.id.BenNameSearch).trim();
                String vMobileNo = dt.ui.editText.get(R.id.MobileNoSearch).trim();
                String vHomeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim();
                String vHouseNo = dt.ui.spinner.getValue(R.id.HouseNoSearch);


                // Each filter below adds AND only when query already holds text, so the result
                // never starts with AND. For example, name Rina and mobile 017 give "
                // RegistrationDetails.BenName LIKE '%Rina%'  AND RegistrationDetails.MobileNo =
                // '017' ".
                String query = "";
                if (!TextUtils.isEmpty(vName)) {
                    if (!TextUtils.isEmpty(query)) {
                        query = query + " AND RegistrationDetails.BenName LIKE '%" + escapeSql(vName) + "%' ";
                    } else {
                        query = query + " RegistrationDetails.BenName LIKE '%" + escapeSql(vName) + "%' ";
                    }
                }
                if (!TextUtils.isEmpty(vMobileNo)) {
                    if (!TextUtils.isEmpty(query)) {
                        query = query + " AND RegistrationDetails.MobileNo = '" + escapeSql(vMobileNo) + "' ";
                    } else {
                        query = query + " RegistrationDetails.MobileNo = '" + escapeSql(vMobileNo) + "' ";
                    }
                }
                if (!TextUtils.isEmpty(vHomeNo)) {
                    if (!TextUtils.isEmpty(query)) {
                        query = query + " AND Registration.HomeNo = '" + escapeSql(vHomeNo) + "' ";
                    } else {
                        query = query + " Registration.HomeNo = '" + escapeSql(vHomeNo) + "' ";
                    }
                }
                // "0" is the value of both placeholder entries, so no house clause is added unless
                // a real house is picked.
                if (!vHouseNo.equals("0")) {
                    if (!TextUtils.isEmpty(query)) {
                        query = query + " AND Registration.HouseID = '" + escapeSql(vHouseNo) + "' ";
                    } else {
                        query = query + " Registration.HouseID = '" + escapeSql(vHouseNo) + "' ";
                    }
                }
                // A ticked unsynced box keeps only rows whose follow-up Status is anything other
                // than 1.
                if (dt.ui.checkbox.get(R.id.isNotSynced)) {
                    if (!TextUtils.isEmpty(query)) {
                        query = query + " AND MaterialSupportFollowUp.Status <> 1 ";
                    } else {
                        query = query + " MaterialSupportFollowUp.Status <> 1 ";
                    }
                }
                // allData adds nothing, and neither does having no radio button checked. myData
                // keeps only rows last modified by the UserId stored in preferences.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.allData:
                        break;
                    case R.id.myData:
                        if (!TextUtils.isEmpty(query)) {
                            query = query + " AND MaterialSupportFollowUp.ModifiedBy = "+ dt.pref.getInt("UserId");
                        } else {
                            query = query + " MaterialSupportFollowUp.ModifiedBy = "+ dt.pref.getInt("UserId");
                        }
                        break;
                }


                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
                // If no field was filled, the empty string is still delivered to the listener.
                if (panelListener != null) panelListener.onFilterSearchClick(query);
            }
        });
    }

    /**
     * Replaces the house spinner's entries with one no_data item of value "0". This runs when the
     * dialog opens and whenever the home number is too short or matches no house.
     */
    public void resetSpinner(){
        SpinnerValue[] spinnerValues = new SpinnerValue[1];
        spinnerValues[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, spinnerValues);
    }

    /**
     * Callbacks for the bar and dialog actions. onSearchClick and onFilterSearchClick receive a
     * condition fragment without the WHERE keyword.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchQuery);

        void onFilterSearchClick(String searchQuery);

        void onRefreshClick();

        void onGeoClick();
    }

}
