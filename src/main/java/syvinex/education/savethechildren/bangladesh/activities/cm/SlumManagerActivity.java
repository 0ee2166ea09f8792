/*
 * Edits one slum manager record. With a record id extra it loads that row into the form; without
 * one it starts a blank form and restores the saved geo codes. Typing a slum number looks up its
 * name in the catchment area table, and the HasMobile choice shows or hides the mobile number
 * field. Saving runs field validation, then the mobile length check, then RecordsAddUpdate, which
 * leads to addMaster or, after a confirmation, to updateMaster. Each path ends on the slum manager
 * list.
 */
package syvinex.education.savethechildren.bangladesh.activities.cm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.cm.SlumManager;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;

public class SlumManagerActivity extends BaseActivity<SlumManager> {

    Repository<SlumManager> repo = new Repository<>(this, new SlumManager());
    Repository<CatchmentArea> repoCatchmentArea = new Repository<>(this, new CatchmentArea());
    /**
     * Empty for a new record. loadRecord and the update callback set it to the row id.
     */
    String mMasterRecordId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_slum_manager_register);
        super.register(this, R.string.slum_manager);

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {

            }
        });

        initUI();

        // A non-empty extra is a RecordId to edit. Geo codes from preferences are applied only to
        // a new form.
        if (!dt.extra().isEmpty())
            loadRecord(dt.extra());
        else {
            if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                setGeoValue(
                        dt.pref.getString("DistrictCode"),
                        dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"),
                        dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode"));
            }
        }
    }

    private void initUI() {
        // The visit date starts at the current date, and the exit date starts blank.
        dt.dateTime.datePicker(
                R.id.VisitDate, false,
                dt.dateTime.getCurrentDate(), "",
                dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.dateTime.datePicker(
                R.id.ExitDate, true,
                "", "", "", R.string.hint_date);

        dt.ui.spinner.bind(R.id.Gender, SpinnerData.sex);
        dt.ui.spinner.bind(R.id.MonthlyIncome, DataClass.spArr_monthly_income);
        dt.ui.spinner.bind(R.id.OccupationCode, DataClass.spArr_registration_profession);
        dt.ui.spinner.bind(R.id.HasMobile, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.IsActive, SpinnerData.isActive);


        dt.ui.editText.onChange(R.id.HomeNo, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // The lookup starts at three characters. Shorter input, or a number with no match
                // for the current school code, clears HomeName. For "123", the first matching
                // row's SlumName fills HomeName.
                if (s.length() >= 3) {
                    // quotes are doubled so the typed slum number stays inside the SQL literal
                    CatchmentArea[] catchmentAreaArray =
                            repoCatchmentArea.getAllWithColumnTableName(
                                    "SlumName", " where SlumNo ='" + dt.ui.editText.get(R.id.HomeNo).trim().replace("'", "''") +
                                            "' and RcNSchoolCode ='" + geoManager.getRcNSchoolCode() + "'",
                                    CatchmentArea[].class);

                    if (catchmentAreaArray.length > 0) {
                        dt.ui.editText.set(R.id.HomeName, catchmentAreaArray[0].getSlumName());
                    } else {
                        dt.ui.editText.clear(R.id.HomeName);
                    }
                } else {
                    dt.ui.editText.clear(R.id.HomeName);
                }
            }
        });

        dt.ui.spinner.onChange(R.id.HasMobile, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int pos, long id) {
                // The value "1" shows the mobile row. Any other value hides it and clears
                // MobileNo, so a hidden number is not saved.
                if (dt.ui.spinner.getValue(R.id.HasMobile).equals("1")) {
                    dt.ui.linearLayout.getRes(R.id.Lin_Mobile).setVisibility(View.VISIBLE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.Lin_Mobile).setVisibility(View.GONE);
                    dt.activity.clearUiComponent(new int[]{R.id.MobileNo});
                }
            }
        });
    }

    private void loadRecord(String recordId) {
        mMasterRecordId = recordId;
        // Switches the save button icon to mark edit mode.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        SlumManager[] object = repo.get(
                "RecordId = '" + recordId + "'",
                "",
                SlumManager[].class);

        // If no row matches the id, the form stays as initUI left it.
        if (object.length > 0) {
            //Entity MetaData From Another Common Class
            getCommonModelValues(object[0]);
            dt.mapper.UIFromModel(object[0]);

            // The date pickers are bound again so they show the stored visit and exit dates,
            // reformatted by fineFormatDateFromString.
            dt.dateTime.datePicker(
                    R.id.VisitDate, false,
                    dt.dateTime.getCurrentDate(), "",
                    dt.dateTime.fineFormatDateFromString(object[0].getVisitDate()), R.string.hint_date);

            dt.dateTime.datePicker(
                    R.id.ExitDate, true,
                    "", "",
                    dt.dateTime.fineFormatDateFromString(object[0].getExitDate()), R.string.hint_date);
        }
    }

    public void addOrUpdateMaster(View view) {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            if (hasMobileValidation()) {
                // RecordsAddUpdate gets mMasterRecordId and calls back either AddRecord or
                // UpdateRecord with a row id.
                RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                    @Override
                    public void AddRecord() {
                        addMaster();
                    }

                    @Override
                    public void UpdateRecord(long mID) {
                        mMasterRecordId = String.valueOf(mID);
                        // An update needs confirmation. Cancelling leaves the row unchanged and
                        // returns to the list.
                        dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                if (!isCancel) {
                                    updateMaster(String.valueOf(mID));
                                } else {
                                    call(SlumManagerListActivity.class, "");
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

    private void configureMasterValidation() {
        // Messages pair with field names by position, so BenName gets validation_BenId and the
        // other two get missing_data.
        dt.validation.setEditTextIsNotEmpty(
                new String[]{"BenName", "HomeName", "MobileNo"},
                new String[]{dt.gStr(R.string.validation_BenId),
                        dt.gStr(R.string.missing_data),
                        dt.gStr(R.string.missing_data)
                });

        dt.validation.setSpinnerIsNotEmpty(
                new String[]{"Gender", "HasMobile"});
    }

    public boolean hasMobileValidation() {
        if (dt.ui.spinner.getValue(R.id.HasMobile).equals("1")) {
            // When HasMobile is "1", MobileNo needs at least 11 characters: "12345678901" passes
            // and "1234567890" fails. With any other value the check passes.
            return !TextUtils.isEmpty(dt.ui.editText.get(R.id.MobileNo)) &&
                    dt.ui.editText.get(R.id.MobileNo).length() >= 11;
        }

        return true;
    }

    public void addMaster() {

        // Builds the model from the form and fills the common metadata with true here
        // (updateMaster passes false). It then converts both dates with setSqlDate, stores the row
        // and returns to the list.
        SlumManager object = (SlumManager) dt.mapper.ModelFromUI(new SlumManager());

        //Entity MetaData From Another Common Class
        setCommonModelValues(object, true);

        //Date Manipulation
        dt.tools.setSqlDate(object, new String[]{"VisitDate", "ExitDate"});

        repo.add(object);
        dt.activity.call(SlumManagerListActivity.class, "");
    }

    public void updateMaster(String recordId) {
        SlumManager object = (SlumManager) dt.mapper.ModelFromUI(new SlumManager());

        //Entity MetaData From Another Common Class
        setCommonModelValues(object, false);

        //Date Manipulation
        dt.tools.setSqlDate(object, new String[]{"VisitDate", "ExitDate"});

        // The id comes from String.valueOf(mID), so parseLong always gets digits. The update then
        // matches that row through a bound parameter.
        object.setRecordId(Long.parseLong(recordId));

        repo.update(object, "RecordId = ?", new String[]{recordId});
        dt.activity.call(SlumManagerListActivity.class, "");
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
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Both back and up navigation open the list without saving.
        call(SlumManagerListActivity.class, "");
    }
}
