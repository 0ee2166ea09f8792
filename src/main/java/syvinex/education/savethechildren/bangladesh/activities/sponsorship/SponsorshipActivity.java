/*
 * Runs a form that records one sponsorship visit for a child and the child's list of family
 * members, and keeps the linked household and individual registration rows in step with what is
 * entered. A record comes in through the launch extra, an eight-character ChildId, or the
 * beneficiary picker. It is then loaded by a chain of AsyncTasks (visit, child registration,
 * household, members) that fill the shared fields mMasterRecordId, mFamilyId, mRegRecordId, mUID
 * and isAlreadyRegistered, which later steps read. Saving runs a nested callback chain: validate,
 * register the household if needed, register the child if needed, check the members, then insert
 * or update the visit on a background task. Members live only in memberListArray until that master
 * save writes them, and geo type "3" switches layouts, checks, checklists and ID sources
 * throughout.
 */
package syvinex.education.savethechildren.bangladesh.activities.sponsorship;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.api.GeoPacket;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.DateTimeManager;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;
import base.library.droidTool.dtlib.Ux;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.selector.FamilyMemberSelector;
import syvinex.education.savethechildren.bangladesh.utils.selector.GenericBenSelector;

public class SponsorshipActivity extends BaseActivity<SponsorDetails> {
    /**
     * Repository for visit rows; its add returns the new RecordId as a string, and that value
     * becomes the RecordId stamped on every member row saved with the visit.
     */
    Repository<SponsorDetails> repo = new Repository<>(this, new SponsorDetails());
    /**
     * Member rows belong to a visit through RecordId; each save writes the whole in-memory member
     * list back rather than individual edits.
     */
    Repository<SponsorFamilyMember> repoDetails = new Repository<>(this, new SponsorFamilyMember());
    /**
     * Individual registration rows for children and members, looked up by UID or ChildId and
     * linked to a household through RecordId.
     */
    Repository<RegistrationDetails> repoRegMember = new Repository<>(this, new RegistrationDetails());
    /**
     * Household registration rows, addressed by RecordId or HouseholdNo; the child and member
     * registration methods link new rows to one of these through mRegRecordId.
     */
    Repository<Registration> repoRegFamily = new Repository<>(this, new Registration());
    /**
     * Pool of reserved UIDs used for geo type "3": getLastNotUsedId hands one out, updateIdStatus
     * marks it with status 1 once taken, and a not-synced count below 1 blocks child or member
     * registration until more are downloaded from Settings.
     */
    Repository<UnUsedUId> repoUniqueId = new Repository<>(this, new UnUsedUId());
    /**
     * Pool of reserved household numbers for geo type "3", handled the same way as the UID pool
     * but for new family registration.
     */
    Repository<UnUsedHHId> repoHHId = new Repository<>(this, new UnUsedHHId());
    /**
     * Lookup table that turns a typed HomeNo into a HomeName; when it holds no rows the HomeName
     * field is simply cleared.
     */
    Repository<CatchmentArea> repoSlum = new Repository<>(this, new CatchmentArea());

