/*
 * Lets the user create or edit one LnsAssessment record. onCreate saves the geo selection to
 * preferences whenever it changes and sets up the form. It then either loads the record whose id
 * arrives as the activity extra or restores the last saved geo codes. A beneficiary can only be
 * picked once a group is chosen, and picking one stores its UID and sponsorship in the inherited
 * mUID and mIsSponsored. Saving validates the form, then goes through RecordsAddUpdate to
 * addMaster or, after a confirm dialog, updateMaster. mMasterRecordId is the shared state: empty
 * while entering a new record, set while a loaded record is being edited.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.assessment.scoring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessment;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class LnsAssessmentActivity extends BaseActivity<LnsAssessment> {
    Repository<LnsAssessment> repo = new Repository<>(this, new LnsAssessment());

    /**
     * Set by loadRecord, overwritten by addMaster and UpdateRecord, and reset to empty by
     * clearMaster, so after any save the next save starts from an empty id.
     */
    String mMasterRecordId = "";
    GroupBenSelector benSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lns_assessment);
        super.register(this, R.string.lns_assesment);

        benSelector = new GroupBenSelector(dt, geoManager);
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String district, String upazila, String union, String village) {
                saveGeoInPref();
            }
        });
        initUI();
        // A non-empty extra is the RecordId string passed by the list screen when a row is tapped;
        // with no extra, only the stored geo codes are restored.
        if (!dt.extra().isEmpty())
            loadRecord(dt.extra());
        else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
    }

    private void initUI() {
        // The picker starts at the current date and also receives a date computed back from today
        // by datePlusMinus; loadRecord rebuilds it with an empty second date and the stored
        // assessment date.
        dt.dateTime.datePicker(R.id.AssessmentDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.GroupId, SpinnerData.lnsFormGroupType);
        dt.ui.spinner.bind(R.id.AssessmentTypeId, SpinnerData.lnsAssesmentType);

        dt.ui.spinner.bind(R.id.Month,SpinnerData.month);
        dt.ui.spinner.bind(R.id.Year,SpinnerData.year);


        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // A GroupId value of "0" counts as no group chosen, and the beneficiary search
                // needs the group id for its filter.
                if (dt.ui.spinner.getValue(R.id.GroupId).equals("0"))
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_group_id));
                else {
                    // The filter string ends with the selected group id, and the listed names are
                    // the fields filled from the chosen beneficiary.
                    benSelector.getBenObject(geoManager, "3,301,"
                            + dt.ui.spinner.getValue(R.id.GroupId), new String[]{"BenId", "BenName", "HomeNo", "HouseID", "Gender", "DateOfBirth"}, new GroupBenSelector.onBenSelected() {
                        @Override
                        public void onSelect(Beneficiary beneficiaryModel) {
                            if (beneficiaryModel != null) {
                                // clearMaster runs first and mUID and mIsSponsored are assigned
                                // after it returns, so whatever clearMasterVariable resets is set
                                // again for the new beneficiary.
                                clearMaster(new String[]{"AssessmentTypeId", "GroupId", "AssessmentDate", "Month", "Year",  "BenId", "BenName", "HomeNo", "HouseID", "Gender", "DateOfBirth"});
                                mUID = beneficiaryModel.getUID();
                                mIsSponsored = benSelector.isSponsored(beneficiaryModel.getUID(), R.id.SponsorInfo);
                            }
                        }
                    });
                }
            }
        });
    }

    public void loadRecord(String RecordId) {
        mMasterRecordId = RecordId;
        // The save button switches to the edit icon before the lookup, so it shows edit mode even
        // if no row matches.
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);
        // Only the first matching row is used; with no match the form stays blank while
        // mMasterRecordId still holds the id.
        LnsAssessment[] arrEval = repo.get("RecordId = '" + RecordId + "'", "", LnsAssessment[].class);
        if (arrEval.length > 0) {
            getCommonModelValues(arrEval[0]);
            dt.mapper.UIFromModel(arrEval[0]);
            // The date picker is rebuilt so it shows the stored date formatted for display instead
            // of today's date.
            dt.dateTime.datePicker(R.id.AssessmentDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(arrEval[0].getAssessmentDate()), R.string.hint_date);
            // The date of birth, gender and house fields are read from the beneficiary by UID and
            // are not taken from the assessment row.
            benSelector.getBenInfo(arrEval[0].getUID(), new String[]{"DateOfBirth", "Gender", "HomeNo", "HouseID"});
            benSelector.setsSponsored(arrEval[0].getIsSponsored(), R.id.SponsorInfo);
            // The beneficiary field is locked while editing so the record stays tied to its
            // original UID.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }


    public void addOrUpdateMaster(View view) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            // RecordsAddUpdate is handed mMasterRecordId and calls back AddRecord for a new record
            // or UpdateRecord with the record id.
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long RecordId) {
                    mMasterRecordId = String.valueOf(RecordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // Confirming writes the update; cancelling returns to the list without
                            // saving.
                            if (!isCancel) {
                                updateMaster(String.valueOf(RecordId));
                            } else {
                                call(LnsAssessmentListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        // The two arrays are parallel: BenId gets its own message and the five score fields share
        // the generic validation message.
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId","Q1Score","Q2Score","Q3Score","Q4Score","Q5Score"}, new String[]{dt.gStr(R.string.validation_BenId),dt.gStr(R.string.validation_error),dt.gStr(R.string.validation_error),dt.gStr(R.string.validation_error),dt.gStr(R.string.validation_error),dt.gStr(R.string.validation_error)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"AssessmentTypeId","GroupId","Month","Year"});
    }


    public void addMaster() {
        LnsAssessment LnsAssessmentObj = dt.mapper.ModelFromUI(new LnsAssessment());
        // The flag is true here and false in updateMaster, so setCommonModelValues can tell an
        // insert from an update.
        setCommonModelValues(LnsAssessmentObj, true);
        // AssessmentDate is converted from the form's display format to SQL form before the write.
        dt.tools.setSqlDate(LnsAssessmentObj, new String[]{"AssessmentDate"});
        // The new id is kept only until clearMaster on the next line sets mMasterRecordId back to
        // empty.
        mMasterRecordId = repo.add(LnsAssessmentObj);

        clearMaster(new String[]{"AssessmentTypeId","GroupId","AssessmentDate","Month","Year"});
        dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
    }


    public void clearMaster(String[] onlyFor) {
        mMasterRecordId = "";
        dt.activity.clearUI(0, onlyFor);
        clearMasterVariable();
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done);
        dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
    }


    public void updateMaster(String RecordId) {
        LnsAssessment lnsAssessmentObj = dt.mapper.ModelFromUI(new LnsAssessment());
        setCommonModelValues(lnsAssessmentObj, false);
        // The id comes from String.valueOf of a long in UpdateRecord, so the parse gets a numeric
        // string.
        lnsAssessmentObj.setRecordId(Long.parseLong(RecordId));
        dt.tools.setSqlDate(lnsAssessmentObj, new String[]{"AssessmentDate"});

        // The row is matched by RecordId as a bound parameter and replaced with the values read
        // from the form.
        repo.update(lnsAssessmentObj, "RecordId = ?", new String[]{RecordId});
        clearMaster(new String[]{"AssessmentTypeId", "GroupId", "AssessmentDate", "Month", "Year"});
    }


    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_geo:
                super.inflateGeo(false);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back, so both return to the list screen.
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        call(LnsAssessmentListActivity.class, "");
    }

}
