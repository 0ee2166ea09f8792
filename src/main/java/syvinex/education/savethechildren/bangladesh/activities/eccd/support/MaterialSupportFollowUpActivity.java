/*
 * Edits one material-support follow-up record. onCreate either loads an existing record, when the
 * launch extra holds a record id, or restores saved geography from preferences for a new entry.
 * Picking a beneficiary stores its UID in mUID and locks the BenId field. addOrUpdateMaster
 * validates the form and gives RecordsAddUpdate the current record id along with an add callback
 * and an update callback; the update path asks for confirmation first. Saving, cancelling an
 * update and pressing back all open the list activity.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class MaterialSupportFollowUpActivity extends BaseActivity<MaterialSupportFollowUp> {
    /**
     * Shared by loadRecord (lookup by RecordId), addMaster (insert) and updateMaster (update by
     * RecordId).
     */
    Repository<MaterialSupportFollowUp> repo = new Repository<>(this, new MaterialSupportFollowUp());
    BenSelector benSelector;

    /**
     * Empty for a new entry; loadRecord and the save callbacks set it, and addOrUpdateMaster
     * passes it to RecordsAddUpdate to choose between adding and updating.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_support_follow_up);
        super.register(this, R.string.MaterialSupportFollowUp);
        benSelector = new BenSelector(dt, geoManager);
        initUI();

        // The list screen passes a row's RecordId as the extra when a row is tapped, and "" from
        // its add button, so a new entry takes the else branch.
        if (!dt.extra().isEmpty()) {
            loadRecord(dt.extra());
        } else {
            // Geography is restored only when a district code has been saved; otherwise the geo
            // fields stay as the base activity leaves them.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
            }
        }
    }


    private void initUI() {
        // The visit date and start time default to now, but the end time starts blank, so the
        // EndTime not-empty rule forces the user to pick one.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", dt.dateTime.getCurrentTime());
        dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", "");

        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // Only the beneficiary's UID is kept here; loadRecord later reads the same UID
                // back through getUID to show the beneficiary's details.
                benSelector.getBeneficiary(geoManager, true, "NoValidation", true, new String[] {"BenId", "BenName", "HomeNo", "HouseID" }, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary beneficiary) {

                        mUID = beneficiary.getUID();

                        // BenId is locked once a beneficiary is chosen, so it can no longer be
                        // edited or picked again.
                        dt.ui.editText.enable(R.id.BenId, false);
                        dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
                    }
                });
            }
        });
    }


    private void loadRecord(String recordId) {
        mMasterRecordId = recordId;

        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        // Only the first match is used. If nothing matches, the form stays blank, but
        // mMasterRecordId and the save icon have already been set.
        MaterialSupportFollowUp[] materialSupportFollowUp = repo.get("RecordId = '" + recordId + "'", "", MaterialSupportFollowUp[].class);

        if (materialSupportFollowUp.length > 0) {
            getCommonModelValues(materialSupportFollowUp[0]);

            // Converts VisitDate to the display format before it is mapped into the UI; addMaster
            // and updateMaster convert it back with setSqlDate.
            dt.tools.setFineFormatDate(materialSupportFollowUp[0], new String[] { "VisitDate" });

            dt.mapper.UIFromModel(materialSupportFollowUp[0]);

            // Name, home number and house ID are filled from the beneficiary lookup. If the lookup
            // returns null, those fields keep whatever the mapper wrote.
            Beneficiary beneficiary = benSelector.getBenInfo(materialSupportFollowUp[0].getUID(), null);

            if (beneficiary != null) {
                dt.ui.editText.set(R.id.BenName, beneficiary.getBenName());
                dt.ui.editText.set(R.id.HomeNo, beneficiary.getHomeNo());
                dt.ui.editText.set(R.id.HouseID, beneficiary.getHouseID());

                dt.ui.editText.enable(R.id.BenId, false);
                dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
            }

            // The pickers are set up again so they show the stored date and times instead of the
            // defaults from initUI.
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", materialSupportFollowUp[0].getVisitDate(), R.string.hint_date);

            dt.dateTime.timePicker(R.id.StartTime, false, "05:30 pm", "08:30 am", materialSupportFollowUp[0].getStartTime());
            dt.dateTime.timePicker(R.id.EndTime, false, "05:30 pm", "08:30 am", materialSupportFollowUp[0].getEndTime());

            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
        }
    }


    public void addOrUpdateMaster(View view) {
        // The rules are set again on every call, right before the isValid check.
        configureMasterValidation();

        if (dt.validation.isValid()) {

            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    addMaster();
                }

                @Override
                public void UpdateRecord(long dataSaveResponseId) {
                    // Before overwriting, the user must confirm. Cancelling opens the list without
                    // saving.
                    mMasterRecordId = String.valueOf(dataSaveResponseId);

                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel) {
                                updateMaster(String.valueOf(dataSaveResponseId));
                            } else {
                                call(MaterialSupportFollowUpListActivity.class, "");
                            }
                        }
                    });
                }
            });

        }
    }


    private void configureMasterValidation() {
        // Start time, end time, beneficiary and all five yes/no radio groups are required;
        // VisitDate is not checked here.
        dt.validation.setEditTextIsNotEmpty(new String[]{"StartTime", "EndTime", "BenId" }, new String[]{dt.gStr(R.string.missing_data), dt.gStr(R.string.missing_data), dt.gStr(R.string.missing_data) } );
        dt.validation.setRadioGroupIsNotEmpty(new String[] {"IsMagicBagReceived", "PlayedWithMaterial", "ChangesNoticed", "HadPsychoSocialSupport", "IsSupportHelpful" });
    }


    public void addMaster() {
        MaterialSupportFollowUp materialSupportFollowUp = dt.mapper.ModelFromUI(new MaterialSupportFollowUp());
        // true marks a new record; updateMaster passes false.
        setCommonModelValues(materialSupportFollowUp, true );

        dt.tools.setSqlDate(materialSupportFollowUp, new String[] { "VisitDate" });

        mMasterRecordId = repo.add(materialSupportFollowUp);

        dt.activity.call(MaterialSupportFollowUpListActivity.class, "");
    }


    public void updateMaster(String recordId) {
        MaterialSupportFollowUp materialSupportFollowUp = dt.mapper.ModelFromUI(new MaterialSupportFollowUp());
        setCommonModelValues(materialSupportFollowUp, false);

        // recordId comes from String.valueOf of a long in the update callback, so parseLong
        // receives a numeric string.
        materialSupportFollowUp.setRecordId(Long.parseLong(recordId));

        dt.tools.setSqlDate(materialSupportFollowUp, new String[] { "VisitDate" });

        repo.update(materialSupportFollowUp, "RecordId = ?", new String[] { recordId });

        dt.activity.call(MaterialSupportFollowUpListActivity.class, "");

    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only the geo menu action is handled; it opens the geography picker.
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
        // Back always opens the list activity instead of using the default back behaviour.
        call(MaterialSupportFollowUpListActivity.class, "");
    }


    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }
}
