/*
 * Records one IMC tracking communication with a selected beneficiary, either as a new entry or by
 * editing an existing one. onCreate binds the widgets in initUI, then either loads the record
 * whose RecordId arrives as the extra or restores the stored geo codes. Picking a beneficiary
 * fills age, autism and sponsorship state and loads that beneficiary's known mobile numbers as
 * suggestions. Saving checks the phone number and form rules, then adds or updates the record and
 * writes a changed mobile number back to the beneficiary's registration details before returning
 * to the list. mMasterRecordId, mobileNos and SponsorshipCriteriaId are shared between these
 * steps.
 */
package syvinex.education.savethechildren.bangladesh.activities.imc;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.CheckList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.SpinnerValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class ImcTrackingActivity extends BaseActivity<ImcTracking> {
    /**
     * Multi-select checklists on the communication form; the first two must be answered before
     * saving, the sponsorship one is shown only for sponsored beneficiaries.
     */
    CheckList ProgrammaticMessageId, ProgrammaticFollowUpId, SponsorshipCriteriaId;
    /**
     * Built once in initUI and handed to the mapper both when filling the form from a record and
     * when building a model from the form.
     */
    CheckList[] checkLists;
    BenSelector benSelector;
    NestedScrollView scrollView;

    /**
     * Separate repositories for the tracking records, the family registrations and the
     * per-beneficiary registration details touched when the mobile number changes.
     */
    Repository<ImcTracking> repo = new Repository<>(this, new ImcTracking());
    Repository<Registration> repoFamily = new Repository<>(this, new Registration());
    Repository<RegistrationDetails> repoBen = new Repository<>(this, new RegistrationDetails());

    AutoCompleteTextView autoMobileNo;

    /**
     * An empty mMasterRecordId means a new record; loadRecord, UpdateRecord and addMaster
     * overwrite it. mobileNo is written by updateRegistrationDetails and read from its worker
     * thread.
     */
    String mMasterRecordId = "", mobileNo = "";
    /**
     * Filled by the worker thread in setMobileNos and deduplicated on the UI thread; left
     * unchanged when the lookup returns no rows.
     */
    String[] mobileNos = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_imc_tracking_info);
        super.register(this, R.string.imc_tracking_title);
        
        // Created before initUI because the BenId click handler set up there uses it.
        benSelector = new BenSelector(dt, geoManager);
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {

            }
        });

        initUI();

        // A non-empty extra is the RecordId of an existing record, so the form opens in edit mode;
        // otherwise the saved geo codes are applied only when a district code was stored.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref
                                .getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {

        scrollView = findViewById(R.id.scrollView);
        autoMobileNo = findViewById(R.id.MobileNo);

        // CommunicationDate opens on today's date.
        dt.dateTime.datePicker(R.id.CommunicationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        // A new record has no stored beneficiary category to preselect; loadRecord re-registers
        // this listener with the stored value.
        setCascadeSpinner("");
        dt.ui.spinner.bind(R.id.BenAgeTypeId, SpinnerData.sppArr_BenAgeType);
        // The category spinner stays empty until an age type is chosen and the cascade fills it.
        dt.ui.spinner.bind(R.id.BenTypeId, SpinnerData.emptySpinner);

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.sex);
        dt.ui.spinner.bind(R.id.MobileOwnerId, SpinnerData.sppArr_MobileOwner);

        dt.ui.listView.checkList.set("HasAutism", ChecklistData.getRegAutismCheckList());

        /*---------Communication-------------*/
        ProgrammaticMessageId = dt.ui.listView.checkList.set("ProgrammaticMessageId", ChecklistData.getProgrammaticMessage());
        ProgrammaticMessageId.setRecyclerView("ProgrammaticMessageId", findViewById(R.id
                .ProgrammaticMessageId), 3);

        // Follow-up choices come from the same list as the programmatic messages.
        ProgrammaticFollowUpId = dt.ui.listView.checkList.set("ProgrammaticFollowUpId", ChecklistData.getProgrammaticMessage());
        ProgrammaticFollowUpId.setRecyclerView("ProgrammaticFollowUpId", findViewById(R.id.ProgrammaticFollowUpId), 3);

        SponsorshipCriteriaId = dt.ui.listView.checkList.set("SponsorshipCriteriaId", ChecklistData.getSponsorshipCriteria());
        SponsorshipCriteriaId.setRecyclerView("SponsorshipCriteriaId", findViewById(R.id.SponsorshipCriteriaId), 1);

        checkLists = new CheckList[]{ProgrammaticMessageId, ProgrammaticFollowUpId, SponsorshipCriteriaId};



        /*---------Others-------------*/
        dt.ui.checkbox.set(R.id.HealthAwareness, false);

        /*===============================
        | SELECT BENEFICIARIES
        |--------------------------------*/
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // The string and flags are passed unchanged to the selector, together with the
                // fields to fetch for the chosen beneficiary.
                String excluEdit = "NoValidation";
                benSelector.getBeneficiary(geoManager, true, excluEdit, true, new String[]{"BenId", "BenName", "HomeNo", "HouseID", "FatherName", "MotherName", "Gender"}, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            // A sponsored beneficiary shows the sponsorship criteria; otherwise
                            // the criteria checklist is cleared and rebuilt empty and its section
                            // hidden, so choices made for a previous beneficiary are not saved.
                            mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);

                            if (mIsSponsored > 0) {
                                dt.ui.linearLayout.show(R.id.sponsorship_type);
                            }else {
                                SponsorshipCriteriaId.clearSelectedIndex("SponsorshipCriteriaId");
                                SponsorshipCriteriaId = dt.ui.listView.checkList.set("SponsorshipCriteriaId", ChecklistData.getSponsorshipCriteria());
                                SponsorshipCriteriaId.setRecyclerView("SponsorshipCriteriaId", findViewById(R.id.SponsorshipCriteriaId), 1);
                                dt.ui.linearLayout.hide(R.id.sponsorship_type);
                            }

                            // Cleared first so a beneficiary with no autism code does not inherit
                            // the previous selection.
                            dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
                            // Age is worked out from the date of birth against today's date.
                            String age = dt.dateTime.getAgeStringFromStringDate(beneficiary.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                            dt.ui.editText.set(R.id.Age, age);
                            if (!TextUtils.isEmpty(beneficiary.getHasAutism())) {
                                dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", beneficiary.getHasAutism());
                                dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                            }
                            // Suggestions come from every detail row of the beneficiary's family
                            // record, and the beneficiary's own number is prefilled.
                            setMobileNos(beneficiary.getMobileNo(), beneficiary.getRecordId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the number lookup on a worker thread and applies the result on the UI thread. The
     * passed number is set into the field at once, before the suggestions arrive.
     */
    private void setMobileNos(String mobileNo, long recordId) {
        new Thread( () -> {
            // Only the MobileNo column is read, for every detail row sharing this RecordId.
            RegistrationDetails[] registrationDetails = repoBen.getAllWithPreClause("MobileNo", " WHERE RecordId = " + recordId, "", RegistrationDetails[].class);
            if (registrationDetails != null && registrationDetails.length > 0) {
                mobileNos = new String[registrationDetails.length];
                for (int i = 0; i < registrationDetails.length; i++) {
                    mobileNos[i] = registrationDetails[i].getMobileNo();
                }
            }

            ((Activity) dt.c).runOnUiThread(() -> {
                if (mobileNos != null && mobileNos.length > 0) {
                    // Duplicates are removed through a set, so order is not kept; for example
                    // {"017", "018", "017"} becomes two entries.
                    Set<String> stringSet = new HashSet<String>(Arrays.asList(mobileNos));
                    mobileNos = stringSet.toArray(new String[stringSet.size()]);

                    ArrayAdapter autoMobileNoAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, mobileNos);
                    // Suggestions appear after a single typed character.
                    autoMobileNo.setThreshold(1);
                    autoMobileNo.setAdapter(autoMobileNoAdapter);
                }
            });

        }).start();

        if (!TextUtils.isEmpty(mobileNo)) {
            autoMobileNo.setText(mobileNo);
        }
    }

    /**
     * Index 0 of BenAgeTypeId binds an empty list to BenTypeId, 1 the adult categories and 2 the
     * child categories; value is the category to preselect after binding.
     */
    private void setCascadeSpinner(String value) {
        dt.ui.spinner.onChange(R.id.BenAgeTypeId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View itemSelected, int index, long id) {
                dt.ui.spinner.cascadeBind(index, R.id.BenTypeId, value
                        , new SpinnerValue[][]{
                                SpinnerData.emptySpinner,
                                SpinnerData.spArr_beneficiary_category_adult,
                                SpinnerData.spArr_beneficiary_category_child
                        });
            }
        });
    }

    /**
     * Fills the form from a stored record, switches the save button icon, restores beneficiary
     * details and locks the beneficiary choice.
     */
    private void loadRecord(String recordId) {
        mMasterRecordId = recordId;
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);

        // Only the first matching row is used; when nothing matches the form stays blank.
        ImcTracking[] data = repo.get("RecordId = '" + recordId + "'", "", ImcTracking[].class);
        if (data.length > 0) {
           getCommonModelValues(data[0]);
           // Dates are reformatted before mapping so the date field shows display format rather
           // than the stored format.
           dt.tools.setFineFormatDate(data[0], new String[]{"CommunicationDate"});
           dt.mapper.UIFromModel(data[0], checkLists);

           Beneficiary beneficiary = benSelector.getBenInfo(data[0].getUID(), new String[]{"BenId", "BenName", "HomeNo", "HouseID", "FatherName", "MotherName", "Gender"});
            // Autism is reset before the beneficiary's own code is applied, as in the selection
            // handler.
            dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
            if (beneficiary != null) {
                String age = dt.dateTime.getAgeStringFromStringDate(beneficiary.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                dt.ui.editText.set(R.id.Age, age);
                if (!TextUtils.isEmpty(beneficiary.getHasAutism())) {
                    dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", beneficiary.getHasAutism());
                    dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                }
                setMobileNos(beneficiary.getMobileNo(), beneficiary.getRecordId());
            }

            // Sponsorship comes from the flag stored on the record rather than being checked again
            // for the beneficiary.
            benSelector.setsSponsored(data[0].getIsSponsored(), R.id.SponsorInfo);
            if (data[0].getIsSponsored() < 1) {
                SponsorshipCriteriaId.clearSelectedIndex("SponsorshipCriteriaId");
                SponsorshipCriteriaId = dt.ui.listView.checkList.set("SponsorshipCriteriaId", ChecklistData.getSponsorshipCriteria());
                SponsorshipCriteriaId.setRecyclerView("SponsorshipCriteriaId", findViewById(R.id.SponsorshipCriteriaId), 1);
                dt.ui.linearLayout.hide(R.id.sponsorship_type);
            }else {
                dt.ui.linearLayout.show(R.id.sponsorship_type);
            }

            // Registered again with the stored category so the cascade reselects it when the age
            // type spinner fires.
            setCascadeSpinner(data[0].getBenTypeId());

           // In edit mode the beneficiary cannot be changed.
           dt.ui.editText.enable(R.id.BenId, false);
        }
    }

    /**
     * Nothing is saved unless the phone number passes its format check and every rule from
     * configureMasterValidation holds; RecordsAddUpdate then picks add or update using
     * mMasterRecordId.
     */
    public void addOrUpdateMaster(View v) {
        String mobileNo = autoMobileNo.getText().toString().trim();
        if (dt.tools.isValidPhoneNumber(mobileNo)) {
            configureMasterValidation();
            if (dt.validation.isValid()) {
                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                    @Override
                    public void AddRecord() {
                        addMaster();
                    }

                    @Override
                    public void UpdateRecord(long recordId) {
                        // Kept even if the user cancels the warning.
                        mMasterRecordId = String.valueOf(recordId);
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                // Confirming the warning runs the update; the cancel
                                // button goes back to the list without saving.
                                if (!isCancel) {
                                    updateMaster(String.valueOf(recordId));
                                } else {
                                    call(ImcTrackingListActivity.class, "");
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Rules are re-registered on each save attempt, covering text fields, spinners, checklists and
     * the feedback radio group; the sponsorship criteria checklist is not required.
     */
    private void configureMasterValidation() {

        dt.validation.setEditTextIsNotEmpty(new String[]{
                        "MobileNo",
                        "CommunicationDate",
                        "BenId"
                }
                , new String[]{
                        dt.gStr(R.string.missing_data),
                        dt.gStr(R.string.missing_data),
                        dt.gStr(R.string.missing_data)
                });

        dt.validation.setSpinnerIsNotEmpty(new String[]{
                "BenTypeId",
                "MobileOwnerId",
                "BenAgeTypeId",
        });

        dt.validation.setChecklistIsNotAnswered(new String[]{
                "ProgrammaticMessageId",
                "ProgrammaticFollowUpId",

        });

        dt.validation.setRadioGroupIsNotEmpty(new String[]{
                "HaveComplaintFeedback",
        });
    }

    /**
     * Builds the model from the form, converts CommunicationDate to SQL format, stores the new id
     * returned by add, and then syncs the mobile number, which also leads to the list page.
     */
    public void addMaster() {
        ImcTracking model = dt.mapper.ModelFromUI(new ImcTracking(), checkLists);
        setCommonModelValues(model, true);
        dt.tools.setSqlDate(model, new String[]{"CommunicationDate"});
        mMasterRecordId = repo.add(model);
        updateRegistrationDetails(model.getUID());
    }

    public void updateMaster(String recordId) {
        ImcTracking model = dt.mapper.ModelFromUI(new ImcTracking(), checkLists);
        setCommonModelValues(model, false);
        dt.tools.setSqlDate(model, new String[]{"CommunicationDate"});
        // The id is set on the model as well as used in the WHERE argument so the saved row keeps
        // its RecordId.
        model.setRecordId(Long.parseLong(recordId));
        repo.update(model, "RecordId = ?", new String[]{recordId});
        updateRegistrationDetails(model.getUID());
    }

    private void goToListPage() {
        dt.alert.showSuccess(dt.gStr(R.string.great),dt.gStr(R.string.successfully_data_inserted),dt.gStr(R.string.thanks));
        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
            @Override
            public void onAlertClick(boolean isCancel) {
                dt.activity.call(ImcTrackingListActivity.class, "");
            }
        });
    }

    /**
     * On a worker thread, finds the registration detail row for the UID and writes MobileNo only
     * when it differs from the stored one. For example, stored "01711" and entered "01711" give no
     * write. After a write, the family record and the detail row have their status set to 3 if
     * they were already synced. Every path ends in goToListPage, on the UI thread when the worker
     * ran.
     */
    private void updateRegistrationDetails(String uid) {
        mobileNo = autoMobileNo.getText().toString().trim();
        if (mobileNo != null) {
            if (!TextUtils.isEmpty(mobileNo)) {
                new Thread(() -> {
                    RegistrationDetails[] registeredBen = repoBen.get("UID = '" + uid + "'", "", RegistrationDetails[].class);

                    if (registeredBen != null && registeredBen.length > 0) {
                        ContentValues values = new ContentValues();

                        // Only the first row matching the UID is compared and updated.
                        if (!mobileNo.equals(registeredBen[0].getMobileNo()))
                            values.put("MobileNo", mobileNo);

                        if (values.size() > 0) {
                            repoBen.updateContentValues("UID", uid, values);

                            if (repoFamily.isDataSynced("RecordId", String.valueOf(registeredBen[0].getRecordId()))) {
                                repoFamily.updateIdStatus("RecordId", String.valueOf(registeredBen[0].getRecordId()), 3);
                            }

                            if (repoBen.isDataSynced("RowId", String.valueOf(registeredBen[0].getRowId()))) {
                                repoBen.updateIdStatus("RowId", String.valueOf(registeredBen[0].getRowId()), 3);
                            }

                        }
                    }
                    ((Activity) dt.c).runOnUiThread(() -> {
                        goToListPage();
                    });
                }).start();
            } else {
                goToListPage();
            }
        } else {
            goToListPage();
        }
    }

    /**
     * Only the geo menu item is handled; it opens the geo picker.
     */
    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }

    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the list without confirmation, so unsaved input is dropped.
        call(ImcTrackingListActivity.class, "");
    }
}
