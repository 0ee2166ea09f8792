/*
 * Drives the registration list's search bar and a bottom-sheet filter dialog, and builds SQL
 * condition fragments over the Registration and RegistrationDetails tables. Terms are joined with
 * AND only between one another, so a fragment never starts or ends with AND, and it may be empty.
 * initSearchPanel stores the GeoManager read by the house-number lookup and wires four buttons
 * that report to the optional listener. The filter button opens inflateFilter, whose search button
 * hands the assembled fragment to onFilterSearchClick. The yes/no spinner options come from a
 * SpinnerData created in the constructor.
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
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class RegistrationSearchPanel {

    DroidTool dt;
    public searchPanelListener panelListener = null;
    /**
     * Queried only by the HomeNo text watcher, which lists the HouseIDs for the typed home number.
     */
    Repository<Registration> repoHH;
    GeoManager geoManager;
    /**
     * Supplies the option arrays bound to the sponsor, child-id and pregnancy spinners.
     */
    SpinnerData SpinnerData;

    public RegistrationSearchPanel(DroidTool dt) {
        this.dt = dt;
        repoHH = new Repository<>(dt.c, new Registration());
        SpinnerData = new SpinnerData();
    }

    public void setPanelListener(searchPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Must run before the buttons are used, because the HomeNo lookup reads geoManager. It only
     * sets the hint and the click handlers.
     */
    public void initSearchPanel(GeoManager geoManager) {
        this.geoManager = geoManager;

        // edit text hint set
        dt.ui.editText.setHint(R.id.SearchHomeNo, dt.gStr(R.string.home_search));


        // set click listener
        dt.ui.imageButton.getRes(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String homeNo = dt.ui.editText.get(R.id.SearchHomeNo);
                // An exact match, not LIKE, with quotes doubled. For 12 the fragment is "
                // Registration.HomeNo = '12' ", with no AND on either side.
                String searchQuery = " Registration.HomeNo = '" + homeNo.replace("'", "''") + "' ";

                if (!TextUtils.isEmpty(homeNo)) {
                    if (panelListener != null) panelListener.onSearchClick(searchQuery);
                } else {
                    dt.msg(dt.gStr(R.string.select_correct_data));
                }
            }
        });

        // filter for options
        dt.ui.imageButton.getRes(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is cleared before the filter, refresh and geo actions, so a half-typed
                // home number is not left behind.
                clear();
                inflateFilter();

            }
        });

        // reset all field
        dt.ui.imageButton.getRes(R.id.refreshButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (panelListener != null) panelListener.onRefreshClick();
            }
        });

        // Filter from Geo
        dt.ui.imageButton.getRes(R.id.geoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clear();
                if (panelListener != null) panelListener.onGeoClick();

            }
        });

    }

    /**
     * Empties SearchHomeNo and clears its focus. It does not hide the keyboard.
     */
    private void clear(){
        dt.ui.editText.set(R.id.SearchHomeNo, "");
        dt.ui.editText.getRes(R.id.SearchHomeNo).clearFocus();
    }

    /**
     * Builds a cancelable, bottom-anchored dialog from dialog_registration_search and hands its
     * view to dt.setModalView while it is open. It then binds the spinners and wires the lookup,
     * cancel and search. radioGroup, cancelButton and searchButton are looked up in this view, so
     * the layout must contain them.
     */
    public void inflateFilter() {
        final View view = View.inflate(dt.c, R.layout.dialog_registration_search, null);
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
                // because cancelling a Dialog dismisses it.
                dt.setModalView(null);
            }
        });

        // keep tract for saved view
        dt.setModalView(view);

        mBottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        final RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        // search spinner bind
        resetSpinner();

        // Sponsor and child id share the yesNoOneZero options. Below, Sponsor is checked against
        // "99", and ChildId against "0" and "1".
        dt.ui.spinner.bind(R.id.SponsorSearch, SpinnerData.yesNoOneZero);
        dt.ui.spinner.bind(R.id.ChildIdSearch, SpinnerData.yesNoOneZero);
        dt.ui.spinner.bind(R.id.IsPregnantSearch, SpinnerData.yesNoNA);
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.house_no));


        // search from only Home No
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // Reacts only while the field has focus, so text that is set while it is not
                // focused does not start a query.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {

                    // Needs more than two trimmed characters, so "12" resets the spinner and "123"
                    // runs the query.
                    if (s.toString().trim().length() > 2) {
                        // Keeps rows in the current geo selection that have a non-empty HouseID
                        // and the typed HomeNo. It sorts numerically, so house 10 comes after 9.
                        String where = " where  HouseID <> ''  and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' and HomeNo = '" + s.toString().trim().replace("'", "''") + "' order by cast(HouseID as INTEGER) ";
                        Registration[] listData = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", where, Registration[].class);
                        if (listData.length > 0) {
                            SpinnerValue[] houseNoArray = new SpinnerValue[listData.length + 1];
                            // Here the not-selected entry is valued "0", the same value as the
                            // no-data entry, so the search handler needs only one check for "0".
                            houseNoArray[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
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
                // dismiss() also fires onDismiss; the explicit reset is kept.
                mBottomSheetDialog.dismiss();
                dt.setModalView(null);
            }
        });

        // search button for prepare the where query
        Button searchButton=(Button) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both text inputs are trimmed and quote-doubled at read time, so the clauses
                // below concatenate them as they are.
                String BenName = dt.ui.editText.get(R.id.BenNameSearch).trim().replace("'", "''");
                String HomeNo = dt.ui.editText.get(R.id.HomeNoSearch).trim().replace("'", "''");
                String HouseID = dt.ui.spinner.getValue(R.id.HouseNoSearch);
                String Sponsor = dt.ui.spinner.getValue(R.id.SponsorSearch);
                String ChildId = dt.ui.spinner.getValue(R.id.ChildIdSearch);
                String isPregnant = dt.ui.spinner.getValue(R.id.IsPregnantSearch);

                // Each clause checks whether searchQuery is still empty to decide whether to
                // prefix AND. HomeNo 12 plus not-synced gives " Registration.HomeNo = '12'  AND
                // Registration.Status <> 1 ".
                String searchQuery = "";

                if (!TextUtils.isEmpty(BenName))
                    if (!TextUtils.isEmpty(searchQuery)) {
                        searchQuery += " AND RegistrationDetails.BenName LIKE '%" + BenName + "%' ";
                    } else {
                        searchQuery += " RegistrationDetails.BenName LIKE '%" + BenName + "%' ";
                    }

                if (!TextUtils.isEmpty(HomeNo))
                    if (!TextUtils.isEmpty(searchQuery)) {
                        searchQuery += " AND Registration.HomeNo = '" + HomeNo + "' ";
                    } else {
                        searchQuery += " Registration.HomeNo = '" + HomeNo + "' ";
                    }

                // "0" comes from either the not-selected or the no-data entry, and adds no house
                // condition.
                if (!HouseID.equals("0"))
                    if (!TextUtils.isEmpty(searchQuery)) {
                        searchQuery += " AND Registration.HouseID = '" + HouseID + "' ";
                    } else {
                        searchQuery += " Registration.HouseID = '" + HouseID + "' ";
                    }

                // A value of "99" adds nothing. Any other value is compared unquoted with
                // IsSponsored.
                if (!Sponsor.equals("99")){
                    if (!TextUtils.isEmpty(searchQuery)) {
                        searchQuery += " AND RegistrationDetails.IsSponsored = "+ Sponsor +" ";
                    } else {
                        searchQuery += " RegistrationDetails.IsSponsored = "+Sponsor+" ";
                }}

                 // "0" keeps rows with an empty ChildId and "1" keeps rows with a non-empty one.
                 // Any other value adds no condition.
                 if (ChildId.equals("0")){
                     if (!TextUtils.isEmpty(searchQuery)) {
                         searchQuery += " AND RegistrationDetails.ChildId = '' ";
                     } else {
                         searchQuery += " RegistrationDetails.ChildId = '' ";
                     }

                }else if (ChildId.equals("1")){
                     if (!TextUtils.isEmpty(searchQuery)) {
                         searchQuery += " AND RegistrationDetails.ChildId <> '' ";
                     } else {
                         searchQuery += " RegistrationDetails.ChildId <> '' ";
                     }
                }

                // Compared as a quoted string. The value "0" adds no condition.
                if (!isPregnant.equals("0")){
                    if (!TextUtils.isEmpty(searchQuery)) {
                        searchQuery += " AND RegistrationDetails.IsPregnant = '"+ isPregnant +"' ";;
                    } else {
                        searchQuery += " RegistrationDetails.IsPregnant = '"+ isPregnant +"' ";;
                    }
                }


                // pending or not
                if (dt.ui.checkbox.get(R.id.isNotSynced)){
                    // The status column is fixed to Registration.Status here. Rows whose value is
                    // anything but 1 are kept.
                    if (!TextUtils.isEmpty(searchQuery)) {
                        searchQuery += " AND Registration.Status <> 1 ";
                    } else {
                        searchQuery += " Registration.Status <> 1 ";
                    }
                }

                // radio group change handle
                switch (radioGroup.getCheckedRadioButtonId()) {
                    // allData adds nothing, and myData limits rows to those whose ModifiedBy
                    // equals the UserId preference. When no radio button is checked (id -1),
                    // nothing is added.
                    case R.id.allData:
                        break;
                    case R.id.myData:
                        if (!TextUtils.isEmpty(searchQuery)) {
                            searchQuery += " AND Registration.ModifiedBy = "+dt.pref.getInt("UserId");
                        } else {
                            searchQuery += " Registration.ModifiedBy = "+dt.pref.getInt("UserId");
                        }
                        break;
                }

                //The filter option
                mBottomSheetDialog.dismiss();
                // Reset by hand as well as in onDismiss. The listener is called even with
                // an empty query, so it must treat "" as no filter.
                dt.setModalView(null);
                // The fragment carries no WHERE and no leading AND, so the caller decides how to
                // join it into its query.
                if (panelListener != null) panelListener.onFilterSearchClick(searchQuery);

            }
        });
    }


    /**
     * Replaces the HouseNoSearch entries with a single no-data item valued "0". It runs when the
     * dialog opens and whenever the lookup input is too short or finds no rows.
     */
    public void resetSpinner() {
        SpinnerValue[] TraningtypeArray = {new SpinnerValue(dt.gStr(R.string.no_data), "0")};
        dt.ui.spinner.bind(R.id.HouseNoSearch, TraningtypeArray);
    }

    /**
     * onSearchClick receives the home-number fragment and onFilterSearchClick the dialog fragment.
     * The refresh and geo callbacks carry no data.
     */
    public interface searchPanelListener {
        void onSearchClick(String searchQuery);

        void onFilterSearchClick(String filterQuery);

        void onRefreshClick();

        void onGeoClick();
    }
}
