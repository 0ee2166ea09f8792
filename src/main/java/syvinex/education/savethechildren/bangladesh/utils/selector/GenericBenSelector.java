/*
 * Runs a popup search for beneficiary records (RegistrationDetails joined to their household
 * Registration) within the district, upazila, union and village held by a GeoManager, and returns
 * the chosen record through a callback. getBeneficiary builds the dialog and binds one of two
 * filter sets by registrationType: "3" gives house-number filters, anything else gives school,
 * address and parent filters. It then wires the search button, which assembles SQL fragments and
 * runs them on a GetRepo task that fills benListArray through getBeneficiaryList. Picking a row
 * stores it in benObject and dismisses the popup; the dismiss handler reloads that record with
 * getBenInfo, fills the screen views listed in viewFields by reflection, and passes benObject to
 * the listener. isSponsored and getRCMCMemberInfo are separate lookups that use the same
 * repositories and view-filling helpers.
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
import java.util.Locale;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.rcmc.RCMCommittee;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;
import syvinex.education.savethechildren.bangladesh.utils.manager.GuardianManager;

/**
 * Holds the repositories, the current result list and the last pick, which the dialog listeners,
 * the background task and the dismiss handler all read and write.
 */
public class GenericBenSelector {

    DroidTool dt;
    GeoManager geoManager;
    Repository<Registration> repoHH;
    Repository<RegistrationDetails> repoBen;
    Repository<Beneficiary> repoBenObject;
    Repository<RCMCommittee> repoRCMCommittee;
    /**
     * Results of the latest search, listed in the popup's recycler view. The list is cleared and
     * refilled in place, never replaced, and notifyList pushes it to the popup adapter after each
     * change.
     */
    ArrayList<Beneficiary> benListArray = new ArrayList<>();
    /**
     * Last picked beneficiary, set only by selectionDone and read by the dismiss handler.
     * getBeneficiary does not reset it, so cancelling a later dialog reports whatever was picked
     * before, or this initial empty object.
     */
    Beneficiary benObject = new Beneficiary();
    GuardianManager guardianManager;

    /**
     * Opens one repository per model on the DroidTool context: households, registration details,
     * Beneficiary rows mapped onto RegistrationDetails, and committee members. A GuardianManager
     * is also created for guardian picking.
     */
    public GenericBenSelector(DroidTool dt, GeoManager geoManager) {
        this.dt = dt;
        this.geoManager = geoManager;
        repoHH = new Repository<>(this.dt.c, new Registration());
        repoBen = new Repository<>(this.dt.c, new RegistrationDetails());
        repoBenObject = new Repository<>(this.dt.c, new Beneficiary());
        repoRCMCommittee = new Repository<>(this.dt.c, new RCMCommittee());
        guardianManager = new GuardianManager(this.dt);
    }

