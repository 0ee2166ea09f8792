/*
 * Runs a household registration form. It binds the input controls, then either loads the
 * Registration row named by the launch extra or prepares a blank form with the geo codes last
 * stored in preferences. Saving goes through addOrUpdateMaster, which validates the form, rejects
 * a house key already used in the same geographic area, and inserts the row or updates it after a
 * confirmation alert. mMasterRecordId holds the saved row's id and must be set before family
 * members can be added. Members are read into visitListArray, shown in a recycler view, opened in
 * RegistrationDetailsActivity on click and deleted on swipe together with any sponsor rows. Many
 * sections, limits and checks differ for geo type "3" and for users who pass isGeoThreeEnumerator.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.FamilyMember;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;

/**
 * Screen for one Registration master record and the list of FamilyMember rows stored under its
 * RecordId.
 */
public class RegistrationActivity extends BaseActivity<Registration> {

    /**
     * onCreate passes "RegistrationDetails" to addExcludeFields on this repository before any row
     * is read or written through it.
     */
    Repository<Registration> repo = new Repository<>(this, new Registration());

    Repository<RegistrationDetails> repoDetails = new Repository<>(this, new RegistrationDetails());
    /**
     * Reserved member ids. When a member is swiped away, its UID is written back here with status
     * 0.
     */
    Repository<UnUsedUId> repoUniqueId = new Repository<>(this, new UnUsedUId());
    /**
     * Reserved household ids. The HouseholdNo click handler takes the last unused HHId from here,
     * and addMaster marks that id with status 1 for geo type "3".
     */
    Repository<UnUsedHHId> repoHHId = new Repository<>(this, new UnUsedHHId());
    /**
     * Read by the HomeNo change listener, which fills HomeName from the matching SlumName.
     */
    Repository<CatchmentArea> repoSlum = new Repository<>(this, new CatchmentArea());
    /**
     * Sponsor rows are only removed here, from the swipe handler, when the deleted member's UID
     * has a SponsorDetails row.
     */
    Repository<SponsorDetails> repoSponsor = new Repository<>(this, new SponsorDetails());
    Repository<SponsorFamilyMember> repoSponsorFamily = new Repository<>(this, new SponsorFamilyMember());

    /**
     * Holds the members of the loaded record, without those whose MigrationStatus is 1. Positions
     * match the rows shown, so the swipe and click handlers index this list directly, and
     * onBackPressed compares its size with NumberOfMember.
     */
    ArrayList<FamilyMember> visitListArray = new ArrayList<>();

