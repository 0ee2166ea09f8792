/*
 * Drives a form that records a sponsorship visit for one child beneficiary and the child's family
 * members, then writes it to local tables and pushes edited values back into the registration
 * tables. The child is picked through a beneficiary selector, which sets mUID and mFamilyId and
 * may prefill the form from that child's latest visit. Family members are staged in visitListArray
 * through a second selector and the details form, and only reach storage when the master record is
 * saved. Saving runs layered checks in addOrUpdateMaster, save and addMaster or updateMaster, then
 * replaces the member rows and updates RegistrationDetails and Registration rows, flagging synced
 * ones with status 3 before returning to SponsorshipListActivity.
 */
package syvinex.education.savethechildren.bangladesh.activities.sponsorship;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.FamilyMemberSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GenericBenSelector;

public class SponsorshipActivityOld extends BaseActivity<SponsorDetails> {

    /**
     * Repository for the master visit rows; addMaster and updateMaster write it and loadRecord
     * reads it by RecordId.
     */
    Repository<SponsorDetails> repo = new Repository<>(this, new SponsorDetails());

    /**
     * repoDetails holds the member rows keyed by the master RecordId; repoRegMember and
     * repoRegFamily are the registration tables for persons and households that saving writes
     * changed values back into.
     */
    Repository<SponsorFamilyMember> repoDetails = new Repository<SponsorFamilyMember>(this, new SponsorFamilyMember());
    Repository<RegistrationDetails> repoRegMember = new Repository<RegistrationDetails>(this, new RegistrationDetails());
    Repository<Registration> repoRegFamily = new Repository<Registration>(this, new Registration());

    GenericBenSelector benSelector;
    FamilyMemberSelector familyMemberSelector;
    DynamicDataLoad dynamicDataLoad;
    /**
     * Staged family members for the current visit; filled from storage by loadRecord, edited in
     * memory by the details form, and written only when the master record is saved.
     */
    ArrayList<SponsorFamilyMember> visitListArray = new ArrayList<>();
    NestedScrollView scrollView;
    /**
     * mMasterRecordId stays empty for a new visit and is handed to RecordsAddUpdate to choose
     * between adding and updating; mFamilyId is the household number used by the member selector
     * and updateRegistration.
     */
    String mMasterRecordId = "", mFamilyId;


    /**
     * isForUpdate tells detailsAddUpdate whether the details form edits an existing list entry;
     * detailsPos is that entry's index, with -1 meaning none is selected.
     */
    boolean isForUpdate = false;
    int detailsPos = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and register called before the helpers below are built and initUI
        // looks up views.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sponsorship_old);
        super.register(this, R.string.sponsor_child_toolbar);
        dynamicDataLoad = new DynamicDataLoad(dt);
        // The SponsorFamilyMember field is excluded from the master repository because member rows
        // are stored separately through repoDetails.
        repo.addExcludeFields("SponsorFamilyMember");
        benSelector = new GenericBenSelector(dt, geoManager);
        familyMemberSelector = new FamilyMemberSelector(dt);

