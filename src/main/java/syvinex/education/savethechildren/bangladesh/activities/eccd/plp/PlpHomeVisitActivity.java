/*
 * Provides the create-and-edit form for one PLP home visit, tied to a mother, her child and a
 * caregiver. On start it binds the spinners and the date picker. It then either loads the record
 * whose RecordId arrives as the activity extra, or prefills geo codes saved in preferences.
 * Picking a beneficiary fills the mother, child and caregiver blocks, recomputes the visit number
 * and rebinds the card-title lists for the child's age. Saving validates the form, then adds a
 * record, or updates one after the user confirms, and returns to the visit list. mUID, mChildUID
 * and mMasterRecordId carry the current selection between numbering, loading and saving.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.plp;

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
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GuardianSelector;

public class PlpHomeVisitActivity extends BaseActivity<PlpHomeVisit> {

    /**
     * Repository for the PlpHomeVisit table, shared by loading, adding, updating and visit
     * numbering.
     */
    Repository<PlpHomeVisit> repo = new Repository<>(this, new PlpHomeVisit());

    /*models*/
    String mMasterRecordId = "", mChildUID;


    /*module dependent objects*/

    BenSelector benSelector;
    GuardianSelector guardianSelector;
    /**
     * Caregiver name field, looked up once in initUI and written by the guardian selector
     * callback.
     */
    EditText careGiverName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_plp_home_visit_register_new);

        super.register(this, R.string.plp_home_visit_title);

        /*Module dependent object*/
        benSelector = new BenSelector(dt, geoManager);
        guardianSelector = new GuardianSelector(dt);

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String distCode, String upaCode, String unCode, String vilCode) {
            }
        });

        /*loading form of edit page*/
        initUI();


        // A non-empty extra is the RecordId of an existing visit, so the form opens in edit mode.
        // initUI runs first so the spinners and the date picker are bound before loadRecord fills
        // them.
        if (!dt.extra().isEmpty())
            loadRecord(dt.extra());
        else {
            /*set Geo info when in create mode*/
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
                super.setGeoValue(dt.pref.getString("DistrictCode"),
                        dt.pref.getString("UpazilaCode"),
                        dt.pref.getString("UnionCode"),
                        dt.pref.getString("VillageCode"),
                        dt.pref.getString("RcNSchoolCode"));
        }
    }


    private void initUI() {

        // Registers the caregiver-gender cascade with no preselected relation. setGuardianInfo and
        // loadRecord register it again with a saved relation.
        setCascadeSpinnerGuardianRelation("");

        /*******                    UI INITIALIZE                 *******/
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.gender);
        dt.ui.spinner.bind(R.id.BenGender, SpinnerData.gender);

        dt.ui.spinner.bind(R.id.CareGiverGender, DataClass.spArr_gender);
        // The relation list starts empty and gets its items from the caregiver-gender cascade.
        dt.ui.spinner.bind(R.id.CareGiverRelation, SpinnerData.emptySpinner);
        dt.ui.spinner.bind(R.id.Demonstrated, DataClass.spArr_yes_no);
        dt.ui.spinner.bind(R.id.CardsPracticed, DataClass.spArr_yes_no);
        // Both card spinners stay empty until selectCardTitles binds the items for the child's
        // age.
        dt.ui.spinner.bind(R.id.CardFollowedup, SpinnerData.emptySpinner);
        dt.ui.spinner.bind(R.id.CardDelivered, SpinnerData.emptySpinner);

        // Caregiver gender is read-only and is filled from the chosen guardian or the saved
        // caregiver.
        dt.ui.spinner.enable(R.id.CareGiverGender, false);




        /*reflecting visit date*/
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {

            @Override
            public void onDateSet(String date, EditText editText) {

                // Only a change to the visit date renumbers the visit, because the number counts
                // visits dated before it.
                if (editText.equals(dt.ui.editText.getRes(R.id.VisitDate))) {
                    setVisitNo();
                }

            }
        });

        /*set calendar view min max date range for demo*/
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(),
                dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, 7, 0, 0),
                dt.dateTime.getCurrentDate(), R.string.hint_date);

        // Tapping the beneficiary id opens a selector scoped to "PlpHomeVisit" and fills the form
        // from the chosen record.
        dt.ui.editText.onClick(R.id.BenId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                benSelector.getBeneficiary(geoManager, "PlpHomeVisit", true, null, new BenSelector.onBenSelected() {
                    @Override
                    public void onSelect(Beneficiary ben) {
                        if (ben != null) {
                            // mUID holds the mother's id and must be set before setVisitNo, which
                            // filters visits by it. mChildUID holds the selected child's id.
                            mUID = ben.getMotherId();
                            mChildUID = ben.getUID();
                            /*displaying mother and child information*/
                            setMotherInfo(ben.getMotherId());
                            setChildInfo(ben.getUID());
                            //generating next visit no which is initial 1, 2, ...
                            setVisitNo();

                            /**********  set guardian data here ***********/

                            setGuardianInfo(ben);
                            // Card titles depend on the selected beneficiary's age in months, for
                            // example 18 gives the 13–24 list.
                            selectCardTitles(ben.getAgeInMonth());
                        }

                    }
                });
            }
        });

        careGiverName = dt.ui.editText.getRes(R.id.CareGiverName);
        guardianSelector.setonGuardianSelectedListener(new GuardianSelector.onGuardianSelected() {
            @Override
            public void onSelect(EditText editText, Beneficiary ben) {
                // A result with no UID is ignored, which keeps the current caregiver name and
                // gender.
                if (ben != null && !TextUtils.isEmpty(ben.getUID())) {
                    careGiverName.setText(ben.getBenName());
                    dt.ui.spinner.set(R.id.CareGiverGender, ben.getGender());
                }
            }
        });
        dt.ui.editText.onClick(R.id.CareGiverName, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {

                // Choosing a caregiver needs a selected child, because the guardian lookup is
                // given the child's record. Otherwise a warning is shown.
                if (!TextUtils.isEmpty(mChildUID)) {

                    guardianSelector.getGuardian(mGeoType, careGiverName,
                            "Senior", benSelector.getBenInfo(mChildUID, null), new String[0]);
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.save_child_before));
                }
            }
        });

    }


    /**
     * Fills the child block from the beneficiary with this UID and locks its gender. It also
     * records whether the child is sponsored, shown in the SponsorInfo view. An unknown UID leaves
     * the block unchanged.
     */
    private void setChildInfo(String uid) {

        Beneficiary ben = benSelector.getBenInfo(uid, null);
        if (ben != null) {
            dt.ui.editText.set(R.id.ChildName, ben.getBenName());
            dt.ui.editText.set(R.id.AgeInMonth, String.valueOf(ben.getAgeInMonth()));
            dt.ui.spinner.set(R.id.Gender, ben.getGender());
            dt.ui.spinner.enable(R.id.Gender, false);
            mIsSponsored = benSelector.isSponsored(uid, R.id.SponsorInfo);

        }
    }

    /**
     * Fills the mother block (id, name, age in years, gender) and locks the gender spinner.
     * Nothing changes if the UID has no beneficiary.
     */
    private void setMotherInfo(String uid) {

        Beneficiary ben = benSelector.getBenInfo(uid, null);
        if (ben != null) {
            dt.ui.editText.set(R.id.BenId, ben.getBenId());
            dt.ui.editText.set(R.id.BenName, ben.getBenName());
            dt.ui.editText.set(R.id.BenAge, String.valueOf(ben.getAgeInYear()));
            dt.ui.spinner.set(R.id.BenGender, ben.getGender());
            dt.ui.spinner.enable(R.id.BenGender, false);

        }
    }

    /**
     * Looks up the caregiver by the beneficiary's caregiver id. If none is found, the caregiver
     * fields keep their previous values.
     */
    private void setGuardianInfo(Beneficiary ben) {
        Beneficiary careGuardian = benSelector.getBenInfo(ben.getCareGiverId(), null);
        if (careGuardian != null) {
            dt.ui.editText.set(R.id.CareGiverName, careGuardian.getBenName());
            dt.ui.spinner.set(R.id.CareGiverGender, careGuardian.getGender());
            setCascadeSpinnerGuardianRelation(ben.getCareGiverRelation()); //Setting cascading relation from last saved value
        }
    }

    private void setCascadeSpinnerGuardianRelation(String relation) {

        dt.ui.spinner.onChange(R.id.CareGiverGender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {
                // The gender position picks the relation list: 0 gives the empty list, 1 the male
                // relations, 2 the female relations. The given relation is passed in to be
                // preselected, so choosing position 2 binds relationFemale with that value.
                dt.ui.spinner.cascadeBind(i,
                        R.id.CareGiverRelation,
                        relation,
                        new SpinnerValue[][]{
                                SpinnerData.emptySpinner,
                                SpinnerData.relationMale,
                                SpinnerData.relationFemale
                        }
                );
            }
        });
    }


    /*showing information of all page to user*/
    private void loadRecord(String masterId) {

        // Keeping the id lets setVisitNo exclude this record and lets saving update it instead of
        // adding a new one.
        mMasterRecordId = masterId;

        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        /*finding record based on masterId*/
        PlpHomeVisit[] records = repo.get("RecordId = '" + masterId + "'", "", PlpHomeVisit[].class);

        // If no row has this RecordId, the form stays as initUI left it.
        if (records.length > 0) {
            getCommonModelValues(records[0]);

            // mChildUID is restored from the record because no beneficiary is picked in edit mode.
            mChildUID = records[0].getChildUID();
            // Card lists are bound before UIFromModel, so the card spinners already hold the
            // age-matching items when the saved values are applied.
            selectCardTitles(records[0].getAgeInMonth());
            /*load home visit info*/
            dt.mapper.UIFromModel(records[0]);
            //for setting cascaded guardian items
            setCascadeSpinnerGuardianRelation(records[0].getCareGiverRelation());

            /*showing visit date*/
            dt.dateTime.datePicker(R.id.VisitDate, false,
                    dt.dateTime.getCurrentDate(),
                    "",
                    dt.dateTime.fineFormatDateFromString(records[0].getVisitDate()),
                    R.string.hint_date);

            /*preventing user from backend changing*/
            dt.ui.editText.enable(R.id.BenId, false);
            // The beneficiary id is locked and recoloured so the visit cannot be moved to another
            // mother.
            dt.ui.editText.color(R.id.BenId, R.color.md_blue_800);
            /*set data to mother info block*/
            setMotherInfo(records[0].getUID());
            // Child details come from the registered beneficiary, not from the stored visit
            // fields.
            setChildInfo(records[0].getChildUID());
        }
    }


    /*Validation & add or update master information*/
    public void addOrUpdateMaster(View view) {
        /*Setting validation*/
        configureMasterValidation();

        /*Checking for valid data*/
        if (dt.validation.isValid()) {
            /*record add or update*/
            RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                @Override
                public void AddRecord() {
                    // A new record is added without any confirmation prompt.
                    addMaster();
                }

                @Override
                public void UpdateRecord(long pwRecordId) {
                    // Update asks for confirmation first. Cancelling returns to the list without
                    // saving.
                    mMasterRecordId = String.valueOf(pwRecordId);
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            //yes i do
                            if (!isCancel)
                                updateMaster(String.valueOf(pwRecordId));
                                //no
                            else
                                call(PlpHomeVisitListActivity.class, "");

                        }
                    });

                }
            });
        }
    }


    /**
     * Declares which fields are required. It must run before dt.validation.isValid, which
     * addOrUpdateMaster calls right after it.
     */
    private void configureMasterValidation() {
        /*setting validation*/
        //Validator message filed
        dt.validation.setEditTextIsNotEmpty(
                new String[]{
                        "BenId",
                        "VisitDate",
                        "CareGiverName"

                },
                new String[]{
                        dt.gStr(R.string.validation_BenId),
                        dt.gStr(R.string.validation_VisitDate),
                        dt.gStr(R.string.validation_CareGiverName)
                });

        /*checking And Validate spinner is valid or not*/
        dt.validation.setSpinnerIsNotEmpty(new String[]{"CareGiverRelation", "Demonstrated", "CardDelivered"});

    }


    /**********************************************************
     * ****          Save or Update Method Below          *****
     * ********************************************************/

    /*Adding new home visit information*/
    public void addMaster() {
        /*getting model with values*/
        PlpHomeVisit plp = dt.mapper.ModelFromUI(new PlpHomeVisit());

        // true marks the model as new; updateMaster passes false for an existing record.
        setCommonModelValues(plp, true);
        // The child UID is not a form field, so it is copied from the current selection.
        plp.setChildUID(mChildUID);

        // VisitDate is converted to SQL date form before storage, the same form setVisitNo
        // compares against.
        dt.tools.setSqlDate(plp, new String[]{"VisitDate"});

        /*add data into db and getting current Record id*/
        mMasterRecordId = repo.add(plp);
        // After adding, the user goes back to the list instead of staying on the form.
        dt.activity.call(PlpHomeVisitListActivity.class, "");
    }

    /*Updating the existing home visit information*/
    public void updateMaster(String pwRecordId) {
        //Getting model with values
        PlpHomeVisit plp = dt.mapper.ModelFromUI(new PlpHomeVisit());
        setCommonModelValues(plp, false);
        plp.setChildUID(mChildUID);

        dt.tools.setSqlDate(plp, new String[]{"VisitDate"});

        /*Update data in sqlite*/
        plp.setRecordId(Long.parseLong(pwRecordId));
        repo.update(plp, "RecordId = ?", new String[]{pwRecordId});

        dt.activity.call(PlpHomeVisitListActivity.class, "");
    }


    /**
     * Visit number is the count of this mother's visits dated strictly before the chosen date,
     * plus one. Example: visits on the 3rd and 10th and a new date of the 12th give 3. A visit on
     * the same day is not counted, and neither is the edited record itself.
     */
    private void setVisitNo() {

        // With no mother selected there is nothing to count, so the visit number is left as shown.
        if (!TextUtils.isEmpty(mUID)) {
            String where = "UID = '" + mUID + "' and VisitDate < '" + dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.VisitDate)) + "'"
                    + (TextUtils.isEmpty(mMasterRecordId) ? "" : " and RecordId <> '" + mMasterRecordId + "'");
            // Adds one to the count of earlier visits, so a mother's first visit gets 1.
            long i = repo.getRecordCount(where, 0) + 1L;
            dt.ui.textView.set(R.id.VisitNo, String.valueOf(i));
        }
    }


    /**********************************************************
     * ****                common Section                 *****
     * ********************************************************/

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        /*show geo panel when geo menu is clicked*/
        if (item.getItemId() == R.id.action_geo) {
            // The options menu's geo item opens the geo panel.
            super.inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both paths open the list screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back always opens the visit list rather than the previous screen.
        call(PlpHomeVisitListActivity.class, "");
    }

    /**
     * Age bands are 12 months or less, 13–24, and 25 or more. Zero or negative ages fall in the
     * first band.
     */
    private void selectCardTitles(int ageInMonth) {

        SpinnerValue[] items = SpinnerData.emptySpinner;

        if (ageInMonth <= 12) {
            items = DataClass.spArr_CardTitles_0_1;
        } else if (ageInMonth >= 13 && ageInMonth <= 24) {
            items = DataClass.spArr_CardTitles_1_2;
        } else if (ageInMonth >= 25) {
            items = DataClass.spArr_CardTitles_2_3;
        }

        // Followed-up and delivered cards share the same age-based title list.
        dt.ui.spinner.bind(R.id.CardFollowedup, items);
        dt.ui.spinner.bind(R.id.CardDelivered, items);
    }


    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }
}
