/*
 * Adds or edits a single visit record for a sponsored child. A non-empty launch extra is treated
 * as the RecordId to load; otherwise the geography selectors are preset from saved preferences.
 * Choosing a beneficiary through BenSelector fills the beneficiary fields and sets the inherited
 * mUID and mIsSponsored. PurposeOfVisit and Remarks are multi-select checklists edited in modal
 * dialogs and saved as selected codes. Saving validates the form, lets RecordsAddUpdate pick add
 * or update, refuses a second visit for the same UID on add, and returns to
 * SPChildVisitListActivity.
 */
package syvinex.education.savethechildren.bangladesh.activities.spchildvisit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

public class SPChildVisitActivity extends BaseActivity<SPChildVisit> {

    /**
     * Created in onCreate before initUI. The BenId click listener and loadRecord both depend on
     * it.
     */
    BenSelector benSelector;
    Repository<SPChildVisit> repo = new Repository<>(this, new SPChildVisit());
    Repository<RegistrationDetails> repoRegMember = new Repository<>(this, new RegistrationDetails());
    ScrollView scrollView;
    /**
     * Empty for a new visit. loadRecord sets it to the loaded id, UpdateRecord sets it to the
     * numeric id, and addMaster sets it to the value returned by repo.add.
     */
    String mMasterRecordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sp_child_visit);
        super.register(this, (int) R.string.sp_child_visit);

        //create beneficiary selector object
        benSelector = new BenSelector(dt, geoManager);

        // The geo change handler is empty, so changing the geography does not reset or alter the
        // form.
        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageCode) {
            }
        });

        // initUI must run before loadRecord, because loadRecord selects values in the checklists
        // and redraws the date picker that initUI sets up.
        initUI();

        if (!dt.extra().isEmpty()) { // if there is any extra found
            loadRecord(dt.extra());
        } else {
            // Geography is preset only when a district code was saved. All five stored codes are
            // passed, including the center code.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode")
                        , dt.pref.getString("UpazilaCode")
                        , dt.pref.getString("UnionCode")
                        , dt.pref.getString("VillageCode")
                        , dt.pref.getString("RcNSchoolCode")
                );
            }
        }

    }

    private void initUI() {

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Gender is bound as a spinner so the mapper and the beneficiary selector can both set it
        // by value.
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);

        // loadRecord calls datePicker again for this field with the stored visit date, replacing
        // this current-date setup.
        dt.dateTime.datePicker(R.id.VisitDate, false, "", dt.dateTime.getCurrentDate(),
                dt.dateTime.getCurrentDate(), R.string.hint_date);

        // ----------- Beneficiary ID Search -----------------
        //set click listener for ben id
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                //call BenSelector class to get UID and sponsorship status
                benSelector.getBeneficiary(geoManager, "SPChildVisit", false, new String[]{
                                "BenId", "BenName", "Gender", "AgeInYear", "FatherName", "MotherName", "HomeNo", "HouseID"
                        }
                        , new BenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary ben) {
                                if (ben != null) {
                                    //set uid
                                    mUID = ben.getUID();
                                    //is sponsored
                                    mIsSponsored = benSelector.isSponsored(ben.getUID(), R.id.SponsorInfo);
                                }
                            }
                        });
            }
        });

        //disable textbox
        dt.activity.disableUI(new int[]{R.id.BenName, R.id.Gender, R.id.AgeInYear, R.id.HomeNo, R.id.HouseID});

        /*
         * Visit Purpose
         */
        dt.ui.listView.checkList.set("PurposeOfVisit", ChecklistData.getSPVisitPurposeOfVisit());
        // The "PurposeOfVisit" key ties together the checklist data, the dialog list, the edit
        // text and the code saved on the model.
        dt.ui.editText.onClick(R.id.PurposeOfVisit,new Ux.onEditTextClickListener(){
            @Override
            public void onClick(View view) {
                // Save copies the selected labels into the edit text. Delete clears both the
                // selection and the text. Selections survive cancelling the dialog because they
                // live in the checklist, not in the dialog.
                View mDialog = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.sp_PurposeOfVisit),
                    dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dt.ui.editText.set(R.id.PurposeOfVisit, dt.ui.listView.checkList.getSelectedText("PurposeOfVisit"));
                        }
                    },
                    new Ux.onModalNegativeButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dt.ui.listView.checkList.clearSelectedIndex("PurposeOfVisit");
                            dt.ui.editText.set(R.id.PurposeOfVisit, "");
                        }
                    });
                // The recycler view can only be attached after showModal returns, because the
                // dialog view does not exist before then.
                dt.ui.listView.checkList.setRecyclerView("PurposeOfVisit", (RecyclerView) mDialog.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });

        /*
         * Remarks
         */
        dt.ui.listView.checkList.set("Remarks", ChecklistData.getSPVisitRemarks());
        // Same dialog flow as PurposeOfVisit, using the "Remarks" checklist key.
        dt.ui.editText.onClick(R.id.Remarks,new Ux.onEditTextClickListener(){
            @Override
            public void onClick(View view) {
                View mDialog = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.ancRemarks),
                    dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dt.ui.editText.set(R.id.Remarks, dt.ui.listView.checkList.getSelectedText("Remarks"));
                        }
                    },
                    new Ux.onModalNegativeButtonClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dt.ui.listView.checkList.clearSelectedIndex("Remarks");
                            dt.ui.editText.set(R.id.Remarks, "");
                        }
                    });
                dt.ui.listView.checkList.setRecyclerView("Remarks", (RecyclerView) mDialog.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });


    }

    /**
     * Loads one visit by RecordId. The id is saved first, so a later save takes the update path.
     * If no row matches, the id is still kept but the form stays empty.
     */
    private void loadRecord(String RecordId) {
        //save master id to a variable
        mMasterRecordId = RecordId;

        //set floating action button image
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        SPChildVisit[] childVisits
                = repo.get("RecordId = '" + RecordId + "'",
                "",
                SPChildVisit[].class);

        //if record found
        if (childVisits.length > 0) {
            //get all default values
            this.getCommonModelValues(childVisits[0]);
            //UIFromModel
            dt.mapper.UIFromModel(childVisits[0]);
            //set datepicker
            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), ""
                    ,
                    dt.dateTime.fineFormatDateFromString(childVisits[0].getVisitDate()), R.string.hint_date);

            //set beneficiary info
            benSelector.getBenInfo(childVisits[0].getUID(), new String[]{
                            "BenId", "BenName", "Gender", "AgeInYear", "FatherName", "MotherName", "HomeNo", "HouseID"
                    }
            );

            //set sponsored info
            benSelector.isSponsored(childVisits[0].getUID(), R.id.SponsorInfo);

            //disable ben id editing
            dt.ui.editText.enable(R.id.BenId, false);
            // On edit the beneficiary ID is locked, so an existing visit cannot be moved to
            // another beneficiary.
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);

            //set listchecklist data
            if (!TextUtils.isEmpty(childVisits[0].getPurposeOfVisit())) {
                // The stored codes select the checklist entries first, and the edit text is then
                // filled from that selection, so it shows labels rather than codes.
                dt.ui.listView.checkList.setSelectedIndexCode("PurposeOfVisit", childVisits[0].getPurposeOfVisit());
                //set edittext
                dt.ui.editText.set(R.id.PurposeOfVisit, dt.ui.listView.checkList.getSelectedText("PurposeOfVisit"));
            }
            if (!TextUtils.isEmpty(childVisits[0].getRemarks())) {
                dt.ui.listView.checkList.setSelectedIndexCode("Remarks", childVisits[0].getRemarks());
                //set edittext
                dt.ui.editText.set(R.id.Remarks, dt.ui.listView.checkList.getSelectedText("Remarks"));
            }
        }

    }

    /**
     * Validation runs first, and nothing is saved if it fails. RecordsAddUpdate receives
     * mMasterRecordId and calls back either AddRecord or UpdateRecord with a numeric id.
     */
    public void addOrUpdateMaster(View v) {

        //configure validation for master record
        configureMasterValidation();

        //validate form as per configuration. return if not valid
        if (!dt.validation.isValid()) {
            return;
        }

        //Add or Update
        RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
            @Override
            public void AddRecord() {
                addMaster();
            }

            @Override
            public void UpdateRecord(final long recordId) {

                // Keeps the id before confirming. Cancelling the confirmation opens the list
                // without saving anything.
                mMasterRecordId = String.valueOf(recordId);

                //on update
                dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                //you will get result under onAlertClick()

                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                    @Override
                    public void onAlertClick(boolean isCancel) {
                        if (!isCancel) {
                            updateMaster(String.valueOf(recordId));
                        } else {
                            call(SPChildVisitListActivity.class, "");
                        }
                    }
                });
            }
        });

    }

    /**
     * Only BenId and VisitDate are required. Every other field may be left empty.
     */
    private void configureMasterValidation() {
        //set validation rules for EditText
        dt.validation.setEditTextIsNotEmpty(
                new String[]{
                        "BenId",
                        "VisitDate",
                },
                new String[]{
                        dt.gStr(R.string.validation_BenId),
                        dt.gStr(R.string.validation_VisitDate),
                }
        );
    }

    /**
     * The order matters. Fields are mapped from the UI, common values are set for an add, the
     * visit date is converted to SQL format, and then the checklist codes overwrite whatever the
     * mapper placed in those two fields.
     */
    public void addMaster() {
        //get model data from UI
        SPChildVisit model = (SPChildVisit) dt.mapper.ModelFromUI(new SPChildVisit());

        //set default common model values
        setCommonModelValues(model, true);

        // convert visit date from string to sql date format
        dt.tools.setSqlDate(model, new String[]{
                "VisitDate"
        });

        // Selected codes are stored, not the label text shown in the edit fields.
        model.setPurposeOfVisit(dt.ui.listView.checkList.getSelectedIndexCode("PurposeOfVisit"));
        model.setRemarks(dt.ui.listView.checkList.getSelectedIndexCode("Remarks"));

        //only add if this beneficiary has no visit yet
        if (repo.getRecordCount(" where " +
                "UID" + " = '" + mUID + "'"
        ) < 1) {
            //add data to database
            mMasterRecordId = repo.add(model);
            //redirect the activity
            dt.activity.call(SPChildVisitListActivity.class, "");
        } else {
            // A visit already exists for this mUID (count of 1 or more), so nothing is added and
            // the form stays open.
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_already_exist));
        }

    }

    /**
     * Builds the model the same way as addMaster but with update defaults. There is no
     * duplicate-UID check here. RecordId comes from String.valueOf(long), so Long.parseLong always
     * succeeds on this path.
     */
    public void updateMaster(String RecordId) {
        SPChildVisit model = (SPChildVisit) dt.mapper.ModelFromUI(new SPChildVisit());

        //set default common model values(update)
        setCommonModelValues(model, false);

        // convert visit date from string to sql date format
        dt.tools.setSqlDate(model, new String[]{
                "VisitDate"
        });

        model.setPurposeOfVisit(dt.ui.listView.checkList.getSelectedIndexCode("PurposeOfVisit"));
        model.setRemarks(dt.ui.listView.checkList.getSelectedIndexCode("Remarks"));
        model.setRecordId(Long.parseLong(RecordId));
        // Only the row whose RecordId matches is overwritten; the user then returns to the list.
        repo.update(model,"RecordId" +" = ?", new String[]{RecordId});
        dt.activity.call(SPChildVisitListActivity.class, "");
    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only action_geo is handled; it opens the geography selector through inflateGeo(false).
        // Other menu items do nothing.
        switch (item.getItemId()) {
            case R.id.action_geo:
                super.inflateGeo(false);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses onBackPressed, so both paths lead to the list.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens the list activity and discards any unsaved form changes.
        call(SPChildVisitListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        // The menu resource for this screen; its item clicks are handled in onOptionsItemClick.
        return R.menu.main_page_menu;
    }
}
