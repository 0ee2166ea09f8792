/*
 * Form that creates or edits one back-to-school follow-up record. onCreate builds the UI, then
 * either loads the record whose RecordId arrived as the launch extra or, for a new record,
 * restores the saved geo selection. Picking a beneficiary through BenSelector sets mUID and the
 * sponsorship state, and pre-fills school and admitted class from that beneficiary's latest
 * LnsGraduation row. Saving registers and runs validation, then RecordsAddUpdate leads to
 * addMaster or, after a confirmation, updateMaster. Both map the UI into a BackToSchoolFollowUp,
 * write it and return to the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;
import syvinex.education.savethechildren.bangladesh.models.be.school.BackToSchoolFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class BackToSchoolFollowUpActivity extends BaseActivity<BackToSchoolFollowUp> {

    Repository<BackToSchoolFollowUp> repo = new Repository<>(this, new BackToSchoolFollowUp());
    /**
     * Read only to pre-fill school fields from the selected beneficiary's latest graduation
     * record.
     */
    Repository<LnsGraduation> repoLnsGraduation = new Repository<>(this, new LnsGraduation());

    DynamicDataLoad dynamicDataLoad;
    ScrollView scrollView;
    /**
     * Empty for a new record; loadRecord and the update path set it, and addOrUpdateMaster hands
     * it to RecordsAddUpdate.
     */
    String mMasterRecordId = "";
    BenSelector benSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_back_to_school_followup_register_new);
        super.register(this, R.string.followup_back_to_school_title);

        dynamicDataLoad = new DynamicDataLoad(dt);

        benSelector = new BenSelector(dt, geoManager);
        // The listener body is empty, so geo changes on this form are not saved to preferences as
        // they are on the list screen.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCOde, String UnionCode, String VillageCode) {
            }
        });
        initUI();
        // A non-empty extra is the RecordId of the record to edit, and saved geo is then not
        // applied.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    /**
     * Design the views and views interaction
     */
    private void initUI() {

        scrollView = findViewById(R.id.scrollView);
        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.CurrentClass, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.AdmittedClass, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.Regularity, DataClass.spArr_yes_no_null);

        // School choices come from DynamicDataLoad, not from the fixed DataClass arrays used
        // above.
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));

        dt.ui.spinner.onChange(R.id.Regularity, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int position, long l) {
                // Regularity "2" shows both the reason and the advice sections. "99" or "0" clears
                // the reason, unchecks Advised and hides both sections. Any other value clears and
                // hides the reason but shows the advice section.
                if (dt.ui.spinner.getValue(R.id.Regularity).equals("2")) {
                    dt.ui.linearLayout.getRes(R.id.RegularityLayout).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.AdvisedLayout).setVisibility(View.VISIBLE);
                } else if (dt.ui.spinner.getValue(R.id.Regularity).equals("99") || dt.ui.spinner.getValue(R.id.Regularity).equals("0")) {
                    dt.ui.editText.set(R.id.IrregularityReason, "");
                    dt.ui.linearLayout.getRes(R.id.RegularityLayout).setVisibility(View.GONE);
                    dt.ui.checkbox.set(R.id.Advised, false);
                    dt.ui.linearLayout.getRes(R.id.AdvisedLayout).setVisibility(View.GONE);
                } else {
                    dt.ui.editText.set(R.id.IrregularityReason, "");
                    dt.ui.linearLayout.getRes(R.id.RegularityLayout).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.AdvisedLayout).setVisibility(View.VISIBLE);
                }

                // Only "99" relabels the remarks field as the dropout reason; every other value
                // restores the usual remarks label.
                if(dt.ui.spinner.getValue(R.id.Regularity).equals("99")) {
                    dt.ui.textView.set(R.id.remarks_label1, dt.gStr(R.string.dropout_reason));
                }else {
                    dt.ui.textView.set(R.id.remarks_label1, dt.gStr(R.string.ancRemarks));
                }
            }
        });

        dt.ui.spinner.onChange(R.id.CurrentClass, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Picking CurrentClass "9" sets Regularity to "99"; other classes leave Regularity
                // as it is.
                if (dt.ui.spinner.getValue(R.id.CurrentClass).equals("9")) {
                    dt.ui.spinner.set(R.id.Regularity, "99");
                }
            }
        });

        // The follow-up date defaults to today, with its other bound computed by datePlusMinus
        // subtracting (0, 1, 0) from today.
        dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        // Start and end pickers get the fixed 05:00 pm and 09:00 am values and no initial time;
        // loadRecord re-creates them with stored times.
        dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", "");
        dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", "");

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // The selector is scoped to BackToSchoolFollowUp and fills the six listed fields
                // from the chosen beneficiary.
                benSelector.getBeneficiary(geoManager, "BackToSchoolFollowUp", true,
                        new String[]{
                                "BenId",
                                "BenName",
                                "Age",
                                "Gender",
                                "HomeNo",
                                "HouseID"
                        },
                        new BenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary ben) {
                                // A null selection leaves mUID, sponsorship and school fields
                                // unchanged.
                                if (ben != null) {
                                    mUID=ben.getUID();
                                    // Sponsorship is both shown in SponsorInfo and kept in
                                    // mIsSponsored.
                                    mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);

                                    // Takes only the newest graduation row (highest RecordId);
                                    // with none found, school and admitted class keep their
                                    // current values.
                                    LnsGraduation[] arrLnsGraduation = repoLnsGraduation.getAllWithColumnTableName(" SchoolName, SchoolGrade ", " WHERE UID = '" + mUID + "' order by RecordId DESC limit 1 ", LnsGraduation[].class);
                                    if (arrLnsGraduation.length > 0) {
                                        dt.ui.spinner.set(R.id.SchoolName, arrLnsGraduation[0].getSchoolName());
                                        dt.ui.spinner.set(R.id.AdmittedClass, arrLnsGraduation[0].getSchoolGrade());
                                    }
                                }
                            }
                        });
            }
        });

    }


    /**
     * Load existing record
     */
    private void loadRecord(String standId) {
        // Set before the lookup, so it stays set even when no row matches.
        mMasterRecordId = standId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        // With no match the form stays blank apart from the FAB icon.
        BackToSchoolFollowUp[] stands = repo.get("RecordId = '" + standId+ "'", "", BackToSchoolFollowUp[].class);
        if (stands.length > 0) {
            getCommonModelValues(stands[0]);

            dt.mapper.UIFromModel(stands[0]);
            // Re-creates the date picker with the stored date and an empty second bound, unlike
            // the new-record picker.
            dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(stands[0].getFollowUpDate()), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", stands[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", stands[0].getEndTime());

            // The display fields are refreshed from the stored UID, since the selector is not used
            // when editing.
            benSelector.getBenInfo(stands[0].getUID(),new String[]{
                    "Age","Gender","HomeNo","HouseID"
            });
            benSelector.setsSponsored(stands[0].getIsSponsored(),R.id.SponsorInfo);

            // BenId is locked on edit, so the beneficiary of an existing record cannot change.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    /**
     * Validates the form, then adds a new record or updates the loaded one
     *
     * @param view The OnClick Reference of the save Button
     */
    public void addOrUpdateMaster(View view) {
        // Rules are registered before each isValid check, so every save validates the current
        // form.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long recordId) {
                    // Cancelling the confirmation goes back to the list without saving.
                    mMasterRecordId = recordId + "";
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel) {
                                updateMaster(recordId + "");
                            } else {
                                call(BackToSchoolFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Register input validation
     */
    private void configureMasterValidation() {
        // Text fields that must be filled, each paired with its message in the same order.
        dt.validation.setEditTextIsNotEmpty(
                new String[]{
                        "BenId",
                        "FollowUpDate",
                        "StartTime",
                        "EndTime",
                },
                new String[]{
                        dt.gStr(R.string.validation_BenId),
                        dt.gStr(R.string.validation_FollowUpDate),
                        dt.gStr(R.string.validation_StartTime),
                        dt.gStr(R.string.validation_EndTime),
                });

        // Current class and regularity spinners must have a selection.
        dt.validation.setSpinnerIsNotEmpty(
                new String[]{
                        "CurrentClass",
                        "Regularity",
                });


    }

    public void addMaster() {
        BackToSchoolFollowUp stand = dt.mapper.ModelFromUI(new BackToSchoolFollowUp());
        // The flag is true when adding and false in updateMaster.
        setCommonModelValues(stand, true);
        // setSqlDate is applied to FollowUpDate in both add and update, so both paths store the
        // date the same way.
        dt.tools.setSqlDate(stand, new String[]{
                "FollowUpDate",
        });
        // The new id is kept, though the screen switches to the list right after.
        mMasterRecordId = repo.add(stand);
        dt.activity.call(BackToSchoolFollowUpListActivity.class, "");
    }

    public void updateMaster(String recordId) {
        BackToSchoolFollowUp stand = dt.mapper.ModelFromUI(new BackToSchoolFollowUp());
        setCommonModelValues(stand, false);
        dt.tools.setSqlDate(stand, new String[]{
                "FollowUpDate",
        });
        // ModelFromUI builds a fresh object, so the RecordId is set explicitly; the WHERE clause
        // binds the id as a parameter.
        stand.setRecordId(Long.parseLong(recordId));
        repo.update(stand, "RecordId = ?", new String[]{recordId});
        dt.activity.call(BackToSchoolFollowUpListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            // The geo menu item opens the geo picker.
            inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back behaviour, so it also opens the list screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(BackToSchoolFollowUpListActivity.class, "");
    }
}