    /**
     * Members shown in the recycler; adds, edits and swipe deletions change only this list until a
     * master save persists it. BackgroundFamilyMemberInfo replaces the reference with a new list,
     * so no other code should keep a reference to the old one.
     */
    ArrayList<SponsorFamilyMember> memberListArray = new ArrayList<>();
    /**
     * An empty mMasterRecordId is what RecordsAddUpdate receives for a new visit; mFamilyId holds
     * the HouseholdNo used by updateRegistration and the member picker; the sponsor family id is
     * copied from a loaded visit onto every save.
     */
    String mMasterRecordId = "", mFamilyId = "", mSponsorFamilyId = "";
    String mSponsorHouseId = "", mSponsorMemberId = "";
    /**
     * RecordId of the household registration. MemberRegistration and ChildOriginalRegistration
     * parse it with Long.parseLong, so it must already hold a number, set by FamilyRegistration,
     * the picker or BackgroundChildHouseInfo.
     */
    String mRegRecordId = "";
    /**
     * isAlreadyRegistered gates the family registration prompt, the geo dialog after loading and
     * the unregistered-member check; isForUpdate sends the details save button to update instead
     * of add.
     */
    boolean isAlreadyRegistered = false, isForUpdate = false;
    /**
     * Position in memberListArray of the member being edited, set by a row click and reset to -1
     * by clearDetailsUi; updateDetailsRecord writes at this index.
     */
    int detailsPos = -1;
    NestedScrollView scrollView;
    DynamicDataLoad dynamicDataLoad;
    GenericBenSelector benSelector;
    FamilyMemberSelector familyMemberSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before register and initUI, since both look up views by id.
        super.setContentView(R.layout.activity_sponsorship);
        super.register(this, R.string.sponsor_child_toolbar);
        dynamicDataLoad = new DynamicDataLoad(dt);
        // Members are saved separately through repoDetails, so the SponsorFamilyMember field is
        // left out when the visit row is written through repo.
        this.repo.addExcludeFields("SponsorFamilyMember");
        benSelector = new GenericBenSelector(dt, geoManager);
        familyMemberSelector = new FamilyMemberSelector(dt);

        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String divisionCode, String districtCode, String upazilaCode,
                                        String unionCode) {
            }
        });
        initUI();

        // A non-empty launch extra is a visit RecordId to edit: the record is loaded, and the
        // child identity and visit type are locked so the edit cannot move the visit to another
        // child or type. Without an extra, a stored DistrictCode preference prefills the geo
        // selection for a new entry.
        if (!dt.extra().isEmpty()) {
            loadRecord(" RecordId = '" + dt.extra() + "' ");
            dt.ui.editText.enable(R.id.ChildId, false);
            dt.ui.editText.enable(R.id.BenId, false);
            dt.ui.spinner.enable(R.id.VisitType, false);
        } else if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    private void initUI() {
        scrollView = findViewById(R.id.scrollView);
        // One listener serves every date picker, so the callback first checks which EditText fired
        // and only reacts for DateOfBirth.
        dt.dateTime.DateSetResponseListener(new DateTimeManager.onDateSetListener() {
            @Override
            public void onDateSet(String selectedDate, EditText editText) {
                if (editText.equals(dt.ui.editText.getRes(R.id.DateOfBirth))) {
                    if (!TextUtils.isEmpty(selectedDate)) {
                        String age = "";
                        if (!TextUtils.isEmpty(selectedDate)) {
                            // The first and third dash-separated parts swap places before the age
                            // is computed; an empty date clears the three age fields instead.
                            String[] token = selectedDate.split("-");
                            age = token[2] + "-" + token[1] + "-" + token[0];
                        }
                        getCurrentAge(age);
                    } else {
                        setEmptyAge();
                    }
                }
            }
        });

        // Rebuilds the read-only BenName from the three name parts joined by single spaces. The
        // focus check means only typing in that part triggers the rebuild, not text set by code
        // such as UIFromModel, and an all-blank change leaves BenName as it was.
        int[] benNameIds = new int[]{R.id.BenFName, R.id.BenMName, R.id.BenLName};
        for (final int id : benNameIds) {
            dt.ui.editText.onChange(id, new Ux.onEditTextChangeListener() {
                @Override
                public void onChange(Editable s) {
                    if (dt.ui.editText.getRes(id).hasFocus()) {
                        if (s.toString().trim().length() > 0) {
                            dt.ui.textView.set(R.id.BenName, dt.ui.editText.get(R.id.BenFName).trim() + " " +
                                    dt.ui.editText.get(R.id.BenMName).trim() + " " +
                                    dt.ui.editText.get(R.id.BenLName).trim());
                        }
                    }
                }
            });
        }

        // Same rebuild for the member form, except the result is written into the editable
        // MemberName field.
        int[] memberIds = new int[]{R.id.MemberBenFName, R.id.MemberBenMName, R.id.MemberBenLName};
        for (final int id : memberIds) {
            dt.ui.editText.onChange(id, new Ux.onEditTextChangeListener() {
                @Override
                public void onChange(Editable s) {
                    if (dt.ui.editText.getRes(id).hasFocus()) {
                        if (s.toString().trim().length() > 0) {
                            dt.ui.editText.set(R.id.MemberName, dt.ui.editText.get(R.id.MemberBenFName).trim() + " " +
                                    dt.ui.editText.get(R.id.MemberBenMName).trim() + " " +
                                    dt.ui.editText.get(R.id.MemberBenLName).trim());
                        }
                    }
                }
            });
        }

        // Once the focused HomeNo holds at least 3 characters, HomeName is filled from
        // CatchmentArea by SlumNo within the current RcNSchoolCode; shorter input, or an empty
        // table, clears HomeName so a stale name never stays beside a changed number.
        dt.ui.editText.onChange(R.id.HomeNo, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                if (dt.ui.editText.getRes(R.id.HomeNo).hasFocus()) {
                    String slumCode = s.toString().trim();
                    if (slumCode.length() >= 3) {
                        if (repoSlum.getRecordCount() != 0) {
                            String filedValue = repoSlum.getFiledValue("SlumName", "string",
                                    "Select * from CatchmentArea where SlumNo = " + DatabaseUtils.sqlEscapeString(slumCode) + " " +
                                            "AND RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "'");
                            dt.ui.editText.set(R.id.HomeName, filedValue);
                        } else {
                            dt.ui.editText.set(R.id.HomeName, "");
                        }
                    } else {
                        dt.ui.editText.set(R.id.HomeName, "");
                    }
                }
            }
        });
        // Typing in any of the three age fields recomputes the birth date; the focus check keeps
        // getCurrentAge, which writes these fields itself, from looping back into setDateOfBirth.
        dt.ui.editText.onChange(R.id.AgeYear, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                if (dt.ui.editText.getRes(R.id.AgeYear).hasFocus()) {
                    setDateOfBirth();
                }
            }
        });
        dt.ui.editText.onChange(R.id.AgeMonth, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                if (dt.ui.editText.getRes(R.id.AgeMonth).hasFocus()) {
                    setDateOfBirth();
                }
            }
        });

        dt.ui.editText.onChange(R.id.AgeDay, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                if (dt.ui.editText.getRes(R.id.AgeDay).hasFocus()) {
                    setDateOfBirth();
                }
            }
        });

        // Binds every spinner before any record is loaded, because UIFromModel and spinner.set can
        // only select values that are already bound.
        dt.ui.spinner.bind(R.id.Gender, SpinnerData.sponGender);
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

        dt.ui.spinner.bind(R.id.MemberGender, SpinnerData.sex);
        dt.ui.spinner.bind(R.id.RelationWithChild, SpinnerData.relationshipSponsorship);
        dt.ui.spinner.bind(R.id.MemberOccupation, DataClass.spArr_registration_profession);

        //School Selection
        dt.ui.spinner.bind(R.id.SchoolName, dynamicDataLoad.getSchoolSpinner());
        dt.ui.spinner.setTitle(R.id.SchoolName, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));

        // Geo type "3" uses the urban service checklist and every other type the rural one; the
        // checklist is keyed by name so the dialog, the save code and the loading code all share
        // one selection state.
        if (mGeoType.equals("3")) {
            dt.ui.listView.checkList.set("SponsorProjectCode", ChecklistData.getSponServiceChecklistUrban());
        } else {
            dt.ui.listView.checkList.set("SponsorProjectCode", ChecklistData.getSponServiceChecklistRural());
        }

        // Opens a multi-check dialog for the sponsor project codes. Save copies the selected
        // labels into the field for display, while addMaster stores the selected codes from the
        // same checklist; Delete clears both the selection and the field.
        dt.ui.editText.onClick(R.id.SponsorProjectCode, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View editText) {
                View multiCheckiew = dt.ui.modal.showModal(R.layout.dialog_multi_check_3, dt.gStr(R.string.sponsor_project_code),
                        dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dt.ui.editText.set(R.id.SponsorProjectCode,
                                        dt.ui.listView.checkList.getSelectedText("SponsorProjectCode"));
                            }
                        }, new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dt.ui.listView.checkList.clearSelectedIndex("SponsorProjectCode");
                                dt.ui.editText.set(R.id.SponsorProjectCode, "");
                            }
                        });

                // The recycler is attached only after showModal returns the dialog view, because
                // it lives inside that view.
                dt.ui.listView.checkList.setRecyclerView("SponsorProjectCode",
                        (RecyclerView) multiCheckiew.findViewById(R.id.mMultiCheck3RecyclerView), 1);
            }
        });
        // Member project codes get their own checklist key so clearing the member form does not
        // touch the visit's selection.
        if (mGeoType.equals("3")) {
            dt.ui.listView.checkList.set("MemberProjectCode", ChecklistData.getSponServiceChecklistUrban());
        } else {
            dt.ui.listView.checkList.set("MemberProjectCode", ChecklistData.getSponServiceChecklistRural());
        }
        dt.ui.editText.onClick(R.id.MemberProjectCode, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View editText) {
                View multiCheckiew = dt.ui.modal.showModal(R.layout.dialog_multi_check_1, dt.gStr(R.string.sponsor_project_code),
                        dt.gStr(R.string.save), dt.gStr(R.string.delete), new Ux.onModalPositiveButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dt.ui.editText.set(R.id.MemberProjectCode,
                                        dt.ui.listView.checkList.getSelectedText("MemberProjectCode"));
                            }
                        }, new Ux.onModalNegativeButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dt.ui.listView.checkList.clearSelectedIndex("MemberProjectCode");
                                dt.ui.editText.set(R.id.MemberProjectCode, "");
                            }
                        });

                dt.ui.listView.checkList.setRecyclerView("MemberProjectCode",
                        (RecyclerView) multiCheckiew.findViewById(R.id.mMultiCheck1RecyclerView), 1);
            }
        });

        // Date picker
        dt.dateTime.datePicker(R.id.VisitDate, false, dt.dateTime.getCurrentDate(),
                "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        // Unlike the other pickers, DropoutDate passes true and an empty fifth argument.
        dt.dateTime.datePicker(R.id.DropoutDate, true, dt.dateTime.getCurrentDate(),
                "", "", R.string.hint_date);
        dt.dateTime.datePicker(R.id.PhotoShootDate, false, dt.dateTime.getCurrentDate(),
                "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.DateOfBirth, false, dt.dateTime.getCurrentDate(),
                "", dt.dateTime.getCurrentDate(), R.string.hint_date);
        dt.dateTime.datePicker(R.id.MemberDateOfBirth, false, dt.dateTime.getCurrentDate(),
                "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        dt.ui.editText.onChange(R.id.ChildId, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                if (dt.ui.editText.getRes(R.id.ChildId).hasFocus()) {
                    // Exactly eight trimmed characters trigger a lookup: focus and keyboard are
                    // dropped first so the typing listener does not fire again, then the whole
                    // form is reset before loadRecord fills it by ChildId.
                    if (s.toString().trim().length() == 8) {
                        dt.ui.editText.getRes(R.id.ChildId).clearFocus();
                        dt.tools.hideSoftKeyboard();

                        clearAfterNewBenSelection();
                        loadRecord(" ChildId = " + DatabaseUtils.sqlEscapeString(s.toString().trim()) + " ");
                    }
                }
            }
        });

        // Tapping BenId opens the beneficiary picker with a layout chosen by geo type. The extra
        // SQL clause keeps only people whose age is from 1 to 19: subtracting two '%Y.%m%d' values
        // puts month and day after the decimal point, so the integer part of the difference is the
        // number of completed years.
        dt.ui.editText.getRes(R.id.BenId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int benSelectorLayout = R.layout.dialog_popup_generic_ben_selector;
                int benSelectorRecyclerLayout = R.layout.adapter_recycler_style_spon_ben_selector;
                if (!mGeoType.equals("3")) {
                    benSelectorLayout = R.layout.dialog_popup_generic_ben_selector_rural;
                    benSelectorRecyclerLayout = R.layout.adapter_recycler_style_spon_rural;
                }
                benSelector.getBeneficiary(geoManager, mGeoType, benSelectorLayout, benSelectorRecyclerLayout,
                        " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int)" +
                                " between 1 and 19 ", "", "", true, null,
                        new GenericBenSelector.onBenSelected() {
                            @Override
                            public void onSelect(Beneficiary beneficiary) {
                                // A pick resets the form and stores the beneficiary's UID,
                                // household and registration record before anything is loaded, so
                                // later registration steps link to that household.
                                if (beneficiary != null) {
                                    clearAfterNewBenSelection();
                                    mUID = beneficiary.getUID();
                                    mFamilyId = beneficiary.getHouseholdNo();
                                    mRegRecordId = String.valueOf(beneficiary.getRecordId());
                                    // Field names handed to getBenInfo along with the UID when the
                                    // registration data fills the form.
                                    String[] excludeFieldList = new String[]{"BenId", "BenFName-true",
                                            "BenMName-true", "BenLName-true", "BenName", "Gender",
                                            "DateOfBirth-true", "HomeNo", "HomeName", "HouseID",
                                            "Schooling-true", "SchoolType-true", "SchoolName-true",
                                            "GradeInSchool-true", "MobileNo-true", "WordNo",
                                            "ParaMahalla", "Language-true", "HouseCondition-true",
                                            "FamilyTitle-true", "ChildId-true", "SponsorId-true",
                                            "MotherName", "FatherName"};

                                    // If the beneficiary already has a visit, the latest one is
                                    // loaded as a whole; otherwise only the registration details
                                    // fill the form for a first visit.
                                    SponsorDetails[] sponsorDetails = repo.get("UID = '" + beneficiary.getUID() + "'",
                                            " order by RecordId Desc limit 1", SponsorDetails[].class);

                                    if (sponsorDetails != null && sponsorDetails.length > 0) {
                                        loadRecord(" UID = '" + beneficiary.getUID() + "' ");
                                    } else {
                                        benSelector.getBenInfo(beneficiary.getUID(), excludeFieldList);
                                    }
                                }
                            }
                        });
            }
        });

        // Fills the member form from a picked registered family member. The half-second pause
        // comes before name and gender are disabled, so those values stay as registered.
        familyMemberSelector.setonChildSelectedListener(new FamilyMemberSelector.onChildSelected() {
            @Override
            public void onSelect(Beneficiary beneficiary) {
                dt.ui.spinner.enable(R.id.MemberGender, true);
                dt.ui.editText.set(R.id.MemberId, beneficiary.getUID());
                dt.ui.editText.set(R.id.MemberName, beneficiary.getBenName());
                dt.ui.editText.set(R.id.MemberBenFName, beneficiary.getBenFName());
                dt.ui.editText.set(R.id.MemberBenMName, beneficiary.getBenMName());
                dt.ui.editText.set(R.id.MemberBenLName, beneficiary.getBenLName());
                dt.ui.spinner.set(R.id.MemberGender, beneficiary.getGender());
                dt.ui.spinner.set(R.id.MemberOccupation, beneficiary.getOccupationCode());
                dt.ui.editText.set(R.id.MemberDateOfBirth, dt.dateTime.fineFormatDateFromString(beneficiary.getDateOfBirth()));

                dt.threading.sleep(500);
                dt.activity.disableUI(new int[]{R.id.MemberName, R.id.MemberGender});
            }
        });

        // The member picker needs a household; when none is registered yet, the family
        // registration prompt runs first and the picker opens from its callback.
        dt.ui.editText.onClick(R.id.MemberId, new Ux.onEditTextClickListener() {
            @Override
            public void onClick(View editText) {
                if (isAlreadyRegistered) {
                    familyMemberSelector.getChild(mGeoType, mFamilyId);
                } else {
                    registerNewFamily(new onFamilyRegistered() {
                        @Override
                        public void onRegistered() {
                            familyMemberSelector.getChild(mGeoType, mFamilyId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Resets everything tied to the previous beneficiary. isAlreadyRegistered goes back to false,
     * so the next save prompts for family registration unless a load or pick sets it again.
     */
    private void clearAfterNewBenSelection() {
        dt.activity.clearUI();
        memberListArray.clear();
        clearDetailsUi();
        clearMasterVariable();
        loadListView();
        mRegRecordId = "";
        mMasterRecordId = "";
        mFamilyId = "";
        mSponsorFamilyId = "";
        mSponsorHouseId = "";
        mSponsorMemberId = "";
        isAlreadyRegistered = false;
    }

    /**
     * Gets the age as a dash-separated year-month-day string from today's date and spreads the
     * three parts into AgeYear, AgeMonth and AgeDay; an empty birth date clears them.
     */
    private void getCurrentAge(String birthDate) {
        if (!TextUtils.isEmpty(birthDate)) {
            String selectedDate = dt.dateTime.getCurrentDate();
            String age = dt.dateTime.getAge(birthDate, dt.dateTime.calenderFromString(selectedDate));
            if (!TextUtils.isEmpty(age)) {
                String[] parts = age.split("-");
                List<String> ageList = Arrays.asList(parts);
                if (ageList.size() > 0) {
                    dt.ui.editText.set(R.id.AgeYear, ageList.get(0));
                    dt.ui.editText.set(R.id.AgeMonth, ageList.get(1));
                    dt.ui.editText.set(R.id.AgeDay, ageList.get(2));
                }
            }
        } else {
            setEmptyAge();
        }
    }

    private void setEmptyAge() {
        dt.ui.editText.set(R.id.AgeYear, "");
        dt.ui.editText.set(R.id.AgeMonth, "");
        dt.ui.editText.set(R.id.AgeDay, "");
    }

    /**
     * Works backwards from the age fields: empty fields count as 0, so AgeYear 5 with blank month
     * and day gives today minus five years. Text that is not a number makes parseInt throw before
     * the try block is reached. The result is handed to the DateOfBirth picker.
     */
    private void setDateOfBirth() {
        int day = 0, month = 0, year = 0;
        String birthDate = "";
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeDay).trim())) {
            day = Integer.parseInt(dt.ui.editText.get(R.id.AgeDay).trim());
        }
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeMonth).trim())) {
            month = Integer.parseInt(dt.ui.editText.get(R.id.AgeMonth).trim());
        }
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.AgeYear).trim())) {
            year = Integer.parseInt(dt.ui.editText.get(R.id.AgeYear).trim());
        }
        try {
            birthDate = dt.dateTime.datePlusMinus(dt.dateTime.getCurrentDate(),
                    DateTimeManager.Formula.MINUS, day, month, year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dt.dateTime.datePicker(R.id.DateOfBirth, true, dt.dateTime.getCurrentDate(), "",
                birthDate, R.string.hint_date);
    }

    /**
     * The done-all icon on the master button marks the form as showing a stored visit; the query
     * runs on BackgroundLoadRecord, which chains the other loaders.
     */
    private void loadRecord(final String sWhere) {
        dt.ui.fab.setImage(R.id.mSaveMaster, R.drawable.ic_action_done_all);
        new BackgroundLoadRecord().execute(sWhere);
    }

    /**
     * The non-cancelable geo dialog is shown after a load only when no household registration was
     * found, so the user must pick a location before registering one.
     */
    private void showGeo() {
        if (!isAlreadyRegistered)
            super.inflateNotCancelableGeo();
    }

    /**
     * The grade-age check runs first; if it fails a warning is shown, and save proceeds only when
     * the alert listener reports isCancel as true.
     */
    public void addOrUpdateMaster(View view) {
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
    }

    /**
     * Checks required fields, then the observation spinners unless VisitType is "4", and requires
     * at least one member. Then, in order: register the family, register the child, make sure
     * every member has an id, and finally insert or update the visit. Each step runs inside the
     * previous step's callback because registration is asynchronous.
     */
    private void save() {
        configureMasterValidation();
        if (dt.validation.isValid()) {
            String message = "";
            if (!dt.ui.spinner.getValue(R.id.VisitType).equals("4")) {
                message = observationValidation();
            }
            if (!TextUtils.isEmpty(message.trim())) {
                dt.alert.showWarningWithOneButton(message + " " + dt.gStr(R.string.generic_alert));
            } else {
                if (memberListArray.size() > 0) {
                    registerNewFamily(new onFamilyRegistered() {
                        @Override
                        public void onRegistered() {
                            registerNewChild(new onChildRegistered() {
                                @Override
                                public void onRegistered() {
                                    // isMemberNotRegistered returns the name of the first member
                                    // without an id, which blocks the save and is shown in the
                                    // warning.
                                    if (TextUtils.isEmpty(isMemberNotRegistered())) {
                                        // An empty mMasterRecordId leads to AddRecord; otherwise
                                        // UpdateRecord asks for confirmation, and cancelling goes
                                        // back to the list without writing.
                                        RecordsAddUpdate(mMasterRecordId, new RecordOperation() {
                                            @Override
                                            public void AddRecord() {
                                                addMaster();
                                            }

                                            @Override
                                            public void UpdateRecord(long recordId) {
                                                mMasterRecordId = String.valueOf(recordId);
                                                dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                                                dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                                                    @Override
                                                    public void onAlertClick(boolean isCancel) {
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
                                        dt.alert.showWarningWithOneButton(isMemberNotRegistered(),
                                                " is Not Registered! \nPlease make registration for this Member");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.member_save_request));
                }
            }
        }
    }

    /**
     * Required text fields depend on geo type: "3" checks HomeNo and HomeName, other types check
     * WordNo and ParaMahalla. Both share the name, birth, parent, house and family title checks
     * and four required spinners.
     */
    private void configureMasterValidation() {
        if (mGeoType.equals("3")) {
            dt.validation.setEditTextIsNotEmpty(new String[]{"BenName", "DateOfBirth", "FatherName", "MotherName",
                            "HouseID", "FamilyTitle", "HomeNo", "HomeName"},
                    new String[]{dt.gStr(R.string.child_name) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.pncDateOfBirth) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.father_name) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.mother_name) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.house_no) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.family_designation) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.home_no) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.home_name) + " " + dt.gStr(R.string.generic_alert)});
        } else {
            dt.validation.setEditTextIsNotEmpty(new String[]{"BenName", "DateOfBirth", "FatherName", "MotherName",
                            "HouseID", "WordNo", "ParaMahalla", "FamilyTitle"},
                    new String[]{dt.gStr(R.string.child_name) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.pncDateOfBirth) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.father_name) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.mother_name) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.house_no) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.settings_city_ward) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.settings_city_para) + " " + dt.gStr(R.string.generic_alert),
                            dt.gStr(R.string.family_designation) + " " + dt.gStr(R.string.generic_alert)});
        }

        dt.validation.setSpinnerIsNotEmpty(new String[]{"Gender", "VisitType", "HouseCondition", "Language"});
    }

    /**
     * Builds a comma list of labels for every unanswered observation spinner (value "0") plus an
     * empty project code. For example, HasConcern and Ambition left at "0" give the has_concern
     * and aim_in_life labels joined by one comma. The leading comma is removed at the end, and
     * save appends the generic alert text.
     */
    private String observationValidation() {
        String message = "";
        String[] observationFields = new String[]{"HasConcern", "Schooling", "SchoolType", "GradeInSchool",
                "FavoriteSubject", "Personality", "DailyActivities", "Ambition", "FavoritePlayItem", "Talking",
                "Walking", "Crawling"};
        if (TextUtils.isEmpty(dt.ui.editText.get(R.id.SponsorProjectCode))) {
            message += "," + dt.gStr(R.string.sponsor_project_code);
        }
        for (String field : observationFields) {
            // Field names are turned into view ids at run time, so each name in the array must
            // match a view id in the layout.
            int id = dt.c.getResources().getIdentifier(field, "id", dt.c.getPackageName());
            if (dt.ui.spinner.getValue(id).equals("0")) {
                if (field.equals("HasConcern")) {
                    message += "," + dt.gStr(R.string.has_concern);
                }
                if (field.equals("Schooling")) {
                    message += "," + dt.gStr(R.string.school_attendance);
                }
                if (field.equals("SchoolType")) {
                    message += "," + dt.gStr(R.string.school_type);
                }
                if (field.equals("GradeInSchool")) {
                    message += "," + dt.gStr(R.string.what_class_reading);
                }
                if (field.equals("FavoriteSubject")) {
                    message += "," + dt.gStr(R.string.favorite_lesson);
                }
                if (field.equals("Personality")) {
                    message += "," + dt.gStr(R.string.personality);
                }
                if (field.equals("DailyActivities")) {
                    message += "," + dt.gStr(R.string.regular_activities);
                }
                if (field.equals("Ambition")) {
                    message += "," + dt.gStr(R.string.aim_in_life);
                }
                if (field.equals("FavoritePlayItem")) {
                    message += "," + dt.gStr(R.string.favorite_game);
                }
                if (field.equals("Talking")) {
                    message += "," + dt.gStr(R.string.can_talk);
                }
                if (field.equals("Walking")) {
                    message += "," + dt.gStr(R.string.can_walk);
                }
                if (field.equals("Crawling")) {
                    message += "," + dt.gStr(R.string.crawling);
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            message = message.substring(1);
        }
        return message;
    }

    /**
     * Blocks duplicate visits before inserting. Type "1" may exist only once per UID. Any other
     * type is counted per ChildId, type and calendar year of VisitDate, but only types "2" and "3"
     * are rejected on a match; other types are saved even when the count is above zero.
     */
    public void addMaster() {
        SponsorDetails masterObject = (SponsorDetails) dt.mapper.ModelFromUI(new SponsorDetails());
        boolean isValid = true;
        if (masterObject.getVisitType().equals("1")) {
            long count = repo.getRecordCount(" UID = '" + masterObject.getUID() + "'" +
                    " and VisitType = '" + masterObject.getVisitType() + "'", 0);
            if (count > 0) {
                dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_child_already_exist));
                isValid = false;
            }
        } else {
            long count = repo.getRecordCount(" ChildId = '" + masterObject.getChildId() + "'" +
                    " and VisitType = '" + masterObject.getVisitType() + "'" +
                    " And strftime('%Y', VisitDate) = '"
                    + dt.dateTime.getYearFromString(masterObject.getVisitDate()) + "' ", 0);
            if (count > 0) {
                if (masterObject.getVisitType().equals("2")) {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_afu_already_exist));
                    isValid = false;
                } else if (masterObject.getVisitType().equals("3")) {
                    dt.alert.showWarningWithOneButton(dt.gStr(R.string.sponsor_myec_already_exist));
                    isValid = false;
                }
            }
        }

        // Dates are converted with setSqlDate for storage, and the household and sponsor ids come
        // from the shared fields rather than the form.
        if (isValid) {
            setCommonModelValues(masterObject, true);
            //Server Date
            dt.tools.setSqlDate(masterObject, new String[]{"VisitDate", "EnrolledDate", "AssignmentDate",
                    "DropoutDate", "PhotoShootDate"});
            masterObject.setSponsorProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("SponsorProjectCode"));
            masterObject.setHouseholdNo(mFamilyId);
            masterObject.setSponsorFamilyId(mSponsorFamilyId);
            masterObject.setSponsorHouseId(mSponsorHouseId);

            // Spinner and text values are read here on the UI thread and passed as task arguments
            // in the order language, house condition, family title, which doInBackground reads by
            // index.
            String language = dt.ui.spinner.getValue(R.id.Language);
            String houseCondition = dt.ui.spinner.getValue(R.id.HouseCondition);
            String familyTitle = dt.ui.editText.get(R.id.FamilyTitle);
            new BackgroundAddMaster(masterObject).execute(language, houseCondition, familyTitle);
        } else {
            dt.msgError(dt.gStr(R.string.something_wrong));
        }
    }

    /**
     * Reloads the stored visit by id. If its type matches the form, the row is updated in place;
     * if the type was changed, the inherited record metadata is cleared and the form is saved as a
     * new visit through addMaster, duplicate checks included.
     */
    public void updateMaster(final String mSaveRecordId) {
        SponsorDetails masterObject = (SponsorDetails) dt.mapper.ModelFromUI(new SponsorDetails());
        SponsorDetails[] models = repo.get(" RecordId = '" + mSaveRecordId + "'",
                " ORDER BY RecordId DESC LIMIT 1 ", SponsorDetails[].class);
        if (models != null && models.length > 0) {
            if (models[0].getVisitType().equals(masterObject.getVisitType())) {

                setCommonModelValues(masterObject, false);

                //Server Date
                dt.tools.setSqlDate(masterObject, new String[]{"VisitDate", "EnrolledDate", "AssignmentDate",
                        "DropoutDate", "PhotoShootDate"});
                masterObject.setSponsorProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("SponsorProjectCode"));
                masterObject.setHouseholdNo(mFamilyId);
                masterObject.setSponsorFamilyId(mSponsorFamilyId);
                masterObject.setSponsorHouseId(mSponsorHouseId);

                // The record id comes from the confirmed save argument, which
                // BackgroundUpdateMaster uses both as the update key and as the members' RecordId.
                masterObject.setRecordId(Long.parseLong(mSaveRecordId));

                String language = dt.ui.spinner.getValue(R.id.Language);
                String houseCondition = dt.ui.spinner.getValue(R.id.HouseCondition);
                String familyTitle = dt.ui.editText.get(R.id.FamilyTitle);
                new BackgroundUpdateMaster(masterObject).execute(language, houseCondition, familyTitle);
            } else {
                if (models[0].getVisitType().equals(masterObject.getVisitType())) {
                    dt.alert.showWarningWithOneButton("Please change the Visit Date!");
                } else {
                    clearForNewVisitType();
                    addMaster();
                }
            }
        } else {
            dt.msgError(dt.gStr(R.string.something_wrong));
        }
    }

    /**
     * Resets the base-class record metadata (server id, UUID, user, location, status, timestamps
     * and verification) so the new visit row does not carry over the identity of the one it was
     * copied from.
     */
    private void clearForNewVisitType() {
        mServerRecordId = 0;
        mUUID = "";
        mUserIdNo = 0;
        mLatitude = "";
        mLongitude = "";
        mDataStatus = 0;
        mDataCollectionDate = "";
        mDataCollectionTime = "";
        mModifiedBy = 0;
        mModificationDate = "";
        mIsVerified = 0;
        mVerifiedBy = 0;
        mVerificationDate = "";
        mVerificationNote = "";
        mUserDeviceId = "";
    }

    /**
     * Inserts the visit, then writes its members under the new RecordId. Each member's edits and
     * parent names are pushed to registration before the batch insert, then the household and
     * child registration rows are updated from the form values. On finish it goes to the list
     * screen.
     */
    public class BackgroundAddMaster extends AsyncTask<String, Void, String> {
        SponsorDetails masterObject;

        public BackgroundAddMaster(SponsorDetails masterObject) {
            this.masterObject = masterObject;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Data Saving...");
        }

        @Override
        protected String doInBackground(String... args) {
            String language = args[0];
            String houseCondition = args[1];
            String familyTitle = args[2];

            // Add Master data in Database
            mMasterRecordId = repo.add(masterObject);
            // Long.parseLong needs the id returned by repo.add to be numeric; every member is
            // stamped before the batch add so the rows link to this visit.
            for (SponsorFamilyMember member : memberListArray) {
                member.setRecordId(Long.parseLong(mMasterRecordId));
                updateFamilyMemberRegDetails(member);
                updateMotherOrFatherName(member);
            }
            repoDetails.add(memberListArray);

            // Update Registration
            updateRegistration(language, houseCondition, familyTitle);

            // Update Beneficiary registration
            updateRegistrationData(masterObject);

            return "Done";
        }

        @Override
        protected void onPostExecute(String bResult) {
            dt.alert.progress.hide();
            callOnSuccess(SponsorshipListActivity.class, dt.gStr(R.string.successfully_data_inserted));
        }
    }

    /**
     * Updates the visit row by RecordId and replaces its member rows as a full set, so members
     * swiped away in the UI are removed from the database, then applies the same registration
     * updates as an insert.
     */
    public class BackgroundUpdateMaster extends AsyncTask<String, Void, String> {
        SponsorDetails masterObject;

        public BackgroundUpdateMaster(SponsorDetails masterObject) {
            this.masterObject = masterObject;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Data Updating...");
        }

        @Override
        protected String doInBackground(String... params) {
            String language = params[0];
            String houseCondition = params[1];
            String familyTitle = params[2];
            // Update database
            repo.update(masterObject, "RecordId = ?",
                    new String[]{String.valueOf(masterObject.getRecordId())});

            // All member rows for the visit are deleted before the in-memory list is added back;
            // this delete-then-add order is what removes members dropped from the list.
            repoDetails.removeAll("RecordId = " + String.valueOf(masterObject.getRecordId()));
            for (SponsorFamilyMember member : memberListArray) {
                member.setRecordId(Long.parseLong(String.valueOf(masterObject.getRecordId())));
                updateFamilyMemberRegDetails(member);
                updateMotherOrFatherName(member);
            }
            repoDetails.add(memberListArray);

            // Update Registration
            updateRegistration(language, houseCondition, familyTitle);

            // Update Beneficiary registration
            updateRegistrationData(masterObject);
            return "Done";
        }

        @Override
        protected void onPostExecute(String bResult) {
            dt.alert.progress.hide();
            callOnSuccess(SponsorshipListActivity.class, dt.gStr(R.string.update_finish));
        }
    }

    /**
     * Returns the name of the first member with an empty MemberId, or an empty string. When the
     * family is not yet registered it always returns empty and does not check the members.
     */
    private String isMemberNotRegistered() {
        if (isAlreadyRegistered) {
            for (SponsorFamilyMember familyMember : memberListArray) {
                if (TextUtils.isEmpty(familyMember.getMemberId())) {
                    return familyMember.getMemberName();
                }
            }
        }
        return "";
    }

    /**
     * With a registered household the callback runs at once. Otherwise, after the user confirms,
     * the family fields are checked; geo type "3" also needs at least one reserved household id
     * before callFamilyRegistration runs. Declining shows a reminder and stops the chain.
     */
    private void registerNewFamily(final onFamilyRegistered onFamilyRegistered) {
        if (!isAlreadyRegistered) {
            dt.alert.showWarning("Family is Not Registered!", "Do You Want to make Registration?");
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    if (!isCancel) {
                        if (!TextUtils.isEmpty(familyValidation())) {
                            dt.alert.showWarningWithOneButton(familyValidation());
                        } else if (mGeoType.equals("3")) {
                            if (repoHHId.getNotSyncDataCount() < 1) {
                                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_reserve_id),
                                        SettingsActivity.class);
                            } else {
                                callFamilyRegistration(onFamilyRegistered);
                            }
                        } else {
                            callFamilyRegistration(onFamilyRegistered);
                        }
                    } else {
                        dt.alert.showWarningWithOneButton("Please Complete Registration!");
                    }
                }
            });
        } else {
            // A null callback is allowed; the registration still runs without anything chained
            // after it.
            if (onFamilyRegistered != null) {
                onFamilyRegistered.onRegistered();
            }
        }
    }

    private interface onFamilyRegistered {
        void onRegistered();
    }

    /**
     * A house already present in the same location stops the registration with a warning;
     * otherwise the household is built from the form and inserted on a background task.
     */
    private void callFamilyRegistration(onFamilyRegistered onFamilyRegistered) {
        if (!TextUtils.isEmpty(checkDuplicateHouseData())) {
            dt.alert.showWarningWithOneButton(checkDuplicateHouseData());
        } else {
            Registration familyRegObject = (Registration) dt.mapper.ModelFromUI(new Registration());
            new NewFamilyRegistration(familyRegObject, onFamilyRegistered).execute();
        }
    }

    /**
     * The required house fields follow geo type as in the master validation, and HouseID and
     * HomeNo share the home_no label. Missing items become comma-separated labels followed by the
     * generic alert text; an empty result means the family can be registered.
     */
    private String familyValidation() {
        String[] familyFields = new String[]{"HouseID", "WordNo", "ParaMahalla", "FamilyTitle"};
        if (mGeoType.equals("3")) {
            familyFields = new String[]{"HouseID", "HomeNo", "HomeName", "FamilyTitle"};
        }
        String message = "";
        if (dt.ui.spinner.getValue(R.id.HouseCondition).equals("0")) {
            message += "," + dt.gStr(R.string.house_condition);
        }
        if (dt.ui.spinner.getValue(R.id.Language).equals("0")) {
            message += "," + dt.gStr(R.string.family_language);
        }
        for (String field : familyFields) {
            int id = dt.c.getResources().getIdentifier(field, "id", dt.c.getPackageName());
            if (TextUtils.isEmpty(dt.ui.editText.get(id).trim())) {
                if (field.equals("HouseID")) {
                    message += "," + dt.gStr(R.string.home_no);
                }
                if (field.equals("HomeNo")) {
                    message += "," + dt.gStr(R.string.home_no);
                }
                if (field.equals("HomeName")) {
                    message += "," + dt.gStr(R.string.home_name);
                }
                if (field.equals("WordNo")) {
                    message += "," + dt.gStr(R.string.settings_city_ward);
                }
                if (field.equals("ParaMahalla")) {
                    message += "," + dt.gStr(R.string.settings_city_para);
                }
                if (field.equals("FamilyTitle")) {
                    message += "," + dt.gStr(R.string.family_designation);
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            message = message.substring(1) + " " + dt.gStr(R.string.generic_alert);
        }
        return message;
    }

    /**
     * Counts rows through the visit repository matching the house within the current district,
     * upazila, union and village. Geo type "3" compares HouseID and HomeNo as integers and adds
     * RcNSchoolCode; other types compare HouseID and WordNo as given. A count above zero returns
     * the warning text.
     */
    private String checkDuplicateHouseData() {
        String HouseID = dt.ui.editText.get(R.id.HouseID).trim();
        String DistrictCode = geoManager.getDistrictCode();
        String UpazilaCode = geoManager.getUpazilaCode();
        String UnionCode = geoManager.getUnionCode();
        String VillageCode = geoManager.getVillageCode();

        String whereClause;
        if (mGeoType.equals("3")) {
            String HomeNo = dt.ui.editText.get(R.id.HomeNo).trim();
            String RcNSchoolCode = geoManager.getRcNSchoolCode();
            whereClause = " where cast(HouseID as Integer) = " + DatabaseUtils.sqlEscapeString(HouseID)
                    + " and cast(HomeNo as Integer) = " + DatabaseUtils.sqlEscapeString(HomeNo)
                    + " and DistrictCode = '" + DistrictCode + "' and UpazilaCode = '"
                    + UpazilaCode + "' and UnionCode = '" + UnionCode + "'" + " and VillageCode = '"
                    + VillageCode + "' and RcNSchoolCode = '" + RcNSchoolCode + "'";
        } else {
            String WordNo = dt.ui.editText.get(R.id.WordNo).trim();
            whereClause = " where HouseID = " + DatabaseUtils.sqlEscapeString(HouseID) +
                    " and WordNo = " + DatabaseUtils.sqlEscapeString(WordNo) +
                    " and DistrictCode = '" + DistrictCode + "'" +
                    " and UpazilaCode = '" + UpazilaCode + "'" +
                    " and UnionCode = '" + UnionCode + "'" +
                    " and VillageCode = '" + VillageCode + "' ";
        }
        long count = repo.getRecordCount(whereClause);
        if (count > 0) {
            return dt.gStr(R.string.house_already_exist);
        } else {
            return "";
        }
    }

    /**
     * Runs on a background thread. It builds a household row from the form values, device and
     * current geo, inserts it, and then sets mRegRecordId, mFamilyId and isAlreadyRegistered,
     * which the child and member registration steps need next. For geo type "3" the reserved
     * household id is marked used.
     */
    private String FamilyRegistration(Registration object) {
        Registration familyReg = new Registration();
        String householdId = setHouseholdId();
        familyReg.setHouseholdNo(householdId);
        familyReg.setHomeNo(object.getHomeNo());
        familyReg.setHomeName(object.getHomeName());
        familyReg.setDataProviderName(dt.pref.getString("userFullName"));
        familyReg.setHouseID(object.getHouseID());
        familyReg.setHouseCondition(object.getHouseCondition());
        familyReg.setFamilyTitle(object.getFamilyTitle());
        familyReg.setLanguage(object.getLanguage());
        familyReg.setWordNo(object.getWordNo());
        familyReg.setParaMahalla(object.getParaMahalla());
        familyReg.setDeviceId(dt.pref.getString("DeviceId"));
        familyReg.setGeoType(mGeoType);
        familyReg.setDistrictCode(geoManager.getDistrictCode());
        familyReg.setUpazilaCode(geoManager.getUpazilaCode());
        familyReg.setUnionCode(geoManager.getUnionCode());
        familyReg.setVillageCode(geoManager.getVillageCode());
        familyReg.setRcNSchoolCode(geoManager.getRcNSchoolCode());
        familyReg.setDataCollectionDate(dt.dateTime.getSqlCurrentDate());
        familyReg.setDataCollectionTime(dt.dateTime.getCurrentTime());
        familyReg.setLatitude(mLatitude);
        familyReg.setLongitude(mLongitude);
        // Registration rows are inserted without their RegistrationDetails field; individual rows
        // are added separately through repoRegMember.
        repoRegFamily.addExcludeFields("RegistrationDetails");
        mRegRecordId = repoRegFamily.add(familyReg);
        mFamilyId = familyReg.getHouseholdNo();
        isAlreadyRegistered = true;

        if (familyReg.getGeoType().equals("3")) {
            repoHHId.updateIdStatus("HHId", familyReg.getHouseholdNo(), 1);
        }
        return householdId;
    }

    /**
     * Geo type "3" takes the next reserved household id. Other types first build geo code plus
     * device id plus "00001", then replace it with the highest numeric HouseholdNo for this
     * village and device plus one, so a village whose highest number ends in 00007 gets 00008
     * next. An empty table keeps the "00001" default.
     */
    private String setHouseholdId() {
        String ucFamilyId;
        if (!mGeoType.equals("3")) {
            String mDuserId = dt.pref.getString("DeviceId");
            ucFamilyId = geoManager.getGeoCode() + mDuserId + "00001";

            String cWhere = " where DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode ='"
                    + geoManager.getUpazilaCode() + "' and UnionCode ='" + geoManager.getUnionCode()
                    + "' and VillageCode ='" + geoManager.getVillageCode() + "' And DeviceId = '"
                    + dt.pref.getString("DeviceId") + "'";

            Registration[] masterData = repoRegFamily.getAllWithPreClause(" max(cast(HouseholdNo as int))+1 HouseholdNo ",
                    cWhere, "", Registration[].class);
            if (masterData != null && masterData.length > 0 && masterData[0].getHouseholdNo() != null
                    && !TextUtils.isEmpty(masterData[0].getHouseholdNo())) {
                ucFamilyId = masterData[0].getHouseholdNo();
            }
        } else {
            ucFamilyId = repoHHId.getLastNotUsedId("HHId");
        }
        return ucFamilyId;
    }

    public class NewFamilyRegistration extends AsyncTask<String, Void, String> {
        Registration registration;
        onFamilyRegistered onFamilyRegistered = null;

        public NewFamilyRegistration(Registration registration, onFamilyRegistered onFamilyRegistered) {
            this.registration = registration;
            this.onFamilyRegistered = onFamilyRegistered;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Registering as a new Family....");
        }

        @Override
        protected String doInBackground(String... params) {
            return FamilyRegistration(registration);
        }

        /**
         * Shows the new household number, pauses briefly, closes the progress dialog and then runs
         * the chained callback, so the next registration step starts only after this insert has
         * finished.
         */
        @Override
        protected void onPostExecute(String mFamilyId) {
            dt.ui.editText.set(R.id.HouseholdNo, mFamilyId);
            dt.threading.sleep(500);
            dt.alert.hideDialog(dt.alert.progress);
            dt.msgSuccess("Family Registered Successfully");
            if (onFamilyRegistered != null) {
                onFamilyRegistered.onRegistered();
            }
        }
    }

    /**
     * Same confirm-and-register flow as the family step, keyed on an empty MemberId field; geo
     * type "3" needs a reserved UID first.
     */
    private void registerNewMember(final onMemberRegistered onMemberRegistered) {
        if (TextUtils.isEmpty(dt.ui.editText.get(R.id.MemberId).trim())) {
            dt.alert.showWarning("Member is Not Registered!", "Do You Want to make Registration?");
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    if (!isCancel) {
                        if (!TextUtils.isEmpty(memberValidation())) {
                            dt.alert.showWarningWithOneButton(memberValidation());
                        } else {
                            if (mGeoType.equals("3")) {
                                if (repoUniqueId.getNotSyncDataCount() < 1) {
                                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_reserve_id),
                                            SettingsActivity.class);
                                } else {
                                    callMemberRegistration(onMemberRegistered);
                                }
                            } else {
                                callMemberRegistration(onMemberRegistered);
                            }
                        }
                    } else {
                        dt.alert.showWarningWithOneButton("Please Complete Registration!");
                    }
                }
            });
        } else {
            if (onMemberRegistered != null) {
                onMemberRegistered.onRegistered();
            }
        }
    }

    private interface onMemberRegistered {
        void onRegistered();
    }

    /**
     * The member model is built from the form on the UI thread and handed to the task, which only
     * writes to the database.
     */
    private void callMemberRegistration(onMemberRegistered onMemberRegistered) {
        SponsorFamilyMember object = (SponsorFamilyMember) dt.mapper.ModelFromUI(new SponsorFamilyMember());
        new NewMemberRegistration(object, onMemberRegistered).execute();
    }

    /**
     * Gender and occupation spinners at "0" add their labels. Each empty field in the list adds a
     * label only when its name matches one of the branches below. The labels are comma-joined and
     * followed by the generic alert text.
     */
    private String memberValidation() {
        String[] familyFields = new String[]{"MemberBenFName", "MemberBenMName", "MemberBenLName",
                "MemberName", "MemberDateOfBirth"};
        String message = "";
        if (dt.ui.spinner.getValue(R.id.MemberGender).equals("0")) {
            message += ("," + dt.gStr(R.string.gender));
        }
        if (dt.ui.spinner.getValue(R.id.MemberOccupation).equals("0")) {
            message += ("," + dt.gStr(R.string.profession));
        }
        for (String field : familyFields) {
            int id = dt.c.getResources().getIdentifier(field, "id", dt.c.getPackageName());
            if (TextUtils.isEmpty(dt.ui.editText.get(id).trim())) {
                if (field.equals("MemberFName")) {
                    message += "," + dt.gStr(R.string.first_name);
                }
                if (field.equals("MemberMName")) {
                    message += "," + dt.gStr(R.string.middle_name);
                }
                if (field.equals("MemberLName")) {
                    message += "," + dt.gStr(R.string.last_name);
                }
                if (field.equals("MemberName")) {
                    message += "," + dt.gStr(R.string.name);
                }
                if (field.equals("MemberDateOfBirth")) {
                    message += "," + dt.gStr(R.string.birth_date);
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            message = message.substring(1) + " " + dt.gStr(R.string.generic_alert);
        }
        return message;
    }

    /**
     * Inserts an individual registration row for the member under household mRegRecordId, with a
     * new id from getBenId used as both BenId and UID. If the household row was already synced,
     * its status is set to 2; for geo type "3" the reserved UID is marked used. The new UID is
     * returned for the MemberId field.
     */
    private String MemberRegistration(SponsorFamilyMember member) {
        RegistrationDetails regMembers = new RegistrationDetails();
        regMembers.setRecordId(Long.parseLong(mRegRecordId));
        String bUID = getBenId();
        regMembers.setBenId(bUID);
        regMembers.setUID(bUID);
        regMembers.setRegistrationDate(dt.dateTime.getSqlCurrentDate());
        regMembers.setGender(member.getMemberGender());
        regMembers.setBenFName(member.getMemberBenFName());
        regMembers.setBenMName(member.getMemberBenMName());
        regMembers.setBenLName(member.getMemberBenLName());
        regMembers.setBenName(member.getMemberName());
        regMembers.setDateOfBirth(member.getMemberDateOfBirth());
        regMembers.setOccupationCode(member.getMemberOccupation());
        regMembers.setDataCollectionDate(dt.dateTime.getSqlCurrentDate());
        regMembers.setDataCollectionTime(dt.dateTime.getCurrentTime());
        regMembers.setUserId(dt.pref.getInt("UserId"));
        regMembers.setLatitude(mLatitude);
        regMembers.setLongitude(mLongitude);
        regMembers.setDeviceId(dt.pref.getString("DeviceId"));
        repoRegMember.add(regMembers);

        if (repoRegFamily.isDataSynced("RecordId", mRegRecordId)) {
            repoRegFamily.updateIdStatus("RecordId", mRegRecordId, 2);
        }

        if (mGeoType.equals("3")) {
            repoUniqueId.updateIdStatus("UID", bUID, 1);
        }
        return bUID;
    }

    /**
     * Background wrapper for MemberRegistration; when it finishes, the new UID is written to
     * MemberId, so registerNewMember will not prompt again for the same form.
     */
    public class NewMemberRegistration extends AsyncTask<String, Void, String> {
        SponsorFamilyMember sponsorFamilyMember;
        onMemberRegistered onMemberRegistered = null;

        public NewMemberRegistration(SponsorFamilyMember sponsorFamilyMember, onMemberRegistered onMemberRegistered) {
            this.sponsorFamilyMember = sponsorFamilyMember;
            this.onMemberRegistered = onMemberRegistered;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Registering as a new Member....");
        }

        @Override
        protected String doInBackground(String... params) {
            return MemberRegistration(sponsorFamilyMember);
        }

        @Override
        protected void onPostExecute(String mBenId) {
            dt.ui.editText.set(R.id.MemberId, mBenId);
            dt.threading.sleep(500);
            dt.alert.hideDialog(dt.alert.progress);
            dt.msgSuccess("Member Registered Successfully");
            if (onMemberRegistered != null) {
                onMemberRegistered.onRegistered();
            }
        }
    }

    /**
     * Geo type "3" takes the next reserved UID. Other types start from the district, upazila,
     * union and village codes plus device id plus "00001", then use the highest numeric UID among
     * this device's members of households in that village plus one. Any row found replaces the
     * default.
     */
    private String getBenId() {
        String UID;
        if (mGeoType.equals("3")) {
            UID = repoUniqueId.getLastNotUsedId("UID");
        } else {
            GeoPacket mFetchGeoPacket = dt.etc.getFetchGeoPacket(mSplitGeoCode);
            String mDistrictCode = mFetchGeoPacket.getDistrictCode();
            String mUpazilaCode = mFetchGeoPacket.getUpazilaCode();
            String mUnionCode = mFetchGeoPacket.getUnionCode();
            String mVillageCode = mFetchGeoPacket.getVillageCode();
            String mDuserId = dt.pref.getString("DeviceId");

            UID = mDistrictCode + mUpazilaCode + mUnionCode + mVillageCode + mDuserId + "00001";

            // The join limits the maximum to members of households in the same geo, while the
            // device filter applies to the member row itself.
            String cWhere = " inner join Registration on RegistrationDetails.RecordId = Registration.RecordId " +
                    "where Registration.DistrictCode = '" + mDistrictCode + "' and Registration.UpazilaCode ='"
                    + mUpazilaCode + "' and Registration.UnionCode ='" + mUnionCode + "' and Registration.VillageCode ='"
                    + mVillageCode + "' And RegistrationDetails.DeviceId = '" + dt.pref.getString("DeviceId") + "'";

            RegistrationDetails[] masterData = repoRegMember.getAllWithPreClause(" max(cast(RegistrationDetails.UID as int))+1 UID ",
                    cWhere, "", RegistrationDetails[].class);
            if (masterData != null && masterData.length > 0 && masterData[0].getUID() != null
                    && !TextUtils.isEmpty(masterData[0].getUID())) {
                UID = masterData[0].getUID();
            }
        }

        return UID;
    }

    /**
     * Age in months is measured from today. Months 60 to 119, and ages of 120 months or more with
     * a gender other than 1 or 2, fall through and keep type "0". For example, 30 months gives "2"
     * and 150 months with gender 2 gives "4". A gender that is not a number makes parseInt throw.
     */
    private String checkBenType(String strGender, String birthDate) {
        // 1st Type --> 0 months to 2 months
        // 2nd Type --> 3 months to 59 months
        // 3rd Type --> 10 years to 20 years -- Male
        // 4th Type --> 10 years to 20 years -- Female
        // 5th Type --> More than 20 years -- Male
        // 6th Type --> More than 20 years -- Female
        String Type = "0";
        int gender = Integer.parseInt(strGender);
        int months = dt.dateTime.getAgeInMonthFromDOB(birthDate, dt.dateTime.calenderFromString(
                dt.dateTime.getSqlCurrentDate()), null, 0, false);
        if (months >= 0 && months <= 2)
            Type = "1";
        else if (months > 2 && months <= 59)
            Type = "2";
        else if (months >= 120 && months <= 247 && gender == 1)
            Type = "3";
        else if (months >= 120 && months <= 247 && gender == 2)
            Type = "4";
        else if (months > 247 && gender == 1)
            Type = "5";
        else if (months > 247 && gender == 2)
            Type = "6";

        return Type;
    }

    /**
     * Same confirm-and-register flow as the family step, keyed on an empty BenId; with BenId
     * already filled the callback runs straight away.
     */
    private void registerNewChild(final onChildRegistered onChildRegistered) {
        if (TextUtils.isEmpty(dt.ui.editText.get(R.id.BenId).trim())) {
            dt.alert.showWarning("Child is Not Registered!", "Do You Want to make Registration?");
            dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                @Override
                public void onAlertClick(boolean isCancel) {
                    if (!isCancel) {
                        if (!TextUtils.isEmpty(childValidation())) {
                            dt.alert.showWarningWithOneButton(childValidation());
                        } else {
                            if (mGeoType.equals("3")) {
                                if (repoUniqueId.getNotSyncDataCount() < 1) {
                                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_reserve_id),
                                            SettingsActivity.class);
                                } else {
                                    callChildRegistration(onChildRegistered);
                                }
                            } else {
                                callChildRegistration(onChildRegistered);
                            }
                        }
                    } else {
                        dt.alert.showWarningWithOneButton("Please Complete Registration!");
                    }
                }
            });
        } else {
            if (onChildRegistered != null) {
                onChildRegistered.onRegistered();
            }
        }
    }

    private interface onChildRegistered {
        void onRegistered();
    }

    private void callChildRegistration(onChildRegistered onChildRegistered) {
        SponsorDetails object = (SponsorDetails) dt.mapper.ModelFromUI(new SponsorDetails());
        new NewChildRegistration(object, onChildRegistered).execute();
    }

    /**
     * Missing gender and empty name or birth date fields add comma-separated labels followed by
     * the generic alert text; an empty return lets the child registration go ahead.
     */
    private String childValidation() {
        String[] childFields = new String[]{"BenFName", "BenMName", "BenLName",
                "BenName", "DateOfBirth"};
        String message = "";
        if (dt.ui.spinner.getValue(R.id.Gender).equals("0")) {
            message += ("," + dt.gStr(R.string.gender));
        }
        for (String field : childFields) {
            int id = dt.c.getResources().getIdentifier(field, "id", dt.c.getPackageName());
            if (TextUtils.isEmpty(dt.ui.editText.get(id).trim())) {
                if (field.equals("BenFName")) {
                    message += "," + dt.gStr(R.string.first_name);
                }
                if (field.equals("BenMName")) {
                    message += "," + dt.gStr(R.string.middle_name);
                }
                if (field.equals("BenLName")) {
                    message += "," + dt.gStr(R.string.last_name);
                }
                if (field.equals("BenName")) {
                    message += "," + dt.gStr(R.string.name);
                }
                if (field.equals("DateOfBirth")) {
                    message += "," + dt.gStr(R.string.birth_date);
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            message = message.substring(1) + " " + dt.gStr(R.string.generic_alert);
        }
        return message;
    }

    /**
     * Like MemberRegistration but taken from the visit form, and it also stores the beneficiary
     * type from checkBenType. The returned UID becomes BenId and mUID, which the later parent-name
     * and registration updates look up by.
     */
    private String ChildOriginalRegistration(SponsorDetails childDetails) {
        RegistrationDetails regMembers = new RegistrationDetails();
        regMembers.setRecordId(Long.parseLong(mRegRecordId));
        String cUID = getBenId();
        regMembers.setBenId(cUID);
        regMembers.setUID(cUID);
        regMembers.setRegistrationDate(dt.dateTime.getSqlCurrentDate());
        regMembers.setGender(childDetails.getGender());
        regMembers.setBenFName(childDetails.getBenFName());
        regMembers.setBenMName(childDetails.getBenMName());
        regMembers.setBenLName(childDetails.getBenLName());
        regMembers.setBenName(childDetails.getBenName());
        regMembers.setDateOfBirth(childDetails.getDateOfBirth());
        regMembers.setBenType(checkBenType(regMembers.getGender(), regMembers.getDateOfBirth()));
        regMembers.setDataCollectionDate(dt.dateTime.getSqlCurrentDate());
        regMembers.setDataCollectionTime(dt.dateTime.getCurrentTime());
        regMembers.setUserId(dt.pref.getInt("UserId"));
        regMembers.setLatitude(mLatitude);
        regMembers.setLongitude(mLongitude);
        regMembers.setDeviceId(dt.pref.getString("DeviceId"));
        repoRegMember.add(regMembers);

        if (repoRegFamily.isDataSynced("RecordId", mRegRecordId)) {
            repoRegFamily.updateIdStatus("RecordId", mRegRecordId, 2);
        }

        if (mGeoType.equals("3")) {
            repoUniqueId.updateIdStatus("UID", regMembers.getBenId(), 1);
        }
        return cUID;
    }

    public class NewChildRegistration extends AsyncTask<String, Void, String> {
        SponsorDetails sponsorDetails;
        onChildRegistered onChildRegistered = null;

        public NewChildRegistration(SponsorDetails sponsorDetails, onChildRegistered onChildRegistered) {
            this.sponsorDetails = sponsorDetails;
            this.onChildRegistered = onChildRegistered;
        }

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Registering as a new Child....");
        }

        @Override
        protected String doInBackground(String... params) {
            return ChildOriginalRegistration(sponsorDetails);
        }

        /**
         * Setting mUID here matters because updateMotherOrFatherName and updateRegistrationData
         * both key on the child's UID when the visit is saved.
         */
        @Override
        protected void onPostExecute(String mBenId) {
            dt.ui.editText.set(R.id.BenId, mBenId);
            mUID = mBenId;
            dt.threading.sleep(500);
            dt.alert.hideDialog(dt.alert.progress);
            dt.msgSuccess("Children Registered Successfully");
            if (onChildRegistered != null) {
                onChildRegistered.onRegistered();
            }
        }
    }

    /**
     * Puts a clicked member into the details form in update mode. The birth date is reformatted
     * for display before mapping, the base detail metadata is restored, and the project code
     * selection is rebuilt from stored codes. For a registered member, gender and relation are
     * locked after the short pause.
     */
    public void LoadRecordDetailsToUI(SponsorFamilyMember obj) {
        isForUpdate = true;
        obj.setMemberDateOfBirth(dt.dateTime.fineFormatDateFromString(obj.getMemberDateOfBirth()));

        dt.mapper.UIFromModel(obj);

        getCommonDetailsValues(obj);
        mSponsorMemberId = obj.getSponsorMemberId();

        if (!TextUtils.isEmpty(obj.getMemberProjectCode())) {
            dt.ui.listView.checkList.setSelectedIndexCode("MemberProjectCode", obj.getMemberProjectCode());
            dt.ui.editText.set(R.id.MemberProjectCode, dt.ui.listView.checkList.getSelectedText("MemberProjectCode"));
        }

        dt.threading.sleep(500);

        dt.ui.editText.enable(R.id.MemberId, false);
        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.MemberId).trim())) {
            dt.ui.spinner.enable(R.id.MemberGender, false);
            dt.ui.spinner.enable(R.id.RelationWithChild, false);
        }
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done_all);
    }

    /**
     * Validates the member form first, then makes sure the household and the member are
     * registered, each possibly asynchronously, before the add or update is applied to the
     * in-memory list.
     */
    public void addOrUpdateDetails(View view) {
        if (TextUtils.isEmpty(memberValidation())) {
            registerNewFamily(new onFamilyRegistered() {
                @Override
                public void onRegistered() {
                    registerNewMember(new onMemberRegistered() {
                        @Override
                        public void onRegistered() {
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
                        }
                    });
                }
            });
        } else {
            dt.alert.showWarningWithOneButton(memberValidation());
        }
    }

    /**
     * Rejects a member whose MemberId is already in the list. A relation of "1" with gender "2" or
     * "1" also copies the member's name into MotherName or FatherName on the visit form. The
     * member is then stamped, dated and appended, and the form is reset.
     */
    private void addDetailsRecord() {
        SponsorFamilyMember object = (SponsorFamilyMember) dt.mapper.ModelFromUI(new SponsorFamilyMember());
        boolean isValid = true;

        for (SponsorFamilyMember member : memberListArray) {
            if (member.getMemberId().equals(object.getMemberId())) {
                isValid = false;
                break;
            }
        }

        if (isValid) {
            if (object.getRelationWithChild().equals("1") && object.getMemberGender().equals("2")) {
                dt.ui.editText.set(R.id.MotherName, object.getMemberName());
                dt.msgWarning("Mother Name has been Edited!");
            } else if (object.getRelationWithChild().equals("1") && object.getMemberGender().equals("1")) {
                dt.ui.editText.set(R.id.FatherName, object.getMemberName());
                dt.msgWarning("Father Name has been Edited!");
            }

            setCommonDetailsValues(object, true);
            //Server Date
            dt.tools.setSqlDate(object, new String[]{"MemberDateOfBirth"});
            object.setMemberProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("MemberProjectCode"));

            memberListArray.add(object);
            clearDetailsUi();
            loadListView();
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.ben_already_exist));
        }
    }

    /**
     * Replaces the list entry at detailsPos with the form contents, so a row must have been
     * clicked first; detailsPos of -1 would throw. A detail status of 1 is raised to 2 before the
     * common values are applied.
     */
    private void updateDetailsRecord() {
        SponsorFamilyMember object = (SponsorFamilyMember) dt.mapper.ModelFromUI(new SponsorFamilyMember());
        if (mDetailsDataStatus == 1)
            mDetailsDataStatus = 2;

        if (object.getRelationWithChild().equals("1") && object.getMemberGender().equals("2")) {
            dt.ui.editText.set(R.id.MotherName, object.getMemberName());
            dt.msgWarning("Child's Mother Name has been Edited!");
        } else if (object.getRelationWithChild().equals("1") && object.getMemberGender().equals("1")) {
            dt.ui.editText.set(R.id.FatherName, object.getMemberName());
            dt.msgWarning("Child's Father Name has been Edited!");
        }

        setCommonDetailsValues(object, false);

        //Server Date
        dt.tools.setSqlDate(object, new String[]{"MemberDateOfBirth"});
        // The stored project code comes from the checklist selection, not from the label text
        // shown in the field.
        object.setMemberProjectCode(dt.ui.listView.checkList.getSelectedIndexCode("MemberProjectCode"));

        // Replace the edited member in the list
        memberListArray.set(detailsPos, object);
        clearDetailsUi();
        loadListView();
    }

    public void clearDetails(View view) {
        clearDetailsUi();
    }

    /**
     * Leaves update mode: clears the detail metadata and position, restores the save icon,
     * re-enables the locked fields, and clears the member inputs and project selection.
     */
    private void clearDetailsUi() {
        clearDetailsVariable(true);
        detailsPos = -1;
        isForUpdate = false;
        mSponsorMemberId = "";
        dt.ui.listView.itemList.showHideNoRecordMessage(this, memberListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.fab.setImage(R.id.mSaveDetails, R.drawable.ic_action_done);

        dt.ui.editText.enable(R.id.MemberId, true);
        dt.ui.spinner.enable(R.id.MemberGender, true);
        dt.ui.spinner.enable(R.id.RelationWithChild, true);
        dt.ui.listView.checkList.clearSelectedIndex("MemberProjectCode");
        dt.activity.clearUiComponent(new int[]{R.id.MemberId, R.id.MemberName, R.id.MemberOccupation,
                R.id.MemberGender, R.id.MemberProjectCode, R.id.MemberDateOfBirth, R.id.RelationWithChild,
                R.id.MemberBenFName, R.id.MemberBenMName, R.id.MemberBenLName});
    }

    /**
     * Checks the grade against the child's age at the visit date. Grades 81, 93 and 94 need an age
     * from 3 to 7, and grades 82 to 92 need an age of at least 7. For example, grade 81 at age 5
     * passes, while grade 85 at age 6 fails. A non-numeric grade value makes parseInt throw.
     */
    public boolean validationGradeInSchoolWithAge() {
        int gradeInSchool = Integer.parseInt(dt.ui.spinner.getValue(R.id.GradeInSchool));
        int age = dt.dateTime.getAgeInYearFromDOB(dt.ui.editText.get(R.id.DateOfBirth),
                dt.dateTime.calenderFromString(dt.ui.editText.get(R.id.VisitDate)), null, 0);
        return (((gradeInSchool != 81) && (gradeInSchool != 93) && (gradeInSchool != 94)) || (age >= 3 && age <= 7)) &&
                ((gradeInSchool <= 81) || (gradeInSchool > 92) || (age >= 7));
    }

    /**
     * Copies changed child fields from the visit into the child's registration row by UID. Only
     * fields that differ are written, and when anything changes, already-synced household and
     * individual rows are set to status 3. No row for the UID means nothing is written.
     */
    private void updateRegistrationData(SponsorDetails object) {
        String DOB = object.getDateOfBirth();
        String BenName = object.getBenName();
        String BenFName = object.getBenFName();
        String BenMName = object.getBenMName();
        String BenLName = object.getBenLName();
        String Schooling = object.getSchooling();
        String SchoolType = object.getSchoolType();
        String SchoolName = object.getSchoolName();
        String GradeInSchool = object.getGradeInSchool();
        String ChildId = object.getChildId();
        String SponsorId = object.getSponsorId();

        RegistrationDetails[] benList = repoRegMember.get("UID = '" + object.getUID() + "'", "",
                RegistrationDetails[].class);
        if (benList.length > 0) {
            ContentValues values = new ContentValues();
            if (!benList[0].getBenName().equals(BenName))
                values.put("BenName", BenName);

            if (!benList[0].getBenFName().equals(BenFName))
                values.put("BenFName", BenFName);

            if (!benList[0].getBenMName().equals(BenMName))
                values.put("BenMName", BenMName);

            if (!benList[0].getBenLName().equals(BenLName))
                values.put("BenLName", BenLName);

            if (!benList[0].getSchooling().equals(Schooling))
                values.put("Schooling", Schooling);

            if (!benList[0].getSchoolType().equals(SchoolType))
                values.put("SchoolType", SchoolType);

            if (!benList[0].getSchoolName().equals(SchoolName))
                values.put("SchoolName", SchoolName);

            if (!benList[0].getGradeInSchool().equals(GradeInSchool))
                values.put("GradeInSchool", GradeInSchool);

            if (!benList[0].getDateOfBirth().equals(DOB))
                values.put("DateOfBirth", DOB);

            if (!benList[0].getChildId().equals(ChildId))
                values.put("ChildId", ChildId);

            if (!benList[0].getSponsorId().equals(SponsorId))
                values.put("SponsorId", SponsorId);

            if (values.size() > 0) {
                repoRegMember.updateContentValues("UID", object.getUID(), values);

                if (repoRegFamily.isDataSynced("RecordId", String.valueOf(benList[0].getRecordId())))
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(benList[0].getRecordId()), 3);

                if (repoRegMember.isDataSynced("RowId", String.valueOf(benList[0].getRowId())))
                    repoRegMember.updateIdStatus("RowId", String.valueOf(benList[0].getRowId()), 3);
            }
        }
    }

    /**
     * Writes language, house condition and family title back to the household row for mFamilyId,
     * only when they differ, and sets the row to status 3 if it was already synced.
     */
    private void updateRegistration(String language, String houseCondition, String familyTitle) {
        Registration[] families = repoRegFamily.get(" HouseholdNo = '" + mFamilyId + "'", "", Registration[].class);
        if (families.length > 0) {
            ContentValues values = new ContentValues();
            if (!families[0].getLanguage().equals(language))
                values.put("Language", language);

            if (!families[0].getHouseCondition().equals(houseCondition))
                values.put("HouseCondition", houseCondition);

            if (!families[0].getFamilyTitle().equals(familyTitle))
                values.put("FamilyTitle", familyTitle);

            if (values.size() > 0) {
                repoRegFamily.updateContentValues("HouseholdNo", mFamilyId, values);

                if (repoRegFamily.isDataSynced("RecordId", String.valueOf(families[0].getRecordId())))
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(families[0].getRecordId()), 3);
            }
        }
    }

    /**
     * Applies only to relation "1" or "2". Relation "2", or "1" with gender "1", sets FatherName
     * and FatherId; otherwise relation "1" sets MotherName and MotherId. The write goes to the
     * child's registration row, found by mUID, and only when the stored name differs.
     */
    public void updateMotherOrFatherName(SponsorFamilyMember object) {
        if (object.getRelationWithChild().equals("1")
                || object.getRelationWithChild().equals("2")) {
            String BenName = object.getMemberName();
            String BenId = object.getMemberId();

            RegistrationDetails[] benList = repoRegMember.get("UID = '" + mUID + "'", "",
                    RegistrationDetails[].class);
            if (benList.length > 0) {
                ContentValues values = new ContentValues();
                if (object.getRelationWithChild().equals("2") || (object.getRelationWithChild().equals("1")
                        && object.getMemberGender().equals("1"))) {
                    if (!benList[0].getFatherName().equals(BenName)) {
                        values.put("FatherName", BenName);
                        values.put("FatherId", BenId);
                    }
                } else if (object.getRelationWithChild().equals("1")) {
                    if (!benList[0].getMotherName().equals(BenName)) {
                        values.put("MotherName", BenName);
                        values.put("MotherId", BenId);
                    }
                }

                if (values.size() > 0) {
                    repoRegMember.updateContentValues("UID", mUID, values);

                    if (repoRegFamily.isDataSynced("RecordId",
                            String.valueOf(benList[0].getRecordId())))
                        repoRegFamily.updateIdStatus("RecordId",
                                String.valueOf(benList[0].getRecordId()), 3);

                    if (repoRegMember.isDataSynced("RowId", String.valueOf(benList[0].getRowId())))
                        repoRegMember.updateIdStatus("RowId", String.valueOf(benList[0].getRowId()), 3);
                }
            }
        }
    }

    /**
     * Pushes a member's edited names, birth date and occupation to that member's own registration
     * row, found by MemberId, and sets synced rows to status 3 like the other update helpers.
     */
    public void updateFamilyMemberRegDetails(SponsorFamilyMember object) {
        String DOB = object.getMemberDateOfBirth();
        String OccupationCode = object.getMemberOccupation();
        String BenName = object.getMemberName();
        String BenFName = object.getMemberBenFName();
        String BenMName = object.getMemberBenMName();
        String BenLName = object.getMemberBenLName();
        String BenId = object.getMemberId();

        RegistrationDetails[] benList = repoRegMember.get("UID = '" + BenId + "'", "",
                RegistrationDetails[].class);
        if (benList.length > 0) {
            ContentValues values = new ContentValues();
            if (!benList[0].getBenName().equals(BenName))
                values.put("BenName", BenName);

            if (!benList[0].getBenFName().equals(BenFName))
                values.put("BenFName", BenFName);

            if (!benList[0].getBenMName().equals(BenMName))
                values.put("BenMName", BenMName);

            if (!benList[0].getBenLName().equals(BenLName))
                values.put("BenLName", BenLName);

            if (!benList[0].getDateOfBirth().equals(DOB))
                values.put("DateOfBirth", DOB);

            if (!benList[0].getOccupationCode().equals(OccupationCode))
                values.put("OccupationCode", OccupationCode);

            if (values.size() > 0) {
                repoRegMember.updateContentValues("UID", BenId, values);

                if (repoRegFamily.isDataSynced("RecordId", String.valueOf(benList[0].getRecordId())))
                    repoRegFamily.updateIdStatus("RecordId", String.valueOf(benList[0].getRecordId()), 3);

                if (repoRegMember.isDataSynced("RowId", String.valueOf(benList[0].getRowId())))
                    repoRegMember.updateIdStatus("RowId", String.valueOf(benList[0].getRowId()), 3);
            }
        }
    }

    /**
     * Step one of the load chain: fetches the newest visit matching the where clause. On a hit it
     * restores ids and metadata, shows the layout for the record's geo type, fills the form,
     * recomputes the age and restores the project codes, then looks up the child by ChildId. With
     * no match it just closes the progress dialog.
     */
    public class BackgroundLoadRecord extends AsyncTask<String, Void, SponsorDetails[]> {
        @Override
        protected void onPreExecute() {
            dt.alert.showProgress("Loading Child Information...");
        }

        @Override
        protected SponsorDetails[] doInBackground(String... params) {
            return repo.get(params[0], " ORDER BY RecordId DESC LIMIT 1 ", SponsorDetails[].class);
        }

        @Override
        protected void onPostExecute(SponsorDetails[] object) {
            if (object != null && object.length > 0) {
                getCommonModelValues(object[0]);
                mMasterRecordId = String.valueOf(object[0].getRecordId());
                mSponsorFamilyId = object[0].getSponsorFamilyId();
                mSponsorHouseId = object[0].getSponsorHouseId();

                // Stored dates are reformatted for display before UIFromModel copies them into the
                // fields.
                dt.tools.setFineFormatDate(object[0], new String[]{"DateOfBirth", "VisitDate",
                        "PhotoShootDate", "DropoutDate"});

                if (object[0].getGeoType().equals("3")) {
                    dt.ui.linearLayout.getRes(R.id.urban_layout).setVisibility(View.VISIBLE);
                    dt.ui.linearLayout.getRes(R.id.rural_layout).setVisibility(View.GONE);
                } else {
                    dt.ui.linearLayout.getRes(R.id.urban_layout).setVisibility(View.GONE);
                    dt.ui.linearLayout.getRes(R.id.rural_layout).setVisibility(View.VISIBLE);
                }

                dt.mapper.UIFromModel(object[0]);
                getCurrentAge(object[0].getDateOfBirth());

                if (!TextUtils.isEmpty(object[0].getSponsorProjectCode())) {
                    dt.ui.listView.checkList.setSelectedIndexCode("SponsorProjectCode", object[0].getSponsorProjectCode());
                    dt.ui.editText.set(R.id.SponsorProjectCode, dt.ui.listView.checkList.getSelectedText("SponsorProjectCode"));
                }
                new BackgroundChildInfo().execute(object[0].getChildId());
            } else {
                dt.alert.progress.hide();
            }
        }
    }

    /**
     * Step two: takes the newest registration row for the ChildId, setting mUID, BenId and
     * MobileNo. A non-zero RecordId continues to the household step; zero goes straight to loading
     * members.
     */
    public class BackgroundChildInfo extends AsyncTask<String, Void, RegistrationDetails[]> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected RegistrationDetails[] doInBackground(String... params) {
            return repoRegMember.get(" ChildId = '" + params[0] + "'", " ORDER BY RowId DESC ", RegistrationDetails[].class);
        }

        @Override
        protected void onPostExecute(RegistrationDetails[] object) {
            if (object != null && object.length > 0) {
                mUID = object[0].getUID();
                dt.ui.editText.set(R.id.BenId, object[0].getBenId());
                dt.ui.editText.set(R.id.MobileNo, object[0].getMobileNo());
                if(object[0].getRecordId() !=0)
                    new BackgroundChildHouseInfo().execute(String.valueOf(object[0].getRecordId()));
                else
                    new BackgroundFamilyMemberInfo().execute();
            } else {
                dt.alert.progress.hide();
            }
        }
    }

    /**
     * Step three: restores the household fields and ids and sets isAlreadyRegistered, so showGeo
     * is skipped and no family registration is prompted, then continues to loading members.
     */
    public class BackgroundChildHouseInfo extends AsyncTask<String, Void, Registration[]> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Registration[] doInBackground(String... params) {
            return repoRegFamily.get(" RecordId = '" + params[0] + "'", " ORDER BY RecordId DESC ", Registration[].class);
        }

        @Override
        protected void onPostExecute(Registration[] object) {
            if (object != null && object.length > 0) {
                mFamilyId = object[0].getHouseholdNo();
                mRegRecordId = String.valueOf(object[0].getRecordId());
                isAlreadyRegistered = true;
                dt.ui.editText.set(new int[]{R.id.HouseID, R.id.WordNo, R.id.HomeNo, R.id.HomeName,
                        R.id.ParaMahalla, R.id.FamilyTitle}, new String[]{object[0].getHouseID(),
                        object[0].getWordNo(), object[0].getHomeNo(), object[0].getHomeName(),
                        object[0].getParaMahalla(), object[0].getFamilyTitle()});

                dt.ui.spinner.set(R.id.Language, object[0].getLanguage());
                dt.ui.spinner.set(R.id.HouseCondition, object[0].getHouseCondition());
                new BackgroundFamilyMemberInfo().execute();
            }
        }
    }

    /**
     * Last step: loads members for mMasterRecordId, set in step one. An empty result leaves the
     * current list untouched. It always closes the progress dialog and may then ask for the geo
     * selection.
     */
    public class BackgroundFamilyMemberInfo extends AsyncTask<String, Void, SponsorFamilyMember[]> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected SponsorFamilyMember[] doInBackground(String... params) {
            return repoDetails.get("RecordId = '" + mMasterRecordId + "'", "", SponsorFamilyMember[].class);
        }

        @Override
        protected void onPostExecute(SponsorFamilyMember[] deatilsObject) {
            if (deatilsObject != null && deatilsObject.length > 0) {
                memberListArray.clear();
                memberListArray = new ArrayList<>(Arrays.asList(deatilsObject));
                loadListView();
            }

            dt.alert.progress.hide();
            showGeo();
        }
    }

    /**
     * Rebinds the recycler to memberListArray. A swipe deletes that member from the list only, and
     * resets the details form because positions after it shift. A click records the position
     * before loading the member so an update writes back to the same slot.
     */
    private void loadListView() {
        dt.ui.listView.itemList.showHideNoRecordMessage(SponsorshipActivity.this, memberListArray,
                R.id.mRecyclerView, R.id.mNoDataMessage);
        dt.ui.listView.itemList.set(R.id.mRecyclerView, memberListArray,
                R.layout.adapter_recycler_style_daily_sponsorship_card_new, R.id.deleteRec, 1, false,
                R.drawable.ic_action_sponsor_id);

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                memberListArray.remove(position);
                dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                clearDetailsUi();
                return true;
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object mObject, int posId) {
                detailsPos = posId;
                LoadRecordDetailsToUI((SponsorFamilyMember) mObject);
            }
        });
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_geo) {
            super.inflateGeo(false);
        }
    }

    /**
     * Back always returns to the sponsorship list instead of the previous screen; the toolbar up
     * arrow takes the same route.
     */
    @Override
    public void onBackPressed() {
        call(SponsorshipListActivity.class, "");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.main_page_menu;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
