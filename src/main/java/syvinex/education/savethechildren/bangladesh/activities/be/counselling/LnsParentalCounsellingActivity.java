/*
 * Shows the form for creating or editing one parental counselling record for a beneficiary.
 * onCreate builds the beneficiary and guardian selectors and wires the widgets in initUI. It then
 * loads an existing record when an extra is passed, or else presets the geo fields from stored
 * preferences. Picking a beneficiary fills the guardian fields from that beneficiary's caregiver,
 * and a switch decides whether the guardian name comes from a registered-person picker or is typed
 * in. addOrUpdateMaster validates the form and routes to addMaster or, after a confirmation alert,
 * to updateMaster; saving, back and up navigation all go to LnsParentalCounsellingListActivity.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.counselling;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.be.counselling.LnsParentalCounselling;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

public class LnsParentalCounsellingActivity extends BaseActivity<LnsParentalCounselling> {
    EditText guardianName,guardianMobile;
    GuardianSelector guardianSelector;
    boolean isRegisteredGuardian;
    /**
     * Starts checked in initUI, meaning the guardian is picked from registered people; toggling it
     * clears the guardian fields through resetGuardianInfo.
     */
    Switch isRegisteredSwitch;

    /**
     * Used by loadRecord to read a stored record and by addMaster and updateMaster to write one.
     */
    Repository<LnsParentalCounselling> repo = new Repository<>(this, new LnsParentalCounselling());
    /**
     * Empty for a new record; loadRecord sets it from the extra, and addMaster and UpdateRecord
     * overwrite it. addOrUpdateMaster passes it to RecordsAddUpdate, whose callbacks choose add or
     * update.
     */
    String mMasterRecordId = "";
    //For Beneficiary Selection
    BenSelector benSelector;

    ScrollView scrollView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lns_parental_counselling_register_new);
        super.register(this, R.string.lns_parental_counselling_title);
        // Both selectors must exist before initUI, which registers a listener on guardianSelector
        // and whose click handlers use benSelector.
        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);
        onGeoCodeChange(new onGeoChangeListener() {@Override public void onGeoCodeChange(String v, String u, String x,String s) {}});
        initUI();
        // A non-empty extra is a RecordId from the list screen, so the screen opens in edit mode.
        // Otherwise the district, upazila, union, village and school codes are preset only when a
        // district code is stored.
        if(!dt.extra().isEmpty()){
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void initUI() {
        scrollView = findViewById(R.id.scrollView);
        // Registers the gender-to-relation cascade with no relation preselected; setGuardianInfo
        // and loadRecord register it again with a value.
        setCascadeSpinnerGuardianRelation("");
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.GuardianGender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.Relation, SpinnerData.emptySpinner);
        dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        // Both time pickers start empty and are bounded by the "05:00 pm" and "09:00 am" strings;
        // loadRecord binds them again with the stored times.
        dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", "");
        dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", "");
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the beneficiary picker for this form and fills the listed fields. A
                // non-null pick stores its UID, computes the sponsorship flag shown in
                // SponsorInfo, and copies the caregiver into the guardian fields.
                benSelector.getBeneficiary(geoManager, "LnsParentalCounselling", true, new String[]{"BenId", "BenName", "Age", "Gender", "HomeNo", "HouseID"}, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);
                            setGuardianInfo(beneficiary);
                        }
                    }
                });
            }
        });
        guardianName = dt.ui.editText.getRes(R.id.GuardianName);
        guardianMobile = dt.ui.editText.getRes(R.id.Contact);
        isRegisteredSwitch = findViewById(R.id.mIsRegistered);
        // The switch is checked before its listener is attached, so this initial state does not
        // call resetGuardianInfo.
        isRegisteredSwitch.setChecked(true);
        isRegisteredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resetGuardianInfo(isChecked);
            }
        });
        // A picked guardian fills name, gender and mobile only when the result is non-null and has
        // a non-empty UID; any other result leaves the fields unchanged.
        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText editText, Beneficiary beneficiary) {
                if (beneficiary != null) {
                    if (!TextUtils.isEmpty(beneficiary.getUID())) {
                        guardianName.setText(beneficiary.getBenName());
                        dt.ui.spinner.set(R.id.GuardianGender, beneficiary.getGender());
                        guardianMobile.setText(beneficiary.getMobileNo());
                    }
                }
            }
        });
        dt.ui.editText.onClick(R.id.GuardianName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only in registered mode, and only after a beneficiary has set
                // mUID; without one a warning asks for the child first.
                if (isRegisteredSwitch.isChecked()) {
                    if (!TextUtils.isEmpty(mUID)) {
                        // Passes "Senior" and the selected beneficiary's details so the picker can
                        // offer guardians for that child.
                        guardianSelector.getGuardian(mGeoType, guardianName, "Senior", benSelector.getBenInfo(mUID, null), new String[0]);
                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.save_child_before));
                    }
                }
            }
        });

        dt.ui.imageView.getRes(R.id.PhoneNumberInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.own_number_info_title),
                        dt.gStr(R.string.own_number_info_message));
            }
        });
    }


    /**
     * Clears name, mobile and gender (set to "0") on every toggle. Registered mode makes the name
     * read-only with a select hint and disables gender, because the picker fills both. Free mode
     * makes the name editable and focused and enables gender.
     */
    private void resetGuardianInfo(boolean isRegistered) {
        guardianName.setText("");
        dt.ui.spinner.set(R.id.GuardianGender, "0");
        guardianMobile.setText("");
        isRegisteredGuardian = isRegistered;
        if (isRegistered) {
            guardianName.setFocusable(false);
            guardianName.setFocusableInTouchMode(false);
            guardianName.clearFocus();
            guardianName.setHint(dt.gStr(R.string.select));
            dt.ui.spinner.enable(R.id.GuardianGender, false);
        } else {
            guardianName.setFocusable(true);
            guardianName.requestFocus();
            guardianName.setFocusableInTouchMode(true);
            guardianName.setHint(dt.gStr(R.string.name_hint));
            dt.ui.spinner.enable(R.id.GuardianGender, true);
        }
    }
    /**
     * Each call registers a new change listener on GuardianGender. The gender position picks the
     * relation list: 0 gives the empty list, 1 relationMale, 2 relationFemale. value is the
     * relation to preselect; for example, position 2 with value "X" binds relationFemale with "X"
     * requested.
     */
    private void setCascadeSpinnerGuardianRelation(final String value) {
        dt.ui.spinner.onChange(R.id.GuardianGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View itemView, int position, long id) {
                dt.ui.spinner.cascadeBind(position, R.id.Relation, value, new SpinnerValue[][]{SpinnerData.emptySpinner, SpinnerData.relationMale, SpinnerData.relationFemale});
            }
        });
    }

    /**
     * Looks up the caregiver by CareGiverId and, when one is found, fills the guardian name and
     * gender. It then registers the cascade again with the caregiver relation so Relation is
     * preselected; the mobile field is not set here.
     */
    private void setGuardianInfo(Beneficiary beneficiary) {
        Beneficiary guardian = benSelector.getBenInfo(beneficiary.getCareGiverId(), null);
        if (guardian != null) {
            dt.ui.editText.set(R.id.GuardianName, guardian.getBenName());
            dt.ui.spinner.set(R.id.GuardianGender, guardian.getGender());
            setCascadeSpinnerGuardianRelation(beneficiary.getCareGiverRelation());
        }
    }

    /**
     * Changes the save button icon for edit mode. Only an all-digit id is queried, and the
     * RecordId is compared as a string in the where clause; any other id yields an empty array and
     * loads nothing.
     */
    private void loadRecord(String guid) {
        mMasterRecordId = guid;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        final LnsParentalCounselling[] list = TextUtils.isDigitsOnly(mMasterRecordId)
                ? repo.get("RecordId = '" + mMasterRecordId + "'", "", LnsParentalCounselling[].class)
                : new LnsParentalCounselling[0];
        if (list.length > 0) {
            // Common fields are read before the general model-to-UI mapping; the cascade, date and
            // time pickers are then bound again with the stored values.
            getCommonModelValues(list[0]);
            dt.mapper.UIFromModel(list[0]);
            setCascadeSpinnerGuardianRelation(list[0].getRelation());
            // The stored follow-up date is rebound with an empty lower bound, unlike initUI, which
            // gives this picker a computed lower bound.
            dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(list[0].getFollowUpDate()), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", list[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", list[0].getEndTime());
            // open master info in beneficiary details
            benSelector.getBenInfo(list[0].getUID(), new String[]{"Age", "Gender", "HomeNo", "HouseID"});
            // Sponsorship comes from the stored record instead of being recomputed from the
            // beneficiary.
            benSelector.setsSponsored(list[0].getIsSponsored(), R.id.SponsorInfo);
            // The beneficiary field is disabled and recoloured so an existing record cannot be
            // moved to another beneficiary.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    /**
     * Required fields are checked first, and the mobile check runs only when they pass; a bad
     * mobile shows its own warning and nothing is saved.
     */
    public void addOrUpdateMaster(View view) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            if(  configureMobileNumberValidation() ) {
                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                    @Override
                    public void AddRecord() {
                        addMaster();
                    }

                    @Override
                    public void UpdateRecord(long RecordId) {
                        // For an update, saving waits for the alert: confirm runs updateMaster,
                        // and cancel goes to the list without saving.
                        mMasterRecordId = String.valueOf(RecordId);
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                if (!isCancel) updateMaster(String.valueOf(RecordId));
                                else call(LnsParentalCounsellingListActivity.class, "");
                            }
                        });
                    }
                });
            }else { dt.alert.showWarningWithOneButton(dt.gStr(R.string.validation_Correct_Contact)); }
        }
    }

    /**
     * Seven text fields are required, each with its own message, and a Relation must be chosen;
     * Contact is not required here.
     */
    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "FollowUpDate", "StartTime", "EndTime", "GuardianName", "Regularity", "Progress"},
                new String[]{
                        dt.gStr(R.string.validation_BenId),
                        dt.gStr(R.string.validation_FollowUpDate),
                        dt.gStr(R.string.validation_StartTime),
                        dt.gStr(R.string.validation_EndTime),
                        dt.gStr(R.string.validation_GuardianName),
                        dt.gStr(R.string.validation_Regularity),
                        dt.gStr(R.string.validation_Progress)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{ "Relation"});
    }
    /**
     * An empty contact passes; otherwise it must be exactly 11 characters starting with "01", for
     * example "01712345678". The length test runs before substring, so a short value such as "0"
     * fails instead of throwing.
     */
    private boolean configureMobileNumberValidation(){
        String contact = dt.ui.editText.get(R.id.Contact).trim();
        return TextUtils.isEmpty(contact)||contact.length() == 11 && contact.substring(0,2).equals("01");
    }
    /**
     * Builds the model from the UI, marks the common values as new with true, converts
     * FollowUpDate for SQL, stores the id returned by repo.add, then opens the list.
     */
    public void addMaster() {
        LnsParentalCounselling newRecord = dt.mapper.ModelFromUI(new LnsParentalCounselling());
        setCommonModelValues(newRecord, true);
        dt.tools.setSqlDate(newRecord, new String[]{"FollowUpDate"});
        mMasterRecordId = repo.add(newRecord);
        dt.activity.call(LnsParentalCounsellingListActivity.class, "");
    }

    /**
     * Same steps as addMaster with false for an existing record. masterID comes from
     * String.valueOf of a long, so parseLong accepts it, and the row with that RecordId is
     * overwritten.
     */
    public void updateMaster(String masterID) {
        LnsParentalCounselling newRecord = dt.mapper.ModelFromUI(new LnsParentalCounselling());
        setCommonModelValues(newRecord, false);
        dt.tools.setSqlDate(newRecord, new String[]{"FollowUpDate"});
        newRecord.setRecordId(Long.parseLong(masterID));
        repo.update(newRecord, "RecordId = ?", new String[]{masterID});
        dt.activity.call(LnsParentalCounsellingListActivity.class, "");
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only the geo menu item is handled; it opens the geo panel.
        if (item.getItemId() == R.id.action_geo)
            super.inflateGeo(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both reach the list screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(LnsParentalCounsellingListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }
}
