/*
 * Runs the screen that adds or edits a single service point record. onCreate binds the spinners
 * and the visit date. If a record id arrives as the extra, it loads that record for editing;
 * otherwise it restores the geo codes saved in preferences. Saving passes through
 * AddAndUpdateRecord, which validates the form and hands mMasterRecordId to RecordsAddUpdate. Its
 * AddRecord or UpdateRecord callback runs addMaster or updateMaster. Both refuse to save when
 * another record already uses the chosen ServicePointId. The service point name spinner cascades
 * from the category spinner, filtered by the current geo code.
 */
package syvinex.education.savethechildren.bangladesh.activities.service_point;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;

public class ServicePointActivity extends BaseActivity<ServicePoint> {
    /**
     * Reads and writes ServicePoint rows for both the duplicate checks and the save itself.
     */
    Repository<ServicePoint> repo = new Repository<>(this, new ServicePoint());
    /**
     * Empty while registering a new record. It holds the edited record's id once loadRecord or the
     * UpdateRecord callback has set it.
     */
    String mMasterRecordId = "";
    DynamicDataLoad configData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_point_registration);
        super.register(this, R.string.service_point_registration);
        configData = new DynamicDataLoad(dt);
        // A change of geo code rebinds the category spinner, so the names that cascade from it
        // follow the new area.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String RcNSchoolCode) {
                dt.ui.spinner.bind(R.id.ServicePointCategoryId, configData.getServicePointCatagory());
            }
        });
        initUI();

        // A non-empty extra is the RecordId sent by a list row click, so the screen opens in edit
        // mode.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            // A new record starts from the district, upazila, union, village and school codes last
            // saved in preferences.
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void initUI() {
        // Passing an empty value means the name spinner has no preselected entry when the category
        // changes.
        setCascadeSpinnerServicePointName("");
        dt.dateTime.datePicker(R.id.VisitDate, false, "", "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.ui.spinner.bind(R.id.ServicePointCategoryId, configData.getServicePointCatagory());
        // At first the names are fetched with an empty category and filtered only by the split geo
        // code.
        dt.ui.spinner.bind(R.id.ServicePointId, configData.getServicePointName("", geoManager.getSplitGeoCode()));
        dt.ui.spinner.bind(R.id.CSGId, SpinnerData.service_point_CSGId);
    }


    public void loadRecord(String RecordId) {

        this.mMasterRecordId = RecordId;

        // The record is selected by RecordId, and only the first row of the result is used.
        ServicePoint[] data = repo.get("RecordId = '" + RecordId + "'", "", ServicePoint[].class);

        if (data.length != 0) {

            getCommonModelValues(data[0]);
            dt.mapper.UIFromModel(data[0]);
            // The date picker is set again with the stored visit date, because initUI set it to
            // the current date.
            dt.dateTime.datePicker(R.id.VisitDate, false, "", "", dt.dateTime.fineFormatDateFromString(data[0].getVisitDate()), R.string.hint_date);
            // The category listener is registered again with the stored ServicePointId, so the
            // cascading rebind preselects the saved name.
            setCascadeSpinnerServicePointName(data[0].getServicePointId());
            dt.ui.fab.setImage(R.id.mSaveRecord, R.drawable.ic_action_done_all);
        }
    }

    public void AddAndUpdateRecord(View view) {
        configureValidation();
        if (dt.validation.isValid()) {

            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long recordId) {

                    // The id is kept so that later saves on this screen treat the record as an
                    // existing one.
                    mMasterRecordId = String.valueOf(recordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            // Only confirming the update warning writes the update. Cancelling
                            // returns to the list without saving.
                            if (!isCancel) {
                                updateMaster(String.valueOf(recordId));
                            }else {
                                call(ServicePointListActivity.class, "");

                            }
                        }
                    });
                }
            });
        }
    }

    private void addMaster() {

        // Counts rows that already use the selected ServicePointId. With a count of 1 or more,
        // only the warning is shown and nothing is added.
        int servicePointAlreadyExist = repo.getCountAgainstField("ServicePointId", dt.ui.spinner.getValue(R.id.ServicePointId));
        if (servicePointAlreadyExist < 1) {
            ServicePoint masterDate = dt.mapper.ModelFromUI(new ServicePoint());
            // The true flag marks this as a new record for the shared fields.
            setCommonModelValues(masterDate, true);

            // VisitDate is converted into the SQL date form before the row is stored.
            dt.tools.setSqlDate(masterDate, new String[]{"VisitDate"});
            repo.add(masterDate);
            dt.activity.call(ServicePointListActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.sp_already_exist));
        }

    }

    private void updateMaster(String recordId) {

        // Excludes the record being edited, so saving it unchanged does not count itself. For
        // example, when record 5 uses point X, only other records that use X block the save.
        String warnText = " where "+"RecordId != '"+recordId+"'"+" and "+"ServicePointId = '"+dt.ui.spinner.getValue(R.id.ServicePointId)+"'";
        long servicePointAlreadyExist = repo.getRecordCount(warnText);
        if (servicePointAlreadyExist < 1) {

            ServicePoint updatedData = dt.mapper.ModelFromUI(new ServicePoint());
            // The id from the UI-built model is overwritten so the update targets the loaded row.
            updatedData.setRecordId(Long.parseLong(recordId));
            setCommonModelValues(updatedData, false);
            dt.tools.setSqlDate(updatedData, new String[]{"VisitDate"});
            repo.update(updatedData, "RecordId = ?", new String[]{String.valueOf(recordId)});
            dt.activity.call(ServicePointListActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.sp_already_exist));
        }

    }

    private void configureValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"LandMark"}, new String[]{dt.gStr(R.string.missing_data)});
        // All three spinners must have a selection before a save can go ahead.
        dt.validation.setSpinnerIsNotEmpty(new String[]{"ServicePointCategoryId", "ServicePointId", "CSGId"});
    }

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
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the list instead of to the previous screen.
        call(ServicePointListActivity.class, "");

    }

    /**
     * The value is the name to preselect each time the category spinner changes and the name
     * spinner is rebound.
     */
    private void setCascadeSpinnerServicePointName(String value) {
        dt.ui.spinner.onChange(R.id.ServicePointCategoryId, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                dt.ui.spinner.cascadeBind(R.id.ServicePointId, value, configData.getServicePointName(dt.ui.spinner.getValue(R.id.ServicePointCategoryId), geoManager.getSplitGeoCode()));
            }
        });
    }
}
