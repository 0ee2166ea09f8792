/*
 * Lets the user create or edit one MBoostFollowUp record for a beneficiary picked through
 * BenSelector. Guardian details are either chosen from registered people through GuardianSelector
 * or typed by hand, depending on a switch. onCreate builds the widgets, then either loads the
 * record whose id arrives as the extra or presets the geography from stored preferences.
 * addOrUpdateMaster validates the form and checks the contact number. Through RecordsAddUpdate it
 * then inserts a new row, refusing a second one for the same beneficiary in the same month, or
 * updates the existing row after the user confirms. Leaving the screen by saving or going back
 * opens MBoostFollowUpListActivity.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.mboost;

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
import syvinex.education.savethechildren.bangladesh.models.be.boost.MBoostFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

public class MBoostFollowUpActivity extends BaseActivity<MBoostFollowUp>
{
    Repository<MBoostFollowUp> repo = new Repository<>(this,new MBoostFollowUp());
    /**
     * Holds the RecordId of the record being edited and stays empty for a new entry until
     * addMaster stores the id returned by repo.add.
     */
    String mMasterRecordId = "";
    BenSelector benSelector;
    GuardianSelector guardianSelector;
    EditText guardianName,guardianMobile;
    Switch isRegisteredSwitch;
    boolean isRegisteredGuardian;
    ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mboost_followup_register_new);
        super.register(this, R.string.mboost_followup_title);

        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);

        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
            }
        });

        initUI();

        // A non-empty extra is treated as the RecordId of an existing follow-up to edit.
        if(!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        }
        else{
            // The saved codes are applied only when a district code was stored, so a first run
            // starts with empty geography.
            if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void initUI() {

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Registers the gender listener with no preset relation, so the Relation spinner follows
        // the guardian gender from the start.
        setCascadeSpinnerGuardianRelation("");

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.GuardianGender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.Relation,SpinnerData.emptySpinner);

        dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(),
                dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(),
                        DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.dateTime.timePicker(R.id.StartTime,true,"05:00 pm", "09:00 am","");
        dt.dateTime.timePicker(R.id.EndTime,true,"05:00 pm", "09:00 am","");

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {

                benSelector.getBeneficiary(geoManager, "MBoostFollowUp", true,
                        new String[]{"BenId","BenName","Age","Gender","HomeNo","HouseID"},
                        new BenSelector.onBenSelected() {

                            @Override
                            public void onSelect(Beneficiary beneficiary) {
                                // When no beneficiary comes back nothing changes, and mUID keeps
                                // its previous value.
                                if(beneficiary!=null) {
                                    mUID = beneficiary.getUID();
                                    // The sponsorship flag is worked out from the chosen UID and
                                    // shown in the SponsorInfo view.
                                    mIsSponsored = benSelector.isSponsored(beneficiary.getUID(),R.id.SponsorInfo);
                                    // Prefills the guardian from the beneficiary's caregiver
                                    // record.
                                    setGuardianInfo(beneficiary);
                                }
                            }
                        });
            }
        });

        guardianName = dt.ui.editText.getRes(R.id.GuardianName);
        guardianMobile = dt.ui.editText.getRes(R.id.Contact);

        isRegisteredSwitch = (Switch) findViewById(R.id.mIsRegistered);
        // The switch is checked before its listener is attached, so resetGuardianInfo does not run
        // for this initial state.
        isRegisteredSwitch.setChecked(true);

        isRegisteredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resetGuardianInfo(isChecked);
            }
        });

        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText viewEditText, Beneficiary beneficiary) {
                // Only a selection that carries a UID fills the guardian fields; anything else
                // leaves them untouched.
                if(beneficiary!=null && (!TextUtils.isEmpty(beneficiary.getUID()))) {
                    guardianName.setText(beneficiary.getBenName());

                    dt.ui.spinner.set(R.id.GuardianGender, beneficiary.getGender());
                    guardianMobile.setText(beneficiary.getMobileNo());
                }
            }
        });

        dt.ui.editText.onClick(R.id.GuardianName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only in registered mode; with the switch off the name is typed
                // directly.
                if (isRegisteredSwitch.isChecked()) {
                    // The guardian search needs the chosen beneficiary's details, so a beneficiary
                    // must be picked first.
                    if (!TextUtils.isEmpty(mUID)) {
                        guardianSelector.getGuardian(mGeoType, guardianName, "Senior", benSelector.getBenInfo(mUID,null), new String[0]);
                    }
                    else{
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.save_child_before));
                    }
                }
            }
        });

        dt.ui.imageView.getRes(R.id.PhoneNumberInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.own_number_info_title), dt.gStr(R.string.own_number_info_message));
            }
        });
    }

    private void resetGuardianInfo(boolean isRegistered) {
        // Clears the guardian fields on every toggle, so values from the other mode do not carry
        // over.
        guardianName.setText("");
        dt.ui.spinner.set(R.id.GuardianGender,"0");
        guardianMobile.setText("");

        isRegisteredGuardian = isRegistered;
        // In registered mode the name field cannot be typed into and the gender is locked, because
        // both come from the selected person.
        if(isRegistered){
            guardianName.setFocusable(false);
            guardianName.setFocusableInTouchMode(false);
            guardianName.clearFocus();
            guardianName.setHint(dt.gStr(R.string.select));

            dt.ui.spinner.enable(R.id.GuardianGender,false);
        }
        else{
            // In manual mode the name field takes focus and the gender can be chosen freely.
            guardianName.setFocusable(true);
            guardianName.requestFocus();
            guardianName.setFocusableInTouchMode(true);
            guardianName.setHint(dt.gStr(R.string.name_hint));

            dt.ui.spinner.enable(R.id.GuardianGender, true);
        }
    }

    private void setGuardianInfo(Beneficiary beneficiary){
        // Looks up the guardian by caregiver id; when nothing is found the guardian fields keep
        // their current values.
        Beneficiary guardianBenInfo = benSelector.getBenInfo(beneficiary.getCareGiverId(),null);
        if(guardianBenInfo!=null) {
            dt.ui.editText.set(R.id.GuardianName, guardianBenInfo.getBenName());
            dt.ui.spinner.set(R.id.GuardianGender, guardianBenInfo.getGender());

            // Re-registers the gender listener with the caregiver relation as preset, so the next
            // gender change selects that relation.
            setCascadeSpinnerGuardianRelation(beneficiary.getCareGiverRelation());
        }
    }

    private void setCascadeSpinnerGuardianRelation(final String value){
        // The gender position picks the relation list: 0 binds emptySpinner, 1 binds relationMale
        // and 2 binds relationFemale. For example, position 2 shows the female relations and
        // selects value if it is among them.
        dt.ui.spinner.onChange(R.id.GuardianGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                dt.ui.spinner.cascadeBind(position, R.id.Relation, value,
                        new SpinnerValue[][]{
                                SpinnerData.emptySpinner,
                                SpinnerData.relationMale,
                                SpinnerData.relationFemale
                        });
            }
        });
    }

    private void loadRecord(String RecordID){
        mMasterRecordId = RecordID;
        // Changes the save button icon to mark the screen as editing an existing record.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // Doubling single quotes keeps the id inside the SQL literal, so a'b becomes a''b.
        MBoostFollowUp[] followUps  = repo.get("RecordId = '"
                + RecordID.replace("'", "''") + "'", "", MBoostFollowUp[].class);

        // When no row matches, the form stays as a blank new entry, but mMasterRecordId still
        // holds the id.
        if(followUps.length>0){

            getCommonModelValues(followUps[0]);

            // Common values are read before the UI is filled from the model.
            dt.mapper.UIFromModel(followUps[0]);
            // Presets the stored relation so the gender-driven rebind selects it.
            setCascadeSpinnerGuardianRelation(followUps[0].getRelation());
            // Rebuilds the date picker with the stored date as its shown value.
            dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(followUps[0].getFollowUpDate()), R.string.hint_date);

            dt.dateTime.timePicker(R.id.StartTime,true,"05:00 pm", "09:00 am",followUps[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime,true,"05:00 pm", "09:00 am",followUps[0].getEndTime());

            // The field list matches the one given to getBeneficiary, except for BenId and
            // BenName.
            benSelector.getBenInfo(followUps[0].getUID(),
                    new String[]{
                            "Age","Gender","HomeNo",
                            "HouseID"});

            // Shows the stored sponsorship flag rather than working it out again.
            benSelector.setsSponsored(followUps[0].getIsSponsored(),R.id.SponsorInfo);

            // The beneficiary cannot be changed once a record is being edited.
            dt.ui.editText.enable(R.id.BenId,false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    public void addOrUpdateMaster(View view)
    {
        // Rules are set each time before isValid, so the check always uses the current set.
        configureMasterValidation();
        if(dt.validation.isValid()){
            // The contact rule runs only after the required fields pass, and failing it stops the
            // save.
            if(!configureMobileNumberValidation()){
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.validation_Correct_Contact));
                return;
            }
            // mMasterRecordId is passed so RecordsAddUpdate can choose between AddRecord and
            // UpdateRecord.
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }
                @Override
                public void UpdateRecord(final long recordId) {
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isClosed) {
                            // Confirming saves the update; closing the alert returns to the list
                            // without saving.
                            if(!isClosed) {
                                updateMaster(String.valueOf(recordId));
                            }
                            else{
                                call(MBoostFollowUpListActivity.class,"");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation(){
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId","FollowUpDate","StartTime","EndTime","GuardianName","Literacy","Numeracy"},
                new String[]{
                        dt.gStr(R.string.validation_BenId),
                        dt.gStr(R.string.validation_FollowUpDate),
                        dt.gStr(R.string.validation_StartTime),
                        dt.gStr(R.string.validation_EndTime),
                        dt.gStr(R.string.validation_GuardianName),
                        dt.gStr(R.string.validation_Literacy),
                        dt.gStr(R.string.validation_Numeracy)
                });

        // A relation must also be selected.
        dt.validation.setSpinnerIsNotEmpty(new String[]{"Relation"});
    }

    private boolean configureMobileNumberValidation(){
        boolean result = true;
        // With VideoMessage checked the contact is optional, but a value that is given must be
        // valid. Without it the contact is required. For example, 01712345678 has 11 characters
        // and starts with 01, so it passes; a 10-character number fails; an empty field passes
        // only when VideoMessage is checked.
        if(dt.ui.checkbox.get(R.id.VideoMessage)){
            if(!TextUtils.isEmpty(dt.ui.editText.get(R.id.Contact).trim())){
                if(dt.ui.editText.get(R.id.Contact).length()==11){
                    result = dt.ui.editText.get(R.id.Contact).substring(0,2).equals("01");
                }
                else {
                    result = false;
                }
            }
        }
        else{
            // Short-circuit order keeps substring away from short text, because the length test
            // fails first for anything under 11 characters.
            if(TextUtils.isEmpty(dt.ui.editText.get(R.id.Contact).trim())
                    || dt.ui.editText.get(R.id.Contact).length()!=11
                    || !dt.ui.editText.get(R.id.Contact).substring(0,2).equals("01"))
            {
                result = false;
            }
        }
        return result;
    }

    public void addMaster(){
        MBoostFollowUp followUp = dt.mapper.ModelFromUI(new MBoostFollowUp());
        // Passing true marks the common values as those for a new record.
        setCommonModelValues(followUp, true);
        // Converts FollowUpDate to the SQL date form before saving.
        dt.tools.setSqlDate(followUp, new String[]{"FollowUpDate"});
        // The first seven characters of a YYYY-MM-DD date give the year and month, so the filter
        // matches any follow-up for this UID in the same month.
        String filterString = " where " + "FollowUpDate like '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDate)).substring(0, 7) + "%' "
                + "And UID" + " = '" + mUID  + "'";
        // Adds the row only when no follow-up exists for that month; otherwise it warns and stays
        // on the screen.
        if(repo.getRecordCount(filterString)<=0) {
            mMasterRecordId = repo.add(followUp);
            dt.activity.call(MBoostFollowUpListActivity.class, "");
        }
        else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_date_exist));
        }
    }

    public void updateMaster(final String RecordId){
        MBoostFollowUp followUp = dt.mapper.ModelFromUI(new MBoostFollowUp());
        setCommonModelValues(followUp, false);
        dt.tools.setSqlDate(followUp, new String[]{"FollowUpDate"});
        // Long.parseLong throws NumberFormatException if RecordId is not numeric.
        followUp.setRecordId(Long.parseLong(RecordId));

        String filterString = " where " + "FollowUpDate like '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FollowUpDate)).substring(0, 7) + "%' "
                + "And UID" + " = '" + mUID  + "'";

        // Allows one match, the record being edited, when it falls in the same month.
        if(repo.getRecordCount(filterString) <=1) {
            repo.update(followUp, "RecordId = ?", new String[]{RecordId});
            dt.activity.call(MBoostFollowUpListActivity.class,"");
        }
        else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_date_exist));
        }
    }

    @Override
    protected int onOptionsMenuInflate(){
        // Supplies the menu resource that the base activity inflates.
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item){
        switch (item.getItemId()) {
            case R.id.action_geo:
                // The geo action reopens the geography picker.
                inflateGeo(false);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up button behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Going back always opens the list screen instead of returning to the previous one.
        call(MBoostFollowUpListActivity.class, "");
    }
}