    /**
     * Stays empty until a record is loaded or saved. RecordsAddUpdate uses it to choose between
     * add and update, and addOrUpdateDetails refuses to open the member screen while it is empty.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_registration);
        super.register(this, R.string.migration_family_info);

        // This is set once, before loadRecord or addMaster use the repository.
        repo.addExcludeFields("RegistrationDetails");

        // The listener body is empty, so a geo change does not alter the form through this
        // callback.
        onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // registration activity does not need to implement this definition
            }
        });

        // initUI must run before loadRecord, because loadRecord selects values in the
        // "Commodities" check list that initUI registers.
        initUI();
        // A non-empty extra is the RecordId of an existing registration. Without one, the form is
        // set up for a new household.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            // Restores the geo selection stored in preferences, but only when a DistrictCode was
            // stored.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
            }

            // For geo type "3", HouseID takes digits only, at most 4 of them, and HouseholdNo is
            // left for the click handler to fill from reserved ids. Other types take text up to 8
            // characters and get a generated household number right away.
            if (mGeoType.equals("3")) {
                dt.ui.editText.getRes(R.id.HouseID).setInputType(InputType.TYPE_CLASS_NUMBER);
                dt.ui.editText.getRes(R.id.HouseID).setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            } else {
                dt.ui.editText.getRes(R.id.HouseID).setInputType(InputType.TYPE_CLASS_TEXT);
                dt.ui.editText.getRes(R.id.HouseID).setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                setHouseholdId();
            }
        }
    }

    private void initUI() {

        // New records default the collection date to today. loadRecord resets this picker to the
        // stored date.
        dt.dateTime.datePicker(R.id.DataCollectionDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        // AnimalsDetails is editable only while DomesticAnimals holds code "1". Any other choice
        // clears the field before disabling it, so an old detail is not saved with a changed
        // answer.
        dt.ui.spinner.onChange(R.id.DomesticAnimals, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                if (dt.ui.spinner.getValue(R.id.DomesticAnimals).equals("1")) {
                    dt.ui.editText.enable(R.id.AnimalsDetails, true);
                } else {
                    dt.ui.editText.set(R.id.AnimalsDetails, "");
                    dt.ui.editText.enable(R.id.AnimalsDetails, false);
                }
            }
        });

        // Each spinner is bound to its code array here, before any value is mapped into it by
        // loadRecord.
        dt.ui.spinner.bind(R.id.HeadOccupationCode, DataClass.spArr_registration_profession);
        dt.ui.spinner.bind(R.id.OtherHomeland, DataClass.spArr_homeland);

        dt.ui.spinner.bind(R.id.Residency, DataClass.spArr_residency);
        dt.ui.spinner.bind(R.id.HouseCondition, DataClass.spArr_house_condition);
        dt.ui.spinner.bind(R.id.DomesticAnimals, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.MonthlyIncome, DataClass.spArr_monthly_income);
        dt.ui.spinner.bind(R.id.Language, DataClass.spArr_language);
        dt.ui.spinner.bind(R.id.MobileMessage, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.TVMessage, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.FiveHabitsPoster, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.AssistRecycling, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.WaterBoilMicking, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.Religion, DataClass.spArr_religion);
        dt.ui.spinner.bind(R.id.SourceOfWater, DataClass.spArr_source_of_drinking_water);
        dt.ui.spinner.bind(R.id.ToiletType, DataClass.spArr_toilet_type);
        dt.ui.spinner.bind(R.id.SeparateKitchen, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.ElectricityFacility, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.Religion, DataClass.spArr_religion);
        dt.ui.spinner.bind(R.id.MonthlyExpenditure, DataClass.spArr_monthly_income);

        // The key "Commodities" is shared by the modal below, loadRecord, addMaster and
        // updateMaster.
        dt.ui.listView.checkList.set("Commodities", ChecklistData.getCommoditiesCheckList());

        dt.ui.editText.onClick(R.id.Commodities, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Save copies the selected item texts into the Commodities field. Delete clears
                // both the selection and the field. The stored value is taken later from the
                // selected index codes, not from this text.
                View mDialogView = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.commodities), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dt.ui.editText.set(R.id.Commodities, dt.ui.listView.checkList.getSelectedText("Commodities"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dt.ui.listView.checkList.clearSelectedIndex("Commodities");
                        dt.ui.editText.set(R.id.Commodities, "");
                    }
                });
                dt.ui.listView.checkList.setRecyclerView("Commodities", (RecyclerView) mDialogView.findViewById(R.id.mMultiCheck3RecyclerView), 3);
            }
        });

        dt.ui.editText.onClick(R.id.HouseholdNo, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty HouseholdNo is filled. A reserved id is used only when unsynced
                // reserved rows exist, and the field is then locked. With none left, the user is
                // offered SettingsActivity to download more ids.
                if (TextUtils.isEmpty(dt.ui.editText.get(R.id.HouseholdNo))) {
                    if (repoHHId.getNotSyncDataCount() > 0) {
                        dt.ui.editText.set(R.id.HouseholdNo, repoHHId.getLastNotUsedId("HHId"));
                        dt.ui.editText.enable(R.id.HouseholdNo, false);
                    } else
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_reserve_id), SettingsActivity.class);
                }
            }
        });

        dt.ui.editText.onChange(R.id.HomeNo, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                // The slum name is looked up only once at least 3 characters are typed. Shorter
                // input, or an empty CatchmentArea table, clears HomeName. Single quotes are
                // doubled for the SQL literal; typing "012", for example, queries SlumNo '012'
                // within the current RcNSchoolCode.
                String slumNo = editable.toString().trim();
                if (slumNo.length() >= 3) {
                    if (repoSlum.getRecordCount() != 0) {
                        String selectQuery = "Select * from CatchmentArea where SlumNo = '" + slumNo.replace("'", "''") + "' " +
                                "AND RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'";
                        String slumName = repoSlum.getFiledValue("SlumName", "string", selectQuery);
                        dt.ui.editText.set(R.id.HomeName, slumName);
                    } else dt.ui.editText.set(R.id.HomeName, "");
                } else dt.ui.editText.set(R.id.HomeName, "");
            }
        });

        // The layout is chosen by geo type first, and the enumerator restrictions are then applied
        // on top of it.
        setupUI(mGeoType);
        if (isGeoThreeEnumerator()) {
            volunteerSkip();
        }
        // The list starts empty for a new record, so the no-data message is shown until members
        // are loaded.
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
    }

    /**
     * Proposes the next household number for the current village and device. It uses the largest
     * numeric HouseholdNo stored there plus one, or, when there is none, the geo code followed by
     * the device id and "00001". Because of the int cast, stored values "0150" and "0151" give
     * 152.
     */
    private void setHouseholdId() {
        String generatedHHId = geoManager.getGeoCode() + dt.pref.getString("DeviceId") + "00001";
        String clause = " where DistrictCode = '" + geoManager.getDistrictCode() + "' " +
                "and UpazilaCode ='" + geoManager.getUpazilaCode() + "' " +
                "and UnionCode ='" + geoManager.getUnionCode() + "' " +
                "and VillageCode ='" + geoManager.getVillageCode() + "' " +
                "And DeviceId = '" + dt.pref.getString("DeviceId") + "'";

        // With no matching rows, max() yields NULL, so the empty check below keeps the generated
        // default.
        Registration[] houseHolds = repo.getAllWithPreClause(" max(cast(HouseholdNo as int))+1 HouseholdNo ", clause, "", Registration[].class);
        if (houseHolds != null && houseHolds.length > 0)
            if (houseHolds[0].getHouseholdNo() != null && !TextUtils.isEmpty(houseHolds[0].getHouseholdNo())) {
                generatedHHId = houseHolds[0].getHouseholdNo();
            }
        dt.ui.editText.set(R.id.HouseholdNo, generatedHHId);
    }

