/*
 * Shows a modal dialog in which the user finds beneficiaries of the current geographic area by
 * home number, house and name, checks those eligible for a session service, and gets the checked
 * members back through a listener. getBenList builds the dialog and wires its listeners. The
 * search button starts GetRepo, which runs getBeneficiaryList off the UI thread to refill
 * benListArray through isEnableForService, then refreshes the shared popup adapter on the UI
 * thread. benListArray (shown rows) and benList (checked members) are shared by the dialog
 * callbacks, the background task and the OK handler. getBenInfo is a separate lookup of one
 * beneficiary with its household fields.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.Ux;
import base.library.droidTool.geo.GeoManager;
import base.library.droidTool.model.SpinnerValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;

public class SessionBenSelector {
    /**
     * Called with the checked member list when the dialog's OK is pressed; while it is null, OK
     * delivers nothing.
     */
    public onBenSelected customBenSelectListener = null;
    DroidTool dt;
    GeoManager geoManager;

    /**
     * Rows currently shown in the dialog; each search replaces its contents, and the row-check
     * callback reads it by adapter position.
     */
    ArrayList<Beneficiary> benListArray = new ArrayList<>();
    /**
     * Members checked so far. getBenList replaces this with the caller's list, so checks and
     * unchecks change the caller's list directly, and that same object goes to the listener.
     */
    ArrayList<SessionMemberInfoE> benList = new ArrayList<>();

    Repository<Registration> repoHH;
    Repository<RegistrationDetails> repoBen;
    Repository<SessionInfoE> repoSession;
    Repository<SessionMemberInfoE> repoSessionMember;
    Repository<Beneficiary> repoBenObject;

    /**
     * Search mode chosen in the radio group; the search button reads these flags to decide how to
     * build the query, with home mode as the starting state.
     */
    boolean homeOption = true, sessionOption = false;

    /**
     * Builds one repository per model read here, all on the DroidTool context; geoManager supplies
     * the area codes that every area-based search filters on.
     */
    public SessionBenSelector(DroidTool dt, GeoManager geoManager) {
        this.dt = dt;
        this.geoManager = geoManager;

        repoHH = new Repository<>(this.dt.c, new Registration());
        repoBen = new Repository<>(this.dt.c, new RegistrationDetails());
        repoSession = new Repository<>(this.dt.c, new SessionInfoE());
        repoSessionMember = new Repository<>(this.dt.c, new SessionMemberInfoE());
        repoBenObject = new Repository<>(this.dt.c, new Beneficiary());
    }

    public void setonBenSelectedListener(onBenSelected listener) {
        customBenSelectListener = listener;
    }

    /**
     * The split geo code must have at least five comma-separated parts, read as district, upazila,
     * union, village and RcNSchool codes. The listeners call get(0) to get(4) when they build a
     * query, so a shorter code fails at search time, not here.
     */
    public void getBenList(final ArrayList<SessionMemberInfoE> benList, final String serviceType) {
        final List geoCodeList = Arrays.asList(geoManager.getSplitGeoCode().split(","));
        this.benList = benList;
        // Empties the previous results and restores home mode, so each opening of the dialog
        // starts from an empty list.
        benListArray.clear();

        homeOption = true;
        sessionOption = false;

        final View view = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_session_ben_selector, dt.gStr(R.string.select), dt.gStr(R.string.goBack), new Ux.onOkClick() {
            @Override
            public void onOk() {
                // Passes the whole accumulated benList, not just rows from the last search, so
                // members checked during earlier searches are kept.
                if (customBenSelectListener != null) {
                    customBenSelectListener.onSelect(SessionBenSelector.this.benList);
                }
            }
        }, null, null);
        dt.setModalView(view);

        dt.dateTime.datePicker(view, R.id.FromDateSearch, true, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentMonth(), R.string.hint_date);
        dt.dateTime.datePicker(view, R.id.ToDateSearch, true, dt.dateTime.getCurrentDate(), "", dt.dateTime.getCurrentDate(), R.string.hint_date);

        RecyclerView mBenSelectorRecyclerView = view.findViewById(R.id.mBenSelectorRecyclerView);

        // The recycler view is bound to the benListArray object itself, so GetRepo only has to
        // refill that list and notify the adapter after each search.
        dt.ui.listView.itemList.initList(mBenSelectorRecyclerView, benListArray, R.layout.adapter_recycler_style_session_member_selector, 0, 1,
                1, R.drawable.ic_action_ben, null, null, null, new ItemList.onPopupRecyclerViewItemCheck() {
                    @Override
                    public void onItemRowCheck(boolean isChecked, Object item, int position) {

                        // position indexes benListArray, so the adapter must keep that list's
                        // order for the right beneficiary to be taken.
                        Beneficiary ben = benListArray.get(position);
                        SessionMemberInfoE member = new SessionMemberInfoE();

                        member.setBenId(ben.getBenId());
                        member.setUID(ben.getUID());
                        member.setBenName(ben.getBenName());
                        // The present flag is copied from the row's selected value at the moment
                        // of the check.
                        member.setPresent(ben.getSelected());
                        // The sponsor flag becomes 1 only for a positive whole number: "12" gives
                        // 1; "0" or an empty string gives 0; "abc" fails to parse, is logged, and
                        // stays 0.
                        String sponsorId = ben.getSponsorId().trim();
                        int hasSponsor = 0;
                        if (!TextUtils.isEmpty(sponsorId)) {
                            try {
                                if (Integer.parseInt(sponsorId) > 0) {
                                    hasSponsor = 1;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        member.setIsSponsored(hasSponsor);

                        // Checking adds a new member built from the row. Unchecking removes the
                        // first member with the same UID; the break stops the for-each right after
                        // the removal, before the iterator can report a concurrent change.
                        if (isChecked) {
                            SessionBenSelector.this.benList.add(member);
                        } else {
                            for (SessionMemberInfoE sMember : SessionBenSelector.this.benList) {
                                if (member.getUID().equals(sMember.getUID())) {
                                    SessionBenSelector.this.benList.remove(sMember);
                                    break;
                                }
                            }
                        }
                    }
                }, "");

        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);

        resetSpinner();


        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable s) {
                // Only edits made while the field has focus run a query, so text changes that
                // happen without focus are ignored.
                if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                    // At least three trimmed characters are needed: "12" clears the list and the
                    // house spinner, while "123" queries households with that home number in the
                    // current area. Single quotes are doubled so the text stays inside the SQL
                    // literal.
                    if (s.toString().trim().length() > 2) {
                        String query = "where  HouseID <> '' and DistrictCode = '" + geoCodeList.get(0) + "' and UpazilaCode = '" + geoCodeList.get(1) + "' and UnionCode = '" + geoCodeList.get(2) + "' and VillageCode = '" + geoCodeList.get(3) + "' and RcNSchoolCode = '" + geoCodeList.get(4) + "' and HomeNo = '" + s.toString().trim().replace("'", "''") + "'";
                        Registration[] household = repoHH.getAll(query, "order by cast(HouseID as INTEGER)", Registration[].class);

                        if (household.length > 0) {
                            // Entry 0 is "not selected" with an empty value, followed by one entry
                            // per household whose value is its RecordId; for example, two
                            // households give three entries.
                            SpinnerValue[] spinnerValues = new SpinnerValue[(household.length + 1)];
                            spinnerValues[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                            for (int i = 0; i < household.length; i++) {
                                spinnerValues[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + household[i].getHouseID(), String.valueOf(household[i].getRecordId()));
                            }
                            dt.ui.spinner.bind(R.id.HouseNoSearch, spinnerValues);

                        } else {
                            resetSpinner();
                        }

                    } else {
                        benListArray.clear();
                        resetSpinner();
                        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
                    }
                } // Has focus
            }
        });

        RadioGroup radioGroup = view.findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener receives the id of the newly checked button, and the isChecked
                // guard makes sure only a real selection switches the flags and the visible panel.
                boolean isChecked = ((RadioButton) group.findViewById(checkedId)).isChecked();

                switch (checkedId) {
                    case R.id.homeOption:
                        if (isChecked) {
                            sessionOption = false;
                            homeOption = true;

                            dt.ui.linearLayout.getRes(R.id.homeInfoOption).setVisibility(View.VISIBLE);
                            dt.ui.linearLayout.getRes(R.id.sessionInfoOption).setVisibility(View.GONE);
                        }
                        break;
                    case R.id.sessionOption:
                        if (isChecked) {
                            sessionOption = true;
                            homeOption = false;

                            dt.ui.linearLayout.getRes(R.id.homeInfoOption).setVisibility(View.GONE);
                            dt.ui.linearLayout.getRes(R.id.sessionInfoOption).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        dt.ui.button.getRes(R.id.mSearchBen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String whereBen = "";
                boolean searchOK = true;

                // Builds the SQL text placed after the beneficiary table name. It joins
                // Registration, limits rows to the current area and excludes MigrationStatus 1; a
                // typed home number narrows the rows further.
                if (homeOption) {
                    if (TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))) {
                        whereBen = "where  Registration.HouseID <> '' and Registration.DistrictCode = '" + geoCodeList.get(0) + "' and Registration.UpazilaCode = '" + geoCodeList.get(1) + "' and Registration.UnionCode = '" + geoCodeList.get(2) + "' and Registration.VillageCode = '" + geoCodeList.get(3) + "' and Registration.RcNSchoolCode = '" + geoCodeList.get(4) + "' and RegistrationDetails.MigrationStatus <> 1 ";
                    } else {
                        whereBen = "where  Registration.HouseID <> '' and Registration.DistrictCode = '" + geoCodeList.get(0) + "' and Registration.UpazilaCode = '" + geoCodeList.get(1) + "' and Registration.UnionCode = '" + geoCodeList.get(2) + "' and Registration.VillageCode = '" + geoCodeList.get(3) + "' and Registration.RcNSchoolCode = '" + geoCodeList.get(4) + "' and Registration.HomeNo = '" + dt.ui.editText.get(R.id.HomeNoSearch).trim().replace("'", "''") + "' and RegistrationDetails.MigrationStatus <> 1 ";
                    }

                    // A chosen house overrides the area clause and filters on that RecordId alone.
                    // The value "0" is the placeholder from resetSpinner and an empty value is the
                    // "not selected" entry, so neither counts as a choice.
                    if (!dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch))) {
                        whereBen = "inner join Registration on Registration.RecordId = RegistrationDetails.RecordId where RegistrationDetails.RecordId = '" + dt.ui.spinner.getValue(R.id.HouseNoSearch) + "' and RegistrationDetails.MigrationStatus <> 1 ";
                        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))) {
                            // The name filter is a substring match, with quotes doubled as in the
                            // home-number filter.
                            whereBen = whereBen + " and RegistrationDetails.BenName like '%" + dt.ui.editText.get(R.id.BenNameSearch).replace("'", "''") + "%'";
                        }
                    } else {
                        // The join is put in front of the area where clause so the Registration
                        // columns it names can be resolved.
                        whereBen = "inner join Registration on Registration.RecordId = RegistrationDetails.RecordId" + " " + whereBen;

                        if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))) {
                            whereBen = whereBen + " and RegistrationDetails.BenName like '%" + dt.ui.editText.get(R.id.BenNameSearch).replace("'", "''") + "%'";
                        }
                    }
                    // The search is refused when no house is chosen and both the home number and
                    // the name are blank, so the search never lists the whole area.
                    if ((dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0") || TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch))) && TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch)) && TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch)))
                        searchOK = false;

                } else if (sessionOption) {
                    // Session mode has no query of its own here, so choosing it always leads to
                    // the error message.
                    searchOK = false;
                }

                if (searchOK) {
                    // A new task is made on each click because an AsyncTask instance can run only
                    // once; the argument order must match what doInBackground reads.
                    GetRepo task = new GetRepo();
                    task.execute(serviceType, whereBen);
                } else {
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });
    }

    /**
     * Leaves only the "no data" entry with value "0", which the search button treats as no house
     * chosen.
     */
    public void resetSpinner() {
        SpinnerValue[] spinnerValuesBlank = new SpinnerValue[1];
        spinnerValuesBlank[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, spinnerValuesBlank);

        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.select));
    }

    /**
     * Runs on GetRepo's background thread and replaces the contents of benListArray with the
     * beneficiaries matched by whereBen that are eligible for serviceType, each labeled and marked
     * if already checked.
     */
    public void getBeneficiaryList(String serviceType, String whereBen) {
        String[] genderDisplay = new String[]{dt.gStr(R.string.not_identified), dt.gStr(R.string.male), dt.gStr(R.string.female), dt.gStr(R.string.third_gender)};

        Beneficiary[] beneficiaryArrayResult;
        // Maps the Beneficiary model to the RegistrationDetails table, so the where text with its
        // Registration join runs against that table.
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        beneficiaryArrayResult = repoBenObject.getWithTableName(whereBen, "", Beneficiary[].class);

        try {
            // The shown list is replaced by the query's rows; an empty result empties it.
            benListArray.clear();
            if (beneficiaryArrayResult.length > 0) {
                for (Beneficiary beneficiary : beneficiaryArrayResult) {
                    // Gender must be "0" to "3" to index the labels; for example, "2" gives the
                    // female label. A non-numeric value throws NumberFormatException, which the
                    // outer catch handles, leaving only the rows added before it.
                    beneficiary.setGenderDisplayText(genderDisplay[Integer.parseInt(beneficiary.getGender())]);
                    beneficiary.setAge(dt.dateTime.getAgeStringFromStringDate(beneficiary.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                    beneficiary.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(beneficiary.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));

                    // Every listed row starts with eligible set to "0".
                    beneficiary.setEligible("0");

                    // Only eligible rows are listed. A row whose UID is already in benList is
                    // shown as selected, so checks made during earlier searches stay visible.
                    boolean isEnableForService = isEnableForService(serviceType, beneficiary.getStatus(), beneficiary.getGender(), beneficiary.getMaritalStatus(), beneficiary.getDateOfBirth());
                    if (isEnableForService) {
                        for (SessionMemberInfoE member : benList) {
                            if (member.getUID().equals(beneficiary.getUID())) {
                                beneficiary.setSelected(1);
                                break;
                            }
                        }
                        benListArray.add(beneficiary);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when status is positive and the service code's rules hold. "NoValidation"
     * accepts anyone, an unknown code rejects everyone, and a missing birth date rejects every
     * age-based rule. Age is the part before the first "-" in getAge's result, parsed as years.
     */
    public boolean isEnableForService(String serviceType, int status, String gender, String maritalStatus, String dateOfBirth) {
        boolean isEnableForService = false;

        if (status > 0) {
            int serviceTypeSw;
            switch (serviceType) {
                case "101":
                    serviceTypeSw = 1;
                    break;
                case "301":
                    serviceTypeSw = 2;
                    break;
                case "102":
                    serviceTypeSw = 3;
                    break;
                case "302":
                    serviceTypeSw = 4;
                    break;
                case "103":
                    serviceTypeSw = 5;
                    break;
                case "201":
                    serviceTypeSw = 6;
                    break;
                case "NoValidation":
                    serviceTypeSw = 0;
                    break;
                default:
                    serviceTypeSw = -1;
                    break;
            }

            switch (serviceTypeSw) {
                case 0:
                    isEnableForService = true;
                    break;
                case 1:
                case 2:
                    // female && marital status "1" && age >= 10

                    try {
                        // Codes "101" and "301" need gender "2", marital status "1" and age 10 or
                        // more; for example, a married woman aged 9 is rejected.
                        isEnableForService = gender.equals("2") && maritalStatus.equals("1");
                        if (isEnableForService && !TextUtils.isEmpty(dateOfBirth)) {
                            int age = Integer.parseInt(Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-")).get(0));
                            isEnableForService = age >= 10;
                        } else {
                            isEnableForService = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isEnableForService = false;
                    }
                    break;

                case 5:
                    //age b/w 5 to <= 19
                    try {
                        // Code "103" accepts ages 5 through 19, both inclusive; if parsing fails,
                        // the result keeps its starting value of false.
                        if (!TextUtils.isEmpty(dateOfBirth)) {
                            int age = Integer.parseInt(Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-")).get(0));
                            isEnableForService = age >= 5 && age <= 19;
                        } else {
                            isEnableForService = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 6:
                    // age >= 15

                    try {

                        // Code "201" accepts age 15 or more, with no gender or marital rule.
                        if (!TextUtils.isEmpty(dateOfBirth)) {
                            int age = Integer.parseInt(Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-")).get(0));
                            isEnableForService = age >= 15;
                        } else {
                            isEnableForService = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                case 4:
                    // marital status "1" && age >= 14

                    try {
                        // Codes "102" and "302" need marital status "1" and age 14 or more, for
                        // any gender.
                        isEnableForService = maritalStatus.equals("1");
                        if (isEnableForService && !TextUtils.isEmpty(dateOfBirth)) {
                            int age = Integer.parseInt(Arrays.asList(dt.dateTime.getAge(dateOfBirth, dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())).split("-")).get(0));
                            isEnableForService = age >= 14;
                        } else {
                            isEnableForService = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isEnableForService = false;
                    }
                    break;
            }
        }

        return isEnableForService;
    }

    /**
     * Loads one beneficiary by UID, then its household by RecordId, and copies the home fields
     * onto it for display. Returns null when the UID matches nothing; a null UID shows the
     * no-beneficiary message and also returns null.
     */
    public Beneficiary getBenInfo(String uid) {
        String[] genderDisplay = new String[]{dt.gStr(R.string.not_identified), dt.gStr(R.string.male), dt.gStr(R.string.female), dt.gStr(R.string.third_gender)};

        String whereBen;
        Registration[] household;
        Beneficiary[] beneficiaryArrayResult = new Beneficiary[0];

        if (uid != null || !TextUtils.isEmpty(uid)) {
            whereBen = "where UID = '" + uid + "'";
            beneficiaryArrayResult = repoBen.getAll(whereBen, "", Beneficiary[].class);

            if (beneficiaryArrayResult.length > 0) {
                whereBen = "where RecordId = '" + beneficiaryArrayResult[0].getRecordId() + "'";
                household = repoHH.getAll(whereBen, "", Registration[].class);

                // The same gender label lookup as in the list search; here a non-numeric gender
                // value is not caught.
                beneficiaryArrayResult[0].setGenderDisplayText(genderDisplay[Integer.parseInt(beneficiaryArrayResult[0].getGender())]);
                // Age and age in months are computed from the stored birth date before the next
                // lines reformat that date for display; reversing the order would feed the
                // formatted text to the age calculation.
                beneficiaryArrayResult[0].setAge(dt.dateTime.getAgeStringFromStringDate(beneficiaryArrayResult[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                beneficiaryArrayResult[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(beneficiaryArrayResult[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                beneficiaryArrayResult[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(beneficiaryArrayResult[0].getDateOfBirth()));
                beneficiaryArrayResult[0].setRegistrationDate(dt.dateTime.fineFormatDateFromString(beneficiaryArrayResult[0].getRegistrationDate()));
                // These lines read household[0], so a beneficiary whose RecordId has no
                // Registration row fails here.
                beneficiaryArrayResult[0].setHomeName(household[0].getHomeName());
                beneficiaryArrayResult[0].setHomeNo(household[0].getHomeNo());
                beneficiaryArrayResult[0].setHouseID(household[0].getHouseID());
                beneficiaryArrayResult[0].setHouseholdNo(household[0].getHouseholdNo());
                beneficiaryArrayResult[0].setEligible("0");
            }
        } else {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        }
        // The first matching row is returned, or null when none was found.
        return beneficiaryArrayResult.length > 0 ? beneficiaryArrayResult[0] : null;
    }

    /**
     * Shows a progress dialog, runs the beneficiary query off the UI thread, then pushes the
     * refilled list to the shared popup adapter and updates the empty-list message on the UI
     * thread.
     */
    public class GetRepo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        @Override
        protected String doInBackground(String... params) {
            // params holds the service type first and the where text second, matching the order
            // used by the search button.
            getBeneficiaryList(params[0], params[1]);
            return "done";
        }

        @Override
        protected void onPostExecute(String result) {
            dt.alert.hideDialog(dt.alert.progress);

            // The adapter is handed benListArray and notified only here, because the background
            // step changes the list without telling the adapter.
            dt.ui.listView.itemList.popupAdapter.setItems(benListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();

            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
        }
    }

    /**
     * Implemented by the caller to receive the checked members when OK is pressed; the list is the
     * same object passed into getBenList.
     */
    public interface onBenSelected {
        void onSelect(ArrayList<SessionMemberInfoE> selectedMembers);
    }
}