        // The geo change callback is empty, so a geo change does not reload or reset the form.
        onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
            }
        });
        initUI();

        // A non-empty extra is a master RecordId to edit; the beneficiary picker and the visit
        // type are locked so the edited record keeps its child and type.
        if (!dt.extra().isEmpty()) {
            mMasterRecordId = dt.extra();
            loadRecord(dt.extra());
            dt.ui.button.getRes(R.id.addChild).setEnabled(false);
            dt.ui.spinner.enable(R.id.VisitType, false);
        } else {
            // For a new visit, the geo selection is prefilled from saved preferences, but only
            // when a district code has been stored.
            if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
                super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
            }
        }

    }

    private void initUI() {
        scrollView = findViewById(R.id.scrollView);

        // Each change to any of the three name parts rebuilds the full name with single spaces, so
        // an empty middle name leaves two spaces, e.g. first "A", middle "", last "C" gives "A
        // C".
        for (Integer editTextField : new Integer[]{R.id.BenFName, R.id.BenMName, R.id.BenLName}) {
            dt.ui.editText.onChange(editTextField, new Ux.onEditTextChangeListener() {
                @Override
                public void onChange(Editable s) {
                    dt.ui.textView.set(R.id.BenName, dt.ui.editText.get(R.id.BenFName).trim() + " " + dt.ui.editText.get(R.id.BenMName).trim() + " " + dt.ui.editText.get(R.id.BenLName).trim());
                }
            });
        }

        // Same rebuild for the family member name, written into the editable MemberName field
        // instead of a text view.
        for (Integer editTextField : new Integer[]{R.id.MemberBenFName, R.id.MemberBenMName, R.id.MemberBenLName}) {
            dt.ui.editText.onChange(editTextField, new Ux.onEditTextChangeListener() {
                @Override
                public void onChange(Editable s) {
                    dt.ui.editText.set(R.id.MemberName, dt.ui.editText.get(R.id.MemberBenFName).trim() + " " + dt.ui.editText.get(R.id.MemberBenMName).trim() + " " + dt.ui.editText.get(R.id.MemberBenLName).trim());
                }
            });
        }

        // Listeners are attached before the spinners are bound, so the dependent enable and
        // disable rules already run when the first values are set.
        spinnerListener();
        dt.ui.spinner.bind(R.id.VisitType, DataClass.spArr_sponsorship_type);

        dt.ui.spinner.bind(R.id.HasConcern, DataClass.spArr_sponsor_yes_no_null);
        dt.ui.spinner.bind(R.id.Schooling, DataClass.spArr_yes_no_never_null);
        dt.ui.spinner.bind(R.id.SchoolType, DataClass.spon_school_type);
        dt.ui.spinner.bind(R.id.GradeInSchool, DataClass.spArr_sponsorship_school_grade);
        dt.ui.spinner.bind(R.id.FavoriteSubject, DataClass.spArr_sponsorship_favorite_subject);
        dt.ui.spinner.bind(R.id.Personality, DataClass.spArr_sponsorship_personality);
        dt.ui.spinner.bind(R.id.DailyActivities, DataClass.spArr_sponsorship_activity);
        dt.ui.spinner.bind(R.id.Ambition, DataClass.spArr_sponsorship_ambition);
        dt.ui.spinner.bind(R.id.FavoritePlayItem, DataClass.spArr_sponsorship_favorite_game);
        dt.ui.spinner.bind(R.id.Talking, DataClass.spArr_sponsor_yes_no_null);
        dt.ui.spinner.bind(R.id.Walking, DataClass.spArr_sponsor_yes_no_null);
        dt.ui.spinner.bind(R.id.Crawling, DataClass.spArr_sponsor_yes_no_null);
        dt.ui.spinner.bind(R.id.DropoutReason, DataClass.spArr_sponsor_eligibility_status);


        dt.ui.spinner.bind(R.id.Language, DataClass.spArr_language);
        dt.ui.spinner.bind(R.id.HouseCondition, DataClass.spArr_house_condition);

        // For Detail part
        dt.ui.spinner.bind(R.id.MemberGender, SpinnerData.sex);
        dt.ui.spinner.bind(R.id.RelationWithChild, SpinnerData.relationshipSponsorship);
        dt.ui.spinner.bind(R.id.MemberOccupation, DataClass.spArr_registration_profession);
        // School list comes from dynamicDataLoad; the SchoolType listener rebinds it from the same
        // source when the type is "0" or "99".
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));

        // Check based on geographical difference
        if (mGeoType.equals("3")) {
            dt.ui.listView.checkList.set("SponsorProjectCode", ChecklistData.getSponServiceChecklistUrban());
            dt.ui.linearLayout.getRes(R.id.urban_home).setVisibility(View.VISIBLE);
        } else {
            dt.ui.listView.checkList.set("SponsorProjectCode", ChecklistData.getSponServiceChecklistRural());
            dt.ui.linearLayout.getRes(R.id.urban_home).setVisibility(View.GONE);
        }

        // Tapping the project code field opens a multi-check dialog; the field shows the selected
        // text, while saving reads the selected index codes from the same "SponsorProjectCode"
        // checklist.
        dt.ui.editText.onClick(R.id.SponsorProjectCode, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                View viewChecklist = dt.ui.modal.showModal(R.layout.dialog_multi_check_3,
                        dt.gStr(R.string.sponsor_project_code), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Save copies the checklist's current selection text into the field; the
                        // selection itself stays in the checklist, keyed by name.
                        dt.ui.editText.set(R.id.SponsorProjectCode,
                                dt.ui.listView.checkList.getSelectedText("SponsorProjectCode"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete clears both the checklist selection and the field, so a later
                        // save stores no project code.
                        dt.ui.listView.checkList.clearSelectedIndex("SponsorProjectCode");
                        dt.ui.editText.set(R.id.SponsorProjectCode, "");
                    }
                });

                // The recycler inside the inflated dialog is attached to the named checklist so
                // its rows show and change the shared selection.
                RecyclerView mMultiCheck3RecyclerView = viewChecklist.findViewById(R.id.mMultiCheck3RecyclerView);
                dt.ui.listView.checkList.setRecyclerView("SponsorProjectCode", mMultiCheck3RecyclerView, 1);

            }
        });

        // Check based on geographical difference
        if (mGeoType.equals("3")) {
            // The member checklist uses the same urban or rural split as the sponsor checklist so
            // member project codes come from the same set.
            dt.ui.listView.checkList.set("MemberProjectCode", ChecklistData.getSponServiceChecklistUrban());
        } else {
            dt.ui.listView.checkList.set("MemberProjectCode", ChecklistData.getSponServiceChecklistRural());
        }

        // Same dialog flow as the sponsor project code, kept apart under the "MemberProjectCode"
        // key so member and sponsor selections never mix.
        dt.ui.editText.onClick(R.id.MemberProjectCode, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                View viewChecklist = dt.ui.modal.showModal(R.layout.dialog_multi_check_1,
                        dt.gStr(R.string.sponsor_project_code), dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.editText.set(R.id.MemberProjectCode,
                                dt.ui.listView.checkList.getSelectedText("MemberProjectCode"));
                    }
                }, new Ux.onModalNegativeButtonClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dt.ui.listView.checkList.clearSelectedIndex("MemberProjectCode");
                        dt.ui.editText.set(R.id.MemberProjectCode, "");
                    }
                });

                RecyclerView mMultiCheck1RecyclerView = viewChecklist.findViewById(R.id.mMultiCheck1RecyclerView);
                dt.ui.listView.checkList.setRecyclerView("MemberProjectCode", mMultiCheck1RecyclerView, 1);

            }
        });
        // Each picker is bound once here with the current date; loadRecord binds the visit,
        // dropout and photo shoot pickers again with the stored dates.
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.DropoutDate, true, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);
        dt.dateTime.datePicker(R.id.PhotoShootDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.DateOfBirth, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        //For Detail Section
        dt.dateTime.datePicker(R.id.MemberDateOfBirth, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        // For Beneficiary Selection
        dt.ui.button.getRes(R.id.addChild).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int popUpLayout;
                int itemViewStyle;
                // The popup and row layouts follow the same "3" geo split used for the checklists.
                if (mGeoType.equals("3")) {
                    popUpLayout = R.layout.dialog_popup_generic_ben_selector;
                    itemViewStyle = R.layout.adapter_recycler_style_spon_ben_selector;
                } else {
                    popUpLayout = R.layout.dialog_popup_generic_ben_selector_rural;
                    itemViewStyle = R.layout.adapter_recycler_style_spon_rural;
                }
                // The SQL fragment keeps children whose age is between 1 and 19 whole years: both
                // dates become year.monthday numbers, so their difference cast to int counts full
                // years and drops one when the birthday has not come yet this year.
                benSelector.getBeneficiary(geoManager, mGeoType, popUpLayout, itemViewStyle,
                        " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 1 and 19 ", "", "", true,
                        new String[]{"BenId", "BenFName-true", "BenMName-true", "BenLName-true", "BenName", "DateOfBirth-true", "HomeNo", "HouseID",
                                "RegistrationDate", "Schooling-true", "SchoolType-true", "SchoolName-true", "GradeInSchool-true", "MobileNo-true", "Language-true",
                                "HouseCondition-true", "FamilyTitle-true", "ChildId-true", "SponsorId-true", "Age", "MotherName", "FatherName"},
                        new GenericBenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary object) {
                                // A selection sets the child and household for the whole form; a
                                // null selection leaves the earlier ones in place.
                                if (object != null) {
                                    mUID = object.getUID();
                                    mFamilyId = object.getHouseholdNo();
                                    // Only the child's newest visit is loaded, to prefill the
                                    // form; mMasterRecordId is not changed here, so saving a form
                                    // that started empty still adds a new record.
                                    SponsorDetails[] visit = repo.get("UID = '" + object.getUID() + "'", " order by RecordId Desc limit 1", SponsorDetails[].class);
                                    if (visit.length > 0) {
                                        loadRecord(String.valueOf(visit[0].getRecordId()));
                                    }
                                }
                            }
                        });
            }
        });

        // For member selection on details part
        familyMemberSelector.setonChildSelectedListener(new FamilyMemberSelector.onChildSelected() {
            @Override
            public void onSelect(Beneficiary object) {

                // Gender is enabled first so its value can be set, and then locked together with
                // the name after the short pause.
                dt.ui.spinner.enable(R.id.MemberGender, true);
                dt.ui.editText.set(R.id.MemberId, object.getUID());
                dt.ui.editText.set(R.id.MemberName, object.getBenName());
                dt.ui.editText.set(R.id.MemberBenFName, object.getBenFName());
                dt.ui.editText.set(R.id.MemberBenMName, object.getBenMName());
                dt.ui.editText.set(R.id.MemberBenLName, object.getBenLName());
                dt.ui.spinner.set(R.id.MemberGender, object.getGender());
                dt.ui.spinner.set(R.id.MemberOccupation, object.getOccupationCode());
                // Date of birth is converted from its stored form to the display form used by the
                // date pickers.
                dt.ui.editText.set(R.id.MemberDateOfBirth, dt.dateTime.fineFormatDateFromString(object.getDateOfBirth()));

                dt.threading.sleep(500);
                dt.activity.disableUI(new int[]{R.id.MemberName, R.id.MemberGender});

            }
        });

        dt.ui.editText.onClick(R.id.MemberId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View v) {
                // The member picker is scoped to mFamilyId, which is only set after a child was
                // picked or a record was loaded.
                familyMemberSelector.getChild(mGeoType, mFamilyId);
            }
        });
    }

    /**
     * Enable and disable rules between the school and dropout spinners; each forced value keeps
     * stored data consistent with the disabled field.
     */
    private void spinnerListener() {
        dt.ui.spinner.onChange(R.id.SchoolName, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Only when mGeoType is "3": a school value of "0" forces the grade to "99" and
                // locks it, any other school enables the grade again.
                if (mGeoType.equals("3")) {

                    if (dt.ui.spinner.getValue(R.id.SchoolName).equals("0")) {
                        dt.ui.spinner.set(R.id.GradeInSchool, "99");
                        dt.ui.spinner.enable(R.id.GradeInSchool, false);
                    } else {
                        dt.ui.spinner.enable(R.id.GradeInSchool, true);
                    }

                }

            }
        });

        dt.ui.spinner.onChange(R.id.SchoolType, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // A school type of "0" or "99" rebinds the school list to its starting state and
                // locks it, so no school stays selected for such a type.
                if (dt.ui.spinner.getValue(R.id.SchoolType).equals("0") || dt.ui.spinner.getValue(R.id.SchoolType).equals("99")) {
                    dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
                    dt.ui.spinner.enable(R.id.SchoolName, false);
                } else {
                    dt.ui.spinner.enable(R.id.SchoolName, true);
                }
            }
        });

        dt.ui.spinner.onChange(R.id.Schooling, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // Any schooling value other than "1" forces the school type to "99" and locks it.
                if (dt.ui.spinner.getValue(R.id.Schooling).equals("1")) {
                    dt.ui.spinner.enable(R.id.SchoolType, true);
                } else {
                    dt.ui.spinner.set(R.id.SchoolType, "99");
                    dt.ui.spinner.enable(R.id.SchoolType, false);
                }
            }
        });


        dt.ui.spinner.onChange(R.id.DropoutReason, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {
                // A dropout reason of "0" clears and locks the dropout date, so no date is stored
                // without a reason.
                if (dt.ui.spinner.getValue(R.id.DropoutReason).equals("0")) {
                    dt.ui.editText.set(R.id.DropoutDate, "");
                    dt.ui.editText.enable(R.id.DropoutDate, false);
                } else {
                    dt.ui.editText.enable(R.id.DropoutDate, true);
                }
            }
        });
    }


    // Operation in sponsorship master table
    private void loadRecord(String id) {
        // Loads one master record and its members into the form. The save button icon switches to
        // the update style, even if no row matches the id.
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);

        SponsorDetails[] sponsorArray = repo.get("RecordId = '" + id + "'", "", SponsorDetails[].class);
        if (sponsorArray.length > 0) {
            // getCommonModelValues reads the shared fields of the stored model into base state
            // before the form is filled.
            getCommonModelValues(sponsorArray[0]);
            mFamilyId = sponsorArray[0].getHouseholdNo();

            // The two dates are rewritten to display form on the model before UIFromModel copies
            // it into the views, so the fields show readable dates.
            sponsorArray[0].setEnrolledDate(dt.dateTime.fineFormatDateFromString(sponsorArray[0].getEnrolledDate()));
            sponsorArray[0].setAssignmentDate(dt.dateTime.fineFormatDateFromString(sponsorArray[0].getAssignmentDate()));
            dt.mapper.UIFromModel(sponsorArray[0]);

            // Project codes are stored as index codes; they are turned back into a checklist
            // selection and its display text, and an empty code leaves the checklist untouched.
            if (!TextUtils.isEmpty(sponsorArray[0].getSponsorProjectCode())) {
                dt.ui.listView.checkList.setSelectedIndexCode("SponsorProjectCode", sponsorArray[0].getSponsorProjectCode());
                dt.ui.editText.set(R.id.SponsorProjectCode,
                        dt.ui.listView.checkList.getSelectedText("SponsorProjectCode"));
            }

            dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(sponsorArray[0].getVisitDate()), R.string.hint_date);
            dt.dateTime.datePicker(R.id.DropoutDate, true, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(sponsorArray[0].getDropoutDate()), R.string.hint_date);
            dt.dateTime.datePicker(R.id.PhotoShootDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(sponsorArray[0].getPhotoShootDate()), R.string.hint_date);

            // getBenInfo fills the listed beneficiary fields from registration data, so names,
            // birth date and household values reflect the current registration rather than the
            // saved visit.
            benSelector.getBenInfo(sponsorArray[0].getUID(), new String[]{"BenFName-true", "BenMName-true", "BenLName-true", "DateOfBirth-true", "MobileNo-true", "HomeNo", "HouseID",
                    "Language-true", "HouseCondition-true", "FamilyTitle-true", "Age", "FatherName", "MotherName"});

            // Replaces the staged member list with the stored members of this record and redraws
            // the list.
            SponsorFamilyMember[] childArray = repoDetails.get("RecordId = '" + id + "'", "", SponsorFamilyMember[].class);
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(childArray));
            loadListView();

        }
    }


    /**
     * Save button handler. The child must be chosen; missing father name, missing mother name or a
     * grade that does not fit the age only warn, in that order, and the save goes on only if the
     * alert reports isCancel as true. Only the first failing check is shown, so going on after the
     * father warning skips the later two checks.
     */
    public void addOrUpdateMaster(final View v) {

        if (!TextUtils.isEmpty(mUID)) {
            if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.FatherName))) {
                if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.MotherName))) {
                    if (validationGradeInSchoolWithAge()) {
                        save();
                    } else {
                        dt.alert.showWarning(dt.gStr(R.string.school_grade_edit));
                        dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                            @Override
                            public void onAlertClick(boolean isCancel) {
                                if (isCancel) {
                                    save();
                                }
                            }
                        });
                    }
                } else {
                    dt.alert.showWarning(dt.gStr(R.string.mother_name_edit));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (isCancel) {
                                save();
                            }
                        }
                    });
                }
            } else {
                dt.alert.showWarning(dt.gStr(R.string.father_name_edit));
                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                    @Override
                    public void onAlertClick(boolean isCancel) {
                        if (isCancel) {
                            save();
                        }
                    }
                });
            }
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.select_correct_ben));
        }

    }

    /**
     * Runs the form checks in order: VisitType must be set, visit type "1" needs the child fields,
     * visit type "4" needs valid child and sponsor ids, and then the member rule; only then does
     * RecordsAddUpdate pick addMaster or updateMaster.
     */
    private void save() {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            // CHValidation returns a comma-joined list of missing field labels; an empty string
            // means all pass.
            String CHValidation = CHValidation(new String[]{"HasConcern", "Schooling", "SchoolType", "GradeInSchool", "FavoriteSubject", "Personality", "DailyActivities",
                    "Ambition", "FavoritePlayItem", "Talking", "Walking", "Crawling"});
            if (TextUtils.isEmpty(CHValidation.trim())) {
                String MAValidation = "", msgAlert = "";
                // For visit type "4" the first failing rule wins: a missing ChildId, then a
                // SponsorId that is empty or only zeros (matches "0+"), then a ChildId whose
                // length is not exactly 8.
                if (dt.ui.spinner.getValue(R.id.VisitType).equals("4")) {
                    if (TextUtils.isEmpty(dt.ui.editText.get(R.id.ChildId))) {
                        MAValidation = dt.gStr(R.string.child_id_validation);
                    } else if (TextUtils.isEmpty(dt.ui.editText.get(R.id.SponsorId)) || dt.ui.editText.get(R.id.SponsorId).matches("0+")) {
                        MAValidation = dt.gStr(R.string.sponsor_id_validation);
                    } else if (dt.ui.editText.get(R.id.ChildId).length() != 8) {
                        MAValidation = dt.gStr(R.string.alert_enter_correct_child_id);
                    }
                }
                if (TextUtils.isEmpty(MAValidation)) {
                    // Text left in MemberId means a member was picked but not added to the list,
                    // so the save is held with a request to add it first. Otherwise visit type "4"
                    // or at least one staged member is enough, and an empty list blocks other
                    // visit types.
                    if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.MemberId))) {
                        msgAlert = dt.gStr(R.string.member_save_request);
                    } else if (dt.ui.spinner.getValue(R.id.VisitType).equals("4") || visitListArray.size() > 0) {
                        msgAlert = "";
                    } else {
                        msgAlert = dt.gStr(R.string.member_save_request);
                    }
                    if (TextUtils.isEmpty(msgAlert)) {
                        RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                            @Override
                            public void AddRecord() {
                                addMaster();
                            }

                            @Override
                            public void UpdateRecord(final long recordId) {
                                // The record id from RecordsAddUpdate is kept in mMasterRecordId
                                // because updateMaster uses that field, not its argument, for the
                                // member rows' RecordId.
                                mMasterRecordId = String.valueOf(recordId);
                                dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                    @Override
                                    public void onAlertClick(boolean isCancel) {
                                        // Only a non-cancel answer updates; cancel leaves without
                                        // saving and opens the list activity.
                                        if (!isCancel) {
                                            updateMaster(String.valueOf(recordId));
                                        } else {
                                            call(SponsorshipListActivity.class, "");
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        dt.alert.showWarningWithOneButton(msgAlert);
                    }
                } else {
                    dt.alert.showWarningWithOneButton(MAValidation);
                }
            } else {
                dt.alert.showWarningWithOneButton(CHValidation + " " + dt.gStr(R.string.generic_alert));
            }
        }
    }

    private void configureMasterValidation() {
        // Only VisitType is registered as a required spinner; the other spinners are checked by
        // CHValidation.
        dt.validation.setSpinnerIsNotEmpty(new String[]{"VisitType"});
    }

    /**
     * Builds the list of missing fields for visit type "1" only; other types always return an
     * empty string. The id of each spinner is looked up from its name, and a value of "0" adds
     * that field's label.
     */
    private String CHValidation(String[] spinnerFields) {
        int id;
        String message = "";
        if (dt.ui.spinner.getValue(R.id.VisitType).equals("1")) {
            if (TextUtils.isEmpty(dt.ui.editText.get(R.id.SponsorProjectCode))) {
                // Every label is prefixed with a comma and the first comma is dropped at the end,
                // e.g. ",A,B" becomes "A,B".
                message += "," + dt.gStr(R.string.sponsor_project_code);
            }

            for (String spinnerField : spinnerFields) {
                // getIdentifier resolves the view id from the field name, so each name in
                // spinnerFields must match a view id in this layout.
                id = dt.c.getResources().getIdentifier(spinnerField, "id", dt.c.getPackageName());
                if (dt.ui.spinner.getValue(id).equals("0")) {
                    if (spinnerField.equals("HasConcern")) {
                        message += "," + dt.gStr(R.string.has_concern);
                    }
                    if (spinnerField.equals("Schooling")) {
                        message += "," + dt.gStr(R.string.school_attendance);
                    }
                    if (spinnerField.equals("SchoolType")) {
                        message += "," + dt.gStr(R.string.school_type);
                    }
                    if (spinnerField.equals("GradeInSchool")) {
                        message += "," + dt.gStr(R.string.what_class_reading);
                    }
                    if (spinnerField.equals("FavoriteSubject")) {
                        message += "," + dt.gStr(R.string.favorite_lesson);
                    }
                    if (spinnerField.equals("Personality")) {
                        message += "," + dt.gStr(R.string.personality);
                    }
                    if (spinnerField.equals("DailyActivities")) {
                        message += "," + dt.gStr(R.string.regular_activities);
                    }
                    if (spinnerField.equals("Ambition")) {
                        message += "," + dt.gStr(R.string.aim_in_life);
                    }
                    if (spinnerField.equals("FavoritePlayItem")) {
                        message += "," + dt.gStr(R.string.favorite_game);
                    }
                    if (spinnerField.equals("Talking")) {
                        message += "," + dt.gStr(R.string.can_talk);
                    }
                    if (spinnerField.equals("Walking")) {
                        message += "," + dt.gStr(R.string.can_walk);
                    }
                    if (spinnerField.equals("Crawling")) {
                        message += "," + dt.gStr(R.string.crawling);
                    }
                }
            }
        }
        // Removing the first character only runs on a non-empty message, so an empty result stays
        // empty.
        if (!TextUtils.isEmpty(message)) {
            message = new StringBuilder(message).deleteCharAt(0).toString();
        }

        return message;
    }

    /**
     * Inserts a new master record from the form, then its staged members, then writes changed
     * values back into the registration tables and opens the list.
     */
    public void addMaster() {
        SponsorDetails visitModel = (SponsorDetails) dt.mapper.ModelFromUI(new SponsorDetails());
        setCommonModelValues(visitModel, true);
        // Listed dates are converted from display form to SQL form on the model before storing.
        dt.tools.setSqlDate(visitModel, new String[]{"VisitDate", "EnrolledDate", "AssignmentDate", "DropoutDate", "PhotoShootDate"});
        visitModel.setSponsorProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("SponsorProjectCode"));
        visitModel.setHouseholdNo(mFamilyId);

        // Duplicate rules before insert: visit type "1" may exist only once per child, visit type
        // "4" only once per ChildId, and every other type needs an earlier type "1" visit for the
        // child. Any failure warns and returns without writing anything.
        if (visitModel.getVisitType().equals("1")) {
            if (repo.getRecordCount(" UID = '" + visitModel.getUID() + "' and VisitType = '" + visitModel.getVisitType() + "'", 0) > 0) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_child_already_exist));
                return;
            }
        } else if (visitModel.getVisitType().equals("4")) {
            // ChildId is escaped with sqlEscapeString, which quotes the value for the SQL text.
            if (repo.getRecordCount(" ChildId = " + DatabaseUtils.sqlEscapeString(visitModel.getChildId()) + " and VisitType = '4'", 0) > 0) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.already_marked));
                return;
            }
        } else {
            if (repo.getRecordCount(" UID = '" + visitModel.getUID() + "' and VisitType = '1' ", 0) < 1) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_no_history_exist));
                return;
            }

        }

        // The new RecordId is kept as a string and parsed back to long for each member row, so
        // members point to this master record.
        mMasterRecordId = repo.add(visitModel);

        if (visitListArray.size() > 0) {
            for (int i = 0; i < visitListArray.size(); i++) {
                SponsorFamilyMember sponsorFamilyMember = visitListArray.get(i);
                sponsorFamilyMember.setRecordId(Long.parseLong(mMasterRecordId));
                // Each member's own registration row and the child's parent name fields are
                // updated before the members are inserted.
                updateBenNameRegDetails(sponsorFamilyMember);
                updateMotherOrFatherName(sponsorFamilyMember);
            }
            repoDetails.add(visitListArray);
        }

        // Household fields go to Registration, child fields go to RegistrationDetails; both only
        // write columns whose value changed.
        updateRegistration();
        updateRegistrationData(visitModel);
        dt.activity.call(SponsorshipListActivity.class, "");

    }

    /**
     * Updates an existing master record with the same checks as addMaster, then replaces all of
     * its member rows with the staged list.
     */
    public void updateMaster(String id) {

        SponsorDetails visitModel = (SponsorDetails) dt.mapper.ModelFromUI(new SponsorDetails());
        setCommonModelValues(visitModel, false);
        dt.tools.setSqlDate(visitModel, new String[]{"VisitDate", "EnrolledDate", "AssignmentDate", "DropoutDate", "PhotoShootDate"});
        visitModel.setSponsorProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("SponsorProjectCode"));
        visitModel.setHouseholdNo(mFamilyId);
        visitModel.setRecordId(Long.parseLong(id));

        if (visitModel.getVisitType().equals("1")) {
            // The row being edited can match the same UID and type itself, so a count of one
            // passes and only more than one is rejected; the ChildId check below follows the same
            // rule.
            if (repo.getRecordCount(" UID = '" + visitModel.getUID() + "' and VisitType = '1'", 0) > 1) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_child_already_exist));
                return;
            }
        } else if (visitModel.getVisitType().equals("4")) {
            if (repo.getRecordCount(" ChildId = " + DatabaseUtils.sqlEscapeString(visitModel.getChildId()) + " and VisitType = '4'", 0) > 1) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.already_marked));
                return;
            }
        } else {
            if (repo.getRecordCount(" UID = '" + visitModel.getUID() + "' and VisitType = '1' ", 0) < 1) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_no_history_exist));
                return;
            }

        }

        // Stored members are removed before the staged list is inserted, so entries removed from
        // the list in the form also leave storage.
        repo.update(visitModel, "RecordId = ?", new String[]{id});
        repoDetails.removeAll("RecordId = " + id);
        if (visitListArray.size() > 0) {
            for (int i = 0; i < visitListArray.size(); i++) {
                SponsorFamilyMember sponsorFamilyMember = visitListArray.get(i);
                // RecordId comes from mMasterRecordId, set in the UpdateRecord callback of save to
                // the same id passed here.
                sponsorFamilyMember.setRecordId(Long.parseLong(mMasterRecordId));
                updateBenNameRegDetails(sponsorFamilyMember);
                updateMotherOrFatherName(sponsorFamilyMember);
            }
            repoDetails.add(visitListArray);
        }

        updateRegistration();
        updateRegistrationData(visitModel);
        dt.activity.call(SponsorshipListActivity.class, "");

    }

    /**
     * Copies the child's edited names, schooling, mobile number, birth date and ids into the
     * child's RegistrationDetails row. Names and the mobile number come from the form trimmed, the
     * rest from the saved model.
     */
    private void updateRegistrationData(SponsorDetails visitModel) {

        String mobileNo = dt.ui.editText.get(R.id.MobileNo).trim();
        // The displayed birth date is converted to SQLite form so it compares with the stored
        // value.
        String dob = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.DateOfBirth));
        String benName = visitModel.getBenName();
        String benFName = dt.ui.editText.get(R.id.BenFName).trim();
        String benMName = dt.ui.editText.get(R.id.BenMName).trim();
        String benLName = dt.ui.editText.get(R.id.BenLName).trim();
        String schooling = visitModel.getSchooling();
        String schoolType = visitModel.getSchoolType();
        String schoolName = visitModel.getSchoolName();
        String gradeInSchool = visitModel.getGradeInSchool();
        String childId = visitModel.getChildId();
        String sponsorId = visitModel.getSponsorId();

        RegistrationDetails[] registrationArray = repoRegMember.get("UID = '" + visitModel.getUID() + "'", "", RegistrationDetails[].class);
        // Without a registration row for the UID nothing is written.
        if (registrationArray.length > 0) {

            ContentValues values = new ContentValues();

            // Only columns whose value differs are put into the update, so an unchanged form
            // writes nothing and does not change any sync status.
            if (!registrationArray[0].getBenName().equals(benName)) {
                values.put("BenName", benName);
            }
            if (!registrationArray[0].getBenFName().equals(benFName)) {
                values.put("BenFName", benFName);
            }
            if (!registrationArray[0].getBenMName().equals(benMName)) {
                values.put("BenMName", benMName);
            }
            if (!registrationArray[0].getBenLName().equals(benLName)) {
                values.put("BenLName", benLName);
            }
            if (!registrationArray[0].getSchooling().equals(schooling)) {
                values.put("Schooling", schooling);
            }
            if (!registrationArray[0].getSchoolType().equals(schoolType)) {
                values.put("SchoolType", schoolType);
            }
            if (!registrationArray[0].getSchoolName().equals(schoolName)) {
                values.put("SchoolName", schoolName);
            }
            if (!registrationArray[0].getGradeInSchool().equals(gradeInSchool)) {
                values.put("GradeInSchool", gradeInSchool);
            }
            if (!registrationArray[0].getMobileNo().equals(mobileNo)) {
                values.put("MobileNo", mobileNo);
            }
            if (!registrationArray[0].getDateOfBirth().equals(dob)) {
                values.put("DateOfBirth", dob);
            }
            if (!registrationArray[0].getChildId().equals(childId)) {
                values.put("ChildId", childId);
            }
            if (!registrationArray[0].getSponsorId().equals(sponsorId)) {
                values.put("SponsorId", sponsorId);
            }

            // After writing, both the household row and the member row that were already synced
            // are set to status 3, so the changed data is marked again.
            if (values.size() > 0) {
                repoRegMember.updateContentValues("UID", visitModel.getUID(), values);
                if (repoRegFamily.isDataSynced("RecordId", String.valueOf(registrationArray[0].getRecordId()))) {
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(registrationArray[0].getRecordId()), 3);
                }
                if (repoRegMember.isDataSynced("RowId", String.valueOf(registrationArray[0].getRowId()))) {
                    repoRegMember.updateIdStatus("RowId", String.valueOf(registrationArray[0].getRowId()), 3);
                }
            }
        }
    }

    /**
     * Copies language, house condition and family title into the household's Registration row,
     * matched by mFamilyId, writing only changed columns.
     */
    private void updateRegistration() {
        String language = dt.ui.spinner.getValue(R.id.Language);
        String houseCondition = dt.ui.spinner.getValue(R.id.HouseCondition);
        String familyTitle = dt.ui.editText.get(R.id.FamilyTitle);
        Registration[] registrationArray = repoRegFamily.get(" HouseholdNo = '" + mFamilyId + "'", "", Registration[].class);
        if (registrationArray.length > 0) {

            ContentValues values = new ContentValues();

            if (!registrationArray[0].getLanguage().equals(language)) {
                values.put("Language", language);
            }
            if (!registrationArray[0].getHouseCondition().equals(houseCondition)) {
                values.put("HouseCondition", houseCondition);
            }
            if (!registrationArray[0].getFamilyTitle().equals(familyTitle)) {
                values.put("FamilyTitle", familyTitle);
            }

            if (values.size() > 0) {
                repoRegFamily.updateContentValues("HouseholdNo", mFamilyId, values);
                // Only the household row's status is changed here, and only when it was already
                // synced.
                if (repoRegFamily.isDataSynced("RecordId", String.valueOf(registrationArray[0].getRecordId()))) {
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(registrationArray[0].getRecordId()), 3);
                }
            }
        }

    }


    //Add or Update Family Member Details
    public void addOrUpdateDetails(View view) {
        // warningMessage is computed again for the alert; the list is redrawn and the page
        // scrolled to the bottom after either add or update.
        if (TextUtils.isEmpty(warningMessage())) {
            detailsAddUpdate(isForUpdate, new detailsOperation() {
                @Override
                public void addDetails() {
                    addDetailsRecord();
                }

                @Override
                public void updateDetails() {
                    updateDetailsRecord();
                }
            });
            loadListView();
            scrollView.scrollTo(0, scrollView.getBottom());
        } else {
            dt.alert.showWarningWithOneButton(warningMessage());
        }
    }

    /**
     * Adds the details form as a new staged member. A member id already in the list is refused,
     * and the first member with the same relation and gender triggers a warning.
     */
    private void addDetailsRecord() {
        SponsorFamilyMember childDetails = (SponsorFamilyMember) dt.mapper.ModelFromUI(new SponsorFamilyMember());
        boolean memberIdCheck = true;
        for (SponsorFamilyMember member : visitListArray) {
            // Member ids are compared with equals, so the stored id must not be null for any
            // staged member.
            if (member.getMemberId().equals(childDetails.getMemberId())) {
                memberIdCheck = false;
                break;
            }
        }
        if (memberIdCheck) {

            if (visitListArray.size() > 0) {
                for (SponsorFamilyMember member : visitListArray) {
                    if (member.getRelationWithChild().equals(childDetails.getRelationWithChild()) && member.getMemberGender().equals(childDetails.getMemberGender())) {
                        dt.alert.showWarningWithOneButton("This type of Relation already exists!");
                        break;
                    }
                }
            }
            // Relation "1" with gender "2" copies the name into MotherName, and relation "1" with
            // gender "1" into FatherName, so the parent checks in addOrUpdateMaster can pass.
            if (childDetails.getRelationWithChild().equals("1") && childDetails.getMemberGender().equals("2")) {
                dt.ui.editText.set(R.id.MotherName, childDetails.getMemberName());
            } else if (childDetails.getRelationWithChild().equals("1") && childDetails.getMemberGender().equals("1")) {
                dt.ui.editText.set(R.id.FatherName, childDetails.getMemberName());
            }
            // setCommonDetailsValues is called with true for a new entry, and the birth date is
            // converted to SQL form before staging.
            setCommonDetailsValues(childDetails, true);
            dt.tools.setSqlDate(childDetails, new String[]{"MemberDateOfBirth"});
            // The member project code is stored as index codes read from the "MemberProjectCode"
            // checklist.
            childDetails.setMemberProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("MemberProjectCode"));
            visitListArray.add(childDetails);
            clearUi();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_already_exist));
        }
    }

    /**
     * Each failing check overwrites the earlier message, so the last failure wins: an empty member
     * name outranks a relation of "0", which outranks an empty MemberId.
     */
    private String warningMessage() {
        String msg = "";
        if (TextUtils.isEmpty(dt.ui.editText.get(R.id.MemberId))) {
            msg = dt.gStr(R.string.select_correct_ben);
        }
        if (dt.ui.spinner.getValue(R.id.RelationWithChild).equals("0")) {
            msg = dt.gStr(R.string.relation_not_slected);
        }

        if (TextUtils.isEmpty(dt.ui.editText.get(R.id.MemberName).trim())) {
            msg = dt.gStr(R.string.member_name_empty);
        }

        return msg;
    }

    /**
     * Replaces the selected staged member with the form values at detailsPos, which must have been
     * set by a list item click.
     */
    private void updateDetailsRecord() {
        SponsorFamilyMember memberDetails = (SponsorFamilyMember) dt.mapper.ModelFromUI(new SponsorFamilyMember());
        // A details status of 1 becomes 2; other values stay as they are.
        if (mDetailsDataStatus == 1) {
            mDetailsDataStatus = 2;
        }
        // Same parent name copy as in addDetailsRecord, so editing a parent entry also updates the
        // master form.
        if (memberDetails.getRelationWithChild().equals("1") && memberDetails.getMemberGender().equals("2")) {
            dt.ui.editText.set(R.id.MotherName, memberDetails.getMemberName());
        } else if (memberDetails.getRelationWithChild().equals("1") && memberDetails.getMemberGender().equals("1")) {
            dt.ui.editText.set(R.id.FatherName, memberDetails.getMemberName());
        }
        setCommonDetailsValues(memberDetails, false);
        dt.tools.setSqlDate(memberDetails, new String[]{"MemberDateOfBirth"});
        memberDetails.setMemberProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("MemberProjectCode"));
        visitListArray.set(detailsPos, memberDetails);

        clearUi();
    }

    // List view operation

    private void loadListView() {
        // Redraws the staged member list and attaches swipe and click handlers; it is called again
        // after every change to visitListArray.
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);

        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_daily_sponsorship_card_new,
                R.id.deleteRec, 1, false, R.drawable.ic_action_sponsor_id);

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                // A swipe removes the entry from memory only; storage changes on the next master
                // save, when updateMaster replaces the member rows.
                visitListArray.remove(position);
                dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                clearUi();
                return true;
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object obj, int position) {
                // The clicked index is kept for updateDetailsRecord, and loading the entry sets
                // the form into update mode.
                detailsPos = position;
                LoadRecordDetailsToUI((SponsorFamilyMember) obj);
            }
        });

    }

    /**
     * Puts a staged member into the details form for editing. The birth date is reformatted on the
     * list object itself, so the staged entry holds the display form until it is saved again from
     * the form.
     */
    public void LoadRecordDetailsToUI(SponsorFamilyMember obj) {
        isForUpdate = true;
        obj.setMemberDateOfBirth(dt.dateTime.fineFormatDateFromString(obj.getMemberDateOfBirth()));
        dt.mapper.UIFromModel(obj);
        getCommonDetailsValues(obj);

        // The stored project codes are restored as a checklist selection and their text, and an
        // empty code leaves the checklist as it is.
        if (!TextUtils.isEmpty(obj.getMemberProjectCode())) {
            dt.ui.listView.checkList.setSelectedIndexCode("MemberProjectCode", obj.getMemberProjectCode());
            dt.ui.editText.set(R.id.MemberProjectCode, dt.ui.listView.checkList.getSelectedText("MemberProjectCode"));
        }

        dt.threading.sleep(500);
        // Id, gender and relation are locked while editing so the entry keeps its identity;
        // clearUi unlocks them again.
        dt.ui.editText.enable(R.id.MemberId, false);
        dt.ui.spinner.enable(R.id.MemberGender, false);
        dt.ui.spinner.enable(R.id.RelationWithChild, false);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done_all);

    }

    public void clearDetails(View view) {
        clearUi();
    }

    /**
     * Resets the details form to add mode: selection index, update flag, icon, locks, member
     * checklist and all member fields.
     */
    private void clearUi() {
        clearDetailsVariable(true);
        detailsPos = -1;
        isForUpdate = false;
        dt.ui.listView.itemList.showHideNoRecordMessage(this, visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done);
        dt.ui.editText.enable(R.id.MemberId, true);
        dt.ui.spinner.enable(R.id.MemberGender, true);
        dt.ui.spinner.enable(R.id.RelationWithChild, true);
        dt.ui.listView.checkList.clearSelectedIndex("MemberProjectCode");
        dt.activity.clearUiComponent(new int[]{R.id.MemberId, R.id.MemberName, R.id.MemberOccupation, R.id.MemberGender, R.id.MemberProjectCode, R.id.MemberDateOfBirth, R.id.RelationWithChild,
                R.id.MemberBenFName, R.id.MemberBenMName, R.id.MemberBenLName});
    }

    // For Main Menu ========================
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Only the geo menu item is handled; it opens the geo selection.
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both lead to the list activity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always opens SponsorshipListActivity instead of returning to the previous screen.
        call(SponsorshipListActivity.class, "");
    }

    /**
     * Checks that the school grade fits the child's whole-year age. Grades 81, 93 and 94 need age
     * 3 to 7 inclusive, grades 82 to 92 need age 7 or more, and any other grade passes.
     */
    public boolean validationGradeInSchoolWithAge() {

        boolean isValid = true;
        // The grade spinner value is parsed as int, so it must hold a number.
        int gradeInSchool = Integer.parseInt(dt.ui.spinner.getValue(R.id.GradeInSchool));

        // getBenInfo with a null field list returns the beneficiary for mUID, used here only for
        // its age.
        Beneficiary beneficiary = benSelector.getBenInfo(mUID, null);
        int age = beneficiary.getAgeInYear();

        if (gradeInSchool == 81 || gradeInSchool == 93 || gradeInSchool == 94) {
            if (age < 3 || age > 7)
                isValid = false;
        } else if (gradeInSchool > 81 && gradeInSchool <= 92) {
            if (age < 7)
                isValid = false;
        }
        return isValid;
    }

    /**
     * For relation "1" or "2", writes the member's name and id into the child's parent columns:
     * relation "2", or relation "1" with gender "1", sets the father, and any other relation "1"
     * sets the mother. The child's row is found by mUID.
     */
    public void updateMotherOrFatherName(SponsorFamilyMember sponsorFamilyMember) {
        if (sponsorFamilyMember.getRelationWithChild().equals("1") || sponsorFamilyMember.getRelationWithChild().equals("2")) {
            String benName = sponsorFamilyMember.getMemberName();
            String benId = sponsorFamilyMember.getMemberId();

            RegistrationDetails[] registrationArray = repoRegMember.get("UID = '" + mUID + "'", "", RegistrationDetails[].class);
            if (registrationArray.length > 0) {

                ContentValues values = new ContentValues();

                if (sponsorFamilyMember.getRelationWithChild().equals("2") || (sponsorFamilyMember.getRelationWithChild().equals("1")
                        && sponsorFamilyMember.getMemberGender().equals("1"))) {
                    // Name and id are written only when the stored name differs, so a changed id
                    // with the same name is not written.
                    if (!registrationArray[0].getFatherName().equals(benName)) {
                        values.put("FatherName", benName);
                        values.put("FatherId", benId);
                    }
                } else if (sponsorFamilyMember.getRelationWithChild().equals("1")) {
                    if (!registrationArray[0].getMotherName().equals(benName)) {
                        values.put("MotherName", benName);
                        values.put("MotherId", benId);
                    }
                }
                // Same status handling as updateRegistrationData: rows already synced are set to
                // status 3 after the write.
                if (values.size() > 0) {
                    repoRegMember.updateContentValues("UID", mUID, values);
                    if (repoRegFamily.isDataSynced("RecordId", String.valueOf(registrationArray[0].getRecordId()))) {
                        repoRegFamily.updateIdStatus("RecordId", String.valueOf(registrationArray[0].getRecordId()), 3);
                    }
                    if (repoRegMember.isDataSynced("RowId", String.valueOf(registrationArray[0].getRowId()))) {
                        repoRegMember.updateIdStatus("RowId", String.valueOf(registrationArray[0].getRowId()), 3);
                    }
                }
            }

        }
    }

    /**
     * Copies a staged member's names, birth date and occupation into that member's own
     * RegistrationDetails row, found by member id, writing only columns that differ.
     */
    public void updateBenNameRegDetails(SponsorFamilyMember sponsorFamilyMember) {

        // The birth date was converted to SQL form when the member was staged, so it compares with
        // the stored value directly.
        String dob = sponsorFamilyMember.getMemberDateOfBirth();
        String occupation = sponsorFamilyMember.getMemberOccupation();
        String benName = sponsorFamilyMember.getMemberName();
        String benFName = sponsorFamilyMember.getMemberBenFName();
        String benMName = sponsorFamilyMember.getMemberBenMName();
        String benLName = sponsorFamilyMember.getMemberBenLName();
        String benId = sponsorFamilyMember.getMemberId();

        RegistrationDetails[] registrationArray = repoRegMember.get("UID = '" + benId + "'", "", RegistrationDetails[].class);
        if (registrationArray.length > 0) {

            ContentValues values = new ContentValues();
            if (!registrationArray[0].getBenName().equals(benName)) {
                values.put("BenName", benName);
            }
            if (!registrationArray[0].getBenFName().equals(benFName)) {
                values.put("BenFName", benFName);
            }

            if (!registrationArray[0].getBenMName().equals(benMName)) {
                values.put("BenMName", benMName);
            }
            if (!registrationArray[0].getBenLName().equals(benLName)) {
                values.put("BenLName", benLName);
            }
            if (!registrationArray[0].getDateOfBirth().equals(dob)) {
                values.put("DateOfBirth", dob);
            }

            if (!registrationArray[0].getOccupationCode().equals(occupation)) {
                values.put("OccupationCode", occupation);
            }


            // Only a changed row is written and its synced household and member rows set to status
            // 3.
            if (values.size() > 0) {
                repoRegMember.updateContentValues("UID", benId, values);
                if (repoRegFamily.isDataSynced("RecordId", String.valueOf(registrationArray[0].getRecordId()))) {
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(registrationArray[0].getRecordId()), 3);
                }
                if (repoRegMember.isDataSynced("RowId", String.valueOf(registrationArray[0].getRowId()))) {
                    repoRegMember.updateIdStatus("RowId", String.valueOf(registrationArray[0].getRowId()), 3);
                }
            }
        }
    }


}
