/*
 * Lets a user pick one registered beneficiary from a popup and then fills the calling screen with
 * that person's data. getBeneficiary builds the dialog and wires its listeners: typing a home
 * number loads matching houses into a spinner, and the search button runs GetRepo, whose
 * background step calls getBeneficiaryList to refill the shared benListArray with rows passing
 * isEnableForService before the adapter is refreshed. A row click stores the pick in benObject and
 * dismisses the popup, optionally after GuardianManager supplies missing parent and caregiver
 * fields. The dismiss callback then calls getBenInfo, which reloads the record by UID and copies
 * its fields into matching on-screen views, before the caller's listener receives benObject.
 * isSponsored and setsSponsored separately read and display sponsorship state.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaign;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;
import syvinex.education.savethechildren.bangladesh.utils.manager.GuardianManager;

/**
 * Holds one repository per model it queries, plus the list and selection shared between the
 * popup's listeners, the background search and the dismiss callback, so one instance should serve
 * one popup at a time.
 */
public class BenSelector {
    DroidTool dt;
    GeoManager geoManager;
    /**
     * Each Repository is bound to the model instance passed in the constructor; repoBenObject
     * reads Beneficiary objects but is pointed at the RegistrationDetails table through
     * addInCustomTableMap before every query.
     */
    Repository<Registration> repoHH;
    Repository<RegistrationDetails> repoBen;
    Repository<Beneficiary> repoBenObject;
    Repository<GroupMemberInfoE> repoGroupMember;
    Repository<EsCampaign> repoEsCampaign;
    Repository<EsFollowUp> repoEsFollowup;
    Repository<SponsorDetails> repoSponsor;

    /**
     * All repositories share dt.c as their context; the geoManager stored here is replaced by the
     * one passed to getBeneficiary.
     */
    public BenSelector(DroidTool dt, GeoManager geoManager) {
        this.dt = dt;
        this.geoManager = geoManager;
        repoHH = new Repository<>(dt.c, new Registration());
        repoBen = new Repository<>(dt.c, new RegistrationDetails());
        repoBenObject = new Repository<>(dt.c, new Beneficiary());
        repoGroupMember = new Repository<>(dt.c, new GroupMemberInfoE());
        repoEsCampaign = new Repository<>(dt.c, new EsCampaign());
        repoEsFollowup = new Repository<>(dt.c, new EsFollowUp());
        repoSponsor = new Repository<>(dt.c, new SponsorDetails());
        guardianManager = new GuardianManager(dt);
        spinnerData = new SpinnerData();
    }

    /**
     * These fields are declared after the constructor but are still ready before its body runs,
     * since Java runs field initializers first; the constructor then assigns the first two.
     */
    GuardianManager guardianManager;
    SpinnerData spinnerData;
    /**
     * The same list object is bound to the popup adapter in getBeneficiary and refilled in place
     * by getBeneficiaryList, so it must be cleared and refilled, never replaced.
     */
    ArrayList<Beneficiary> benListArray = new ArrayList<>();
    /**
     * Last chosen beneficiary; starts as a blank Beneficiary and keeps the previous pick if the
     * popup closes without a new selection.
     */
    Beneficiary benObject = new Beneficiary();

    /**
     * Same as the full overload with the age-type filter hidden.
     */
    public void getBeneficiary(GeoManager geoManager, String service, boolean guardianInfo, String[] haveTogetValues, onBenSelected customBenSelectListener) {
        getBeneficiary(geoManager, false, service, guardianInfo, haveTogetValues, customBenSelectListener);
    }

