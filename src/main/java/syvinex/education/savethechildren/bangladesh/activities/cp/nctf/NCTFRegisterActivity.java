/*
 * An Android screen for creating or editing an NCTF registration that is tied to one beneficiary.
 * On start it builds the form, then either loads the record whose id arrives as the extra or
 * prefills geography from stored preferences. Picking a beneficiary sets the shared mUID, which
 * later drives the duplicate checks and the write-back of registration details. Saving validates
 * first, then goes through RecordsAddUpdate to either AddMaster or, after a confirm warning,
 * updateMaster. Both paths store checklist codes, push changed beneficiary fields to
 * RegistrationDetails through updateRegistrationData, and return to the NCTF list.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp.nctf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.cp.nctf.NCTFRegistration;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class NCTFRegisterActivity extends BaseActivity<NCTFRegistration> {

    //region /** Declare Variable's**/
    Repository<NCTFRegistration> repo = new Repository<>(this, new NCTFRegistration());
    /**
     * Touched only to change the sync status of the parent Registration row in
     * updateRegistrationData.
     */
    Repository<Registration> repoReg = new Repository<>(this, new Registration());
    /**
     * Source of the RegistrationDetails row matched by UID, whose changed fields are rewritten
     * after each save.
     */
    Repository<RegistrationDetails> repoMember = new Repository<>(this, new RegistrationDetails());
    /**
     * Empty for a new form. LoadRecord sets it to the loaded id and the UpdateRecord callback
     * overwrites it, and it is what RecordsAddUpdate receives when choosing between add and
     * update.
     */
    String mMasterRecordId = "";
    BenSelector benSelector;
    DynamicDataLoad dynamicDataLoad;

    //endregion
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    //region /** On page created **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_nctf_register);
        super.register(this, R.string.nctf_title_main);

        // Both helpers must exist before initUI runs, because initUI binds the school spinner from
        // dynamicDataLoad and the BenId click handler uses benSelector.
        dynamicDataLoad = new DynamicDataLoad(dt);
        benSelector = new BenSelector(dt, geoManager);
        // The listener body is empty, so geography changes do not reset or reload any form field.
        onGeoCodeChange(
                new onGeoChangeListener() {
                    @Override
                    public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {

                    }
                }
        );
        // initUI has to come before LoadRecord, which relies on the HasAutism and SpecialSkills
        // checklists registered there and rebuilds the VisitDate picker it creates.
        initUI();
        // A non-empty extra is treated as a record id to edit. Otherwise the form is new and
        // geography is prefilled only when a DistrictCode has been stored.
        if (!dt.extra().isEmpty()) {
            LoadRecord(dt.extra());
        } else {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(
                        dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode")
                );
            }
        }
    }

    private void initUI() {
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.Nationality, SpinnerData.nationality);
        dt.ui.spinner.bind(R.id.OccupationCode, DataClass.spArr_registration_profession);
        dt.ui.spinner.bind(R.id.GuardianOccupation, DataClass.spArr_registration_profession);
        dt.ui.spinner.bind(R.id.EduQualification, DataClass.spArr_registration_education);
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));

        // Starts at the current date. LoadRecord recreates the picker with the stored visit date
        // when editing.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen beneficiary's UID becomes mUID, which AddMaster and updateMaster use
                // for the one-registration-per-beneficiary check and updateRegistrationData uses
                // to find the details row.
                benSelector.getBeneficiary(
                        geoManager, "NCTFRegistration", true, new String[]{
                                "BenId", "BenName", "Gender", "FatherName-true", "MotherName-true", "DateOfBirth", "HomeNo", "HouseID", "MobileNo-true",
                                "EduQualification-true", "SchoolName-true", "OccupationCode-true"
                        },
                        new BenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary ben) {
                                // A null selection is ignored, so any earlier mUID and field
                                // values stay as they were.
                                if (ben != null) {
                                    mUID = ben.getUID();
                                    mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                                    // HasAutism comes from the beneficiary rather than the NCTF
                                    // record, and is preselected only when the beneficiary has a
                                    // non-empty value.
                                    if (!TextUtils.isEmpty(ben.getHasAutism())) {
                                        dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", ben.getHasAutism());
                                        dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                                    }
                                }
                            }
                        }
                );
            }
        });

        // The checklist has to be registered under this key before the click handler or LoadRecord
        // reads or selects from it.
        dt.ui.listView.checkList.set("HasAutism", ChecklistData.getRegAutismCheckList());
        dt.ui.editText.onClick(R.id.HasAutism, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // Save copies the selected labels into the text field, and Delete clears both the
                // selection and the text. The codes saved later are read from the checklist, not
                // from this text.
                View v = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.nctf_WorkingOrDisability), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
                        dt.ui.editText.set(R.id.HasAutism, "");
                    }
                });
                // The list is attached to the recycler view inside the dialog returned by
                // showModal, so it can only be wired after the modal is shown.
                dt.ui.listView.checkList.setRecyclerView("HasAutism", (RecyclerView) v.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });

        // Same dialog pattern as HasAutism, but these codes are stored on the NCTF record itself,
        // while the HasAutism codes go to RegistrationDetails.
        dt.ui.listView.checkList.set("SpecialSkills", ChecklistData.getSkillsCheckList());
        dt.ui.editText.onClick(R.id.SpecialSkills, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                View v = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.nctf_SpecialSkills), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.editText.set(R.id.SpecialSkills, dt.ui.listView.checkList.getSelectedText("SpecialSkills"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.listView.checkList.clearSelectedIndex("SpecialSkills");
                        dt.ui.editText.set(R.id.SpecialSkills, "");
                    }
                });
                dt.ui.listView.checkList.setRecyclerView("SpecialSkills", (RecyclerView) v.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });

    }

    //endregion

    private void LoadRecord(String recordId) {
        mMasterRecordId = recordId;
        // If no row matches, the form stays blank, yet mMasterRecordId still holds the requested
        // id.
        NCTFRegistration[] ccbr = repo.get("RecordId = '" + mMasterRecordId + "'", "", NCTFRegistration[].class);
        if (ccbr.length != 0) {

            getCommonModelValues(ccbr[0]);
            dt.mapper.UIFromModel(ccbr[0]);

            // The picker is rebuilt so that its value is the record's stored visit date, formatted
            // through fineFormatDateFromString.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(ccbr[0].getVisitDate()), R.string.hint_date);
            // Here the beneficiary lookup is used only to restore the HasAutism selection, since
            // the other fields were already filled from the record.
            Beneficiary ben = benSelector.getBenInfo(ccbr[0].getUID(), new String[]{
                    "Gender", "FatherName-true", "MotherName-true", "DateOfBirth", "HomeNo", "HouseID", "MobileNo-true",
                    "EduQualification-true", "SchoolName-true", "OccupationCode-true"
            });
            if (!TextUtils.isEmpty(ben.getHasAutism())) {
                dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", ben.getHasAutism());
                dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
            }
            if (!TextUtils.isEmpty(ccbr[0].getSpecialSkills())) {
                dt.ui.listView.checkList.setSelectedIndexCode("SpecialSkills", ccbr[0].getSpecialSkills());
                dt.ui.editText.set(R.id.SpecialSkills, dt.ui.listView.checkList.getSelectedText("SpecialSkills"));
            }
            // In edit mode BenId is disabled and recolored, so the beneficiary of an existing
            // record cannot be changed from this screen.
            dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);
            benSelector.isSponsored(ccbr[0].getUID(), R.id.SponsorInfo);
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only the geography menu item is handled. Any other item is ignored.
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    //region /** add Update record **/
    public void AddAndUpdateRecord(View v) {
        //region /** Set Validation of all components **/
        configureMasterValidation();
        //endregion
        //region /** if the validation successfully completed **/
        if (dt.validation.isValid()) {
            //region /** Record data save or update code **/
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    // Adding needs no confirmation, unlike the update path below.
                    AddMaster();
                }

                @Override
                public void UpdateRecord(final long recordId) {

                    // The id is stored before the warning shows, so a later save from this screen
                    // carries it even if the user cancels.
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // Confirming writes the update. Cancelling leaves for the list without
                            // saving anything.
                            if (!isCancel) {
                                updateMaster(recordId);
                            } else {
                                call(NCTFListActivity.class, "");
                            }
                        }
                    });
                }
            });
            //endregion
        }
        //endregion
    }
    //endregion

    //region /** ADD MASTER FUNCTION **/
    public void AddMaster() {

        // A beneficiary may hold at most one NCTF registration, so the add goes ahead only when no
        // row already has this UID.
        if (repo.getCountAgainstField("UID", mUID) < 1) {
            NCTFRegistration model = dt.mapper.ModelFromUI(new NCTFRegistration());

            // Passes true here, while updateMaster passes false, so shared fields are set
            // differently for new and existing rows.
            setCommonModelValues(model, true);

            // Must follow ModelFromUI, which is what fills VisitDate from the form.
            dt.tools.setSqlDate(model, new String[]{"VisitDate"});
            // Overwrites SpecialSkills with the checklist codes, so the labels shown in the text
            // field are never the stored value.
            model.setSpecialSkills(dt.ui.listView.checkList.getSelectedIndexCode("SpecialSkills"));

            repo.add(model);
            // Runs after the NCTF row is added, so the details write-back happens only for a
            // stored registration.
            updateRegistrationData(model);
            dt.activity.call(NCTFListActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.ben_already_exist));
        }
    }

    //endregion

    //region /** UPDATE MASTER FUNCTION **/
    private void updateMaster(long _id) {
        NCTFRegistration model = dt.mapper.ModelFromUI(new NCTFRegistration());
        // The current record is excluded, so re-saving it passes. For example, if record 12 has
        // UID X, the count is 0 and the update proceeds. If record 15 also has UID X, the count is
        // 1 and the warning shows.
        if (repo.getRecordCount(" where RecordId != '" + _id + "' and UID = '" + mUID + "'") < 1) {
            model.setRecordId(_id);

            setCommonModelValues(model, false);

            dt.tools.setSqlDate(model, new String[]{"VisitDate"});
            model.setSpecialSkills(dt.ui.listView.checkList.getSelectedIndexCode("SpecialSkills"));

            // Matched on RecordId only, so exactly the edited registration is rewritten.
            repo.update(model, "RecordId = ?", new String[]{String.valueOf(_id)});
            updateRegistrationData(model);
            dt.activity.call(NCTFListActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.ben_already_exist));
        }
    }

    //endregion

    //region /** Validation FUNCTION **/

    private void configureMasterValidation() {
        // set validation from string resource
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "VisitDate"},
                new String[]{dt.gStr(R.string.validation_BenId), dt.gStr(R.string.validation_VisitDate)}
        );
    }

    //endregion

    // Pushes changed beneficiary fields back to the registration details and marks synced rows as modified
    private void updateRegistrationData(NCTFRegistration model) {

        // These fields are read straight from the form at save time, so any edits made after
        // picking the beneficiary are what get compared.
        String MobileNo = dt.ui.editText.get(R.id.MobileNo);
        String EduQualification = dt.ui.spinner.getValue(R.id.EduQualification);
        String SchoolName = dt.ui.spinner.getValue(R.id.SchoolName);
        String OccupationCode = dt.ui.spinner.getValue(R.id.OccupationCode);
        String FatherName = dt.ui.editText.get(R.id.FatherName);
        String MotherName = dt.ui.editText.get(R.id.MotherName);
        // Compared as selected codes, the same form in which LoadRecord preselects the
        // beneficiary's stored HasAutism.
        String hasAutism = dt.ui.listView.checkList.getSelectedIndexCode("HasAutism");

        // Only the first matching details row is compared and used for the status changes,
        // although updateContentValues writes by UID.
        RegistrationDetails[] member = repoMember.get("UID = '" + model.getUID() + "'", "", RegistrationDetails[].class);
        if (member.length > 0) {
            ContentValues cv = new ContentValues();
            // Each field goes into cv only when it differs. For example, if only the mobile number
            // changed, cv holds one entry.
            if (!member[0].getMobileNo().equals(MobileNo))
                cv.put("MobileNo", MobileNo);
            if (!member[0].getEduQualification().equals(EduQualification))
                cv.put("EduQualification", EduQualification);
            if (!member[0].getSchoolName().equals(SchoolName))
                cv.put("SchoolName", SchoolName);
            if (!member[0].getOccupationCode().equals(OccupationCode))
                cv.put("OccupationCode", OccupationCode);
            if (!member[0].getFatherName().equals(FatherName))
                cv.put("FatherName", FatherName);
            if (!member[0].getMotherName().equals(MotherName))
                cv.put("MotherName", MotherName);
            if (!member[0].getHasAutism().equals(hasAutism))
                cv.put("HasAutism", hasAutism);

            // With nothing changed, no write happens and neither sync status is touched.
            if (cv.size() > 0) {
                repoMember.updateContentValues("UID", model.getUID(), cv);
                // Status 3 is set only where the row already reports synced: the parent
                // Registration by the member's RecordId, then the details row by its RowId.
                // Unsynced rows keep their current status.
                if (repoReg.isDataSynced("RecordId", String.valueOf(member[0].getRecordId())))
                    repoReg.updateIdStatus("RecordId", String.valueOf(member[0].getRecordId()), 3);
                if (repoMember.isDataSynced("RowId", String.valueOf(member[0].getRowId())))
                    repoMember.updateIdStatus("RowId", String.valueOf(member[0].getRowId()), 3);
            }

        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both exits land on the list screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior: it always opens the NCTF list, and any unsaved form
        // changes are dropped.
        call(NCTFListActivity.class, "");
    }


}
