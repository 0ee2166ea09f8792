/*
 * Edit screen for one brain-boost message follow-up visit. The user picks a child through the
 * beneficiary selector, and caregiver details come from that child's guardian or from the guardian
 * selector; the form is then saved as a MessageFollowUp row. When the activity extra holds a
 * record id, loadRecord fills the form from that row and a later save becomes an update.
 * Otherwise, stored geo codes preset the location. The visit number is recomputed whenever the
 * child or the visit date changes, and saving or going back always returns to the follow-up list
 * screen.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.brain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.brain.MessageFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

public class BrainBoostFollowUpActivity extends BaseActivity<MessageFollowUp> {
    BenSelector benSelector;
    GuardianSelector guardianSelector;
    EditText careGiverName;
    /**
     * Store used here to read, count, insert and update MessageFollowUp rows.
     */
    Repository<MessageFollowUp> repo = new Repository<>(this, new MessageFollowUp());
    /**
     * Empty while the record is new. It is set by loadRecord, by addMaster from repo.add and by
     * UpdateRecord, then passed to RecordsAddUpdate and excluded from the visit count in
     * setVisitNo.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_voice_video_home_visit_register_new);
        super.register(this, R.string.brain_boost_title);
        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);
        onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String mDistrictCode, String mUpazillaCode, String mUnionCode, String mMauzaCode) {

            }
        });
        // initUI runs first so the spinners and listeners exist before loadRecord writes stored
        // values into them.
        initUI();
        // A non-empty extra is the RecordId passed when a list row is tapped; the list's add
        // button passes an empty extra for a new record.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(
                        dt.pref.getString("DistrictCode")
                        , dt.pref.getString("UpazilaCode")
                        , dt.pref.getString("UnionCode")
                        , dt.pref.getString("VillageCode")
                        , dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {
        // The cascades start with no preselected value; loadRecord registers them again with the
        // stored values.
        setCascadeSpinnerGuardianRelation("");
        setCascadeSpinnerMessage("");
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.CareGiverGender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.Relation, SpinnerData.emptySpinner);
        dt.ui.spinner.bind(R.id.MessageType, SpinnerData.followupMessageType);
        dt.ui.spinner.bind(R.id.MessageReceived, SpinnerData.emptySpinner);
        // CareGiverGender is filled only from guardian data, and its change listener picks the
        // Relation options.
        dt.ui.spinner.enable(R.id.CareGiverGender, false);

        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String year, EditText editText) {
                // Only a change of VisitDate renumbers the visit, since earlier visits are counted
                // by date.
                if (editText.equals(dt.ui.editText.getRes(R.id.VisitDate))) {
                    setVisitNo();
                }
            }
        });
        // The visit date defaults to today and is bounded by a date offset back from today and by
        // today itself.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 7, 0, 1), dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                benSelector.getBeneficiary(geoManager, "MessageFollowUp", true, new String[]{"BenId", "BenName", "Gender", "DateOfBirth", "AgeInMonth"}, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary ben) {
                        if (ben != null) {
                            // mUID must be set before setVisitNo, which counts by it, and before
                            // the caregiver click check reads it.
                            mUID = ben.getUID();
                            mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                            setVisitNo();
                            setGuardianInfo(ben);
                        }
                    }
                });
            }
        });
        careGiverName = dt.ui.editText.getRes(R.id.CareGiverName);
        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText mEditText, Beneficiary ben) {
                // A null guardian or one without a UID leaves the caregiver fields unchanged.
                if (ben != null && !TextUtils.isEmpty(ben.getUID())) {
                    careGiverName.setText(ben.getBenName());
                    dt.ui.spinner.set(R.id.CareGiverGender, ben.getGender());
                }
            }
        });
        dt.ui.editText.onClick(R.id.CareGiverName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // Looking up a guardian needs a chosen child, because the child's record is passed
                // to the selector.
                if (!TextUtils.isEmpty(mUID)) {
                    guardianSelector.getGuardian(mGeoType, careGiverName, "Senior", benSelector.getBenInfo(mUID, null), new String[0]);
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.save_child_before));
                }
            }
        });
    }

    private void setGuardianInfo(Beneficiary ben) {
        // The guardian is found through the child's caregiver id; when none is found, the
        // caregiver fields stay as they were.
        Beneficiary guardian = benSelector.getBenInfo(ben.getCareGiverId(), null);
        if (guardian != null) {
            dt.ui.editText.set(R.id.CareGiverName, guardian.getBenName());
            dt.ui.spinner.set(R.id.CareGiverGender, guardian.getGender());
            // Registered again with the child's stored relation, so the next Relation rebind
            // preselects it.
            setCascadeSpinnerGuardianRelation(ben.getCareGiverRelation());
        }
    }

    private void setCascadeSpinnerGuardianRelation(String val) {
        dt.ui.spinner.onChange(R.id.CareGiverGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> arg0, View arg1, int position, long id) {
                // The gender position indexes the array: 0 gives the empty list, 1 the male
                // relations and 2 the female ones. For example, position 2 shows relationFemale
                // with val preselected.
                dt.ui.spinner.cascadeBind(position, R.id.Relation, val, new SpinnerValue[][]{SpinnerData.emptySpinner, SpinnerData.relationMale, SpinnerData.relationFemale});
            }
        });
    }

    private void setCascadeSpinnerMessage(String val) {
        dt.ui.spinner.onChange(R.id.MessageType, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> arg0, View arg1, int position, long id) {
                // Position 1 lists voice messages and position 2 video messages; position 0 leaves
                // MessageReceived empty.
                dt.ui.spinner.cascadeBind(position, R.id.MessageReceived, val, new SpinnerValue[][]{SpinnerData.emptySpinner, DataClass.spArr_list_of_messages_voice_message, DataClass.spArr_list_of_messages_video_message});
            }
        });
    }

    private void loadRecord(String id) {
        mMasterRecordId = id;
        // The save button icon marks that an existing record is being edited.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // Only the first matching row is used; when none matches, the form stays empty while
        // mMasterRecordId is still set.
        MessageFollowUp[] list = repo.get("RecordId = '" + id + "'", "", MessageFollowUp[].class);
        if (list.length > 0) {
            getCommonModelValues(list[0]);
            dt.mapper.UIFromModel(list[0]);
            setCascadeSpinnerMessage(list[0].getMessageReceived());
            setCascadeSpinnerGuardianRelation(list[0].getRelation());
            // The picker is rebuilt with the stored visit date as its value and no lower bound, so
            // an older visit can keep its date.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(list[0].getVisitDate()), R.string.hint_date);
            benSelector.getBenInfo(list[0].getUID(), new String[]{"BenId", "BenName", "Gender", "DateOfBirth", "AgeInMonth"});
            benSelector.setsSponsored(list[0].getIsSponsored(), R.id.SponsorInfo);
            // The child is locked on edit, so the record stays tied to its UID.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    public void addOrUpdateMaster(View view) {
        // Rules are registered on every save, just before isValid checks them.
        configureMasterValidation();
        if (dt.validation.isValid()) {
            // mMasterRecordId is handed to RecordsAddUpdate, which calls back either AddRecord or
            // UpdateRecord with a numeric id.
            RecordsAddUpdate(mMasterRecordId, new BaseActivity.RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long mRecordId) {
                    mMasterRecordId = String.valueOf(mRecordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // Confirming updates the row; cancelling returns to the list without
                            // saving.
                            if (!isCancel) {
                                updateMaster(String.valueOf(mRecordId));
                            } else {
                                call(BrainBoostFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "VisitDate", "CareGiverName"}, new String[]{dt.gStr(R.string.validation_BenId), dt.gStr(R.string.validation_VisitDate), dt.gStr(R.string.validation_CareGiverName)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"MessageType", "Relation", "MessageReceived"});
    }

    public void addMaster() {
        MessageFollowUp sModel = (MessageFollowUp) dt.mapper.ModelFromUI(new MessageFollowUp());
        // true marks a new record for the shared fields that BaseActivity fills.
        setCommonModelValues(sModel, true);
        // VisitDate is stored in SQL date form, which lets setVisitNo compare dates as strings.
        dt.tools.setSqlDate(sModel, new String[]{"VisitDate"});
        mMasterRecordId = repo.add(sModel);
        dt.activity.call(BrainBoostFollowUpListActivity.class, "");
    }

    public void updateMaster(String mRecordId) {
        MessageFollowUp sModel = (MessageFollowUp) dt.mapper.ModelFromUI(new MessageFollowUp());
        setCommonModelValues(sModel, false);
        dt.tools.setSqlDate(sModel, new String[]{"VisitDate"});
        // The RecordId is parsed from the string id and matches the row that the where clause
        // updates.
        sModel.setRecordId(Long.parseLong(mRecordId));
        repo.update(sModel, "RecordId = ?", new String[]{mRecordId});
        dt.activity.call(BrainBoostFollowUpListActivity.class,"");
    }


    private void setVisitNo() {
        if (!TextUtils.isEmpty(mUID)) {
            // Counts this child's visits dated before the chosen date, leaving out the record
            // being edited. For example, two earlier visits give a count of 2, so VisitNo shows 3.
            String whereClause = "UID = '" + mUID + "' and VisitDate < '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDate)) + "'"
                    + (TextUtils.isEmpty(mMasterRecordId) ? "" : " and RecordId <> '" + mMasterRecordId + "'");
            dt.ui.textView.set(R.id.VisitNo, "" + (repo.getRecordCount(whereClause, 0) + 1));
        }
    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_geo) {
            // The geo menu item opens the location panel.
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
        // Back and the toolbar's up arrow both lead to the follow-up list.
        call(BrainBoostFollowUpListActivity.class,"");
    }
}