    /**
     * Geo type "3" shows the home_no_urban, family_head_urban and household_service_urban sections
     * and hides the ward, expense/religion and land/environment sections. Any other type does the
     * reverse.
     */
    private void setupUI(String geoType) {

        if (geoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.home_no_urban).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.ward_no_rural).setVisibility(View.GONE);

            dt.ui.linearLayout.getRes(R.id.family_head_urban).setVisibility(View.VISIBLE);

            dt.ui.linearLayout.getRes(R.id.expense_religion_rural).setVisibility(View.GONE);

            dt.ui.linearLayout.getRes(R.id.land_environment_rural).setVisibility(View.GONE);

            dt.ui.linearLayout.getRes(R.id.household_service_urban).setVisibility(View.VISIBLE);

        } else {
            dt.ui.linearLayout.getRes(R.id.home_no_urban).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.ward_no_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.family_head_urban).setVisibility(View.GONE);

            dt.ui.linearLayout.getRes(R.id.expense_religion_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.land_environment_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.household_service_urban).setVisibility(View.GONE);
        }
    }

    /**
     * For types other than "3", this hides three more sections, locks DataProviderName and lets
     * HouseID take text of up to 15 characters. For geo type "3" it changes nothing.
     */
    private void setupVolunteerUI(String geoType) {
        if (!geoType.equals("3")) {
            dt.ui.linearLayout.getRes(R.id.electricity_kitchen_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.expense_religion_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.designation_language_rural).setVisibility(View.GONE);
            dt.ui.editText.enable(R.id.DataProviderName, false);
            dt.ui.editText.getRes(R.id.HouseID).setInputType(InputType.TYPE_CLASS_TEXT);
            dt.ui.editText.getRes(R.id.HouseID).setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    /**
     * Hides the household_service_urban section and locks DomesticAnimals, for users who pass
     * isGeoThreeEnumerator.
     */
    private void volunteerSkip() {
        dt.ui.linearLayout.getRes(R.id.household_service_urban).setVisibility(View.GONE);
        dt.ui.spinner.enable(R.id.DomesticAnimals, false);
    }

    /**
     * Fills the form from the row with the given RecordId and loads its members. When no row
     * matches, only mMasterRecordId and the save button icon change.
     */
    private void loadRecord(String id) {
        mMasterRecordId = id;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        Registration[] records = repo.get("RecordId = '" + id + "'", "", Registration[].class);

        if (records.length > 0) {
            // Common fields are applied first and the rest are mapped onto the views. The layout
            // is then rebuilt for mGeoType, because a loaded record may differ from the onCreate
            // defaults.
            getCommonModelValues(records[0]);
            dt.mapper.UIFromModel(records[0]);

            setupUI(mGeoType);

            if (isGeoThreeEnumerator())
                volunteerSkip();

            dt.dateTime.datePicker(R.id.DataCollectionDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(records[0].getDataCollectionDate()), R.string.hint_date);
            // An existing record's HouseholdNo is locked, since the reserved id was already marked
            // used when it was saved.
            dt.ui.editText.enable(R.id.HouseholdNo, false);
            // Commodities is stored as selected index codes. These are turned back into a
            // selection and its display text, and an empty value leaves the field blank.
            if (!TextUtils.isEmpty(records[0].getCommodities())) {
                dt.ui.listView.checkList.setSelectedIndexCode("Commodities", records[0].getCommodities());
                dt.ui.editText.set(R.id.Commodities, dt.ui.listView.checkList.getSelectedText("Commodities"));
            }
            // Members whose MigrationStatus is 1 are left out of the list, and so out of the count
            // compared in onBackPressed.
            FamilyMember[] familyMember = repoDetails.get("RecordId = '" + id + "'" +
                    " AND MigrationStatus <> 1 ", "", FamilyMember[].class);
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(familyMember));
            loadListView();
            // Only the input type is set on this path; the length filters applied in onCreate are
            // not set here.
            if (mGeoType.equals("3"))
                dt.ui.editText.getRes(R.id.HouseID).setInputType(InputType.TYPE_CLASS_NUMBER);
            else dt.ui.editText.getRes(R.id.HouseID).setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Requires a HouseholdNo first. It then sets the validation rules for mGeoType and, if they
     * pass, lets RecordsAddUpdate pick addMaster for a new record or a confirmed update for an
     * existing one.
     */
    public void addOrUpdateMaster(View view) {
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.HouseholdNo))) {
            configureMasterValidation(mGeoType);
            if (dt.validation.isValid()) {
                RecordsAddUpdate(mMasterRecordId, new BaseActivity.RecordOperation() {
                    @Override
                    public void AddRecord() {
                        addMaster();
                    }

                    @Override
                    public void UpdateRecord(long recordId) {
                        // mMasterRecordId is set before the user confirms, so it keeps the id even
                        // when the alert is cancelled.
                        mMasterRecordId = String.valueOf(recordId);
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                // Only the confirming button saves. Cancel leaves the stored row
                                // unchanged.
                                if (!isCancel) updateMaster(String.valueOf(recordId));
                            }
                        });
                    }
                });
            }
        } else dt.alert.showWarningWithOneButton(dt.gStr(R.string.registration_hh_id_error));
    }

    /**
     * Geo type "3" requires five text fields plus spinners, and the enumerator case requires only
     * four spinners instead of nine. Other types require HouseID, HeadOfTheFamily, Commodities,
     * MonthlyIncome and HouseCondition.
     */
    private void configureMasterValidation(String geoType) {
        if (geoType.equals("3")) {
            dt.validation.setEditTextIsNotEmpty(new String[]{"HomeName", "HouseID", "HeadOfTheFamily", "NumberOfMember", "Commodities"},
                    new String[]{dt.gStr(R.string.select_correct_data), dt.gStr(R.string.select_correct_data), dt.gStr(R.string.select_correct_data), dt.gStr(R.string.select_correct_data), dt.gStr(R.string.select_correct_data)});
            if (isGeoThreeEnumerator())
                dt.validation.setSpinnerIsNotEmpty(new String[]{"HeadOccupationCode", "MonthlyIncome", "HouseCondition", "DomesticAnimals"});
            else
                dt.validation.setSpinnerIsNotEmpty(new String[]{"HeadOccupationCode", "MonthlyIncome", "HouseCondition", "MobileMessage", "TVMessage", "AssistRecycling", "FiveHabitsPoster", "WaterBoilMicking", "DomesticAnimals"});
        } else {
            dt.validation.setEditTextIsNotEmpty(new String[]{"HouseID", "HeadOfTheFamily", "Commodities"}, new String[]{dt.gStr(R.string.select_correct_data), dt.gStr(R.string.select_correct_data), dt.gStr(R.string.select_correct_data)});
            dt.validation.setSpinnerIsNotEmpty(new String[]{"MonthlyIncome", "HouseCondition"});
        }
    }

    /**
     * Builds a Registration from the views and stamps the common fields, with true for a new
     * record. Commodities is stored as index codes. The row is inserted only if no row in the same
     * area already has this house key.
     */
    public void addMaster() {

        String where;
        Registration model = (Registration) dt.mapper.ModelFromUI(new Registration());
        setCommonModelValues(model, true);
        dt.tools.setSqlDate(model, new String[]{"DataCollectionDate"});
        model.setCommodities(dt.ui.listView.checkList.getSelectedIndexCode("Commodities"));

        // For geo type "3", HouseID and HomeNo are compared as integers, so "0012" and "12" count
        // as the same house. Both must parse as int, or Integer.parseInt throws
        // NumberFormatException. Other types compare the HouseID text, with quotes doubled.
        if (model.getGeoType().equals("3"))
            where = " where cast(HouseID as Integer) = '" + Integer.parseInt(model.getHouseID()) + "' " +
                    "and cast(HomeNo as Integer) = '" + Integer.parseInt(model.getHomeNo()) + "' " +
                    "and DistrictCode = '" + model.getDistrictCode() + "' " +
                    "and UpazilaCode = '" + model.getUpazilaCode() + "' " +
                    "and UnionCode = '" + model.getUnionCode() + "' " +
                    "and VillageCode = '" + model.getVillageCode() + "' " +
                    "and RcNSchoolCode = '" + model.getRcNSchoolCode() + "'";
        else where = " where HouseID = '" + String.valueOf(model.getHouseID()).replace("'", "''") + "' " +
                "and DistrictCode = '" + model.getDistrictCode() + "' " +
                "and UpazilaCode = '" + model.getUpazilaCode() + "' " +
                "and UnionCode = '" + model.getUnionCode() + "' " +
                "and VillageCode = '" + model.getVillageCode() + "'";
        if (this.repo.getRecordCount(where) < 1) {

            // The new id is kept here, which lets addOrUpdateDetails add members without reloading
            // the record.
            mMasterRecordId = this.repo.add(model);
            // Marks the reserved household id as used (status 1), but only for geo type "3", where
            // it came from the reserve.
            if (model.getGeoType().equals("3"))
                repoHHId.updateIdStatus("HHId", model.getHouseholdNo(), 1);
            dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
        } else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.house_already_exist));
    }

    /**
     * Rebuilds the model from the views, keeping the given id, with false passed for an existing
     * record. It writes the model only if the house key stays unique in its area.
     */
    public void updateMaster(String id) {

        String where;
        Registration model = (Registration) dt.mapper.ModelFromUI(new Registration());
        setCommonModelValues(model, false);
        dt.tools.setSqlDate(model, new String[]{"DataCollectionDate"});
        model.setCommodities(dt.ui.listView.checkList.getSelectedIndexCode("Commodities"));
        model.setRecordId(Long.parseLong(id));

        if (model.getGeoType().equals("3"))
            where = " where cast(HouseID as Integer) = '" + Integer.parseInt(model.getHouseID()) + "' " +
                    "and cast(HomeNo as Integer) = '" + Integer.parseInt(model.getHomeNo()) + "' " +
                    "and DistrictCode = '" + model.getDistrictCode() + "' " +
                    "and UpazilaCode = '" + model.getUpazilaCode() + "' " +
                    "and UnionCode = '" + model.getUnionCode() + "' " +
                    "and VillageCode = '" + model.getVillageCode() + "' " +
                    "and RcNSchoolCode = '" + model.getRcNSchoolCode() + "'";
        else where = " where HouseID = '" + String.valueOf(model.getHouseID()).replace("'", "''") + "' " +
                "and DistrictCode = '" + model.getDistrictCode() + "' " +
                "and UpazilaCode = '" + model.getUpazilaCode() + "' " +
                "and UnionCode = '" + model.getUnionCode() + "' " +
                "and VillageCode = '" + model.getVillageCode() + "'";

        // The row with this id must still exist; an empty result makes prevVisit[0] throw
        // ArrayIndexOutOfBoundsException.
        Registration[] prevVisit = repo.get("RecordId = '" + id + "'", "", Registration[].class);

        String HouseID = prevVisit[0].getHouseID();
        String HomeNo = prevVisit[0].getHomeNo();
        String DistrictCode = prevVisit[0].getDistrictCode();
        String UpazilaCode = prevVisit[0].getUpazilaCode();
        String UnionCode = prevVisit[0].getUnionCode();
        String VillageCode = prevVisit[0].getVillageCode();
        String RcNSchoolCode = prevVisit[0].getRcNSchoolCode();


        // When the key is unchanged, the row itself matches where, so one match is allowed. When
        // it changed, any match means another house holds the key. Editing only HeadOfTheFamily
        // gives count 1 and passes, while moving HouseID onto another house's value gives count 1
        // against a limit of 0 and shows house_already_exist.
        boolean x;
        if (model.getGeoType().equals("3"))
            if (HomeNo.equals(model.getHomeNo()) && HouseID.equals(model.getHouseID())
                    && DistrictCode.equals(model.getDistrictCode())
                    && UpazilaCode.equals(model.getUpazilaCode()) && UnionCode.equals(model.getUnionCode())
                    && VillageCode.equals(model.getVillageCode()) && RcNSchoolCode.equals(model.getRcNSchoolCode()))
                x = repo.getRecordCount(where) <= 1;
            else x = this.repo.getRecordCount(where) < 1;
        else if (HouseID.equals(model.getHouseID())
                && DistrictCode.equals(model.getDistrictCode())
                && UpazilaCode.equals(model.getUpazilaCode()) && UnionCode.equals(model.getUnionCode())
                && VillageCode.equals(model.getVillageCode()))
            x = repo.getRecordCount(where) <= 1;
        else x = this.repo.getRecordCount(where) < 1;
        if (x) {
            this.repo.update(model, "RecordId = ?", new String[]{id});
            dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
        } else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.house_already_exist));
    }

    /**
     * Shows visitListArray through display copies, then wires swipe-to-delete and click-to-edit.
     * Both handlers resolve the position against visitListArray.
     */
    private void loadListView() {
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.set(R.id.mRecyclerView, getTextArray(visitListArray), R.layout.adapter_recycler_style_reg_member, R.id.deleteRec, 1, false, R.drawable.ic_action_ben);

        // Only members with status 0 can be swiped away; returning false keeps any other row. A
        // removal drops the member from the list and the database and returns its UID to unused
        // (status 0). It also deletes any sponsor record for that UID, along with that record's
        // sponsor family rows.
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                FamilyMember dataItem = visitListArray.get(position);

                if (dataItem.getStatus() == 0) {

                    // The list entry is removed before the adapter is refreshed, so later
                    // positions still line up with visitListArray.
                    visitListArray.remove(position);
                    dt.ui.listView.itemList.adapter.setItems(getTextArray(visitListArray));
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                    repoDetails.removeAll("RowId = " + dataItem.getRowId());
                    repoUniqueId.updateIdStatus("UID", dataItem.getUID(), 0);

                    if (repoSponsor.getRecordCount(" UID = '" + dataItem.getUID() + "'", 0) > 0) {  // delete sponsor information if any

                        // The sponsor RecordId is read before the SponsorDetails row is removed,
                        // since the lookup would find nothing afterwards.
                        String fieldValue = repoSponsor.getFiledValue("RecordId", "int", " select RecordId from SponsorDetails where UID = '"
                                + dataItem.getUID() + "' ");
                        repoSponsor.removeAll("UID ='" + dataItem.getUID() + "'");
                        repoSponsorFamily.removeAll("RecordId = " + fieldValue);
                    }
                    return true;
                } else return false;
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object item, int position) {
                // Opens the member screen for an existing row, passing its RowId and the current
                // geo values.
                FamilyMember dataItem = visitListArray.get(position);
                dt.activity.call(RegistrationDetailsActivity.class, "RecordId", dataItem.getRecordId(), "RowId", String.valueOf(dataItem.getRowId()), "SplitGeoCode", geoManager.getSplitGeoCode(), "GeoType", mGeoType);
            }
        });
    }

    /**
     * Builds display copies, so the adapter shows gender text and a sponsored label without
     * changing the loaded models. Index i in both lists is the same member.
     */
    private ArrayList<FamilyMember> getTextArray(ArrayList<FamilyMember> modelArray) {
        ArrayList<FamilyMember> textArray = new ArrayList<>();
        for (int i = 0; i < modelArray.size(); i++) {
            textArray.add(new FamilyMember());
            textArray.get(i).setRecordId(modelArray.get(i).getRecordId());
            textArray.get(i).setRowId(modelArray.get(i).getRowId());
            textArray.get(i).setBenId(modelArray.get(i).getBenId());
            textArray.get(i).setBenName(modelArray.get(i).getBenName());
            // The stored gender code is replaced by its label from SpinnerData.gender.
            textArray.get(i).setGender(dt.ui.spinner.getText(modelArray.get(i).getGender(), SpinnerData.gender));
            // An empty SponsorId shows as not_sponsored, and anything else as sponsored.
            if (TextUtils.isEmpty(modelArray.get(i).getSponsorId()))
                textArray.get(i).setIsSponsoredText(dt.gStr(R.string.not_sponsored));
            else textArray.get(i).setIsSponsoredText(dt.gStr(R.string.sponsored));
            textArray.get(i).setStatus(modelArray.get(i).getStatus());
        }
        return textArray;
    }

    /**
     * A new member is opened with an empty RowId. The master record must be saved first, or a
     * warning is shown instead.
     */
    public void addOrUpdateDetails(View view) {
        if (!TextUtils.isEmpty(mMasterRecordId))
            dt.activity.call(RegistrationDetailsActivity.class, "RecordId", Long.parseLong(mMasterRecordId), "RowId", "", "SplitGeoCode", geoManager.getSplitGeoCode(), "GeoType", mGeoType);
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.house_save_request));
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // The geo menu action calls super.inflateGeo(false); no other menu item is handled here.
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    /**
     * The toolbar up arrow goes through the same member-count check as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Warns when NumberOfMember differs from the number of listed members. For example, 5 typed
     * with 4 listed shows the alert. Cancel then goes to RegistrationListActivity, while the other
     * button stays on the form. A blank count, or one that matches, leaves at once; NumberOfMember
     * must be numeric, or parseInt throws.
     */
    @Override
    public void onBackPressed() {
        String number = dt.ui.editText.get(R.id.NumberOfMember).trim();
        if (!TextUtils.isEmpty(number)) {
            if (visitListArray.size() != Integer.parseInt(number)) {
                dt.alert.showWarning(dt.gStr(R.string.invalid), dt.gStr(R.string.family_member_no_miss_match) + "\n" + dt.gStr(R.string.update_warning_message));
                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                    @Override
                    public void onAlertClick(boolean isCancel) {
                        if (isCancel) call(RegistrationListActivity.class, "");
                    }
                });
            } else call(RegistrationListActivity.class, "");
        } else call(RegistrationListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    /**
     * Needs geo type "3", designation "Enumerator" and a full name whose text after the first '-'
     * is an integer from 1 to 15 inclusive. For example, "X-07" gives 7 and true, and "X-20" gives
     * false, as does a full name with no '-' or with a non-numeric part after it.
     */
    public boolean isGeoThreeEnumerator() {
        boolean geoThreeEnumerator = false;
        if (mGeoType.equals("3") && dt.pref.getString("userDesignation").equals("Enumerator")) {
            // After split, fullName[1] is only the text between the first and second '-', so
            // "X-07-A" still gives 7.
            String[] fullName = dt.pref.getString("userFullName").split("-");
            // The digits-only check keeps parseInt from seeing signs or letters. A name without
            // '-' gives code 0 and fails the range check.
            int volunteerCode = fullName.length > 1 && fullName[1].matches("\\d+") ? Integer.parseInt(fullName[1]) : 0;
            if (volunteerCode >= 1 && volunteerCode <= 15) {
                geoThreeEnumerator = true;
            }
        }
        return geoThreeEnumerator;
    }
}
