/*
 * Runs the form for creating or editing one LnsGraduation record. onCreate binds the inputs, then
 * either loads the record whose id arrived as the extra (edit mode) or, for a new record, restores
 * the geo codes saved in preferences. A beneficiary is picked through GroupBenSelector once a
 * group is chosen. Saving goes through addOrUpdateMaster, which validates and then lets
 * RecordsAddUpdate route to addMaster or, after a confirm dialog, to updateMaster. mMasterRecordId
 * is the shared state: loadRecord, addMaster and UpdateRecord set it, and clearMaster resets it to
 * an empty string.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.assessment.graduation;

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
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class LnsGraduationActivity extends BaseActivity<LnsGraduation> {

    /**
     * Shows the beneficiary picker and the sponsorship info in R.id.SponsorInfo.
     */
    GroupBenSelector benSelector;
    Repository<LnsGraduation> repo = new Repository<>(this, new LnsGraduation());

    /**
     * An empty string means no stored record is open; loadRecord fills it in edit mode.
     */
    String mMasterRecordId = "";
    DynamicDataLoad dynamicDataLoad;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        super.setContentView(R.layout.activity_lns_graduation);

        //Set Custom Page Title
        super.register(this, R.string.lns_graduation);

        // Both helpers are built before initUI, because initUI binds the school spinner from
        // dynamicDataLoad and the BenId click handler uses benSelector.
        dynamicDataLoad = new DynamicDataLoad(dt);
        benSelector = new GroupBenSelector(dt, geoManager);

        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageWardCode) {
                // Saved geo codes are read back by the else-if branch below the next time a new
                // record is started.
                saveGeoInPref();
            }
        });

        // initUI runs before loadRecord so the spinners and the date picker already exist when the
        // record's values are mapped into them.
        initUI();

        // The list screen passes the record id as the extra when a row is clicked, and an empty
        // string for a new record. Saved geo codes are applied only in the new-record case.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }

    }

    private void initUI() {
        dt.dateTime.datePicker(R.id.GraduationDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);

        dt.ui.spinner.bind(R.id.GroupId, SpinnerData.lnsFormGroupType);
        dt.ui.spinner.bind(R.id.AssessmentTypeId, SpinnerData.lnsAssesmentType);
        dt.ui.spinner.bind(R.id.Month, SpinnerData.month);
        dt.ui.spinner.bind(R.id.Year, SpinnerData.year);
        dt.ui.spinner.bind(R.id.SchoolGrade, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
        // Builds the spinner title by joining two strings with a space.
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {

                // "0" is treated as "no group chosen". The group id is needed because it is the
                // last element of the selector filter below.
                if (dt.ui.spinner.getValue(R.id.GroupId).equals("0")) {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.alert_group_id));
                } else {

                    // The filter is "3,301," followed by the group id, so group 5 gives "3,301,5".
                    // The column array names the beneficiary fields the selector fills.
                    benSelector.getBenObject(geoManager, "3,301," + dt.ui.spinner.getValue(R.id.GroupId), new String[]{"BenId", "BenName", "HomeNo", "HouseID", "Gender", "DateOfBirth"}, new GroupBenSelector.onBenSelected() {
                        @Override
                        public void onSelect(Beneficiary obj) {
                            if (obj != null) {
                                // Clears the form but keeps the assessment header and the
                                // just-picked beneficiary fields. Because clearMaster also empties
                                // mMasterRecordId, picking a beneficiary always leads to saving a
                                // new record.
                                clearMaster(new String[]{"AssessmentTypeId", "GroupId", "GraduationDate", "Month", "Year", "BenId", "BenName", "HomeNo", "HouseID", "Gender", "DateOfBirth"});
                                mUID = obj.getUID();
                                mIsSponsored = benSelector.isSponsored(obj.getUID(), R.id.SponsorInfo);
                            }
                        }
                    });

                }

            }
        });

    }

    /**
     * The id is concatenated into the where clause, and only the first match is used. If nothing
     * matches, the form stays blank, but mMasterRecordId and the done-all icon are still set.
     */
    public void loadRecord(String recordId) {
        mMasterRecordId = recordId;
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);
        LnsGraduation[] records = repo.get("RecordId = '" + recordId + "'", "", LnsGraduation[].class);
        if (records.length > 0) {
            LnsGraduation record = records[0];
            getCommonModelValues(record);
            dt.mapper.UIFromModel(record);

            // Re-binds the picker with the stored date as its value, passing an empty string where
            // initUI passed a date derived from today.
            dt.dateTime.datePicker(R.id.GraduationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(record.getGraduationDate()), R.string.hint_date);
            //Load BenSelector Info
            benSelector.getBenInfo(record.getUID(), new String[]{"DateOfBirth", "Gender", "HomeNo", "HouseID"});
            //Load Sponsorship info
            benSelector.setsSponsored(record.getIsSponsored(), R.id.SponsorInfo);

            // In edit mode the beneficiary is locked, so the record's UID cannot change; the
            // colour marks the field as read-only.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }

    }

    public void addOrUpdateMaster(View v) {
        // Rules are registered on each save, just before isValid checks them.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long recordId) {
                    // Keeps the id supplied by RecordsAddUpdate so the form stays bound to that
                    // record while the dialog is open.
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // Confirm updates the record. Cancel leaves without saving and returns
                            // to the list.
                            if (!isCancel) {
                                updateMaster(String.valueOf(recordId));
                            } else {
                                call(LnsGraduationListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "GraduationDate"}, new String[]
                {dt.gStr(R.string.validation_BenId), dt.gStr(R.string.missing_data)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"AssessmentTypeId", "GroupId", "Month", "Year"});
    }

    /**
     * true marks a new record for setCommonModelValues; updateMaster passes false.
     */
    public void addMaster() {
        LnsGraduation model = dt.mapper.ModelFromUI(new LnsGraduation());

        setCommonModelValues(model, true);

        // Converts GraduationDate from the displayed format into the stored SQL format before the
        // insert.
        dt.tools.setSqlDate(model, new String[]{"GraduationDate"});

        // The id returned by add is kept only briefly, because clearMaster on the next line resets
        // it to "". The next save is therefore another insert.
        mMasterRecordId = repo.add(model);
        clearMaster(new String[]{"AssessmentTypeId", "GroupId", "GraduationDate", "Month", "Year"});
        dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
    }

    public void updateMaster(String recordId) {

        LnsGraduation model = dt.mapper.ModelFromUI(new LnsGraduation());

        setCommonModelValues(model, false);

        // The UI does not carry the RecordId, so it is set from the argument. The update itself
        // binds the id as a parameter.
        model.setRecordId(Long.parseLong(recordId));

        dt.tools.setSqlDate(model, new String[]{"GraduationDate"});

        repo.update(model, "RecordId = ?", new String[]{recordId});

        clearMaster(new String[]{"AssessmentTypeId", "GroupId", "GraduationDate", "Month", "Year"});
        dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
    }

    /**
     * Clears every field except ignoredFieldIds and switches the fab from the edit-mode done-all
     * icon back to the single done icon.
     */
    public void clearMaster(String[] ignoredFieldIds) {
        mMasterRecordId = "";
        dt.activity.clearUI(0, ignoredFieldIds);
        clearMasterVariable();
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done);
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up and pressing back both return to the list screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(LnsGraduationListActivity.class, "");
    }
}
