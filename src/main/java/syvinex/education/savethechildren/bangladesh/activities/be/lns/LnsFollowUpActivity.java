/*
 * Edits one follow-up record. An empty extra opens a blank form with the geo codes prefilled from
 * preferences, while a record id loads that follow-up into the form. Picking a beneficiary through
 * the selector sets the UID and sponsorship flag and shows the latest session date at which that
 * beneficiary was marked present. Saving runs the required-field checks, then passes
 * mMasterRecordId to RecordsAddUpdate, whose callbacks lead to addMaster or, after a confirmation
 * alert, updateMaster. Both of those map the form into a model, convert FollowUpDate and return to
 * the list screen.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.lns;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class LnsFollowUpActivity extends BaseActivity<LnsFollowUp> {

    Repository<LnsFollowUp> repo = new Repository<>(this, new LnsFollowUp());
    Repository<SessionAttendanceDetails> repoSessionDetails = new Repository<>(this, new SessionAttendanceDetails());
    GroupBenSelector benSelector;
    ScrollView scrollView;
    /**
     * Empty until loadRecord stores an id; it is handed to RecordsAddUpdate on save, and
     * UpdateRecord overwrites it with the id it receives.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lns_followup_register_new);
        super.register(this, R.string.lns_followup_title);
        benSelector = new GroupBenSelector(dt, geoManager);
        // The listener body is empty, so a geo change on this screen triggers no reload or
        // preference save here.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
            }
        });
        initUI();

        // A non-empty extra is the RecordId sent by a row click on the list screen; an empty one
        // means a new record.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode")
                        , dt.pref.getString("UpazilaCode")
                        , dt.pref.getString("UnionCode")
                        , dt.pref.getString("VillageCode")
                        , dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        // Both time pickers get the same two bound strings and an empty initial value; loadRecord
        // rebuilds them with the stored times.
        dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", "");
        dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", "");

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                benSelector.getBenObject(geoManager, "3,301", new String[]{"BenId", "BenName", "Age", "Gender", "HomeNo", "HouseID"}, new GroupBenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        // A null selection leaves mUID, the sponsor flag and the last session date
                        // unchanged.
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);
                            // mUID is assigned just above, because the query in getLastSessionDate
                            // filters on it.
                            dt.ui.textView.set(R.id.LastSessionDate, getLastSessionDate());
                        }
                    }
                });
            }
        });
    }

    private String getLastSessionDate() {
        // Joins attendance headers to their detail rows and keeps this beneficiary's rows with
        // Present = '1'. It sorts them by SessionDate newest first and keeps one, so the result is
        // the latest attended session.
        String sql = "SELECT * FROM SessionAttendance "
                + " inner join SessionAttendanceDetails on SessionAttendanceDetails.RecordId = SessionAttendance.RecordId "
                + " where SessionAttendanceDetails.UID = '" + mUID + "' "
                + " and SessionAttendanceDetails.Present = '1' "
                + " order by date(SessionAttendance.SessionDate) desc"
                + " limit 1"
                + "";

        // Only the SessionDate column of that single row is read, then reformatted for display.
        String sessionDate = repoSessionDetails.getFiledValue("SessionDate", "string", sql);
        return dt.dateTime.fineFormatDateFromString(sessionDate);
    }

    private void loadRecord(String recordId) {
        this.mMasterRecordId = recordId;
        // The save button icon changes so that an existing record is shown in edit mode.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        // Only the first match is used; if nothing matches, the form stays as initUI set it up.
        LnsFollowUp[] followUps = repo.get("RecordId = '" + recordId + "'", "", LnsFollowUp[].class);

        if (followUps.length > 0) {
            getCommonModelValues(followUps[0]);
            dt.mapper.UIFromModel(followUps[0]);
            dt.ui.textView.set(R.id.LastSessionDate, getLastSessionDate());
            // The date and time pickers are rebuilt with the stored values, replacing the empty
            // ones from initUI. This date picker passes an empty string where initUI passed a
            // computed lower bound.
            dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(followUps[0].getFollowUpDate()), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", followUps[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", followUps[0].getEndTime());
            benSelector.getBenInfo(followUps[0].getUID(), new String[]{"Age", "Gender", "HomeNo", "HouseID"});
            benSelector.setsSponsored(followUps[0].getIsSponsored(), R.id.SponsorInfo);
            // The beneficiary field is locked on an existing record, so the follow-up stays tied
            // to its stored UID.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    /**
     * Takes a View so it can serve as a click handler; nothing is written unless every field in
     * configureMasterValidation passes.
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
                public void UpdateRecord(final long recordId) {
                    // The id is stored before the alert, so it is kept even if the user cancels.
                    mMasterRecordId = Long.toString(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel) {
                                updateMaster(Long.toString(recordId));
                            } else {
                                // Cancel discards the form edits and returns to the list.
                                call(LnsFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation() {
        // Each field name pairs by position with the message at the same index, so both arrays
        // must keep the same order and length.
        dt.validation.setEditTextIsNotEmpty(new String[]{
                "BenId",
                "FollowUpDate",
                "StartTime",
                "EndTime",
                "Regularity",
                "LearningMaterials",
        }, new String[]{
                dt.gStr(R.string.validation_BenId),
                dt.gStr(R.string.validation_FollowUpDate),
                dt.gStr(R.string.validation_StartTime),
                dt.gStr(R.string.validation_EndTime),
                dt.gStr(R.string.validation_Regularity),
                dt.gStr(R.string.validation_LearningMaterials),

        });
    }

    //ADD -----------------------------------------------------
    //--------------------------------------------------------
    public void addMaster() {
        LnsFollowUp followUp = (LnsFollowUp) dt.mapper.ModelFromUI(new LnsFollowUp());

        // setCommonModelValues gets true here and false in updateMaster. After mapping,
        // FollowUpDate is converted by setSqlDate so the stored value is in a different form from
        // the display string on the form.
        setCommonModelValues(followUp, true);
        dt.tools.setSqlDate(followUp, new String[]{"FollowUpDate"});

        // repo.add returns the new id, which is kept in mMasterRecordId before the list screen is
        // opened.
        mMasterRecordId = repo.add(followUp);
        dt.activity.call(LnsFollowUpListActivity.class, "");
    }

    //UPDATE -----------------------------------------------------
    //--------------------------------------------------------
    public void updateMaster(String recordId) {
        LnsFollowUp followUp = (LnsFollowUp) dt.mapper.ModelFromUI(new LnsFollowUp());

        setCommonModelValues(followUp, false);
        dt.tools.setSqlDate(followUp, new String[]{"FollowUpDate"});

        // The id is set on the model so the row matched by RecordId = ? keeps it. parseLong throws
        // NumberFormatException on a non-numeric id.
        followUp.setRecordId(Long.parseLong(recordId));
        repo.update(followUp, "RecordId = ?", new String[]{recordId});
        dt.activity.call(LnsFollowUpListActivity.class, "");
    }

    //*********************************************************************************************************************
    //              MENU ACTION
    //*********************************************************************************************************************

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
        // Up navigation reuses onBackPressed, so both open the follow-up list.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(LnsFollowUpListActivity.class, "");
    }
}