    /**
     * Opens the search popup. A registrationType of "3" searches by home number and house; other
     * values search by school, address, parents and name or ID. customSql is appended after the
     * generated where clause. dateInnerJoin and dateFieldName are used only when both dates are
     * filled in. guardianSelector forces a guardian pick for rows that lack full guardian data.
     * viewFields and onBenSelected are used once the popup closes.
     */
    public void getBeneficiary(GeoManager geoManager, String registrationType, int benSelectorView, int benListView,
                               String customSql, String dateFieldName, String dateInnerJoin,
                               boolean guardianSelector, String[] viewFields, onBenSelected onBenSelected) {

        //keep geo data for the search listeners
        this.geoManager = geoManager;
        //reset ben list
        benListArray.clear();
        // The dismiss handler runs on cancel and also when selectionDone dismisses the dialog
        // after a row click, so it is the single exit path for a selection.
        View benSelector = dt.ui.popupDialogWithoutTitle(false, benSelectorView, "", dt.gStr(R.string.cancel),
                null, null, new Ux.onDismissClick() {
            @Override
            public void onDismiss() {
                // The returned record is not used here; the call is made so that the screen views
                // named in viewFields get the picked beneficiary's full data. The modal view is
                // cleared afterwards, and the callback then gets benObject.
                getBenInfo(benObject.getUID(), viewFields);
                dt.setModalView(null);
                if (onBenSelected != null) {
                    onBenSelected.onSelect(benObject);
                }
            }
        });

        // Set before the id-only lookups below, such as the date row and spinner bindings, and
        // cleared again in the dismiss handler.
        dt.setModalView(benSelector);


        dt.dateTime.datePicker(benSelector, R.id.FromDateSearch, true, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);
        dt.dateTime.datePicker(benSelector, R.id.ToDateSearch, true, dt.dateTime.getCurrentDate(), "", "", R.string.hint_date);

        // With no date column to filter on, the From/To row is hidden.
        if (TextUtils.isEmpty(dateFieldName)) {
            dt.ui.linearLayout.getRes(R.id.date_layout).setVisibility(View.GONE);
        }

        //populate the beneficiary list
        dt.ui.listView.itemList.initList((RecyclerView)benSelector.findViewById(R.id.mBenSelectorRecyclerView), benListArray,
                benListView, 0, 1, 1,
                R.drawable.ic_action_ben,
                new ItemList.onPopupRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object object, int position) {
                        // The clicked position indexes benListArray directly, so the adapter must
                        // show that list in the same order.
                        final Beneficiary ben = benListArray.get(position);

                        // Guardian mode: a row is only accepted once it has father, mother and
                        // caregiver data. When any part is missing, the guardian list for that UID
                        // is shown and the chosen guardian's fields are copied onto the row before
                        // it is selected.
                        if (guardianSelector) {
                            if (!hasGuardianInfo(ben)) {
                                guardianManager.getGuardianList(benSelector, ben.getUID(), new GuardianManager.onGuardianSelected() {
                                    @Override
                                    public void onSelect(Beneficiary selectedBen) {
                                        //set guardian data
                                        selectionDone(getOriginalBen(ben, selectedBen));
                                    }
                                });
                            } else {
                                selectionDone(ben);
                            }
                        } else {
                            selectionDone(ben);
                        }
                    }
                },
                null, null, "");

        //add empty view in the recycler view
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);

        // House mode: the HouseNoSearch spinner starts with a "no data" placeholder and is
        // refilled as the home number is typed.
        if (registrationType.equals("3")) {
            //on house change fill house head combo
            resetSpinner();

            // Listens to every text change on the home number field, but acts only while the field
            // has focus.
            dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
                @Override
                public void onChange(Editable s) {
                    //handle focus event on view
                    if (dt.ui.editText.getRes(R.id.HomeNoSearch).hasFocus()) {
                        // Needs at least three non-blank characters. For example "12" clears the
                        // results and the house spinner, while "123" queries the matching
                        // households.
                        if (s.toString().trim().length() > 2) {
                            // Limits households to the current geography and RC/school code.
                            // Quotes in the typed home number are doubled for SQL, so O'K becomes
                            // O''K. Rows are ordered by HouseID as an integer, so "9" sorts before
                            // "10".
                            String whereClause = " where  HouseID <> ''  and DistrictCode = '" + GenericBenSelector.this.geoManager.getDistrictCode() +
                                    "' and UpazilaCode = '" + GenericBenSelector.this.geoManager.getUpazilaCode() +
                                    "' and UnionCode = '" + GenericBenSelector.this.geoManager.getUnionCode() +
                                    "' and VillageCode = '" + GenericBenSelector.this.geoManager.getVillageCode() +
                                    "' and RcNSchoolCode = '" + GenericBenSelector.this.geoManager.getRcNSchoolCode() +
                                    "' and HomeNo = '" + s.toString().trim().replace("'", "''") +
                                    "' order by cast(HouseID as INTEGER) ";
                            // Only RecordId and HouseID are read; RecordId becomes the spinner
                            // value, which the search later matches against
                            // RegistrationDetails.RecordId.
                            Registration[] registration = repoHH.getAllWithColumnTableName(" RecordId, HouseID ", whereClause, Registration[].class);
                            if (registration.length > 0) {
                                // Slot 0 is a "not selected" entry with an empty value, and the
                                // households follow. Two matching households give an array of 3,
                                // labelled "house no : <HouseID>".
                                SpinnerValue[] paramSpinnerValue = new SpinnerValue[registration.length + 1];
                                paramSpinnerValue[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                                for (int i = 0; i < registration.length; i++) {
                                    paramSpinnerValue[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + registration[i].getHouseID(), String.valueOf(registration[i].getRecordId()));
                                }
                                dt.ui.spinner.bind(R.id.HouseNoSearch, paramSpinnerValue);
                            } else {
                                // No matching household puts the "no data" placeholder, value "0",
                                // back.
                                resetSpinner();
                            }

                        } else {
                            // Input that is too short also clears any earlier results and
                            // refreshes the empty-list message.
                            benListArray.clear();
                            resetSpinner();
                            //add empty view in the recycler view
                            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
                        }
                    }
                }
            });
        } else {
            //init school drop down
            dt.ui.spinner.bind(R.id.SchoolSearch, new DynamicDataLoad(dt).getSchoolSpinner());
            // Non-house mode: the school spinner is filled from DynamicDataLoad and given a
            // "select" title.
            dt.ui.spinner.setTitle(R.id.SchoolSearch, dt.gStr(R.string.school_name) + " " + dt.gStr(R.string.select));

            // The address spinner starts as the "no data" placeholder and is replaced below only
            // when households exist.
            resetAddress();

            //set the address title
            dt.ui.spinner.setTitle(R.id.AddressSearch, dt.gStr(R.string.house_head_family) + " " + dt.gStr(R.string.select));

            // Households are filtered down to village level only; RcNSchoolCode is not applied in
            // this mode.
            String whereClause = " where  HouseID <> ''  and DistrictCode = '" + this.geoManager.getDistrictCode() +
                    "' and UpazilaCode = '" + this.geoManager.getUpazilaCode() +
                    "' and UnionCode = '" + this.geoManager.getUnionCode() +
                    "' and VillageCode = '" + this.geoManager.getVillageCode() + "'";
            // HomeName is built in SQL as HouseID followed by the head of family in parentheses,
            // for example "12 (head's name)". HouseID is the spinner value.
            Registration[] registration = repoHH.getAllWithColumnTableName(" HouseID, HouseID || ' (' || HeadOfTheFamily || ')' HomeName ", whereClause, Registration[].class);
            if (registration.length > 0) {
                SpinnerValue[] paramSpinnerValue = new SpinnerValue[registration.length + 1];
                paramSpinnerValue[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                for (int i = 0; i < registration.length; i++) {
                    paramSpinnerValue[i + 1] = new SpinnerValue(registration[i].getHomeName(), registration[i].getHouseID());
                }
                // The bound values are HouseIDs, which the search later compares with
                // Registration.HouseID.
                dt.ui.spinner.bind(R.id.AddressSearch, paramSpinnerValue);
            } else {
                resetAddress();
            }
        }

        //bind search beneficiary event
        dt.ui.button.getRes(R.id.mSearchBen).setOnClickListener(new View.OnClickListener() {
            // Builds the query from the current filter fields on each click and runs it in the
            // background, or shows a message and stops.
            @Override
            public void onClick(View v) {

                // Same column list as getBenInfo. SponsoredStatus checks SponsorId > 0 first, then
                // ChildId > 0, and otherwise reports not enrolled. GenderDisplayText is computed
                // here but replaced from the benGender table in getBeneficiaryList.
                String selectList = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo," +
                        " RegistrationDetails.RowId, RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenFName, RegistrationDetails.BenMName, RegistrationDetails.BenLName, RegistrationDetails.BenName," +
                        " RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, RegistrationDetails.MobileNo," +
                        " RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored," +
                        " RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.GradeInSchool, RegistrationDetails.IsChildLabor," +
                        " RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate,  RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.FatherName," +
                        " RegistrationDetails.MotherId, RegistrationDetails.MotherName, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation," +
                        " RegistrationDetails.ChildId, RegistrationDetails.SponsorId, Registration.Language," +
                        " Registration.HouseCondition, Registration.FamilyTitle," +
                        " case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '" + dt.gStr(R.string.sponsored) + "'" +
                        " when cast(RegistrationDetails.ChildId as Integer) > 0 then '" + dt.gStr(R.string.sponsor_enrolled) + "'" +
                        " else '" + dt.gStr(R.string.not_enrolled) + "' end as SponsoredStatus," +
                        " case when RegistrationDetails.Gender = '1' then '" + dt.gStr(R.string.male) + "'" +
                        " when RegistrationDetails.Gender ='2' then '" + dt.gStr(R.string.female) + "'" +
                        " when RegistrationDetails.Gender ='3' then '" + dt.gStr(R.string.third_gender) + "'" +
                        " else '" + dt.gStr(R.string.not_selected) + "' end as GenderDisplayText ";

                // The query text is built as join, then where clause, then customSql, in that
                // order. The date join is appended to this string before the where clause is
                // added.
                String innerJoin = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId ";
                // Always excludes households with an empty HouseID and details with
                // MigrationStatus 1, and limits rows to the current geography.
                String whereClause = " where Registration.HouseID <> '' and RegistrationDetails.MigrationStatus <> 1 and Registration.DistrictCode = '" + GenericBenSelector.this.geoManager.getDistrictCode() +
                        "' and Registration.UpazilaCode = '" + GenericBenSelector.this.geoManager.getUpazilaCode() +
                        "' and Registration.UnionCode = '" + GenericBenSelector.this.geoManager.getUnionCode() +
                        "' and Registration.VillageCode = '" + GenericBenSelector.this.geoManager.getVillageCode() + "' ";

                // House mode also limits results to the current RC/school code.
                if (registrationType.equals("3")) {
                    whereClause += " and Registration.RcNSchoolCode = '" + GenericBenSelector.this.geoManager.getRcNSchoolCode() + "' ";
                }

                String sqlQuery = "";
                boolean executeQuery = false;

                // Both dates are converted to SQLite format; the range filter applies only when
                // both are present.
                String startDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.FromDateSearch));
                String endDate = dt.dateTime.sqliteDateFromString(dt.ui.editText.get(R.id.ToDateSearch));

                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    // When this date check passes, dateInnerJoin is joined in and dateFieldName
                    // must lie between the two dates, inclusive, compared with Date(). Otherwise
                    // the search stops with an invalid-time message and an emptied list.
                    if (dt.dateTime.dateSmallerThanOrEqualAnotherDate(endDate, startDate)) {
                        innerJoin += dateInnerJoin;
                        whereClause += " and Date(" + dateFieldName + ") BETWEEN Date('" + startDate + "') and Date('" + endDate + "') ";
                    } else {
                        dt.msg(dt.gStr(R.string.time_invalid));
                        benListArray.clear();
                        notifyList();
                        return;
                    }
                }

                // In house mode each filled filter adds a condition and marks the query runnable.
                // With no filter at all, the search is refused.
                if (registrationType.equals("3")) {
                    if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))) {
                        whereClause += " and Registration.HomeNo = '" + dt.ui.editText.get(R.id.HomeNoSearch).trim().replace("'", "''") + "' ";
                        executeQuery = true;
                    }

                    // Both the placeholder value "0" and the empty "not selected" value mean no
                    // house filter.
                    if (!dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch))) {
                        whereClause += " and RegistrationDetails.RecordId = '" + dt.ui.spinner.getValue(R.id.HouseNoSearch) + "' ";
                        executeQuery = true;
                    }

                    if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))) {
                        // Substring match on the full name, with quotes doubled.
                        whereClause += " and RegistrationDetails.BenName like '%" + dt.ui.editText.get(R.id.BenNameSearch).replace("'", "''") + "%' ";
                        executeQuery = true;
                    }

                    if ((!dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch)))
                            || !TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))
                            || !TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))
                            || (!TextUtils.isEmpty(dt.ui.editText.get(R.id.FromDateSearch)) && !TextUtils.isEmpty(dt.ui.editText.get(R.id.FromDateSearch)))) {
                        executeQuery = true;
                    }
                } else {
                    //For student
                    if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.FatherNameSearch))) {
                        // Father and mother names use the same quoted substring match.
                        whereClause += " and RegistrationDetails.FatherName like '%" + dt.ui.editText.get(R.id.FatherNameSearch).replace("'", "''") + "%' ";
                    }
                    if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.MotherNameSearch))) {
                        whereClause += " and RegistrationDetails.MotherName like '%" + dt.ui.editText.get(R.id.MotherNameSearch).replace("'", "''") + "%' ";
                    }
                    // The address spinner value is a HouseID; "0" and empty mean no filter.
                    if (!dt.ui.spinner.getValue(R.id.AddressSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.AddressSearch))) {
                        whereClause += " and Registration.HouseID = '" + dt.ui.spinner.getValue(R.id.AddressSearch) + "' ";
                    }
                    //school name
                    if (!dt.ui.spinner.getValue(R.id.SchoolSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.SchoolSearch))) {
                        // Matches the school spinner value exactly against the stored SchoolName.
                        whereClause += " and RegistrationDetails.SchoolName = '" + dt.ui.spinner.getValue(R.id.SchoolSearch) + "' ";
                    }
                    // Treats the input as a name, or as the numeric tail of a UID. Input with
                    // letters searches by name only. Digits are zero-padded to ten after the geo
                    // code, so "42" becomes geo code + "0000000042".
                    if (!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameIdSearch).trim())) {
                        String searchValue = dt.ui.editText.get(R.id.BenNameIdSearch);
                        String uidPartialSearch;
                        try {
                            // Input with no letters that still fails to parse, such as "12-3" or a
                            // number beyond int range, throws NumberFormatException and leaves the
                            // UID part empty.
                            uidPartialSearch = searchValue.matches(".*[a-zA-Z]+.*") ? "" : GenericBenSelector.this.geoManager.getGeoCode() + String.format(Locale.US, "%010d", Integer.parseInt(searchValue.trim()));
                        } catch (NumberFormatException NFE) {
                            //not a number, search by name only
                            uidPartialSearch = "";
                        }
                        // One condition matches either the name substring or the exact UID built
                        // above.
                        whereClause += " and (RegistrationDetails.BenName like '%" + searchValue.replace("'", "''") + "%' OR RegistrationDetails.UID = '" + uidPartialSearch + "') ";
                    }

                    //student search always executes
                    executeQuery = true;
                }

                if (executeQuery) {
                    // GetRepo receives the column list first and the assembled query text second,
                    // matching the order doInBackground reads them.
                    sqlQuery = innerJoin + whereClause + customSql;
                    new GetRepo().execute(selectList, sqlQuery);
                } else {
                    // Reached only in house mode, when no filter was filled in.
                    dt.msg(dt.gStr(R.string.something_wrong));
                }
            }
        });
    }

    /**
     * Hands the current list to the popup adapter, redraws it, and toggles the no-record message
     * for an empty list.
     */
    private void notifyList() {
        dt.ui.listView.itemList.popupAdapter.setItems(benListArray);
        dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();

        //add empty view in the recycler view
        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
    }

    /**
     * Runs the search off the UI thread, with a progress dialog shown from start to finish.
     */
    public class GetRepo extends AsyncTask<String, Void, ArrayList<Beneficiary>> {
        @Override
        protected void onPreExecute() {
            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        @Override
        protected ArrayList<Beneficiary> doInBackground(String... benQuery) {
            String selectList = benQuery[0];
            String sqlQuery = benQuery[1];

            return getBeneficiaryList(selectList, sqlQuery);
        }

        @Override
        protected void onPostExecute(ArrayList<Beneficiary> found) {
            // Back on the UI thread, the progress dialog is closed and the list is replaced with
            // the new results.
            dt.alert.hideDialog(dt.alert.progress);
            benListArray.clear();
            benListArray.addAll(found);
            notifyList();
        }
    }

    /**
     * Copies father, mother and caregiver ids, names and relation from the chosen guardian record
     * onto the clicked row's object, then returns that same mutated object.
     */
    private Beneficiary getOriginalBen(Beneficiary preBen, Beneficiary curBen) {
        //setting guardian related info on the ben object that's selected
        preBen.setFatherName(curBen.getFatherName());
        preBen.setFatherId(curBen.getFatherId());
        preBen.setMotherName(curBen.getMotherName());
        preBen.setMotherId(curBen.getMotherId());
        preBen.setCareGiverId(curBen.getCareGiverId());
        preBen.setCareGiverName(curBen.getCareGiverName());
        preBen.setCareGiverRelation(curBen.getCareGiverRelation());
        return preBen;
    }

    /**
     * benObject must be set before the dismiss, because dismissing triggers the handler that reads
     * it.
     */
    private void selectionDone(Beneficiary ben) {
        this.benObject = ben;
        //dismiss the dialog
        dt.ui.mListPopupDialogNoTitle.dismiss();
    }

    /**
     * True only when FatherId, MotherId and CareGiverId are all non-empty and CareGiverRelation is
     * neither "0" nor empty.
     */
    public boolean hasGuardianInfo(Beneficiary ben) {
        if (!TextUtils.isEmpty(ben.getFatherId()) && !TextUtils.isEmpty(ben.getMotherId())
                && !TextUtils.isEmpty(ben.getCareGiverId())) {
            if (!ben.getCareGiverRelation().equals("0") && !TextUtils.isEmpty(ben.getCareGiverRelation())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The placeholder's value is "0", which the search treats as no address filter.
     */
    public void resetAddress() {
        SpinnerValue[] paramSpinnerValue = new SpinnerValue[1];
        paramSpinnerValue[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.AddressSearch, paramSpinnerValue);
    }

    /**
     * Puts the house spinner back to a single "no data" entry with value "0", which the search
     * ignores.
     */
    public void resetSpinner() {
        SpinnerValue[] paramSpinnerValue = new SpinnerValue[1];
        paramSpinnerValue[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        //set house number
        dt.ui.spinner.bind(R.id.HouseNoSearch, paramSpinnerValue);
        //set the house title
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.select));
    }

    /**
     * Runs the search query against RegistrationDetails through the Beneficiary table mapping,
     * then enriches each row before returning the new list. It is called from GetRepo's background
     * thread.
     */
    public ArrayList<Beneficiary> getBeneficiaryList(String selectList, String sqlQuery) {
        ArrayList<Beneficiary> found = new ArrayList<>();
        //gender display texts indexed by gender code
        String benGender[] = {dt.gStr(R.string.not_identified), dt.gStr(R.string.male),
                dt.gStr(R.string.female), dt.gStr(R.string.third_gender)};

        //map Beneficiary with table
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");

        // The column list and query text are passed as given; the table mapping set just before
        // makes the Beneficiary model read from RegistrationDetails.
        Beneficiary[] benInfo = repoBenObject.getAllWithColumnTableName(selectList, sqlQuery, Beneficiary[].class);
        try {
            if (benInfo.length > 0) {
                for (Beneficiary ben : benInfo) {
                    // Uses the gender code as an index into benGender, so "2" gives female and "0"
                    // gives not identified. A non-numeric code ends the loop in the catch below,
                    // keeping only the rows added before it.
                    ben.setGenderDisplayText(benGender[Integer.parseInt(ben.getGender())]);

                    // Age, age in months and age in years are all measured from the stored date of
                    // birth to today's date.
                    ben.setAge(dt.dateTime.getAge(ben.getDateOfBirth(),
                            dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()))
                    );

                    ben.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(ben.getDateOfBirth(),
                            dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false)
                    );

                    ben.setAgeInYear(dt.dateTime.getAgeInYearFromDOB(ben.getDateOfBirth(),
                            dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0)
                    );

                    //mark as not eligible
                    ben.setEligible("0");

                    //add in the list so that search button can populate the same list
                    found.add(ben);
                }
            }
        } catch (NumberFormatException NFE) {
            NFE.printStackTrace();
        }
        return found;
    }

    /**
     * Returns 1 when the record with this UID has a SponsorId that parses to a number above 0. It
     * returns 0 when there is no row, the id is blank, or the id is not numeric.
     */
    public int isSponsored(final String uid) {
        int sposored = 0;
        if (uid != null || !TextUtils.isEmpty(uid)) {
            //map Beneficiary with table
            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");

            Beneficiary[] benInfo = repoBenObject.getAllWithColumnTableName(" SponsorId ", " where UID = '" + uid + "' ", Beneficiary[].class);
            if (benInfo.length > 0) {
                String sponsorId = benInfo[0].getSponsorId().trim();
                if (!TextUtils.isEmpty(sponsorId)) {
                    try {
                        if (Integer.parseInt(sponsorId) > 0) {
                            sposored = 1;
                        }
                    } catch (NumberFormatException NFE) {
                        NFE.printStackTrace();
                    }
                }
            }
        }

        return sposored;
    }

    /**
     * Same check as the single-argument version, and then writes the result into the edit text
     * whose view id is sponsorId. It returns 0 early, without touching the field, when no record
     * has this UID.
     */
    public int isSponsored(final String uid, final int sponsorId) {
        int sposored = 0;
        if (uid != null || !TextUtils.isEmpty(uid)) {
            //map Beneficiary with table
            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");

            Beneficiary[] benInfo = repoBenObject.getAllWithColumnTableName(" SponsorId ", " where UID = '" + uid + "' ", Beneficiary[].class);
            if (benInfo.length <= 0) {
                return sposored;
            }
            String benSponsorId = benInfo[0].getSponsorId().trim();
            if (!TextUtils.isEmpty(benSponsorId)) {
                try {
                    if (Integer.parseInt(benSponsorId) > 0) {
                        sposored = 1;
                    }
                } catch (NumberFormatException NFE) {
                    NFE.printStackTrace();
                }
            }
        }

        //set the sponsor info
        setsSponsored(sposored, sponsorId);

        return sposored;
    }

    /**
     * sponsorId is a view id; 0 means there is no field to update. Otherwise the field shows the
     * sponsored or not-sponsored label by the flag.
     */
    public void setsSponsored(int isSponsored, int sponsorId) {
        if (sponsorId != 0) {
            //set the sponsor info
            if (isSponsored == 1) {
                dt.ui.editText.set(sponsorId, dt.gStr(R.string.sponsor_sponsored));
            } else {
                dt.ui.editText.set(sponsorId, dt.gStr(R.string.sponsor_not_sponsored));
            }
        }
    }

    /**
     * Loads one beneficiary by UID with the same columns as the search and computes ages. When
     * viewFields is given, it also copies matching public fields into the visible views with the
     * same id names. When no row matches, it shows a message and returns an empty Beneficiary.
     */
    public Beneficiary getBenInfo(String uid, String[] viewFields) {

        //map Beneficiary with table
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary benInformation = new Beneficiary();

        if (uid == null && TextUtils.isEmpty(uid)) {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        } else {
            String selectList = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo," +
                    " RegistrationDetails.RowId, RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenFName, RegistrationDetails.BenMName, RegistrationDetails.BenLName, RegistrationDetails.BenName," +
                    " RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, RegistrationDetails.MobileNo," +
                    " RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored," +
                    " RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.GradeInSchool, RegistrationDetails.IsChildLabor," +
                    " RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate,  RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.FatherName," +
                    " RegistrationDetails.MotherId, RegistrationDetails.MotherName, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation," +
                    " RegistrationDetails.ChildId, RegistrationDetails.SponsorId, Registration.Language," +
                    " Registration.HouseCondition, Registration.FamilyTitle," +
                    " case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '" + dt.gStr(R.string.sponsored) + "'" +
                    " when cast(RegistrationDetails.ChildId as Integer) > 0 then '" + dt.gStr(R.string.sponsor_enrolled) + "'" +
                    " else '" + dt.gStr(R.string.not_enrolled) + "' end as SponsoredStatus," +
                    " case when RegistrationDetails.Gender = '1' then '" + dt.gStr(R.string.male) + "'" +
                    " when RegistrationDetails.Gender ='2' then '" + dt.gStr(R.string.female) + "'" +
                    " when RegistrationDetails.Gender ='3' then '" + dt.gStr(R.string.third_gender) + "'" +
                    " else '" + dt.gStr(R.string.not_selected) + "' end as GenderDisplayText ";

            // Despite its name, this string also carries the join to Registration.
            String whereClause = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId" +
                    " where RegistrationDetails.UID = '" + uid + "'";

            Beneficiary[] benInfo = repoBenObject.getAllWithColumnTableName(selectList, whereClause, Beneficiary[].class);
            if (benInfo.length > 0) {
                //calculate age values
                benInfo[0].setAge(dt.dateTime.getAge(benInfo[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));

                // Ages are computed while DateOfBirth still holds the raw stored date; the
                // reformatting below must stay after them.
                benInfo[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(benInfo[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));

                benInfo[0].setAgeInYear(dt.dateTime.getAgeInYearFromDOB(benInfo[0].getDateOfBirth(),
                        dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));

                //format the sqlite dates for display
                benInfo[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(benInfo[0].getDateOfBirth()));
                // Both dates are turned into display format, so the returned object no longer
                // holds SQLite-format dates.
                benInfo[0].setRegistrationDate(dt.dateTime.fineFormatDateFromString(benInfo[0].getRegistrationDate()));
                //mark as not eligible
                benInfo[0].setEligible("0");

                // Each entry is a field name, optionally with "-true" or "-false" to set whether
                // the view is enabled; for example "FatherName-false". Any exception stops the
                // remaining fields, but the record is still returned.
                if (viewFields != null) {
                    Field[] fields;

                    try {
                        fields = benInfo[0].getClass().getFields();
                        for (final Field field : fields) {
                            field.setAccessible(true);

                            String fieldName = field.getName().toString();
                            // Null field values are shown as empty text.
                            String filedValue = field.get(benInfo[0]) != null ? field.get(benInfo[0]).toString() : "";

                            for (String eachView : viewFields) {
                                String enable = "";
                                if (eachView.contains("-")) {
                                    String[] splitVal = eachView.split("-");
                                    eachView = splitVal[0];
                                    enable = splitVal[1];
                                }

                                if (eachView.equals(fieldName)) {
                                    // The view id is resolved from the field's own name, so layout
                                    // ids must equal Beneficiary field names exactly.
                                    int viewId = dt.c.getResources().getIdentifier(fieldName, "id", dt.c.getPackageName());
                                    // The view is looked up in the activity behind dt.c, not in
                                    // the popup, and only views that are currently visible get a
                                    // value.
                                    View view = ((Activity) dt.c).findViewById(viewId);
                                    if (view.getVisibility() == View.VISIBLE) {
                                        setValues(view, fieldName, filedValue, enable);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                benInformation = benInfo[0];
            } else {
                dt.msg(dt.gStr(R.string.no_data_message));
            }
        }
        return benInformation;
    }

    /**
     * Shows the value by view type. Text views and edit texts get the text, and an EditText also
     * passes the TextView branch because it is a subclass. Spinners select the entry whose value
     * matches. A flag of "true" enables the view and any other non-empty flag disables it. An
     * empty flag enables text views but disables spinners.
     */
    private void setValues(View view, String fieldName, String filedValue, String enable) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(filedValue);
            if (!TextUtils.isEmpty(enable)) {
                if (enable.equals("true")) {
                    textView.setEnabled(true);
                } else {
                    textView.setEnabled(false);
                }
            } else {
                textView.setEnabled(true);
            }
        }
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setText(filedValue);
            if (!TextUtils.isEmpty(enable)) {
                if (enable.equals("true")) {
                    editText.setEnabled(true);
                } else {
                    editText.setEnabled(false);
                }
            } else {
                editText.setEnabled(true);
            }
        }
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            try {
                // The spinner's options are taken from dt.ui.spinnerValueMap under the field name,
                // so that map must hold an entry for every spinner named in viewFields.
                spinner.setSelection(getSpinnerValueIndex(filedValue, dt.ui.spinnerValueMap.get(fieldName)));
            } catch (NumberFormatException NFE) {
                NFE.printStackTrace();
            }
            if (!TextUtils.isEmpty(enable)) {
                if (enable.equals("true")) {
                    spinner.setEnabled(true);
                } else {
                    spinner.setEnabled(false);
                }
            } else {
                spinner.setEnabled(false);
            }
        }
    }

    /**
     * Returns the index of the first option whose valueText equals the value, or -1 when none
     * matches.
     */
    private int getSpinnerValueIndex(String currentValue, SpinnerValue[] spinnerValueArray) {
        int itemIndex = -1;
        for (int i = 0; i < spinnerValueArray.length; i++) {
            if (spinnerValueArray[i].valueText.equals(currentValue)) {
                itemIndex = i;
                break;
            }
        }
        return itemIndex;
    }

    /**
     * Receives the picked beneficiary, with data reloaded from the database, after the popup
     * closes.
     */
    public interface onBenSelected {
        void onSelect(Beneficiary ben);
    }

    /**
     * Loads one committee member by RecordId and fills the visible views named in viewFields,
     * using the same "name" or "name-flag" rules as getBenInfo. The query runs before recordId is
     * checked. When nothing matches, it shows a message and returns an empty RCMCommittee.
     */
    public RCMCommittee getRCMCMemberInfo(String recordId, String[] viewFields) {

        RCMCommittee[] rcmcInfo = repoRCMCommittee.getAll(" WHERE RecordId = '" + recordId + "'", "", RCMCommittee[].class);
        RCMCommittee rcmcInformation = new RCMCommittee();

        if (recordId == null && TextUtils.isEmpty(recordId)) {
            dt.msg(dt.gStr(R.string.no_ben_selected));
        } else {

            if (rcmcInfo.length > 0) {

                if (viewFields != null) {

                    Field[] fields;
                    try {
                        fields = rcmcInfo[0].getClass().getFields();
                        for (final Field field : fields) {
                            field.setAccessible(true);

                            String fieldName = field.getName().toString();
                            String filedValue = field.get(rcmcInfo[0]) != null ? field.get(rcmcInfo[0]).toString() : "";

                            for (String eachView : viewFields) {
                                String enable = "";
                                if (eachView.contains("-")) {
                                    String[] splitVal = eachView.split("-");
                                    eachView = splitVal[0];
                                    enable = splitVal[1];
                                }

                                if (eachView.equals(fieldName)) {
                                    int viewId = dt.c.getResources().getIdentifier(fieldName, "id", dt.c.getPackageName());
                                    View view = ((Activity) dt.c).findViewById(viewId);
                                    if (view.getVisibility() == View.VISIBLE) {
                                        setValues(view, fieldName, filedValue, enable);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Unlike getBenInfo, no ages are computed and no dates are reformatted here; the
                // stored row is returned as read.
                rcmcInformation = rcmcInfo[0];
            } else {
                dt.msg(dt.gStr(R.string.no_data_message));
            }
        }
        return rcmcInformation;
    }
}
