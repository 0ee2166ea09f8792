/*
 * Runs the form for a single RegistrationDetails row that belongs to a parent Registration record;
 * the parent id, the row id and the geo settings arrive as intent extras. onCreate reads those
 * extras and builds the form through initUI. It then either loads the existing row by RowId or
 * pre-fills a UID for a new one. Listeners on age, gender, marital status, schooling and mobile
 * number keep dependent fields enabled or forced to "99", and the age fields and the date of birth
 * are kept in step in both directions. Saving goes through addOrUpdateMaster, which validates
 * before addMaster or updateMaster write the row, rejects a duplicate UID and flags a synced
 * parent Registration row as changed. Back navigation and the post-save alert both relaunch
 * RegistrationActivity with the parent record id.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.api.GeoPacket;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.manager.GuardianManager;

public class RegistrationDetailsActivity extends BaseActivity<RegistrationDetails> {
    /**
     * repo handles every read and write of RegistrationDetails rows: loading, insert, update,
     * duplicate UID counts, the BenId sequence and the guardian lookup. repoReg is only used to
     * flag an already synced parent Registration row as modified. repoUniqueId hands out reserved
     * UIDs and marks them as used.
     */
    Repository<RegistrationDetails> repo = new Repository<>(this, new RegistrationDetails());
    Repository<Registration> repoReg = new Repository<>(this, new Registration());
    Repository<UnUsedUId> repoUniqueId = new Repository<>(this, new UnUsedUId());

    /**
     * mMasterRecordId holds the parent Registration RecordId as text and is parsed back to a long
     * on every save. mDetailsRecordId is the RowId being edited; it is empty for a new row, and
     * onCreate and RecordsAddUpdate choose their path on that.
     */
    String mMasterRecordId = "", mDetailsRecordId = "";
    /**
     * These two values are not form fields. loadRecord copies them from the stored row, and
     * addMaster and updateMaster write them back unchanged, so a new row always gets 0 and "".
     */
    int mMigrationStatus = 0;
    String mEligible = "";

    DynamicDataLoad dynamicDataLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_registration_details);
        super.register(this, R.string.member_info);

        dynamicDataLoad = new DynamicDataLoad(dt);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The RecordId extra is read as a long with a default of 0 and then turned into a
            // string, so a missing extra gives "0" rather than null.
            mMasterRecordId = String.valueOf(bundle.getLong("RecordId", 0));
            mDetailsRecordId = bundle.getString("RowId");
            mSplitGeoCode = bundle.getString("SplitGeoCode");
            mGeoType = bundle.getString("GeoType");
            // setupBenLayout runs here, inside the null check and before initUI, because it needs
            // mGeoType from the extras to decide which layout to hide.
            setupBenLayout(mGeoType);
        }
        initUI();

        // When a RowId was passed, the guardian button is shown and the form is filled from the
        // database. For a new row the button is hidden. For geo types other than "3" the UID is
        // generated at once by setBenId, while under "3" it stays empty until the user taps the
        // field and a reserved id is drawn.
        if (!TextUtils.isEmpty(mDetailsRecordId)) {
            dt.ui.button.getRes(R.id.btnGuardian).setVisibility(View.VISIBLE);
            loadRecord(mDetailsRecordId);
        } else {
            dt.ui.button.getRes(R.id.btnGuardian).setVisibility(View.GONE);
            if(!(mGeoType.equals("3")))
                setBenId();
        }
    }

    @Override
    protected int onOptionsMenuInflate() {
        return 0;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {

    }

    /**
     * The toolbar up arrow takes the same route as the back key.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not just finish this screen; it launches RegistrationActivity with the parent
        // record id.
        call(RegistrationActivity.class, mMasterRecordId);
    }

    private void initUI() {
        // Define GeoPacket value to generate benId
        GeoPacket geoPacket = dt.etc.getFetchGeoPacket(mSplitGeoCode);
        // The BenId prefix is the district, upazila, union and village codes joined in that order.
        // The suffix is the current maximum RowId plus one, padded to five digits. For example, a
        // maximum RowId of 41 gives the prefix followed by "00042". %05d only pads, so a maximum
        // of 99999 gives a six-digit suffix.
        String benId = geoPacket.getDistrictCode() + geoPacket.getUpazilaCode() + geoPacket.getUnionCode() + geoPacket.getVillageCode();

        dt.ui.editText.set(R.id.BenId, benId + String.format(Locale.ENGLISH, "%05d", (repo.getMaxRecordIdValue("RowId") + 1)));

        initSpinnerLogic();
        initEditTextLogic();

        // Date of Birth Response Listener
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String date, EditText editText) {
                // One listener serves all three date pickers, so the editText comparison makes
                // sure only a change to DateOfBirth recalculates the age fields; a cleared date
                // clears them.
                if (editText.equals(dt.ui.editText.getRes(R.id.DateOfBirth))) {
                    if (!TextUtils.isEmpty(date)) {
                        // Reverse the date parts before computing the age
                        String[] dateParts = date.split("-");
                        getCurrentAge(dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0]);
                    } else {
                        setEmptyAge();
                    }
                }
            }
        });

        //DatePickers
        dt.dateTime.datePicker(R.id.RegistrationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.MarriageDate, false, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);
        dt.dateTime.datePicker(R.id.DateOfBirth, true, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);

        // uid(usual regsitration)
        dt.ui.editText.onClick(R.id.UID, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // A reserved id is only drawn while the UID field is empty. Once drawn, the field
                // is disabled, so the same user cannot draw a second id for this row.
                if (TextUtils.isEmpty(dt.ui.editText.get(R.id.UID))){
                    // When no unsynced reserved ids remain, nothing is filled in. Instead a dialog
                    // asks the user to download more ids and offers to open SettingsActivity.
                    if(repoUniqueId.getNotSyncDataCount()>0){
                        mUID = repoUniqueId.getLastNotUsedId("UID");
                        dt.ui.editText.set(R.id.UID, mUID);
                        dt.ui.editText.enable(R.id.UID, false);
                    }else{
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_reserve_id), SettingsActivity.class);
                    }
                }
            }
        });

        //MultiCheck List
        dt.ui.listView.checkList.set("HasAutism", ChecklistData.getRegAutismCheckListNew());
        dt.ui.editText.onClick(R.id.HasAutism, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                // showModal returns the dialog's inflated view. Save copies the display text of
                // the ticked items into the field, and the button labelled delete clears both the
                // ticks and the field.
                View v = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.autism_type), dt.gStr(R.string.save),
                        dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The field only shows readable text. The codes that are actually
                                // stored are read back from the checklist in addMaster and
                                // updateMaster through getSelectedIndexCode.
                                dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
                            }
                        }, new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dt.ui.listView.checkList.clearSelectedIndex("HasAutism");
                                dt.ui.editText.set(R.id.HasAutism, "");
                            }
                        });
                // The RecyclerView exists only inside the dialog view that showModal just
                // returned, so the list can be attached only after the dialog is shown. The key
                // "HasAutism" ties the list, the field and the saved value together.
                dt.ui.listView.checkList.setRecyclerView("HasAutism", (RecyclerView) v.findViewById(R.id.mMultiCheck3RecyclerView), 2);
            }
        });

        // The received-services checklist follows the same pattern as the autism one, under its
        // own key "RcvSvcCode". The save handler writes the display text and delete clears the
        // selection.
        dt.ui.listView.checkList.set("RcvSvcCode", ChecklistData.getRegServiceCheckList());
        dt.ui.editText.onClick(R.id.RcvSvcCode, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View view) {
                View v = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.serviceTaken), dt.gStr(R.string.save),
                        dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dt.ui.editText.set(R.id.RcvSvcCode, dt.ui.listView.checkList.getSelectedText("RcvSvcCode"));
                            }
                        }, new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dt.ui.listView.checkList.clearSelectedIndex("RcvSvcCode");
                                dt.ui.editText.set(R.id.RcvSvcCode, "");
                            }
                        });
                dt.ui.listView.checkList.setRecyclerView("RcvSvcCode", (RecyclerView) v.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });

        //Spinner list
        dt.ui.spinner.bind(R.id.Gender, DataClass.spArr_gender);
        dt.ui.spinner.bind(R.id.RelationWithHead, DataClass.spArr_registration_relationship);
        dt.ui.spinner.bind(R.id.IsGuessed, DataClass.spArr_yes_no_1_0);
        dt.ui.spinner.bind(R.id.MaritalStatus, SpinnerData.registrationMaritualStatus);
        dt.ui.spinner.bind(R.id.EduQualification, DataClass.spArr_registration_education);
        dt.ui.spinner.bind(R.id.Schooling, DataClass.spArr_yes_no_never_null);
        dt.ui.spinner.bind(R.id.SchoolType, DataClass.spArr_registration_school_type);
        dt.ui.spinner.bind(R.id.GradeInSchool, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.IsChildLabor, SpinnerData.yesNoNA);
        dt.ui.spinner.bind(R.id.OccupationCode, DataClass.spArr_registration_profession);
        dt.ui.spinner.bind(R.id.SvcRcvFromOrg, DataClass.spArr_registration_service_provider_org);
        dt.ui.spinner.bind(R.id.OtherNGO, SpinnerData.yesNoNA);
        dt.ui.spinner.bind(R.id.WantMobileMssg, SpinnerData.yesNoNA);
        dt.ui.spinner.bind(R.id.Religion, DataClass.spArr_religion);
        dt.ui.spinner.bind(R.id.IsPregnant, SpinnerData.yesNoNA);
        dt.ui.spinner.bind(R.id.EngagedNgoRural, SpinnerData.yesNoNA);
        dt.ui.spinner.bind(R.id.DirectBeneficiary, SpinnerData.yesNoNA);
        dt.ui.spinner.bind(R.id.Ethnicity, SpinnerData.nationality);
        dt.ui.spinner.bind(R.id.NgoEngagementRural, SpinnerData.ngoWork);
        dt.ui.spinner.bind(R.id.BirthIdStatus, SpinnerData.birthStatus);
        dt.ui.spinner.bind(R.id.SourceOfDOB, SpinnerData.sourceOfDOB);
        // SchoolName starts with the list from getSchoolSpinnerNew. Under geo type "3", the
        // SchoolType listener later replaces it with getSchoolSpinner when the school type is "0"
        // or "99".
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinnerNew());
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name)+" "+ dt.gStr(R.string.select));

        // The geo-dependent sections are toggled after every spinner is bound. The enumerator
        // check then locks the received-services field.
        setupUI(mGeoType);
        if(isGeoThreeEnumerator()){volunteerSkip();}
    }

    /**
     * getAge returns the age as dash-separated year, month and day parts. For example, "12-3-5"
     * fills AgeYear 12, AgeMonth 3 and AgeDay 5. An empty date clears all three fields.
     */
    private void getCurrentAge(String date) {
        if (!TextUtils.isEmpty(date)) {
            String currentAge = dt.dateTime.getAge(date, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
            if (!TextUtils.isEmpty(currentAge)) {
                List<String> ageList = Arrays.asList(currentAge.split("-"));
                if (ageList.size() > 0) {
                    dt.ui.editText.set(R.id.AgeYear, ageList.get(0));
                    dt.ui.editText.set(R.id.AgeMonth, ageList.get(1));
                    dt.ui.editText.set(R.id.AgeDay, ageList.get(2));
                }
            }
        } else
            setEmptyAge();
    }

    /**
     * Clears all three age fields at once. The date-of-birth listener calls it when the date is
     * removed, and getCurrentAge calls it when it gets an empty date.
     */
    private void setEmptyAge() {
        dt.ui.editText.set(R.id.AgeYear, "");
        dt.ui.editText.set(R.id.AgeMonth, "");
        dt.ui.editText.set(R.id.AgeDay, "");
    }

    /**
     * For geo types other than "3", the beneficiary-id block is hidden. The id row gets a weight
     * sum of 1.0 so the remaining child is laid out against that total, and the unique-id label is
     * retitled.
     */
    public void setupBenLayout(String geoType)
    {
        if(!(geoType.equals("3"))){
            dt.ui.linearLayout.getRes(R.id.layout_ben).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.layout_id).setWeightSum((float) 1.0);
            dt.ui.textView.set(R.id.text_unique, dt.gStr(R.string.ancBenId));

        }
    }
    /**
     * Builds the next UID for a new row when the geo type is not "3". The fallback is the four geo
     * codes, then the DeviceId preference, then "00001". This fallback is used when no earlier row
     * exists for the same village and device.
     */
    private void setBenId() {
        GeoPacket geoPacket = dt.etc.getFetchGeoPacket(mSplitGeoCode);
        String benId = geoPacket.getDistrictCode() + geoPacket.getUpazilaCode() + geoPacket.getUnionCode() + geoPacket.getVillageCode();
        benId = benId + dt.pref.getString("DeviceId") + "00001";
        // The join limits the search to details rows whose parent Registration has the same
        // district, upazila, union and village codes and whose DeviceId matches this device. The
        // numbering therefore runs separately per village and per device.
        String sql = " inner join Registration on RegistrationDetails.RecordId = Registration.RecordId where Registration.DistrictCode = '"
                + geoPacket.getDistrictCode() + "' and Registration.UpazilaCode ='" + geoPacket.getUpazilaCode()
                + "' and Registration.UnionCode ='" + geoPacket.getUnionCode() + "' and Registration.VillageCode ='" + geoPacket.getVillageCode()
                + "' And RegistrationDetails.DeviceId = '" + dt.pref.getString("DeviceId") + "'";
        // The select expression casts each stored UID to an integer, takes the maximum and adds
        // one, returning the result under the column name UID. For example, a highest stored UID
        // of 1000 gives "1001", which replaces the fallback.
        RegistrationDetails[] allClients = repo.getAllWithPreClause(" max(cast(RegistrationDetails.UID as int))+1 UID ", sql, "", RegistrationDetails[].class);
        if((allClients!=null) && (allClients.length >0) && (allClients[0].getUID()!=null) && !(TextUtils.isEmpty(allClients[0].getUID())))
            benId = allClients[0].getUID();
        mUID = benId;
        dt.ui.editText.set(R.id.UID, mUID);
    }

    /**
     * Geo type "3" shows the four sections whose ids end in _urban and hides the four ending in
     * _rural; every other geo type does the opposite. The other geo-dependent rules live in
     * setupBenLayout and in the listeners that check mGeoType.
     */
    private void setupUI(String geoType) {

        if(geoType.equals("3")){
            dt.ui.linearLayout.getRes(R.id.ben_type_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.school_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.service_urban).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.ngo_urban).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.ngo_details_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.ngo_name_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.mobile_urban).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.license_urban).setVisibility(View.VISIBLE);
        } else {
            dt.ui.linearLayout.getRes(R.id.ben_type_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.school_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.service_urban).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.ngo_urban).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.ngo_details_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.ngo_name_rural).setVisibility(View.VISIBLE);
            dt.ui.linearLayout.getRes(R.id.mobile_urban).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.license_urban).setVisibility(View.GONE);
        }
    }

    /**
     * For geo types other than "3", hides seven rural sections and disables the pregnancy,
     * school-type and rural-NGO spinners.
     */
    private void setupVolunteerUI(String geoType){
        if (!(geoType.equals("3"))) {
            //hide
            dt.ui.linearLayout.getRes(R.id.ben_type_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.ethnicity_hasautism_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.schoolname_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.school_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.ngo_name_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.birthIdStatus_birthId_rural).setVisibility(View.GONE);
            dt.ui.linearLayout.getRes(R.id.mobileNo_rural).setVisibility(View.GONE);
            //disable
            dt.ui.spinner.enable(R.id.IsPregnant, false);
            dt.ui.spinner.enable(R.id.SchoolType, false);
            dt.ui.spinner.enable(R.id.NgoEngagementRural, false);
        }
    }
    /**
     * Called from initUI and again from loadRecord, only when isGeoThreeEnumerator is true. It
     * disables the received-services field.
     */
    private void volunteerSkip()
    {
        dt.ui.editText.enable(R.id.RcvSvcCode, false);
    }

    /**
     * Works the date of birth back from the typed age. Empty age fields count as 0, and the
     * current date is moved back by those days, months and years. For example, 12 years, 3 months
     * and 5 days gives today minus that span. The result becomes the DateOfBirth picker's preset.
     * If datePlusMinus throws, the preset stays "".
     */
    private void setDateOfBirth() {
        int day = TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeDay).trim()) ? 0 : Integer.parseInt(dt.ui.editText.get(R.id.AgeDay).trim());
        int month = TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeMonth).trim()) ? 0 : Integer.parseInt(dt.ui.editText.get(R.id.AgeMonth).trim());
        int year = TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeYear).trim()) ? 0 : Integer.parseInt(dt.ui.editText.get(R.id.AgeYear).trim());

        String newDate = "";
        try {
            newDate = dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(), DateTimeManager.Formula.MINUS, day, month, year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dt.dateTime.datePicker(R.id.DateOfBirth, true, dt.dateTime.getCurrentDate(), "", newDate, R.string.hint_date);
    }

    private void initEditTextLogic() {
        dt.ui.editText.onChange(R.id.AgeYear, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                String year = editable.toString().trim();
                // An empty year counts as age 0, which falls outside every range below, so the
                // dependent spinners are reset and disabled.
                year = year.isEmpty() ? "0" : year;

                // Child labour can only be answered for gender "1", "2" or "3" aged 3 to 19
                // inclusive. For example, at age 20 the field is set to "99" and disabled. The
                // Gender listener repeats this rule, so the same state results whichever field is
                // filled first.
                if ((dt.ui.spinner.getValue(R.id.Gender).equals("1") || dt.ui.spinner.getValue(R.id.Gender).equals("2") || dt.ui.spinner.getValue(R.id.Gender).equals("3")) && (Integer.parseInt(year) >= 3 && Integer.parseInt(year) <= 19)) {
                    dt.ui.spinner.enable(R.id.IsChildLabor, true);
                } else {
                    dt.ui.spinner.set(R.id.IsChildLabor, "99");
                    dt.ui.spinner.enable(R.id.IsChildLabor, false);
                }

                /*Marital status and education only from 3 years of age*/
                if ((dt.ui.spinner.getValue(R.id.Gender).equals("1") || dt.ui.spinner.getValue(R.id.Gender).equals("2") || dt.ui.spinner.getValue(R.id.Gender).equals("3")) && Integer.parseInt(year) >= 3) {
                    dt.ui.spinner.enable(R.id.MaritalStatus, true);
                    dt.ui.spinner.enable(R.id.EduQualification, true);
                } else {
                    dt.ui.spinner.set(R.id.MaritalStatus, "99");
                    dt.ui.spinner.enable(R.id.MaritalStatus, false);
                    dt.ui.spinner.set(R.id.EduQualification, "99");
                    dt.ui.spinner.enable(R.id.EduQualification, false);
                }

                // The back-calculation only runs while the user is typing in this field. When
                // getCurrentAge fills the age fields from a picked date, they do not have focus,
                // so the date of birth the user chose is not overwritten by a recalculated one.
                if (dt.ui.editText.getRes(R.id.AgeYear).hasFocus()) {
                    setDateOfBirth();
                }
            }
        });

        dt.ui.editText.onChange(R.id.AgeMonth, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                if (dt.ui.editText.getRes(R.id.AgeMonth).hasFocus()) {
                    setDateOfBirth();
                }
            }
        });

        dt.ui.editText.onChange(R.id.AgeDay, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                if (dt.ui.editText.getRes(R.id.AgeDay).hasFocus()) {
                    setDateOfBirth();
                }
            }
        });

        // The same listener is attached to the first, middle and last name fields. Each edit
        // rebuilds BenName from the three trimmed parts joined by single spaces. For example, "A",
        // "" and "C" give "A  C", with two spaces where the middle name is empty.
        Integer[] conCat = new Integer[]{R.id.BenFName, R.id.BenMName, R.id.BenLName};
        for (Integer id : conCat) {
            dt.ui.editText.onChange(id, new Ux.onEditTextChangeListener() {
                @Override
                public void onChange(Editable editable) {
                    dt.ui.editText.set(R.id.BenName, dt.ui.editText.get(R.id.BenFName).trim() + " "
                            + dt.ui.editText.get(R.id.BenMName).trim() + " "
                            + dt.ui.editText.get(R.id.BenLName).trim());
                }
            });
        }

    }

    private void initSpinnerLogic() {
        dt.ui.spinner.onChange(R.id.SvcRcvFromOrg, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {

                // The other-provider name field is only editable when the provider is "2" or "3".
                // Any other choice clears it and disables it, so a stale name is not saved.
                if (dt.ui.spinner.getValue(R.id.SvcRcvFromOrg).equals("2") || dt.ui.spinner.getValue(R.id.SvcRcvFromOrg).equals("3")) {
                    dt.ui.editText.enable(R.id.OthSvcProviderOrgName, true);
                } else {
                    dt.ui.editText.set(R.id.OthSvcProviderOrgName, "");
                    dt.ui.editText.enable(R.id.OthSvcProviderOrgName, false);
                }
            }
        });

        dt.ui.spinner.onChange(R.id.SchoolName, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Only under geo type "3": a school name of "0" forces GradeInSchool to "99" and
                // locks it. Any other school enables the grade again.
                if (mGeoType.equals("3")) {
                    if (dt.ui.spinner.getValue(R.id.SchoolName).equals("0")){
                        dt.ui.spinner.set(R.id.GradeInSchool, "99");
                        dt.ui.spinner.enable(R.id.GradeInSchool, false);
                    }else{
                        dt.ui.spinner.enable(R.id.GradeInSchool, true);
                    }
                }
            }
        });

        /*SchoolType*/
        dt.ui.spinner.onChange(R.id.SchoolType, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                if(mGeoType.equals("3")){
                    // Only under geo type "3": a school type of "0" or "99" rebinds SchoolName
                    // with the getSchoolSpinner list and disables it. Any other school type
                    // enables the field again.
                    if (dt.ui.spinner.getValue(R.id.SchoolType).equals("0") || dt.ui.spinner.getValue(R.id.SchoolType).equals("99")) {

                        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
                        dt.ui.spinner.enable(R.id.SchoolName, false);

                    } else {
                        dt.ui.spinner.enable(R.id.SchoolName, true);
                    }
                }

            }
        });

        /*Schooling*/
        dt.ui.spinner.onChange(R.id.Schooling, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // This rule applies to every geo type. When schooling is "0" or "99", SchoolType
                // is forced to "99" and locked.
                if (dt.ui.spinner.getValue(R.id.Schooling).equals("0") || dt.ui.spinner.getValue(R.id.Schooling).equals("99")) {
                    dt.ui.spinner.set(R.id.SchoolType, "99");
                    dt.ui.spinner.enable(R.id.SchoolType, false);
                } else {
                    dt.ui.spinner.enable(R.id.SchoolType, true);
                }
            }
        });

        /*EduQualification*/
        dt.ui.spinner.onChange(R.id.EduQualification, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                if(mGeoType.equals("3")){
                    // Only under geo type "3": an education level of "0" or "99" resets the whole
                    // school group. SchoolName goes to "0" and the other three go to "99", and all
                    // four are locked. Choosing a real level unlocks all four.
                    if (dt.ui.spinner.getValue(R.id.EduQualification).equals("0") || dt.ui.spinner.getValue(R.id.EduQualification).equals("99")) {
                        dt.ui.spinner.set(R.id.SchoolName, "0");
                        dt.ui.spinner.set(R.id.Schooling, "99");
                        dt.ui.spinner.set(R.id.SchoolType, "99");
                        dt.ui.spinner.set(R.id.GradeInSchool, "99");
                        dt.ui.spinner.enable(R.id.SchoolName, false);
                        dt.ui.spinner.enable(R.id.Schooling, false);
                        dt.ui.spinner.enable(R.id.SchoolType, false);
                        dt.ui.spinner.enable(R.id.GradeInSchool, false);

                    } else {
                        dt.ui.spinner.enable(R.id.SchoolName, true);
                        dt.ui.spinner.enable(R.id.Schooling, true);
                        dt.ui.spinner.enable(R.id.SchoolType, true);
                        dt.ui.spinner.enable(R.id.GradeInSchool, true);
                    }
                }

            }
        });

        /*MaritalStatus*/
        dt.ui.spinner.onChange(R.id.MaritalStatus, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                String year = dt.ui.editText.get(R.id.AgeYear).trim();
                year = year.isEmpty() ? "0" : year;
                // Pregnancy can only be answered when gender is "2", marital status is "1" and age
                // is at least 10; otherwise it is set to "99" and locked. The Gender listener
                // checks the same three conditions.
                if (dt.ui.spinner.getValue(R.id.Gender).equals("2") && dt.ui.spinner.getValue(R.id.MaritalStatus).equals("1") && Integer.parseInt(year) >= 10) {
                    dt.ui.spinner.enable(R.id.IsPregnant, true);
                } else {
                    dt.ui.spinner.set(R.id.IsPregnant, "99");
                    dt.ui.spinner.enable(R.id.IsPregnant, false);
                }
            }
        });

        // Repeats the age-based rules of the AgeYear listener and the pregnancy rule of the
        // MaritalStatus listener. The dependent fields therefore reach the same state whichever of
        // gender, age or marital status is changed last.
        dt.ui.spinner.onChange(R.id.Gender, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                String year = dt.ui.editText.get(R.id.AgeYear).trim();
                year = year.isEmpty() ? "0" : year;
                if ((dt.ui.spinner.getValue(R.id.Gender).equals("1") || dt.ui.spinner.getValue(R.id.Gender).equals("2") || dt.ui.spinner.getValue(R.id.Gender).equals("3")) && Integer.parseInt(year) >= 3) {
                    dt.ui.spinner.enable(R.id.MaritalStatus, true);
                    dt.ui.spinner.enable(R.id.EduQualification, true);
                } else {
                    dt.ui.spinner.set(R.id.MaritalStatus, "99");
                    dt.ui.spinner.enable(R.id.MaritalStatus, false);
                    dt.ui.spinner.set(R.id.EduQualification, "99");
                    dt.ui.spinner.enable(R.id.EduQualification, false);
                }

                if ((dt.ui.spinner.getValue(R.id.Gender).equals("1") || dt.ui.spinner.getValue(R.id.Gender).equals("2") || dt.ui.spinner.getValue(R.id.Gender).equals("3")) && (Integer.parseInt(year) >= 3 && Integer.parseInt(year) <= 19)) {
                    dt.ui.spinner.enable(R.id.IsChildLabor, true);
                } else {
                    dt.ui.spinner.set(R.id.IsChildLabor, "99");
                    dt.ui.spinner.enable(R.id.IsChildLabor, false);
                }

                if (dt.ui.spinner.getValue(R.id.Gender).equals("2") && dt.ui.spinner.getValue(R.id.MaritalStatus).equals("1") && Integer.parseInt(year) >= 10) {
                    dt.ui.spinner.enable(R.id.IsPregnant, true);
                } else {
                    dt.ui.spinner.set(R.id.IsPregnant, "99");
                    dt.ui.spinner.enable(R.id.IsPregnant, false);
                }


            }
        });

        dt.ui.spinner.onChange(R.id.RelationWithHead, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // A relation to the head of "2" or "3" presets marital status to "1". Other
                // relations leave the current marital status as it is.
                if (dt.ui.spinner.getValue(R.id.RelationWithHead).equals("2") || dt.ui.spinner.getValue(R.id.RelationWithHead).equals("3")) {
                    dt.ui.spinner.set(R.id.MaritalStatus, "1");
                }

            }
        });

        dt.ui.editText.onChange(R.id.MobileNo, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {
                // The text-message preference is only enabled at exactly 11 digits after trimming.
                // For example, 10 or 12 characters set it to "99" and lock it.
                if (editable.toString().trim().length() == 11) {
                    dt.ui.spinner.enable(R.id.WantMobileMssg, true);
                } else {
                    dt.ui.spinner.set(R.id.WantMobileMssg, "99");
                    dt.ui.spinner.enable(R.id.WantMobileMssg, false);
                }
            }
        });
    }

    /**
     * Loads the row by RowId and fills the form from it. It then repeats the steps that mapping
     * alone does not cover: the enumerator lock, the cached migration fields, the age fields, the
     * pickers' preset dates, the UID lock and the checklist selections. Nothing changes if no row
     * matches.
     */
    private void loadRecord(String _detailsRecordId) {
        mDetailsRecordId = _detailsRecordId;
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        RegistrationDetails[] records = repo.get("RowId = '" + mDetailsRecordId + "'", "", RegistrationDetails[].class);

        if (records.length > 0) {
            // The inherited model values are read from the record before the UI is filled from it,
            // and volunteerSkip runs again afterwards, after the form has been filled.
            getCommonModelValues(records[0]);
            dt.mapper.UIFromModel(records[0]);
            if(isGeoThreeEnumerator()){volunteerSkip();}

            mMigrationStatus = records[0].getMigrationStatus();
            mEligible = records[0].getEligible();

            // The age fields are recalculated from the stored date of birth rather than taken from
            // the row.
            getCurrentAge(records[0].getDateOfBirth());

            // Each picker is set up again with the stored date, reformatted by
            // fineFormatDateFromString, as its preset.
            dt.dateTime.datePicker(R.id.RegistrationDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(records[0].getRegistrationDate()), R.string.hint_date);
            dt.dateTime.datePicker(R.id.MarriageDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(records[0].getMarriageDate()), R.string.hint_date);
            dt.dateTime.datePicker(R.id.DateOfBirth, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(records[0].getDateOfBirth()), R.string.hint_date);

            // An existing row's UID is locked so it cannot be changed here, which keeps the
            // duplicate check in updateMaster meaningful.
            dt.ui.editText.enable(R.id.UID, false);

            if (!TextUtils.isEmpty(records[0].getRcvSvcCode())) {
                // The stored value holds codes. They are selected back into the checklist first,
                // so the field can show the matching text, and so an unchanged save writes the
                // same codes back.
                dt.ui.listView.checkList.setSelectedIndexCode("RcvSvcCode", records[0].getRcvSvcCode());
                dt.ui.editText.set(R.id.RcvSvcCode, dt.ui.listView.checkList.getSelectedText("RcvSvcCode"));
            }

            if (!TextUtils.isEmpty(records[0].getHasAutism())) {
                dt.ui.listView.checkList.setSelectedIndexCode("HasAutism", records[0].getHasAutism());
                dt.ui.editText.set(R.id.HasAutism, dt.ui.listView.checkList.getSelectedText("HasAutism"));
            }
        }
    }

    /**
     * Entry point for the save button. Checks run in this order: UID present, mobile number
     * length, schooling answers, then the required-field rules. Each helper returns "" when the
     * check passes and a message otherwise, and on failure the helper is called a second time to
     * show that message.
     */
    public void addOrUpdateMaster(View view) {
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.UID))){
            if (TextUtils.isEmpty(isMobileValid())) {
                if (TextUtils.isEmpty(isSchoolingValid())) {
                    configureMasterValidation();
                    if (dt.validation.isValid()) {
                        // RecordsAddUpdate decides between a new row and an update. A new row is
                        // inserted directly. An update first asks for confirmation, and cancelling
                        // leaves the row unchanged and returns to RegistrationActivity.
                        RecordsAddUpdate(mDetailsRecordId, new BaseActivity.RecordOperation() {
                            public void AddRecord() {
                                addMaster();
                            }

                            public void UpdateRecord(long mRowId) {
                                mDetailsRecordId = String.valueOf(mRowId);
                                dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                    @Override
                                    public void onAlertClick(boolean isCancel) {
                                        if (!isCancel) {
                                            updateMaster(String.valueOf(mRowId));
                                        } else {
                                            call(RegistrationActivity.class, mMasterRecordId);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    dt.alert.showWarningWithOneButton(isSchoolingValid());
                }
            } else {
                dt.alert.showWarningWithOneButton(isMobileValid());
            }
        }else{
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.registration_unique_id_error));
        }
    }

    /**
     * Only a non-empty number shorter than 11 characters produces the message, so an empty number
     * passes this check. It is then caught by the MobileNo entry in configureMasterValidation.
     */
    private String isMobileValid() {
        String mName = "";

        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.MobileNo).trim()) && dt.ui.editText.get(R.id.MobileNo).trim().length() < 11) {
            mName = dt.gStr(R.string.registration_mobile_no_validation);
        }
        return mName;
    }



    /**
     * The two string arrays are matched by index, so each edit text name needs a message in the
     * same position. Right now both arrays have seven entries, each message being missing_data.
     * The sixteen spinners are checked with no custom messages.
     */
    private void configureMasterValidation() {
        dt.validation.setEditTextIsNotEmpty(new String[]{"BenFName", "BenLName", "BenName", "DateOfBirth",
                        "MobileNo", "HasAutism", "RcvSvcCode"},
                new String[]{dt.gStr(R.string.missing_data), dt.gStr(R.string.missing_data), dt.gStr(R.string.missing_data),
                        dt.gStr(R.string.missing_data), dt.gStr(R.string.missing_data), dt.gStr(R.string.missing_data),
                        dt.gStr(R.string.missing_data)});

        dt.validation.setSpinnerIsNotEmpty(new String[]{"Gender", "Religion", "RelationWithHead", "MaritalStatus", "Ethnicity",
                "EduQualification", "Schooling", "SchoolType", "GradeInSchool", "IsChildLabor", "OccupationCode",
                "SvcRcvFromOrg", "OtherNGO", "BirthIdStatus", "WantMobileMssg", "SourceOfDOB"});
    }

    /**
     * Builds a new row from the form, converts its three dates with setSqlDate, and replaces the
     * checklist fields' display text with the selected codes. It links the row to the parent
     * RecordId, derives BenType from gender and age, and title-cases the full name. The row is
     * inserted only if no other row already has its UID.
     */
    public void addMaster() {
        RegistrationDetails pojo = (RegistrationDetails) dt.mapper.ModelFromUI(new RegistrationDetails());
        setCommonModelValues(pojo, true);
        dt.tools.setSqlDate(pojo, new String[]{"RegistrationDate", "DateOfBirth", "MarriageDate"});

        pojo.setHasAutism(dt.ui.listView.checkList.getSelectedIndexCode("HasAutism"));
        pojo.setRcvSvcCode(dt.ui.listView.checkList.getSelectedIndexCode("RcvSvcCode"));
        pojo.setRecordId(Long.parseLong(mMasterRecordId));
        pojo.setBenType(checkBenType());
        pojo.setMigrationStatus(mMigrationStatus);
        pojo.setEligible(mEligible);
        pojo.setBenName(dt.validation.toTitleCase(pojo.getBenName()));

        // Outside geo type "3", BenId is simply a copy of the UID.
        if(!(mGeoType.equals("3"))){pojo.setBenId(pojo.getUID());}

        String sql = " Where UID = '" + pojo.getUID() + "' ";
        // Counts the stored rows with this UID. Any count of 1 or more blocks the insert and shows
        // the already-exists warning instead.
        long existedBen = repo.getRecordCount("count(UID) count", sql);

        if (existedBen < 1) {
            repo.add(pojo);

            // If the parent Registration row was already synced, it is marked with Status 2 and
            // stamped with the current date and the UserId preference.
            if (repoReg.isDataSynced("RecordId", mMasterRecordId)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Status", 2);
                contentValues.put("ModificationDate", dt.dateTime.getCurrentDate());
                contentValues.put("ModifiedBy", dt.pref.getInt("UserId"));
                repoReg.updateContentValues("RecordId", mMasterRecordId, contentValues);
            }

            // Under geo type "3" the UID came from the reserved-id table, so that id is set to
            // status 1 there once the row is stored.
            if(mGeoType.equals("3"))
                repoUniqueId.updateIdStatus("UID", pojo.getUID(), 1);

            dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    dt.activity.call(RegistrationActivity.class, mMasterRecordId);
                }
            });
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_already_exist));
        }
    }

    /**
     * Rebuilds the row from the form, the same way addMaster does, but keeps the given RowId.
     * Guardian data is carried over from the stored row before the update.
     */
    public void updateMaster(String mRowId) {
        RegistrationDetails pojo = (RegistrationDetails) dt.mapper.ModelFromUI(new RegistrationDetails());
        setCommonModelValues(pojo, false);
        dt.tools.setSqlDate(pojo, new String[]{"RegistrationDate", "DateOfBirth", "MarriageDate"});

        pojo.setHasAutism(dt.ui.listView.checkList.getSelectedIndexCode("HasAutism"));
        pojo.setRcvSvcCode(dt.ui.listView.checkList.getSelectedIndexCode("RcvSvcCode"));
        pojo.setRecordId(Long.parseLong(mMasterRecordId));
        pojo.setRowId(Long.parseLong(mRowId));
        pojo.setBenType(checkBenType());
        pojo.setMigrationStatus(mMigrationStatus);
        pojo.setEligible(mEligible);
        pojo.setBenName(dt.validation.toTitleCase(pojo.getBenName()));

        if(!(mGeoType.equals("3"))){pojo.setBenId(pojo.getUID());}

        String sql = " Where UID = '" + pojo.getUID() + "' ";
        long existedBen = repo.getRecordCount("count(UID) count", sql);

        // A count of 1 is allowed because the row being updated already holds this UID. A count of
        // 2 or more means another row shares it, and the update is refused.
        if (existedBen <= 1) {
            // The guardian fields stored on the row with this UID are copied onto the object built
            // from the form before the update is written.
            pojo = getObjectWithGuardian(pojo);
            repo.update(pojo, "RowId = ?", new String[]{mRowId});

            if (repoReg.isDataSynced("RecordId", mMasterRecordId)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Status", 2);
                contentValues.put("ModificationDate", dt.dateTime.getCurrentDate());
                contentValues.put("ModifiedBy", dt.pref.getInt("UserId"));
                repoReg.updateContentValues("RecordId", mMasterRecordId, contentValues);
            }

            dt.alert.showSuccess(dt.gStr(R.string.great), dt.gStr(R.string.successfully_data_inserted), dt.gStr(R.string.thanks));
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    dt.activity.call(RegistrationActivity.class, mMasterRecordId);
                }
            });
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_already_exist));
        }
    }


    /**
     * Converts the age into total months, as years times 12 plus months, and buckets it; days are
     * ignored. For example, 1 year 3 months is 15, which gives "2". 10 years 0 months is 120 with
     * gender 1, which gives "3". 20 years 8 months is 248 with gender 2, which gives "6".
     */
    private String checkBenType() {
        int gender = Integer.parseInt(dt.ui.spinner.getValue(R.id.Gender));
        int year = (TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeYear).trim()) ? 0 : Integer.parseInt(dt.ui.editText.get(R.id.AgeYear).trim())) * 12;
        int month = TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeMonth).trim()) ? 0 : Integer.parseInt(dt.ui.editText.get(R.id.AgeMonth).trim());
        // 0 to 2 months gives "1" and 3 to 59 months gives "2", whatever the gender. From 120
        // months up, the result depends on gender: 120 to 247 months and above 247 months each map
        // gender "1", "2" and "3" to their own code.
        if (year + month >= 0 && year + month <= 2) {
            return "1";
        } else if (year + month > 2 && year + month <= 59) {
            return "2";
        } else if (year + month >= 120 && year + month <= 247 && gender == 1) {
            return "3";
        } else if (year + month >= 120 && year + month <= 247 && gender == 2) {
            return "4";
        } else if (year + month > 247 && gender == 1) {
            return "5";
        } else if (year + month > 247 && gender == 2) {
            return "6";
        } else if (year + month >= 120 && year + month <= 247 && gender == 3) {
            return "7";
        } else if (year + month > 247 && gender == 3) {
            return "8";
        }

        // Every case not matched above returns "0". That covers ages of 60 to 119 months, and ages
        // of 120 months or more when the gender is not 1, 2 or 3.
        return "0";
    }

    /*Guardian info manage code*/

    public void guardianInfo(View view) {
        // Opens the guardian list for the UID currently in the form. The guardian button that
        // reaches this is only shown when an existing row was loaded.
        GuardianManager guardianManager = new GuardianManager(dt);
        guardianManager.getGuardianList(null, dt.ui.editText.get(R.id.UID), null);
    }

    /**
     * Looks up the stored row by the UID in the form and copies its father, mother and caregiver
     * fields onto the object, which updateMaster then writes.
     */
    private RegistrationDetails getObjectWithGuardian(RegistrationDetails pojo) {
        String uid = dt.ui.editText.get(R.id.UID).trim();
        RegistrationDetails[] records = repo.get("UID = '" + uid + "'", "", RegistrationDetails[].class);
        pojo.setFatherName(records[0].getFatherName());
        pojo.setFatherId(records[0].getFatherId());
        pojo.setMotherName(records[0].getMotherName());
        pojo.setMotherId(records[0].getMotherId());
        pojo.setCareGiverId(records[0].getCareGiverId());
        pojo.setCareGiverName(records[0].getCareGiverName());
        pojo.setCareGiverRelation(records[0].getCareGiverRelation());
        return pojo;
    }

    /**
     * True only when the geo type is "3", the userDesignation preference is "Enumerator" and the
     * user's number is between 1 and 15 inclusive.
     */
    public boolean isGeoThreeEnumerator(){
        boolean isEnumeratorThree = false;
        if(mGeoType.equals("3")){ //enumerator check
            if(dt.pref.getString("userDesignation").equals("Enumerator")){ // enumerator range identify
                String[] separatedName = dt.pref.getString("userFullName").split("-");
                // The number is the second dash-separated part of userFullName, used only when it
                // is all digits. For example, "X-07" gives 7, which is in range. "X" or "X-A7"
                // gives 0, which is out of range.
                int maxRange = separatedName.length > 1 && separatedName[1].matches("\\d+") ? Integer.parseInt(separatedName[1]) : 0;

                //define up/down range for enumerator number
                int minRange = 1; // first enumerator no
                int upRange = 15; // last enumerator no

                isEnumeratorThree = (maxRange >= minRange && maxRange <= upRange) ? true:false;
            }
        }
        return isEnumeratorThree;
    }

    /**
     * Called from the layout; it only shows an information dialog and changes no field.
     */
    public void ownNumber(View view) {
        dt.alert.showWarningWithOneButton(dt.gStr(R.string.own_phone_number_title), dt.gStr(R.string.own_phone_number));
    }


    /**
     * Applies only to ages 3 to 19. Education must be answered first, then schooling. If schooling
     * is "1", the school type and the grade must also be filled. The first unanswered item decides
     * the message, and an empty result means the check passed.
     */
    private String isSchoolingValid() {
        String mName = "";

        // An empty AgeYear skips every schooling check, since the emptiness test comes before
        // parseInt in the same condition.
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeYear).trim()) && (Integer.parseInt(dt.ui.editText.get(R.id.AgeYear)) >= 3 && Integer.parseInt(dt.ui.editText.get(R.id.AgeYear)) <= 19)) {
            if (dt.ui.spinner.getValue(R.id.EduQualification).equals("0") || dt.ui.spinner.getValue(R.id.EduQualification).equals("99")) {
                mName = dt.gStr(R.string.educational_qualification) + " " + dt.gStr(R.string.no_data);
            } else if (dt.ui.spinner.getValue(R.id.Schooling).equals("0") || dt.ui.spinner.getValue(R.id.Schooling).equals("99")) {
                mName = dt.gStr(R.string.registration_schooling_validation);
            } else if (dt.ui.spinner.getValue(R.id.Schooling).equals("1")) {
                if (dt.ui.spinner.getValue(R.id.SchoolType).equals("0") || dt.ui.spinner.getValue(R.id.SchoolType).equals("99")) {
                    mName = dt.gStr(R.string.school_info_missing);
                } else if (dt.ui.spinner.getValue(R.id.GradeInSchool).equals("0") || dt.ui.spinner.getValue(R.id.GradeInSchool).equals("99")) {
                    mName = dt.gStr(R.string.school_info_missing);
                } else if (dt.ui.spinner.getValue(R.id.Schooling).equals("0")) {
                    mName = dt.gStr(R.string.school_info_missing);
                }
            }
        }

        return mName;
    }

    private void ruralVolunteer() {
    }
}