    /**
     * haveTogetValues names Beneficiary fields to copy into same-named views after selection; an
     * entry may carry a "-true" or "-false" suffix that sets the view's enabled state, and null
     * skips the copy.
     */
    public void getBeneficiary(GeoManager geoManager, boolean isTypeVisibility, String service, boolean guardianInfo, String[] haveTogetValues, onBenSelected customBenSelectListener) {
        // The listeners below call this object's getters when they fire, so the geo codes selected
        // at search time are the ones used.
        this.geoManager = geoManager;
        // Starts each popup with an empty result list, even though the list object is reused
        // across calls.
        benListArray.clear();
        // On dismiss, the screen views are filled first through getBenInfo and only then is the
        // listener given benObject, the row object from the list rather than the copy getBenInfo
        // reloads.
        View modalview = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_ben_selector, "", dt.gStr(R.string.cancel), null, null, new Ux.onDismissClick() {
            @Override
            public void onDismiss() {
                getBenInfo(benObject.getUID(), haveTogetValues);
                if (customBenSelectListener != null)
                    customBenSelectListener.onSelect(benObject);
            }
        });
        // The popup view is registered with dt before the dt.ui calls below look up the popup's
        // search widgets by id.
        dt.setModalView(modalview);

        RecyclerView mList = modalview.findViewById(R.id.mBenSelectorRecyclerView);
        // Binds benListArray to the recycler; GetRepo.onPostExecute later refreshes this adapter
        // after the list has been refilled.
        dt.ui.listView.itemList.initList(mList, benListArray, R.layout.adapter_recycler_style_ben_selector, 0, 1, 1,
                R.drawable.ic_action_ben, new ItemList.onPopupRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object obj, int _pos) {
                        // The row is taken from benListArray by position, so the list must not
                        // change between the refresh and a click.
                        Beneficiary _ben = benListArray.get(_pos);
                        // When guardian data is required and the row lacks it, selection waits
                        // until a guardian is picked from GuardianManager's list; otherwise the
                        // row is chosen at once.
                        if (guardianInfo) {
                            if (!hasGuardianInfo(_ben)) {
                                guardianManager.getGuardianList(modalview, _ben.getUID(), new GuardianManager.onGuardianSelected() {
                                    @Override
                                    public void onSelect(Beneficiary ben) {
                                        // Merges the picked guardian's parent and caregiver fields
                                        // into the clicked row before it becomes the selection.
                                        Beneficiary obj = getOriginalBen(_ben, ben);
                                        selectionDone(obj);
                                    }
                                });
                            } else {
                                selectionDone(_ben);
                            }
                        } else {
                            selectionDone(_ben);
                        }
                    }
                }, null, null, "");

        // The list is empty here, so this shows the no-record message until a search returns rows.
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);

        // Starts the house spinner with only the placeholder entry, whose value "0" the search
        // button treats as no house filter.
        resetSpinner();
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // Text changes made while the field lacks focus are ignored, so setting the field
                // from code does not start a house lookup.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // More than two trimmed characters are needed: "12" clears the results, "123"
                    // queries houses.
                    if (s.toString().trim().length() > 2) {
                        // Single quotes in the home number are doubled so it stays one SQL
                        // literal, e.g. O'K becomes 'O''K'; houses are ordered numerically by
                        // HouseID, so 9 comes before 10.
                        String where = " where  HouseID <> ''  and DistrictCode = '" + geoManager.getDistrictCode() + "' and UpazilaCode = '" + geoManager.getUpazilaCode() + "' and UnionCode = '" + geoManager.getUnionCode() + "' and VillageCode = '" + geoManager.getVillageCode() + "' and RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' and HomeNo = '" + s.toString().trim().replace("'", "''") + "' order by cast(HouseID as INTEGER) ";
                        Registration[] reg = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", where, Registration[].class);
                        if (reg.length > 0) {
                            // One slot more than the houses found: index 0 is the not-selected
                            // entry with value "", then one entry per house whose value is its
                            // RecordId, e.g. two houses give three entries.
                            SpinnerValue[] spp = new SpinnerValue[reg.length + 1];
                            spp[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            for (int i = 0; i < reg.length; i++) {
                                spp[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + reg[i].getHouseID(), String.valueOf(reg[i].getRecordId()));
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, spp);
                        } else {
                            // No house with this home number in the current geo area, so the
                            // spinner falls back to the "0" placeholder.
                            resetSpinner();
                        }

                    } else {
                        // A short or cleared home number empties the results and the house choice
                        // and shows the no-record message.
                        benListArray.clear();
                        resetSpinner();
                        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
                    }
                }
            }
        });

        dt.ui.button.getRes(R.id.mSearchBen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two CASE expressions add localized display columns: a positive SponsorId
                // gives "sponsored" before ChildId is checked, so SponsorId 0 and ChildId 15 give
                // "sponsor enrolled", and Gender 1, 2 or 3 maps to male, female or third gender.
                String haveTogetColumns = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo, RegistrationDetails.RowId, RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenFName, RegistrationDetails.BenMName, RegistrationDetails.BenLName, RegistrationDetails.BenName, RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, RegistrationDetails.MobileNo, RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored, RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.IsChildLabor, RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate, RegistrationDetails.GradeInSchool, RegistrationDetails.SchoolSection, RegistrationDetails.SchoolRoll,  RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.FatherName, RegistrationDetails.MotherId, RegistrationDetails.MotherName, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation, RegistrationDetails.ChildId, RegistrationDetails.SponsorId, Registration.Language, Registration.HouseCondition, Registration.FamilyTitle, " +
                        "case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '" + dt.gStr(R.string.sponsored) + "' when cast(RegistrationDetails.ChildId as Integer) > 0 then '" + dt.gStr(R.string.sponsor_enrolled) + "' else '" + dt.gStr(R.string.not_enrolled) + "' end as SponsoredStatus, " +
                        "case when RegistrationDetails.Gender = '1' then '" + dt.gStr(R.string.male) + "' when RegistrationDetails.Gender ='2' then '" + dt.gStr(R.string.female) + "' when RegistrationDetails.Gender ='3' then '" + dt.gStr(R.string.third_gender) + "' else '" + dt.gStr(R.string.not_selected) + "' end as GenderDisplayText ";

                // Joins each beneficiary to its household and keeps only rows in the selected geo
                // area whose household has a HouseID and whose MigrationStatus is not 1.
                String where = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId  where Registration.HouseID <> '' and RegistrationDetails.MigrationStatus <> 1 and Registration.DistrictCode = '" + geoManager.getDistrictCode() + "' and Registration.UpazilaCode = '" + geoManager.getUpazilaCode() + "' and Registration.UnionCode = '" + geoManager.getUnionCode() + "' and Registration.VillageCode = '" + geoManager.getVillageCode() + "' and Registration.RcNSchoolCode = '" + geoManager.getRcNSchoolCode() + "' ";
                // The home number is always applied when present; the search below refuses to run
                // without it.
                if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))) {
                    where += " and Registration.HomeNo = '" + dt.ui.editText.get(R.id.HomeNoSearch).trim().replace("'", "''") + "' ";
                }

                // Both the placeholder value "0" and the not-selected value "" leave the house
                // unfiltered; any other value is a household RecordId.
                if (!dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch))) {
                    where += " and RegistrationDetails.RecordId = '" + dt.ui.spinner.getValue(R.id.HouseNoSearch) + "' ";
                }

                // The age type filter applies only when the spinner is shown: value "1" keeps ages
                // of 18 and up, any other value keeps 18 and under, so someone aged exactly 18
                // passes both.
                if (isTypeVisibility && !dt.ui.spinner.getValue(R.id.BenTypeSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.BenTypeSearch))) {
                    // Age is the whole part of the difference of two year.monthday numbers: with a
                    // birthday one day after today's month and day, eighteen years back, the
                    // difference is just under 18 and casts to 17.
                    if (dt.ui.spinner.getValue(R.id.BenTypeSearch).equals("1")) {
                        where += " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) >= 18 ";
                    } else {
                        where += " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) <= 18 ";
                    }
                }
                // Name search is a substring match with single quotes doubled.
                if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))) {
                    where += " and RegistrationDetails.BenName like '%" + dt.ui.editText.get(R.id.BenNameSearch).replace("'", "''") + "%' ";
                }
                // Without a home number only a message is shown; the clauses built above are
                // discarded.
                if (TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))) {
                    dt.msg(dt.gStr(R.string.input_home_no));
                } else {
                    // A new task is created per click because an AsyncTask instance can be
                    // executed only once; its parameters must stay in this order: service,
                    // columns, where.
                    GetRepo getRepo = new GetRepo();
                    getRepo.execute(service, haveTogetColumns, where);
                }
            }
        });

        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.house_no));
        dt.ui.spinner.bind(R.id.BenTypeSearch, spinnerData.sppArr_BenAgeType);
        // When the age filter is hidden its spinner is also cleared, so its value does not linger.
        if (!isTypeVisibility) {
            dt.activity.clearUiComponent(new int[]{R.id.BenTypeSearch});
            dt.ui.linearLayout.hide(R.id.BenTypeSearchLayout);
        }
    }

    /**
     * Overwrites the beneficiary's father, mother and caregiver fields with the guardian's and
     * returns the same object, so the row in benListArray changes too.
     */
    private Beneficiary getOriginalBen(Beneficiary _ben, Beneficiary guardian) {
        _ben.setFatherName(guardian.getFatherName());
        _ben.setFatherId(guardian.getFatherId());
        _ben.setMotherName(guardian.getMotherName());
        _ben.setMotherId(guardian.getMotherId());
        _ben.setCareGiverId(guardian.getCareGiverId());
        _ben.setCareGiverName(guardian.getCareGiverName());
        _ben.setCareGiverRelation(guardian.getCareGiverRelation());
        return _ben;
    }

    /**
     * Records the pick before dismissing, because the dismiss callback reads benObject.
     */
    private void selectionDone(Beneficiary obj) {
        benObject = obj;
        dt.ui.mListPopupDialogNoTitle.dismiss();
    }

    /**
     * True only when father, mother and caregiver ids are all non-empty and the caregiver relation
     * is set to something other than "0"; names are not checked.
     */
    public boolean hasGuardianInfo(Beneficiary _ben) {
        boolean result = false;

        if (!TextUtils.isEmpty(_ben.getFatherId()) &&
                !TextUtils.isEmpty(_ben.getMotherId()) &&
                !TextUtils.isEmpty(_ben.getCareGiverId()) &&
                !TextUtils.isEmpty(_ben.getCareGiverRelation()) &&
                !_ben.getCareGiverRelation().equals("0")
        ) {
            result = true;
        }
        return result;
    }

    /**
     * Replaces the house choices with a single no-data entry of value "0" and resets the spinner
     * title.
     */
    public void resetSpinner() {
        SpinnerValue[] spp = new SpinnerValue[1];
        spp[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, spp);
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.select));
    }


    /**
     * Runs on GetRepo's background thread. Each row gets its age fields computed from DateOfBirth
     * and today, Eligible reset to "0", and is kept only if isEnableForService accepts it for the
     * given service. A NumberFormatException while computing ages stops the loop and leaves the
     * rows already added.
     */
    public void getBeneficiaryList(String service, String haveTogetColumns, String where) {
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary[] benList = repoBenObject.getAllWithColumnTableName(haveTogetColumns, where, Beneficiary[].class);
        try {
            benListArray.clear();
            if (benList.length > 0) {
                for (Beneficiary ben : benList) {
                    ben.setAge(dt.dateTime.getAge(ben.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                    ben.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(ben.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                    ben.setAgeInYear(dt.dateTime.getAgeInYearFromDOB(ben.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));
                    ben.setEligible("0");
                    if (isEnableForService(service, ben.getStatus(), ben.getUID(), ben.getGender(), ben.getMaritalStatus(), ben.getDateOfBirth())) {
                        benListArray.add(ben);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the named service's rule accepts the person. Most rules read whole
     * years as the first "-"-separated part of the getAge string and compare it to an inclusive
     * range; any exception, such as a non-numeric part or a null gender, leaves false. Unknown
     * service names fall through the switch and give false.
     */
    public boolean isEnableForService(String service, int benStatusId, String uid, String gender, String maritalStatus, String dob) {
        boolean result = false;

        switch (service) {
            // These three labels accept any age but only gender "1" or "2"; other or empty genders
            // are rejected.
            case "Not Selected":
            case "\u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09be \u09b9\u09df\u09a8\u09bf":
            case "NoValidation":
                try {
                    if (!gender.equals("2") && !gender.equals("1")) {
                        return result;
                    } else {
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Accepts 1 to 19 whole years inclusive, so a person whose getAge string starts "0-"
            // is rejected and one starting "19-" accepted.
            case "Sponsorship":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 1 && Integer.parseInt(ageList.get(0)) <= 19) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts ten whole years or more, with no upper limit.
            case "SlumManager":
            case "BE-Courtyard-1":
            case "BE-Courtyard-2":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 10) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts up to 19 whole years, including infants whose year part is 0.
            case "BirthRegistration":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) <= 19) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 10 to 20 whole years inclusive.
            case "NCTFRegistration":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 10 && Integer.parseInt(ageList.get(0)) <= 20) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Accepts 5 to 60 whole years inclusive.
            case "VolunteerAndFacilitator":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 5 && Integer.parseInt(ageList.get(0)) <= 60) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Accepts under 19 whole years, so 18 passes and 19 does not.
            case "MBoostFollowUp":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) < 19) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 0 to 4 whole years.
            case "MaterialDistributionUrban0_4":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 0 && Integer.parseInt(ageList.get(0)) <= 4) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 5 to 13 whole years.
            case "MaterialDistributionUrban5_13":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 5 && Integer.parseInt(ageList.get(0)) <= 13) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 6 to 12 whole years.
            case "MaterialDistributionUrban6_12":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 6 && Integer.parseInt(ageList.get(0)) <= 12) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 0 to 19 whole years.
            case "MaterialDistributionUrban0_19":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 0 && Integer.parseInt(ageList.get(0)) <= 19) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Both ES services accept 0 to 3 whole years.
            case "EsCampaign":
            case "EsFollowUp":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 0 && Integer.parseInt(ageList.get(0)) <= 3) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts under five whole years.
            case "MessageFollowUp":
            case "ElmHomeVisit":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) < 5) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 5 to 19 whole years inclusive.
            case "Book":
            case "LnsParentalCounselling":
            case "BackToSchoolFollowUp":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 5 && Integer.parseInt(ageList.get(0)) <= 19) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Ignores age and instead requires an active membership: the UID belongs to a group of
            // type 3 and category 301 whose ValidUntil is empty and the member has no DropOutDate.
            case "LnsFollowUp":
                try {
                    String where = " inner join GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId where GroupInfoE.TypeId = '3' and GroupInfoE.CategoryId = '301' and GroupMemberInfoE.UID='" + uid + "' and (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '') and (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '')";
                    if (repoGroupMember.getRecordCount(where) > 0) {
                        result = true;
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Same active-membership test as LnsFollowUp but for category 302.
            case "RfcFollowUp":
                try {
                    String where = " inner join GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId where GroupInfoE.TypeId = '3' and GroupInfoE.CategoryId = '302' and GroupMemberInfoE.UID='" + uid + "' and (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '') and (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '')";
                    if (repoGroupMember.getRecordCount(where) > 0) {
                        result = true;
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts ages 0 to 5 only when the UID has no EsCampaign record, no EsFollowUp record
            // and no membership of any type 3, category 304 group, valid or not; each row that
            // passes the age test costs up to three count queries.
            case "PlpHomeVisit":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 0 && Integer.parseInt(ageList.get(0)) <= 5) {
                            if (repoEsCampaign.getRecordCount(" where UID='" + uid + "'") < 1) {
                                if (repoEsFollowup.getRecordCount(" where UID='" + uid + "'") < 1) {
                                    if (repoGroupMember.getRecordCount(" inner join GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId where GroupMemberInfoE.UID='" + uid + "' and  (GroupInfoE.TypeId = '3' and GroupInfoE.CategoryId = '304') ") < 1) {
                                        result = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts 6 to 11 whole years.
            case "LNS-1":
            case "LNS(Special)-1":
            case "LNS(Special)-2":
            case "LNS(Special)-3":
            case "LNS(Special)-4":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 6 && Integer.parseInt(ageList.get(0)) <= 11) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            //RFC Follow up service
            case "RFC-1":
            case "RFC-2":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 5 && Integer.parseInt(ageList.get(0)) <= 13) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            //EYPP Follow UP
            case "EYPP-1":
            case "EYPP-2":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        int monthToDay = Integer.parseInt(ageList.get(1));
                        int yearToDay = Integer.parseInt(ageList.get(0));
                        // total age in months
                        int getTotalDayFromYear = (yearToDay * 12) + monthToDay;
                        // Accepts 31 to 53 total months: "2-6" gives 30 and is rejected, "2-7"
                        // gives 31 and "4-5" gives 53 and are accepted, "4-6" gives 54 and is
                        // rejected.
                        if (getTotalDayFromYear > 30 && getTotalDayFromYear <= 53) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            //ELM Follow UP
            case "ELM-1":
            case "ELM-2":
            case "ELM-3":
            case "ELM-4":
            case "ELM-5":
            case "ELM-6":
            case "ELM-7":
            case "ELM-8":
                try {
                    //for elm gender and age
                    if (gender.equals("2") && !TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) > 14) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            //FFI Follow UP
            case "FFI-1":
            case "FFI-2":
                try {
                    //for ffi gender and age
                    if (gender.equals("1") && !TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) >= 0 && Integer.parseInt(ageList.get(0)) <= 6) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts up to 20 whole years.
            case "SPChildVisit":
                try {
                    if (!TextUtils.isEmpty(dob)) {

                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) <= 20) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            // Accepts up to 18 whole years.
            case "CPReport":
            case "SchoolingInfo":
                try {
                    if (!TextUtils.isEmpty(dob)) {
                        String age = dt.dateTime.getAge(dob, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()));
                        List<String> ageList = Arrays.asList(age.split("-"));
                        if (Integer.parseInt(ageList.get(0)) <= 18) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
        }
        return result;
    }

    /**
     * Returns 1 when the first RegistrationDetails row for this UID has a SponsorId that parses to
     * a positive integer, and 0 for no row, a blank id, zero or a non-numeric id such as "abc".
     */
    public int isSponsored(String uid) {
        int result = 0;
        if (uid != null || !TextUtils.isEmpty(uid)) {
            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] benList = repoBenObject.getAllWithColumnTableName(" SponsorId ", " where UID = '" + uid + "' ", Beneficiary[].class);

            if (benList.length > 0) {
                String Id = benList[0].getSponsorId().trim();
                if (!TextUtils.isEmpty(Id)) {
                    try {
                        if (Integer.parseInt(Id) > 0) {
                            result = 1;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return result;
    }

    /**
     * Same lookup as the one-argument overload, then writes the sponsored or not-sponsored label
     * into resID; a row whose SponsorId is blank or non-positive shows the not-sponsored label.
     */
    public int isSponsored(String uid, int resID) {
        int result = 0;
        if (uid != null || !TextUtils.isEmpty(uid)) {
            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            Beneficiary[] benList = repoBenObject.getAllWithColumnTableName(" SponsorId ", " where UID = '" + uid + "' ", Beneficiary[].class);

            // no record: leave the view untouched
            if (benList.length <= 0) {
                return result;
            }
            String Id = benList[0].getSponsorId().trim();
            if (!TextUtils.isEmpty(Id)) {
                try {
                    if (Integer.parseInt(Id) > 0) {
                        result = 1;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        setsSponsored(result, resID);
        return result;
    }

    /**
     * Does nothing when resId is 0; otherwise any result other than 1 shows the not-sponsored
     * text.
     */
    public void setsSponsored(int result, int resId) {
        String message;
        if (resId != 0) {
            if (result == 1) {
                message = dt.gStr(R.string.sponsor_sponsored);
            } else {
                message = dt.gStr(R.string.sponsor_not_sponsored);
            }
            dt.ui.editText.set(resId, message);

        }
    }

    /**
     * Loads the full record for one UID with the same columns as the search, fills the requested
     * views from it and returns it; when no row matches, a message is shown and a blank
     * Beneficiary is returned.
     */
    public Beneficiary getBenInfo(String uid, String[] haveTogetValues) {
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary ben = new Beneficiary();
        if (uid == null && TextUtils.isEmpty(uid)) {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        } else {
            String haveTogetColumns = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo, RegistrationDetails.RowId, RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenFName, RegistrationDetails.BenMName, RegistrationDetails.BenLName, " +
                    "RegistrationDetails.BenName, RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, RegistrationDetails.MobileNo, RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, " +
                    "RegistrationDetails.IsSponsored, RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.IsChildLabor, RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate, RegistrationDetails.GradeInSchool, RegistrationDetails.SchoolSection," +
                    " RegistrationDetails.SchoolRoll,  RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.FatherName, RegistrationDetails.MotherId, RegistrationDetails.MotherName, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation, RegistrationDetails.ChildId, RegistrationDetails.SponsorId, Registration.Language, Registration.HouseCondition, Registration.FamilyTitle, " +
                    "case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '" + dt.gStr(R.string.sponsored) + "' when cast(RegistrationDetails.ChildId as Integer) > 0 then '" + dt.gStr(R.string.sponsor_enrolled) + "' else '" + dt.gStr(R.string.not_enrolled) + "' end as SponsoredStatus, " +
                    "case when RegistrationDetails.Gender = '1' then '" + dt.gStr(R.string.male) + "' when RegistrationDetails.Gender ='2' then '" + dt.gStr(R.string.female) + "' when RegistrationDetails.Gender ='3' then '" + dt.gStr(R.string.third_gender) + "' else '" + dt.gStr(R.string.not_selected) + "' end as GenderDisplayText ";

            // The UID is placed in the SQL as a quoted literal, and only the first matching row is
            // used.
            String where = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId where RegistrationDetails.UID = '" + uid + "'";
            Beneficiary[] benList = repoBenObject.getAllWithColumnTableName(haveTogetColumns, where, Beneficiary[].class);

            if (benList.length > 0) {

                // Ages are computed from the stored DateOfBirth before the next lines replace it
                // and RegistrationDate with display-formatted strings, so the returned object
                // carries display dates.
                benList[0].setAge(dt.dateTime.getAge(benList[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                benList[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(benList[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                benList[0].setAgeInYear(dt.dateTime.getAgeInYearFromDOB(benList[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));
                benList[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(benList[0].getDateOfBirth()));
                benList[0].setRegistrationDate(dt.dateTime.fineFormatDateFromString(benList[0].getRegistrationDate()));
                benList[0].setEligible("0");

                if (haveTogetValues != null) {
                    try {
                        //fill the visible views whose ids match the requested field names
                        Field[] allFields = benList[0].getClass().getFields();
                        for (Field field : allFields) {
                            field.setAccessible(true);
                            String varName = field.getName().toString();
                            String varValue = "";
                            String isEnable = "";

                            // A null field is written to its view as an empty string.
                            if (field.get(benList[0]) != null) {
                                varValue = field.get(benList[0]).toString();
                            }

                            // Every request entry is checked against every field; "BenName-false"
                            // selects field BenName and disables its view, while an entry without
                            // a dash resets the flag to empty.
                            for (String haveTogetRes : haveTogetValues) {
                                if (haveTogetRes.contains("-")) {
                                    String[] partArr = haveTogetRes.split("-");
                                    haveTogetRes = partArr[0];
                                    isEnable = partArr[1];
                                } else {
                                    isEnable = "";
                                }

                                if (haveTogetRes.equals(varName)) {
                                    // The view is found by resource id name equal to the field
                                    // name, so layouts must use the exact field names as ids; dt.c
                                    // must be an Activity, and a name with no such view ends the
                                    // whole fill loop through the catch below.
                                    int resID = dt.c.getResources().getIdentifier(varName, "id", dt.c.getPackageName());
                                    //noinspection ConstantConditions
                                    View mView = ((Activity) dt.c).findViewById(resID);
                                    // Hidden views are left untouched.
                                    if (mView.getVisibility() == View.VISIBLE) {
                                        setValues(mView, varName, varValue, isEnable);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ben = benList[0];

            } else {
                dt.msg(dt.gStr(R.string.no_data_message));
            }
        }
        return ben;
    }

    /**
     * Writes a value into a view and sets its enabled state from the flag. EditText is also a
     * TextView, so it passes through both text branches with the same result. Text views default
     * to enabled when no flag is given, spinners to disabled.
     */
    private void setValues(View mView, String mViewId, String varValue, String isEnable) {
        if (mView instanceof TextView) {
            ((TextView) mView).setText(varValue);
            if (!TextUtils.isEmpty(isEnable)) {
                if (isEnable.equals("true")) {
                    mView.setEnabled(true);
                } else {
                    mView.setEnabled(false);
                }
            } else {
                mView.setEnabled(true);
            }
        }

        if (mView instanceof EditText) {
            ((EditText) mView).setText(varValue);
            if (!TextUtils.isEmpty(isEnable)) {
                if (isEnable.equals("true")) {
                    mView.setEnabled(true);
                } else {
                    mView.setEnabled(false);
                }
            } else {
                mView.setEnabled(true);
            }
        }

        if (mView instanceof Spinner) {
            try {
                ((Spinner) mView).setSelection(getSpinnerValueIndex(varValue, dt.ui.spinnerValueMap.get(mViewId)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(isEnable)) {
                if (isEnable.equals("true")) {

                    mView.setEnabled(true);
                } else {
                    mView.setEnabled(false);
                }
            } else {
                mView.setEnabled(false);
            }
        }
    }

    /**
     * Returns the index of the first entry whose valueText equals the value, or -1: for values "",
     * "1", "2" and input "2" the result is 2.
     */
    private int getSpinnerValueIndex(String valText, SpinnerValue[] spTag) {
        int outPut = -1;
        for (int x = 0; x < spTag.length; x++) {
            if (spTag[x].valueText.equals(valText)) {
                outPut = x;
                break;
            }
        }
        return outPut;
    }

    /**
     * Callback given the chosen beneficiary once the popup is dismissed.
     */
    public interface onBenSelected {
        void onSelect(Beneficiary obj);
    }

    /**
     * Runs the search off the UI thread: the progress dialog is shown before, getBeneficiaryList
     * refills benListArray in the background, and the adapter is refreshed after.
     */
    public class GetRepo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        @Override
        protected String doInBackground(String... params) {
            // params must be service, column list and where clause in that order, as passed by the
            // search button.
            getBeneficiaryList(params[0], params[1], params[2]);
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            dt.alert.hideDialog(dt.alert.progress);

            // The adapter is given the refilled list and told to redraw, after which the no-record
            // message is shown or hidden to match.
            dt.ui.listView.itemList.popupAdapter.setItems(benListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();
            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
        }
    }
}
