/*
 * Creates or edits a single birth registration for a chosen beneficiary. onCreate binds the form,
 * then either loads the record whose id came as the extra or applies the saved geo for a new
 * entry. Choosing a beneficiary sets mUID and the sponsorship flag. On save the form is validated,
 * and RecordsAddUpdate runs AddRecord or UpdateRecord, with the update needing confirmation. Both
 * save paths copy a changed birth id into the beneficiary's RegistrationDetails row, flag synced
 * rows with status 3, and return to the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp.birth;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.cp.birth.BirthRegistration;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class BirthRegistrationActivity extends BaseActivity<BirthRegistration> {
    Repository<BirthRegistration> repo = new Repository<>(this, new BirthRegistration());

    Repository<Registration> repoReg = new Repository<>(this, new Registration());
    Repository<RegistrationDetails> repoMember = new Repository<>(this, new RegistrationDetails());
    /**
     * Empty for a new record. LoadRecord and UpdateRecord set it, and it is passed to
     * RecordsAddUpdate on each save.
     */
    String mMasterRecordId = "";

    BenSelector benSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_birth_registration);
        super.register(this, R.string.child_birth_reg);

        benSelector = new BenSelector(dt, geoManager);

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String dctCode, String upzCode, String unnCode, String vilCode) {

            }
        });
        initUI();
        // A non-empty extra means edit mode. The saved geo is applied only when creating a record.
        if (!dt.extra().isEmpty())
            LoadRecord(dt.extra());
        else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    private void initUI() {
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.HasBirthId, SpinnerData.yesNo);
        dt.ui.spinner.bind(R.id.Cooperation, SpinnerData.yesNo);
        dt.ui.spinner.bind(R.id.SubmissionStatus, SpinnerData.yesNo);
        dt.ui.spinner.bind(R.id.CompletionStatus, SpinnerData.yesNo);
        dt.ui.spinner.bind(R.id.WhoHelped, SpinnerData.nctf_who_helped);
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The selector is scoped to "BirthRegistration" and fills the listed fields. A
                // null selection leaves mUID and mIsSponsored as they were.
                benSelector.getBeneficiary(geoManager, "BirthRegistration", true, new String[]{"BenId", "BenName", "DateOfBirth", "Gender", "BirthId"}, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);
                        }
                    }
                });
            }
        });
    }

    private void LoadRecord(String recId) {
        mMasterRecordId = recId;
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);
        // If no row matches, the form stays blank, but mMasterRecordId and the save icon are still
        // set.
        BirthRegistration[] masters = repo.get("RecordId = '" + recId + "'", "", BirthRegistration[].class);
        if (masters.length != 0) {
            // Common values are read before the UI is filled. The date picker is then reset so it
            // shows the stored visit date.
            getCommonModelValues(masters[0]);
            dt.mapper.UIFromModel(masters[0]);
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(masters[0].getVisitDate()), R.string.hint_date);

            benSelector.getBenInfo(masters[0].getUID(), new String[]{"DateOfBirth", "Gender"});
            benSelector.setsSponsored(masters[0].getIsSponsored(), R.id.SponsorInfo);

            // The beneficiary is locked on edit, so the UID of a saved record does not change.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    public void AddAndUpdateRecord(View v) {
        // Rules are set again before each check: BenId and VisitDate must be filled and HasBirthId
        // chosen.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    AddMaster();
                }

                @Override
                public void UpdateRecord(long RecordId) {
                    mMasterRecordId = String.valueOf(RecordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // The update runs on the confirm choice. The cancel choice
                            // returns to the list without saving.
                            if (!isCancel)
                                updateMaster(RecordId);
                            else {
                                call(BirthRegistrationListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    public void AddMaster() {
        BirthRegistration master = (BirthRegistration) dt.mapper.ModelFromUI(new BirthRegistration());
        // true marks a new record and false an update. VisitDate is then converted to SQL date
        // form before it is stored.
        setCommonModelValues(master, true);
        dt.tools.setSqlDate(master, new String[]{"VisitDate"});
        repo.add(master);
        // Runs after the insert, using the same master, so the birth id is copied back to the
        // beneficiary's registration.
        updateRegistrationData(master);
        dt.activity.call(BirthRegistrationListActivity.class, "");
    }

    private void updateMaster(long RecordId) {
        BirthRegistration master = (BirthRegistration) dt.mapper.ModelFromUI(new BirthRegistration());
        master.setRecordId(RecordId);
        setCommonModelValues(master, false);
        dt.tools.setSqlDate(master, new String[]{"VisitDate"});
        // Overwrites the row by RecordId as a bound parameter, then does the same birth id copy as
        // AddMaster.
        repo.update(master, "RecordId = ?", new String[]{String.valueOf(RecordId)});
        updateRegistrationData(master);
        dt.activity.call(BirthRegistrationListActivity.class, "");
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            inflateGeo(false);
        }
    }

    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "VisitDate"},
                new String[]{dt.gStr(R.string.validation_BenId), dt.gStr(R.string.validation_VisitDate)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"HasBirthId"});
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes back to the list, the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(BirthRegistrationListActivity.class, "");
    }

    // Copies a changed birth id back to the beneficiary's registration and marks synced rows for re-upload
    private void updateRegistrationData(BirthRegistration home) {
        // The new birth id is read from the form field, not from the saved model.
        String birthId = dt.ui.editText.get(R.id.BirthId);

        // Only the first RegistrationDetails row for this UID is checked and flagged.
        RegistrationDetails[] details = repoMember.get("UID = '" + home.getUID() + "'", "", RegistrationDetails[].class);
        if (details.length > 0) {
            ContentValues values = new ContentValues();

            // If the stored id is "123" and the field still reads "123", nothing is written and no
            // sync status changes.
            if (!details[0].getBirthId().equals(birthId)) {
                values.put("BirthId", birthId);
            }

            if (values.size() > 0) {
                repoMember.updateContentValues("UID", home.getUID(), values);
                // Status 3 is set only on rows already synced. Unsynced registration and details
                // rows keep their current status.
                if (repoReg.isDataSynced("RecordId", String.valueOf(details[0].getRecordId()))) {
                    repoReg.updateIdStatus("RecordId", String.valueOf(details[0].getRecordId()), 3);
                }
                if (repoMember.isDataSynced("RowId", String.valueOf(details[0].getRowId()))) {
                    repoMember.updateIdStatus("RowId", String.valueOf(details[0].getRowId()), 3);
                }
            }
        }
    }
}
