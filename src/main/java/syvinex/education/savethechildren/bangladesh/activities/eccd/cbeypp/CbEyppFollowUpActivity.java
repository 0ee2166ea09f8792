/*
 * Runs the form for adding or editing one CbEyppFollowUp visit record. onCreate builds the
 * widgets. If a record id arrives as the activity extra, it fills the form from that stored row.
 * Otherwise it restores the geo selection saved in preferences. Saving validates the form, then
 * RecordsAddUpdate either inserts a new row or, after the user confirms a warning, updates the
 * existing one. Either way the screen then returns to CbEyppFollowUpListActivity. mMasterRecordId
 * carries the id of the record being edited between loadRecord and the save path.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.cbeypp;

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
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.VolunteerAndFacilitatorSelector;

public class CbEyppFollowUpActivity extends BaseActivity<CbEyppFollowUp> {
    /**
     * Single repository for the CbEyppFollowUp table; loadRecord reads through it, and addMaster
     * and updateMaster write through it.
     */
    Repository<CbEyppFollowUp> repo = new Repository<>(this, new CbEyppFollowUp());
    /**
     * Empty for a new record. loadRecord sets it to the edited id, and it is handed to
     * RecordsAddUpdate to choose between the add and update callbacks.
     */
    String mMasterRecordId = "";

    /**
     * Counts geo-change callbacks so HomeNo is rebound only from the second one on, since initUI
     * has already bound HomeNo from the stored RcNSchoolCode.
     */
    int counter = 0;
    VolunteerAndFacilitatorSelector volunteerAndFacilitatorSelector;
    DynamicDataLoad dynamicDataLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set View
        setContentView(R.layout.activity_cb_eypp_follow_up);
        super.register(this, R.string.CbEyppFollowUp);

        volunteerAndFacilitatorSelector = new VolunteerAndFacilitatorSelector(dt, geoManager);
        dynamicDataLoad = new DynamicDataLoad(dt);

        // Reload the home list when the geo selection changes (skips the initial call)
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String dCode, String uCode, String uniCode, String vCode) {
                counter++;
                if (counter > 1) {
                    // Replaces the HomeNo choices with the homes of the newly selected
                    // RcNSchoolCode.
                    dt.ui.spinner.bind(R.id.HomeNo, dynamicDataLoad.getHomeNoHomeName(geoManager.getRcNSchoolCode()));
                }
            }
        });

        // Initialize widgets
        initUI();

        // A non-empty extra is taken as the RecordId to edit; only when there is none is the saved
        // geo restored from preferences.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    // Bind widget with dropdown/date
    private void initUI() {
        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);

        dt.ui.spinner.bind(R.id.GroupId, dynamicDataLoad.getGroupSpinner("1","104"));
        dt.ui.spinner.setTitle(R.id.HomeNo, dt.gStr(R.string.home_name));
        dt.ui.spinner.bind(R.id.HomeNo,dynamicDataLoad.getHomeNoHomeName(dt.pref.getString("RcNSchoolCode")));

        // Today is both the latest selectable date and the initial value; the earliest date is
        // derived from today via datePlusMinus. loadRecord rebinds this picker with the stored
        // date.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0,1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", dt.dateTime.getCurrentTime());
        // EndTime starts empty, unlike StartTime, so the user has to pick it;
        // configureMasterValidation rejects an empty EndTime.
        dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", "");

        dt.ui.editText.onClick(R.id.FacilitatorName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // The clause accepts a facilitator whose SessionName is exactly 8 or has 8 as a
                // whole item of a comma list. For example, "8", "8,3", "3,8" and "3,8,5" match,
                // while "18" or "3,81" do not.
                volunteerAndFacilitatorSelector.getBeneficiary(geoManager, "NoValidation", true, new String[]{"BenId"}, " ( VolunteerAndFacilitator.SessionName = '8' OR VolunteerAndFacilitator.SessionName like '8,%' OR VolunteerAndFacilitator.SessionName like '%,8' OR VolunteerAndFacilitator.SessionName like '%,8,%' ) ", new VolunteerAndFacilitatorSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        // When the selector returns null, the field keeps its previous text.
                        if (beneficiary != null) {
                            dt.ui.editText.set(R.id.FacilitatorName, beneficiary.getBenName());
                        }
                    }
                });
            }
        });
    }
    // Load a record for update
    private void loadRecord(String recordId) {
        mMasterRecordId = recordId;

        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // Returns an array; when no row matches, the length check below leaves the form blank.
        CbEyppFollowUp[] masterRecord = repo.get("RecordId = '" + recordId + "'", "", CbEyppFollowUp[].class);
        if (masterRecord.length > 0) {
            getCommonModelValues(masterRecord[0]);
            // Reformats VisitDate on the model before UIFromModel copies it into the form;
            // addMaster and updateMaster apply setSqlDate for the opposite direction.
            dt.tools.setFineFormatDate(masterRecord[0], new String[]{"VisitDate"});
            dt.mapper.UIFromModel(masterRecord[0]);

            // The pickers are rebound so their initial values come from the stored record instead
            // of the current date and time set in initUI.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0,1, 0), masterRecord[0].getVisitDate(), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", masterRecord[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", masterRecord[0].getEndTime());
        }
    }

    /**
     * Save entry point taking a View. The validation rules must be registered before isValid is
     * checked, and nothing is written when validation fails.
     */
    public void addOrUpdateMaster(View view) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long RecordId) {
                    // Stores the id before the confirmation dialog, so the dialog callback and the
                    // form agree on which record is edited.
                    mMasterRecordId = String.valueOf(RecordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCanceled) {
                            // Confirming writes the update; cancelling leaves the row unchanged
                            // and goes back to the list.
                            if (!isCanceled) {
                                updateMaster(String.valueOf(RecordId));
                            } else {
                                call(CbEyppFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        // Messages pair with field names by position, so VisitDate and FacilitatorName both show
        // missing_data, and StartTime and EndTime show their own messages.
        dt.validation.setEditTextIsNotEmpty(new String[]{"VisitDate", "StartTime", "EndTime", "FacilitatorName"}, new String[]{dt.gStr(R.string.missing_data), dt.gStr(R.string.validation_StartTime), dt.gStr(R.string.validation_EndTime), dt.gStr(R.string.missing_data)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"GroupId"});
        dt.validation.setRadioGroupIsNotEmpty(new String[]{"ScheduleSession", "SessionGreeting", "PlanedSession", "NecessaryMaterials", "ActiveParticipation", "SafeSessionForChild", "VolunteerTraining"});
    }

    public void addMaster() {
        CbEyppFollowUp instance = dt.mapper.ModelFromUI(new CbEyppFollowUp());
        // Called with true here and false in updateMaster.
        setCommonModelValues(instance, true);
        dt.tools.setSqlDate(instance, new String[]{"VisitDate"});
        // The id returned by add is kept before navigating away.
        mMasterRecordId = repo.add(instance);
        dt.activity.call(CbEyppFollowUpListActivity.class, "");
    }

    public void updateMaster(String recordId) {
        CbEyppFollowUp instance = dt.mapper.ModelFromUI(new CbEyppFollowUp());
        setCommonModelValues(instance, false);
        dt.tools.setSqlDate(instance, new String[]{"VisitDate"});
        // The model built from the UI has no RecordId of its own, so it is set from the confirmed
        // id; the WHERE clause binds the same id as a parameter.
        instance.setRecordId(Long.parseLong(recordId));
        repo.update(instance, "RecordId = ?", new String[]{recordId});
        dt.activity.call(CbEyppFollowUpListActivity.class, "");
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Opens the geo picker; a new selection reaches the onGeoCodeChange listener registered in
        // onCreate.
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
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never simply finishes; it always opens the list screen, discarding unsaved input.
        call(CbEyppFollowUpListActivity.class, "");
    }
}
