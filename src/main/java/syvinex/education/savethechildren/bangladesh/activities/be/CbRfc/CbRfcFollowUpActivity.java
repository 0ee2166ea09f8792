/*
 * Provides the form for creating or editing one CbRfcFollowUp visit record. onCreate builds the
 * selectors and spinners. It then loads an existing record when a RecordId arrives as the launch
 * extra, or restores the geo selection saved in preferences. addOrUpdateMaster validates the form
 * and, through mMasterRecordId, lets RecordsAddUpdate choose between addMaster and a confirmed
 * updateMaster. Both read the model from the views, convert VisitDate to SQL form and return to
 * CbRfcFollowUpListActivity.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.CbRfc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.VolunteerAndFacilitatorSelector;

@SuppressWarnings("all")
public class CbRfcFollowUpActivity extends BaseActivity<CbRfcFollowUp>
{
    Repository<CbRfcFollowUp> repo = new Repository<>(this, new CbRfcFollowUp());
    /**
     * Empty while the form holds a new record. loadRecord sets it to the edited RecordId and
     * addMaster to the id returned by repo.add. addOrUpdateMaster passes it to RecordsAddUpdate to
     * pick insert or update.
     */
    String mMasterRecordId = "";
    VolunteerAndFacilitatorSelector volunteerAndFacilitatorSelector;
    DynamicDataLoad dynamicDataLoad;
    BenSelector benSelector;
    /**
     * Counts geo-change callbacks so that the first one can be ignored.
     */
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cb_rfc_follow_up);

        super.register(this, R.string.CbRfcFollowUp);
        benSelector = new BenSelector(dt, geoManager);
        volunteerAndFacilitatorSelector = new VolunteerAndFacilitatorSelector(dt, geoManager);
        dynamicDataLoad = new DynamicDataLoad(dt);

        onGeoCodeChange(new onGeoChangeListener()
        {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode)
            {
                // The first callback is skipped because initUI already binds HomeNo from the
                // RcNSchoolCode stored in preferences. Later changes rebind it from geoManager's
                // current RcNSchoolCode.
                counter++;
                if (counter > 1)
                {
                    dt.ui.spinner.bind(R.id.HomeNo, dynamicDataLoad.getHomeNoHomeName(geoManager.getRcNSchoolCode()));
                }
            }
        });

        initUI();

        // A non-empty extra is the RecordId sent by the list screen's row click, so the form opens
        // in edit mode. An empty extra means a new record, which starts from the stored geo only
        // when a DistrictCode was saved.
        if (!dt.extra().isEmpty())
        {
            loadRecord(dt.extra());
        } else
        {
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
                super.setGeoValue(dt.pref.getString("DistrictCode"),
                        dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"),
                        dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void initUI()
    {
        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.GroupId, dynamicDataLoad.getGroupSpinner("1", "102"));
        dt.ui.spinner.bind(R.id.HomeNo, dynamicDataLoad.getHomeNoHomeName(dt.pref.getString("RcNSchoolCode")));
        dt.ui.spinner.setTitle(R.id.HomeNo, dt.gStr(R.string.home_name));
        // VisitDate defaults to today. The other bound is derived from today through datePlusMinus
        // with Formula.MINUS.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0), dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", dt.dateTime.getCurrentTime());
        // EndTime starts empty while StartTime defaults to the current time, so validation fails
        // until the user sets an end time.
        dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", "");

        dt.ui.editText.onClick(R.id.FacilitatorName, new Ux.onEditTextClickListener()
        {
            @Override
            public void onClick(View text)
            {
                // The where clause matches facilitators whose comma-separated SessionName holds
                // the item 7 on its own, first, last or in the middle. A value such as 17 or 70
                // therefore does not match.
                volunteerAndFacilitatorSelector.getBeneficiary(geoManager, "NoValidation", true, new String[]{"BenId"}, " ( VolunteerAndFacilitator.SessionName = '7' OR VolunteerAndFacilitator.SessionName like '7,%' OR VolunteerAndFacilitator.SessionName like '%,7' OR VolunteerAndFacilitator.SessionName like '%,7,%' ) ", new VolunteerAndFacilitatorSelector.onBenSelected()
                {
                    @Override
                    public void onSelect(Beneficiary beneficiary)
                    {
                        // Closing the selector without a choice leaves the current name as it is.
                        if (beneficiary != null)
                        {
                            dt.ui.editText.set(R.id.FacilitatorName, beneficiary.getBenName());
                        }
                    }
                });
            }
        });
    }

    private void loadRecord(final String RecordId)
    {
        mMasterRecordId = RecordId;
        // Switches the save button icon to mark edit mode.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        // When no row matches, the form keeps the initUI defaults but stays in edit mode with
        // mMasterRecordId set.
        CbRfcFollowUp[] records = repo.get("RecordId = '" + RecordId + "'", "", CbRfcFollowUp[].class);

        if (records.length > 0)
        {
            getCommonModelValues(records[0]);
            // VisitDate is converted to display form before the mapper fills the views. addMaster
            // and updateMaster convert it back with setSqlDate before storing.
            dt.tools.setFineFormatDate(records[0], new String[]{"VisitDate"});
            dt.mapper.UIFromModel(records[0]);
            // The pickers are rebuilt so they start from the stored date and times rather than the
            // current ones set in initUI.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 0, 1, 0),
                    records[0].getVisitDate(), R.string.hint_date);
            dt.dateTime.timePicker(R.id.StartTime, true, "05:00 pm", "09:00 am", records[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, true, "05:00 pm", "09:00 am", records[0].getEndTime());
        }
    }

    public void addOrUpdateMaster(View view)
    {
        // The rules are registered on every save attempt, immediately before isValid checks them.
        configureMasterValidation();

        if (dt.validation.isValid())
        {
            //This code will insert or update record
            //based on whether user is open this page
            // by clicking fab button or list item
            RecordsAddUpdate(mMasterRecordId, new RecordOperation()
            {
                @Override
                public void AddRecord()
                {
                    addMaster();
                }

                @Override
                public void UpdateRecord(final long recordId)
                {
                    mMasterRecordId = String.valueOf(recordId);

                    // Only a confirmed warning writes the change. Cancelling leaves the stored row
                    // untouched and goes back to the list.
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener()
                    {
                        @Override
                        public void onAlertClick(boolean isCancel)
                        {
                            if (!isCancel)
                            {
                                updateMaster(String.valueOf(recordId));
                            } else
                            {
                                call(CbRfcFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });
        }
    }

    private void configureMasterValidation()
    {
        // The two arrays pair by position, so each field name gets the message at the same index.
        dt.validation.setEditTextIsNotEmpty(new String[]{"VisitDate", "StartTime", "EndTime", "FacilitatorName"}, new String[]{dt.gStr(R.string.missing_data), dt.gStr(R.string.validation_StartTime), dt.gStr(R.string.validation_EndTime), dt.gStr(R.string.missing_data)});
        dt.validation.setSpinnerIsNotEmpty(new String[]{"GroupId"});
        dt.validation.setRadioGroupIsNotEmpty(new String[]{"ScheduleSession", "SessionGreeting", "PlanedSession", "SessionEnvironment","StoryBookName","VolunteerTraining"});
    }

    public void addMaster()
    {
        // Builds a fresh model from the views. setCommonModelValues receives true here and false
        // in updateMaster.
        CbRfcFollowUp cbRfcFollowUp = dt.mapper.ModelFromUI(new CbRfcFollowUp());
        setCommonModelValues(cbRfcFollowUp, true);

        dt.tools.setSqlDate(cbRfcFollowUp, new String[]{"VisitDate"});
        // The new id is kept in the field, although the screen then leaves for the list.
        mMasterRecordId = repo.add(cbRfcFollowUp);

        dt.activity.call(CbRfcFollowUpListActivity.class, "");
    }

    public void updateMaster(String recordId)
    {
        CbRfcFollowUp cbRfcFollowUp = dt.mapper.ModelFromUI(new CbRfcFollowUp());
        setCommonModelValues(cbRfcFollowUp, false);

        dt.tools.setSqlDate(cbRfcFollowUp, new String[]{"VisitDate"});
        // The id is set from the argument so the row keeps its RecordId. The same value binds the
        // ? in the where clause.
        cbRfcFollowUp.setRecordId(Long.parseLong(recordId));
        repo.update(cbRfcFollowUp, "RecordId = ?", new String[]{recordId});

        dt.activity.call(CbRfcFollowUpListActivity.class, "");
    }


    @Override
    protected void onOptionsItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.action_geo)
        {
            // Opens the geo picker from the menu item.
            super.inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow takes the same path as Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Back always returns to the list screen.
        call(CbRfcFollowUpListActivity.class, "");
    }


    @Override
    protected int onOptionsMenuInflate()
    {
        return R.menu.main_page_menu;
    }
}
