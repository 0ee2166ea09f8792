/*
 * Provides the add/edit form for a volunteer or facilitator record tied to a registered
 * beneficiary. A record id passed in the launch extras opens the form in edit mode, and LoadRecord
 * fills the form from that record. With no extras, the form starts blank and takes its geo fields
 * from saved preferences. Saving runs validation, then the base class's add-or-update helper. The
 * add and update paths each block a second record for the same UID, then copy the mobile number
 * and parent names back to the beneficiary's registration details.
 */
package syvinex.education.savethechildren.bangladesh.activities.cm;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

/**
 * The three repositories read and write the volunteer records, the registration master rows and
 * the registration detail rows. The form state lives in the base class fields mUID and
 * mIsSponsored and in the named checklists.
 */
public class VolunteerAndFacilitatorActivity extends BaseActivity<VolunteerAndFacilitator> {
    Repository<VolunteerAndFacilitator> repo = new Repository<>(this, new VolunteerAndFacilitator());
    Repository<Registration> repoReg = new Repository<>(this, new Registration());
    Repository<RegistrationDetails> repoMember = new Repository<>(this, new RegistrationDetails());
    BenSelector benSelector;
    /**
     * Empty while adding. LoadRecord sets it to the id being edited, and it is what
     * AddAndUpdateRecord passes to the add-or-update helper.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_volunteer_and_facilitator_register);
        super.register(this, R.string.volunteer_and_facilator_reg);
        // Built from dt and geoManager, so it must come after the base setup; initUI and
        // LoadRecord both use it.
        benSelector = new BenSelector(dt, geoManager);

        // The geo change callback is left empty, so changing location does not reset any field
        // here.
        onGeoCodeChange((district, upazila, union, village) -> {
        });

        initUI();

        // A non-empty extra is the id of an existing record and puts the form in edit mode.
        if (!dt.extra().isEmpty()) LoadRecord(dt.extra());
        else {
            // Restores the last district, upazila, union, village and centre codes only when a
            // district code was saved.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.HasMobile, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.IsActive, SpinnerData.isActive);
        dt.ui.spinner.bind(R.id.GotSGOrientation, SpinnerData.yesNo);
        // VisitDate starts at today's date, while ExitDate starts blank.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.dateTime.datePicker(R.id.ExitDate, true, "", "", "", R.string.hint_date);

        // Tapping BenId opens the beneficiary picker; the chosen beneficiary supplies mUID, the
        // sponsorship flag and the HasMobile answer.
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {

                benSelector.getBeneficiary(geoManager, "VolunteerAndFacilitator", true, new String[]{"BenId", "BenName", "Gender", "FatherName-true",
                        "MotherName-true", "AgeInYear", "HomeNo", "HouseID", "MobileNo-true"}, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);

                            // HasMobile is derived rather than asked: a beneficiary with any
                            // stored mobile number gets "1", one without gets "0".
                            if (!TextUtils.isEmpty(beneficiary.getMobileNo())) {
                                dt.ui.spinner.set(R.id.HasMobile, "1");
                            } else {
                                dt.ui.spinner.set(R.id.HasMobile, "0");
                            }
                        }
                    }
                });
            }
        });
        dt.ui.spinner.onChange(R.id.HasMobile, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Any value other than "1" hides the mobile row and clears MobileNo. A hidden,
                // stale number therefore cannot pass validation skipping and then be written back
                // by updateRegistrationData.
                if (dt.ui.spinner.getValue(R.id.HasMobile).equals("1"))
                    dt.ui.linearLayout.getRes(R.id.Lin_Mobile).setVisibility(View.VISIBLE);
                else {
                    dt.ui.linearLayout.getRes(R.id.Lin_Mobile).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.MobileNo});
                }
            }
        });

        // The checklist must be registered under this key before the click handler and LoadRecord
        // use it; its selection is kept between dialog openings.
        dt.ui.listView.checkList.set("ComponentName", ChecklistData.getComponentNameList());
        dt.ui.editText.onClick(R.id.ComponentName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button copies the selected items' text into the field. The negative
                // button clears both the selection and the field.
                View view = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.sponsor_project_code), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.editText.set(R.id.ComponentName, dt.ui.listView.checkList.getSelectedText("ComponentName"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.listView.checkList.clearSelectedIndex("ComponentName");
                        dt.ui.editText.set(R.id.ComponentName, "");

                    }
                });
                // The recycler view only exists once showModal has returned the inflated dialog,
                // so the checklist is attached afterwards.
                dt.ui.listView.checkList.setRecyclerView("ComponentName", (RecyclerView) view.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });
        // Same pattern as ComponentName, kept under its own key so the two selections stay
        // separate.
        dt.ui.listView.checkList.set("SessionName", ChecklistData.getSessionNameList());
        dt.ui.editText.onClick(R.id.SessionName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                View view = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.sponsor_project_code), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.editText.set(R.id.SessionName, dt.ui.listView.checkList.getSelectedText("SessionName"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.listView.checkList.clearSelectedIndex("SessionName");
                        dt.ui.editText.set(R.id.SessionName, "");

                    }
                });
                dt.ui.listView.checkList.setRecyclerView("SessionName", (RecyclerView) view.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });
    }

    private void LoadRecord(String recordId) {
        // Setting the id first makes a later save take the update path.
        mMasterRecordId = recordId;
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);

        VolunteerAndFacilitator[] model = repo.get("RecordId = '" + recordId + "'", "", VolunteerAndFacilitator[].class);

        // If no row matches, the form stays blank apart from the changed save icon.
        if (model.length != 0) {
            getCommonModelValues(model[0]);
            dt.mapper.UIFromModel(model[0]);

            // Stored values are codes, so they are first turned back into checklist selections,
            // then into display text.
            if (!TextUtils.isEmpty(model[0].getComponentName())) {
                dt.ui.listView.checkList.setSelectedIndexCode("ComponentName", model[0].getComponentName());
                dt.ui.editText.set(R.id.ComponentName, dt.ui.listView.checkList.getSelectedText("ComponentName"));
            }
            if (!TextUtils.isEmpty(model[0].getSessionName())) {
                dt.ui.listView.checkList.setSelectedIndexCode("SessionName", model[0].getSessionName());
                dt.ui.editText.set(R.id.SessionName, dt.ui.listView.checkList.getSelectedText("SessionName"));
            }
            // The date pickers are rebuilt so they show the stored dates instead of the defaults
            // set in initUI.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "",
                    dt.dateTime.fineFormatDateFromString(model[0].getVisitDate()), R.string.hint_date);

            dt.dateTime.datePicker(R.id.ExitDate, true, "", "",
                    dt.dateTime.fineFormatDateFromString(model[0].getExitDate()), R.string.hint_date);

            // HasMobile is taken from the beneficiary's current registration data, not from the
            // saved record.
            Beneficiary ben = benSelector.getBenInfo(model[0].getUID(),
                    new String[]{"Gender", "FatherName-true", "MotherName-true", "AgeInYear", "HomeNo", "HouseID", "MobileNo-true"});

            benSelector.setsSponsored(model[0].getIsSponsored(), R.id.SponsorInfo);

            if (!TextUtils.isEmpty(ben.getMobileNo())) {
                dt.ui.spinner.set(R.id.HasMobile, "1");
            } else {
                dt.ui.spinner.set(R.id.HasMobile, "0");
            }

            // Locking BenId keeps an edited record tied to the same beneficiary.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    public void AddAndUpdateRecord(View view) {
        // Rules are set on every save, and the mobile check runs only after they pass.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            if (hasMobileValidation()) {
                // The helper is given mMasterRecordId and calls back either AddRecord or
                // UpdateRecord with a primary key.
                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                    @Override
                    public void AddRecord() {
                        AddMaster();
                    }

                    @Override
                    public void UpdateRecord(long primaryKey) {
                        mMasterRecordId = String.valueOf(primaryKey);
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                // Only the confirm choice saves the update. The cancel choice
                                // returns to the list without saving.
                                if (!isCancel) {
                                    updateMaster(primaryKey);
                                } else {
                                    call(VolunteerAndFacilitatorListActivity.class, "");
                                }
                            }
                        });
                    }
                });
            } else {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.mobile_validation_message));
            }
        }
    }

    public void AddMaster() {
        // At most one volunteer record per UID: a count of 1 or more shows the "already exists"
        // warning and nothing is saved.
        if (repo.getCountAgainstField("UID", mUID) < 1) {
            VolunteerAndFacilitator model = (VolunteerAndFacilitator) dt.mapper.ModelFromUI(new VolunteerAndFacilitator());
            setCommonModelValues(model, true);

            // Checklists store selected codes, not the display text held in the fields.
            model.setComponentName(dt.ui.listView.checkList.getSelectedIndexCode("ComponentName"));
            model.setSessionName(dt.ui.listView.checkList.getSelectedIndexCode("SessionName"));

            // Rewrites VisitDate and ExitDate in the model into the form used for storage.
            dt.tools.setSqlDate(model, new String[]{"VisitDate", "ExitDate"});

            repo.add(model);
            // Runs after the insert so the beneficiary's registration details match what was
            // entered here.
            updateRegistrationData(model);
            dt.activity.call(VolunteerAndFacilitatorListActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.ben_already_exist));
        }

    }

    private void updateMaster(long primaryKey) {
        VolunteerAndFacilitator model = (VolunteerAndFacilitator) dt.mapper.ModelFromUI(new VolunteerAndFacilitator());

        // Excludes the record being edited from the duplicate count. For example, editing record 7
        // when UID X is also on record 9 gives a count of 1, so the update is refused.
        if (repo.getRecordCount(" where RecordId != '" + primaryKey + "' and UID = '" + mUID + "'") < 1) {

            model.setRecordId(primaryKey);
            // false here versus true in AddMaster tells the base helper this is an update, not a
            // new record.
            setCommonModelValues(model,false);

            model.setComponentName(dt.ui.listView.checkList.getSelectedIndexCode("ComponentName"));
            model.setSessionName(dt.ui.listView.checkList.getSelectedIndexCode("SessionName"));

            dt.tools.setSqlDate(model, new String[]{"VisitDate", "ExitDate"});

            repo.update(model, "RecordId = ?", new String[]{String.valueOf(primaryKey)});
            updateRegistrationData(model);
            dt.activity.call(VolunteerAndFacilitatorListActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.ben_already_exist));
        }
    }

    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "VisitDate", "ComponentName", "SessionName"},
                new String[]{dt.gStr(R.string.validation_BenId), dt.gStr(R.string.validation_VisitDate),
                        dt.gStr(R.string.missing_data),dt.gStr(R.string.missing_data)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"HasMobile", "GotSGOrientation"});
    }

    public boolean hasMobileValidation() {
        // && binds tighter than ||, so this passes when HasMobile is not "1", or when MobileNo is
        // non-empty and at least 11 characters. With HasMobile "1", a 10-digit number fails.
        return !dt.ui.spinner.getValue(R.id.HasMobile).equals("1") || !TextUtils.isEmpty(dt.ui.editText.get(R.id.MobileNo))
                && dt.ui.editText.get(R.id.MobileNo).length() >= 11;
    }

    /**
     * Writes only changed columns back to the first registration detail row for this UID. Nothing
     * is written when there is no detail row or no value differs.
     */
    private void updateRegistrationData(VolunteerAndFacilitator model) {
        String mobileNo = dt.ui.editText.get(R.id.MobileNo);
        String fatherName = dt.ui.editText.get(R.id.FatherName);
        String motherName = dt.ui.editText.get(R.id.MotherName);

        RegistrationDetails[] memberInfo = repoMember.get("UID = '" + model.getUID() + "'", "", RegistrationDetails[].class);

        if (memberInfo.length > 0) {
            ContentValues cValues = new ContentValues();

            if (!memberInfo[0].getMobileNo().equals(mobileNo)) {
                cValues.put("MobileNo", mobileNo);
            }
            if (!memberInfo[0].getFatherName().equals(fatherName)) {
                cValues.put("FatherName", fatherName);
            }
            if (!memberInfo[0].getMotherName().equals(motherName)) {
                cValues.put("MotherName", motherName);
            }
            // When something changed, the registration master row and the detail row are each set
            // to status 3, but only if they currently report as synced; unsynced rows keep their
            // status.
            if (cValues.size() > 0) {
                repoMember.updateContentValues("UID", model.getUID(), cValues);

                if (repoReg.isDataSynced("RecordId", String.valueOf(memberInfo[0].getRecordId()))) {
                    repoReg.updateIdStatus("RecordId", String.valueOf(memberInfo[0].getRecordId()), 3);
                }
                if (repoMember.isDataSynced("RowId", String.valueOf(memberInfo[0].getRowId()))) {
                    repoMember.updateIdStatus("RowId", String.valueOf(memberInfo[0].getRowId()), 3);
                }
            }
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only the geo action is handled; it opens the geo selector through the base class.
        if (item.getItemId() == R.id.action_geo) super.inflateGeo(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up button through the same path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the list screen instead of popping the activity stack.
        call(VolunteerAndFacilitatorListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // Menu resource that supplies the action_geo item.
        return R.menu.main_page_menu;
    }

}
