/*
 * Form screen for creating or editing one child protection report over a four-page stepper.
 * onCreate builds the UI. When an extra is passed, it is treated as the RecordId of a stored
 * report and LoadRecord fills the form from it; otherwise geo values saved in preferences are
 * restored. addOrUpdateMaster validates the current page and either advances the stepper or, on
 * the last page, hands off to RecordsAddUpdate, whose AddRecord and UpdateRecord callbacks lead to
 * addMaster or updateMaster. mMasterRecordId is the state shared by these paths, and both save
 * paths end by opening the list screen.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.cp.report.ChildProtectionReport;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class ChildProtectionReportActivity extends BaseActivity<ChildProtectionReport> {
    /**
     * Repository for ChildProtectionReport rows, used for the read in LoadRecord and the writes in
     * addMaster and updateMaster.
     */
    Repository<ChildProtectionReport> repo = new Repository<>(this, new ChildProtectionReport());


    /**
     * Empty for a new report; set by LoadRecord, by the UpdateRecord callback and by addMaster,
     * and passed to RecordsAddUpdate on save.
     */
    String mMasterRecordId = "";
    NestedScrollView scrollView;
    BenSelector benSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_protection_report);
        super.register(this, R.string.chiLd_protection_report_title);
        benSelector = new BenSelector(dt, geoManager);
        dt.ui.textView.set(R.id.checklist_title, dt.gStr(R.string.chiLd_protection_report_title));

        // Four pages; addOrUpdateMaster treats the page whose number equals the total page count
        // as the last one.
        dt.stepper.initIndicators(4);

        // The listener is empty, so geo changes do not alter this form.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {

            }
        });

        initUI();
        // The list screen passes either a RecordId string to open a stored report or an empty
        // string to start a new one.
        if (!dt.extra().isEmpty()) {
            LoadRecord(dt.extra());
        } else {
            // Geo is restored only when a DistrictCode has been saved; the other codes are read
            // without a check.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {

                super.setGeoValue(dt.pref.getString("DistrictCode"),
                        dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"),
                        dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode"));
            }
        }

    }

    private void initUI() {
        scrollView = findViewById(R.id.scrollView);


        //Auto inserted values
        dt.ui.editText.set(R.id.DataCollectorName, dt.pref.getString("userFullName"));
        // The collector name comes from the userFullName preference and is locked so it cannot be
        // edited.
        dt.activity.disableUI(new int[]{R.id.DataCollectorName});

        dt.dateTime.datePicker(R.id.ReportDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.timePicker(R.id.ReportTime, true, "05:00 pm", "09:00 am", "");


        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the beneficiary picker for "CPReport" and fills the listed fields; on
                // selection the UID and sponsorship flag are kept in mUID and mIsSponsored.
                benSelector.getBeneficiary(geoManager, "CPReport", true, new String[]{
                                "BenId",
                                "BenName",
                                "Age",
                                "Gender",
                                "HomeNo",
                                "HouseID"},
                        new BenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary beneficiary) {
                                // A null selection leaves the previous mUID and mIsSponsored
                                // unchanged.
                                if (beneficiary != null) {
                                    mUID = beneficiary.getUID();
                                    mIsSponsored = benSelector.isSponsored(beneficiary.getUID(), R.id.SponsorInfo);

                                }
                            }
                        });
            }
        });


        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
    }

    private void LoadRecord(String masterRecordId) {
        mMasterRecordId = masterRecordId;
        dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);
        // Looks up the report by RecordId; with no match the method returns and leaves the form
        // blank, though the save icon has already been switched.
        ChildProtectionReport[] visitDataArray = repo.get("RecordId = '" + masterRecordId + "'", "", ChildProtectionReport[].class);
        if (visitDataArray.length == 0) {
            return;
        }
        // Common model values are taken before the view fields are filled from the same record.
        getCommonModelValues(visitDataArray[0]);
        dt.mapper.UIFromModel(visitDataArray[0]);

        // The date picker is rebuilt so it shows the stored date, which is formatted with
        // fineFormatDateFromString instead of using today's date.
        dt.dateTime.datePicker(R.id.ReportDate, false, dt.dateTime.getCurrentDate(), "",
                dt.dateTime.fineFormatDateFromString(visitDataArray[0].getReportDate()), R.string.hint_date);


        // These fields are filled from beneficiary data looked up by the report's UID.
        benSelector.getBenInfo(visitDataArray[0].getUID(), new String[]{
                "Age",
                "Gender",
                "HomeNo",
                "HouseID",
        });

        benSelector.isSponsored(visitDataArray[0].getUID(), R.id.SponsorInfo);

        // The beneficiary of an existing report can't be changed
        dt.ui.editText.enable(R.id.BenId, false);
        dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
    }



    /**
     * Takes a View so it can be wired as a click handler; it is used both for the final save and
     * for moving to the next page.
     */
    public void addOrUpdateMaster(View v) {
        // On the last page it validates and saves; on earlier pages it validates and advances.
        // Either way, an invalid page scrolls to the top so the errors are visible.
        if (dt.stepper.getCurrentPageNo() == dt.stepper.getTotalPageNo()) {//last page
            configureMasterValidation(dt.stepper.getCurrentPageNo());
            if (dt.validation.isValid())
                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                    @Override
                    public void AddRecord() {
                        addMaster();
                    }

                    @Override
                    public void UpdateRecord(final long recordId) {
                        // The confirmation dialog's OK saves over recordId, while cancel returns
                        // to the list without saving.
                        mMasterRecordId = String.valueOf(recordId);
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                if (!isCancel) updateMaster(String.valueOf(recordId));
                                else call(ChildProtectionReportListActivity.class, "");

                            }
                        });

                    }
                });
            else scrollView.scrollTo(0, 0);
        } else {
            configureMasterValidation(dt.stepper.getCurrentPageNo());
            if (dt.validation.isValid()) {
                // false moves forward one page; onBackPressed passes true to step back.
                dt.stepper.IndicatorOperation(false);
                scrollView.scrollTo(0, 0);
            } else scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Only page 1 registers required fields here: the title, reporter, date, time and beneficiary,
     * each paired with its message by array position.
     */
    private void configureMasterValidation(final int pageNumber) {
        if (pageNumber == 1) {
            dt.validation.setEditTextIsNotEmpty(new String[]{
                            "ReportTitle",
                            "ReporterName",
                            "ReportDate",
                            "ReportTime",
                            "BenId"
                    },
                    new String[]{
                            dt.gStr(R.string.validation_ReportTitle),
                            dt.gStr(R.string.validation_ReporterName),
                            dt.gStr(R.string.validation_ReportDate),
                            dt.gStr(R.string.validation_ReportTime),
                            dt.gStr(R.string.validation_BenId)
                    }
            );
        }
    }

    public void addMaster() {
        ChildProtectionReport visitData = (ChildProtectionReport) dt.mapper.ModelFromUI(new ChildProtectionReport());
        setCommonModelValues(visitData, true);
        // ReportDate is passed through setSqlDate before storage; LoadRecord formats it back for
        // display.
        dt.tools.setSqlDate(visitData, new String[]{"ReportDate"});

        // The id returned by the repository is kept, and then the screen moves to the list.
        mMasterRecordId = repo.add(visitData);
        dt.activity.call(ChildProtectionReportListActivity.class, "");
    }

    public void updateMaster(String masterRecordId) {
        ChildProtectionReport visitData = (ChildProtectionReport) dt.mapper.ModelFromUI(new ChildProtectionReport());
        setCommonModelValues(visitData, false);
        dt.tools.setSqlDate(visitData, new String[]{"ReportDate"});

        // The row's RecordId is set from the string form of the id the update callback received,
        // and the row is matched on that same value.
        visitData.setRecordId(Long.parseLong(masterRecordId));
        repo.update(visitData, "RecordId = ?", new String[]{masterRecordId});
        dt.activity.call(ChildProtectionReportListActivity.class, "");
    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }

    }

    @Override
    public void onBackPressed() {

        // On page 1, back returns to the report list; on any later page it steps back one page
        // instead of leaving.
        if (dt.stepper.getCurrentPageNo() == 1)
            call(ChildProtectionReportListActivity.class, "");
        else dt.stepper.IndicatorOperation(true);
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

}
