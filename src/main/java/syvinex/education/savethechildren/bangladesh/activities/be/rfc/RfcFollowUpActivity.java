/*
 * Form for creating or editing one RFC follow-up record. onCreate builds the widgets through
 * initUI, then loads an existing record when a RecordId extra was passed, or restores saved geo
 * codes for a new entry. Choosing a beneficiary sets the shared mUID, from which the last attended
 * session date and the last open book-borrowing date are queried and shown. Saving checks the
 * required fields and hands mMasterRecordId to RecordsAddUpdate. Its callbacks run addMaster for a
 * new record, or confirm and then run updateMaster for an existing one. Both map the form into an
 * RfcFollowUp, write it and return to RfcFollowUpListActivity.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.rfc;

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
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BorrowDetails;
import syvinex.education.savethechildren.bangladesh.models.be.rfc.RfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.GroupBenSelector;

public class RfcFollowUpActivity extends BaseActivity<RfcFollowUp> {

    GroupBenSelector benSelector;
    Repository<RfcFollowUp> repo = new Repository<>(this, new RfcFollowUp());
    ScrollView scrollView;
    Repository<SessionAttendanceDetails> repoSessionDetails = new Repository<>(this, new SessionAttendanceDetails());
    Repository<BorrowDetails> repoBorrowDetails=new Repository<>(this,new BorrowDetails());
    /**
     * Empty for a new record; loadRecord sets it to the opened RecordId, and addMaster sets it to
     * the id returned by repo.add.
     */
    String mMasterRecordId = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_rfc_followup_register_new);
        super.register(this, R.string.rfc_followup_title);


        benSelector = new GroupBenSelector(dt, geoManager);
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {

            }
        });

        initUI();

        // An extra means an existing record is being edited, so saved geo preferences are read
        // only for a new entry.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                    super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                            dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));

        }
    }

    private void initUI() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Gender is shown but locked; it is filled from the selected beneficiary rather than
        // typed.
        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.ui.spinner.enable(R.id.Gender, false);

        dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(),
                dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0),
                dt.dateTime.getCurrentDate(), R.string.hint_date);
        // Both time pickers get the "05:00 pm" and "09:00 am" bounds with no preset time;
        // loadRecord recreates them with the stored times.
        dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", "");
        dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", "");

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {

            @Override
            public void onClick(View context) {
                // The listed columns are the form fields filled from the chosen beneficiary.
                benSelector.getBenObject(geoManager, "3,302", new String[]{"BenId", "BenName", "Age", "Gender"
                        , "HomeNo", "HouseID"}, new GroupBenSelector.onBenSelected() {

                    @Override
                    public void onSelect(Beneficiary beneficiary) {
                        // A null selection leaves mUID, the sponsor flag and both date fields
                        // unchanged.
                        if (beneficiary != null) {
                            mUID = beneficiary.getUID();
                            // Sponsorship is looked up by UID, shown in SponsorInfo and kept in
                            // mIsSponsored.
                            mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);
                            dt.ui.textView.set(R.id.LastSessionDate, getLastSessionDate());
                            dt.ui.textView.set(R.id.LastBorrowingDate, getLastBorrowingDate());
                        }
                    }
                });
            }
        });
    }


    private String getLastSessionDate() {
        // Takes the latest SessionDate on which this beneficiary was marked present. Sorting by
        // date() orders the stored strings chronologically, and limit 1 keeps only the newest.
        String sql = "SELECT * FROM SessionAttendance inner join SessionAttendanceDetails on SessionAttendanceDetails.RecordId = " +
                "SessionAttendance.RecordId where SessionAttendanceDetails.UID = '" + mUID +
                "' and SessionAttendanceDetails.Present = '1' order by date(SessionAttendance.SessionDate) desc limit 1";

        return dt.dateTime.fineFormatDateFromString(repoSessionDetails.getFiledValue("SessionDate", "string", sql));
    }

    private String getLastBorrowingDate() {
        // Takes the latest IssueDate among this beneficiary's borrowings with no return date, null
        // or empty, so returned books are ignored.
        String sql = "SELECT * FROM BorrowDetails inner join Borrow on Borrow.RecordId = " +
                "BorrowDetails.RecordId where Borrow.UID = '" + mUID +
                "' and (BorrowDetails.ReturnDate is null" +
                " or BorrowDetails.ReturnDate = '') order by date(BorrowDetails.IssueDate) desc limit 1";
        return dt.dateTime.fineFormatDateFromString(repoBorrowDetails.getFiledValue("IssueDate", "string", sql));
    }


    private void loadRecord(String RecordId) {
        mMasterRecordId = RecordId;
        // The save button icon changes to mark the form as editing an existing record.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        // If no row matches, the form stays blank, but mMasterRecordId is already set, so a save
        // goes down the update path.
        RfcFollowUp[] arrayList = repo.get("RecordId = '" + RecordId + "'", "", RfcFollowUp[].class);
        if (arrayList.length > 0) {
            RfcFollowUp master = arrayList[0];
            getCommonModelValues(master);
            dt.mapper.UIFromModel(master);

            // The last-date fields are recomputed from current data rather than stored with the
            // record.
            dt.ui.textView.set(R.id.LastSessionDate, getLastSessionDate());
            dt.ui.textView.set(R.id.LastBorrowingDate, getLastBorrowingDate());

            // The picker is rebuilt with an empty second date value and the stored date as preset,
            // so an older follow-up date can still be shown.
            dt.dateTime.datePicker(R.id.FollowUpDate, false, dt.dateTime.getCurrentDate(), ""
                    , dt.dateTime.fineFormatDateFromString(master.getFollowUpDate()), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", master.getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", master.getEndTime());

            // Only the beneficiary info fields are refilled here; BenId itself comes from the
            // model mapping above.
            benSelector.getBenInfo(master.getUID(), new String[]{"Age", "Gender", "HomeNo", "HouseID"});

            benSelector.setsSponsored(master.getIsSponsored(), R.id.SponsorInfo);

            // BenId is locked and recoloured so the beneficiary of a saved record cannot be
            // changed.
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }

    public void addOrUpdateMaster(View v) {
        configureMasterValidation();
        // When validation fails nothing is saved.
        if (dt.validation.isValid())
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long RecordId) {
                    mMasterRecordId = String.valueOf(RecordId);
                    // An update needs confirmation; cancelling returns to the list without saving.
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel)
                                updateMaster(String.valueOf(RecordId));
                            else
                                call(RfcFollowUpListActivity.class, "");
                        }
                    });
                }
            });
    }

    private void configureMasterValidation() {
        // Field names pair by position with the messages: six fields, six messages.
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenId", "FollowUpDate", "StartTime", "EndTime", "BookName", "BookContext"}, new String[]{
                dt.gStr(R.string.validation_BenId), dt.gStr(R.string.validation_FollowUpDate), dt.gStr(R.string.validation_StartTime),
                dt.gStr(R.string.validation_EndTime), dt.gStr(R.string.validation_BookName), dt.gStr(R.string.validation_BookContext)
        });
    }

    public void addMaster() {
        RfcFollowUp model = (RfcFollowUp) dt.mapper.ModelFromUI(new RfcFollowUp());
        setCommonModelValues(model, true);
        // FollowUpDate is converted to SQL date form before storing; loadRecord turns it back with
        // fineFormatDateFromString.
        dt.tools.setSqlDate(model, new String[]{"FollowUpDate"});
        // The true flag to setCommonModelValues marks an insert; updateMaster passes false.
        mMasterRecordId = repo.add(model);
        dt.activity.call(RfcFollowUpListActivity.class, "");
    }

    public void updateMaster(String RecordId) {
        RfcFollowUp model = (RfcFollowUp) dt.mapper.ModelFromUI(new RfcFollowUp());
        setCommonModelValues(model, false);
        dt.tools.setSqlDate(model, new String[]{"FollowUpDate"});
        // The id is set on the model and also bound as the parameter of the WHERE clause, so the
        // row is matched by the same value.
        model.setRecordId(Long.parseLong(RecordId));
        repo.update(model, "RecordId = ?", new String[]{RecordId});
        dt.activity.call(RfcFollowUpListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses onBackPressed, so both lead to RfcFollowUpListActivity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        call(RfcFollowUpListActivity.class, "");
    }
}
