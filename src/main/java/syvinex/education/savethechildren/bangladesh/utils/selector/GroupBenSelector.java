/*
 * Shows a popup for choosing a beneficiary who belongs to a group, filtered by session type,
 * category, group, year, the current geographic location, home number, house and name. Searches
 * run on a background task and refill one list that the popup's recycler adapter shows. When the
 * popup closes, the last picked row goes to a caller's listener, and its details are written into
 * matching views of the host activity. benListArray and benObject are shared between the dialog
 * callbacks, the task and the lookup methods, so getBenObject must build the dialog before any
 * search can run. Helpers that check a beneficiary's sponsor id are also included.
 */
package syvinex.education.savethechildren.bangladesh.utils.selector;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Beneficiary;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.utils.SpinnerData;
import syvinex.education.savethechildren.bangladesh.utils.manager.DynamicDataLoad;

/**
 * Each instance holds one selection session; the popup's callbacks all read and write the fields
 * below.
 */
public class GroupBenSelector {

    DroidTool dt;
    GeoManager geoManager;
    //Repository
    Repository<Registration> repoHH;
    Repository<Beneficiary> repoBenObject;
    Repository<GroupMemberInfoE> repoGroupMember;

    //Array List
    ArrayList<Beneficiary> benListArray = new ArrayList<>();
    /**
     * Starts as an empty Beneficiary and is never reset, so closing a later popup without picking
     * a row hands the listener the earlier pick again.
     */
    Beneficiary benObject = new Beneficiary();
    DynamicDataLoad configData;
    SpinnerData mSpinnerData;

    /**
     * Builds one repository per table and the config and spinner data sources; geoManager here is
     * replaced by the one passed to getBenObject.
     */
    public GroupBenSelector(DroidTool dt, GeoManager geoManager) {

        this.dt = dt;
        this.geoManager = geoManager;
        //Initiating
        configData = new DynamicDataLoad(this.dt);
        repoHH = new Repository<>(this.dt.c, new Registration());
        repoBenObject = new Repository<>(this.dt.c, new Beneficiary());
        repoGroupMember = new Repository<>(this.dt.c, new GroupMemberInfoE());
        mSpinnerData = new SpinnerData();
    }

    /**
     * savedSelection is "type,category" or "type,category,group" and pre-selects the filter
     * spinners. Each fieldNames entry is "FieldName" or "FieldName-flag", and getBenInfo uses it
     * after the popup closes.
     */
    public void getBenObject(GeoManager geoManager,
                             String savedSelection,
                             String[] fieldNames,
                             final onBenSelected customBenSelectListener) {

        this.geoManager = geoManager;
        // The same list instance is handed to the adapter below, so clearing it here stops the
        // previous popup's results from showing.
        benListArray.clear();
        // The dismiss callback runs both on cancel and after a row click, because the row click
        // closes the dialog. With a null listener, neither the callback nor the view filling
        // happens.
        final View v = dt.ui.popupDialogWithoutTitle(false, R.layout.dialog_popup_ben_selector_by_group,"", dt.gStr(R.string.cancel), null, null, new Ux.onDismissClick() {
            @Override
            public void onDismiss() {
                if(customBenSelectListener!=null) {
                    customBenSelectListener.onSelect(benObject);
                    if(benObject!=null){
                        getBenInfo(benObject.getUID(),fieldNames);
                    }
                }
            }
        });

        dt.setModalView(v);

        // The adapter keeps a reference to benListArray, and GetRepo later refills that same list
        // rather than replacing it.
        dt.ui.listView.itemList.initList((RecyclerView) v.findViewById(R.id.mBenSelectorRecyclerView),
                benListArray,
                R.layout.adapter_recycler_style_ben_selector,
                0,
                1,
                1,
                R.drawable.ic_action_ben,
                new ItemList.onPopupRecyclerViewItemClick() {
                    @Override
                    public void onItemRowClick(Object item, int position) {

                        // The position indexes benListArray directly, which matches the rows only
                        // while the adapter still shows this list.
                        Beneficiary selected = benListArray.get(position);
                        benObject = selected;
                        // Closing the dialog fires the dismiss callback above, which delivers
                        // benObject to the listener.
                        dt.ui.mListPopupDialogNoTitle.dismiss();
                    }
                }, null, null, "");

        dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);

        //region - Search HH View
        dt.ui.editText.onChange(R.id.HomeNoSearch, new Ux.onEditTextChangeListener() {
            @Override
            public void onChange(Editable editable) {

                // Lookups start at three trimmed characters: "12" clears the results and the house
                // spinner, while "123" queries houses with that home number.
                if (editable.toString().trim().length() > 2) {

                    // This queries only Registration rows in the current district, upazila, union,
                    // village and school, with the typed home number escaped as an SQL literal.
                    String columnName = " RecordId, HouseID ";
                    String whereClause = " where  HouseID <> '' " +
                            " and DistrictCode = '" + GroupBenSelector.this.geoManager.getDistrictCode() + "' " +
                            " and UpazilaCode = '" + GroupBenSelector.this.geoManager.getUpazilaCode() + "' " +
                            " and UnionCode = '" + GroupBenSelector.this.geoManager.getUnionCode() + "' " +
                            " and VillageCode = '" + GroupBenSelector.this.geoManager.getVillageCode() + "' " +
                            " and RcNSchoolCode = '" + GroupBenSelector.this.geoManager.getRcNSchoolCode() + "' " +
                            " and HomeNo = " + DatabaseUtils.sqlEscapeString(editable.toString().trim()) + " " +
                            " order by cast(HouseID as INTEGER) ";

                    Registration[] registration = repoHH.getAllWithColumnTableName(columnName, whereClause, Registration[].class);

                    if (registration.length > 0) {

                        // Slot 0 is a "not selected" entry with value "", so the array is one
                        // longer than the results. For example, two houses give three entries, at
                        // indexes 1 and 2, whose values are record ids.
                        SpinnerValue[] v = new SpinnerValue[registration.length + 1];
                        int i = 0;
                        v[i] = new SpinnerValue(dt.gStr(R.string.not_selected), "");
                        for (i = 0; i < registration.length; i++) {
                            v[i + 1] = new SpinnerValue(dt.gStr(R.string.house_no) + " : " + registration[i].getHouseID(), String.valueOf(registration[i].getRecordId()));
                        }
                        dt.ui.spinner.bind(R.id.HouseNoSearch, v);
                    } else {
                        // No matching house leaves the spinner with its single "0" placeholder,
                        // which the search treats as no house filter.
                        resetSpinner();
                    }
                } else {
                    // Shortening the text below three characters also empties the list, so results
                    // from a longer query do not linger.
                    benListArray.clear();
                    resetSpinner();
                    dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
                }
            }
        });

        // The cascade listeners are registered with no preset value before the spinners are bound,
        // so the first bind already rebinds categories and groups.
        setCascadeSpinnerTeamName("");
        cascadeCategoryId("");

        // These are the initial full lists; later type or category changes rebind the category and
        // group spinners through the cascade listeners.
        dt.ui.spinner.bind(R.id.GroupIdSearch, configData.getGroupSpinner("",""));
        dt.ui.spinner.bind(R.id.CategoryIdSearch, configData.getCategorySpinner(""));
        dt.ui.spinner.bind(R.id.TypeIdSearch, configData.getSessionTypeSpinner());
        dt.ui.spinner.bind(R.id.GroupYearSearch, mSpinnerData.gmp_search_year);

        // For example, "2,5,7" re-registers the cascades with group 7 and category 5, then sets
        // type 2. That type change rebinds categories selecting 5, which rebinds groups selecting
        // 7. Any other number of parts is ignored.
        if(!TextUtils.isEmpty(savedSelection) && savedSelection.contains(",")){
            String[] savedData = savedSelection.split(",");
            if(savedData.length==3){
                setCascadeSpinnerTeamName(savedData[2]);
                cascadeCategoryId(savedData[1]);
                dt.ui.spinner.set(R.id.TypeIdSearch,savedData[0]);
            }else if(savedData.length==2){
                cascadeCategoryId(savedData[1]);
                dt.ui.spinner.set(R.id.TypeIdSearch,savedData[0]);
            }
        }

        dt.ui.button.getRes(R.id.mSearchBen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String columnName = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo, RegistrationDetails.RowId, RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenName, RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, RegistrationDetails.MobileNo, RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored, RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.IsChildLabor, RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate, RegistrationDetails.FatherName, RegistrationDetails.MotherName, RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.MotherId, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation, RegistrationDetails.ChildId, RegistrationDetails.SponsorId, Registration.Language, Registration.HouseCondition, Registration.FamilyTitle, " +
                        " case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '"+dt.gStr(R.string.sponsored)+"' when cast(RegistrationDetails.ChildId as Integer) > 0 then '"+dt.gStr(R.string.sponsor_enrolled)+"' else '"+dt.gStr(R.string.not_enrolled)+"' end as SponsoredStatus, " +
                        " case when RegistrationDetails.Gender = '1' then '"+dt.gStr(R.string.male)+"' when RegistrationDetails.Gender ='2' then '"+dt.gStr(R.string.female)+"' when RegistrationDetails.Gender ='3' then '"+dt.gStr(R.string.third_gender)+"' else '"+dt.gStr(R.string.not_selected)+"' end as GenderDisplayText ";

                String selectedGroup = dt.ui.spinner.getValue(R.id.GroupIdSearch);
                // The year spinner's value is parsed as an integer; zero or less means no year
                // filter below.
                int selectedGroupYear = Integer.parseInt(dt.ui.spinner.getValue(R.id.GroupYearSearch));
                String selectedSession = dt.ui.spinner.getValue(R.id.TypeIdSearch);
                String selectedCategory = dt.ui.spinner.getValue(R.id.CategoryIdSearch);

                String whereClause = "";
                // A session value of "0" means any type. In that case the clause opens with WHERE
                // and keeps only groups with no ValidUntil, members with no DropOutDate and
                // beneficiaries whose MigrationStatus is not 1.
                if(!selectedSession.equals("0")){
                    whereClause += " and GroupInfoE.TypeId = '"+selectedSession+"' ";
                }else{
                    whereClause += " where (GroupInfoE.ValidUntil is null or GroupInfoE.ValidUntil = '') and (GroupMemberInfoE.DropOutDate is null or GroupMemberInfoE.DropOutDate = '') and RegistrationDetails.MigrationStatus <> 1 ";
                }
                // As with the session, "0" in the category or group spinner means that filter is
                // skipped.
                if(!selectedCategory.equals("0")){
                    whereClause += " and GroupInfoE.CategoryId = '"+selectedCategory+"' ";
                }
                if(!selectedGroup.equals("0")){
                    whereClause += " and GroupInfoE.GroupId = '"+selectedGroup+"' ";
                }
                if(selectedGroupYear > 0){
                    whereClause += " and GroupInfoE.GroupYear = " + selectedGroupYear + " ";
                }
                // Group rows are always restricted to the current district, upazila, union,
                // village and school codes.
                whereClause += " and " +
                        " GroupInfoE.DistrictCode = '" + GroupBenSelector.this.geoManager.getDistrictCode() + "' " +
                        " and GroupInfoE.UpazilaCode = '" + GroupBenSelector.this.geoManager.getUpazilaCode() + "' " +
                        " and GroupInfoE.UnionCode = '" + GroupBenSelector.this.geoManager.getUnionCode() + "' " +
                        " and GroupInfoE.VillageCode = '" + GroupBenSelector.this.geoManager.getVillageCode() + "' " +
                        " and GroupInfoE.RcNSchoolCode = '" + GroupBenSelector.this.geoManager.getRcNSchoolCode() + "' ";

                // The home number filter uses the typed text, escaped, even when no house was
                // picked from the spinner.
                if(!TextUtils.isEmpty(dt.ui.editText.get(R.id.HomeNoSearch))){

                    whereClause += " and Registration.HomeNo = " + DatabaseUtils.sqlEscapeString(dt.ui.editText.get(R.id.HomeNoSearch).trim()) + " ";
                }

                // Both the "0" placeholder and the "" not-selected entry are skipped, so only a
                // picked house id adds a filter.
                if(!dt.ui.spinner.getValue(R.id.HouseNoSearch).equals("0") && !TextUtils.isEmpty(dt.ui.spinner.getValue(R.id.HouseNoSearch))){

                    whereClause += " and RegistrationDetails.RecordId = '" + dt.ui.spinner.getValue(R.id.HouseNoSearch) + "' ";
                }
                if(!TextUtils.isEmpty(dt.ui.editText.get(R.id.BenNameSearch))){
                    // This is a substring match: the escaped name is wrapped in '%' wildcards with
                    // SQL string concatenation.
                    whereClause += " and RegistrationDetails.BenName like '%' || " + DatabaseUtils.sqlEscapeString(dt.ui.editText.get(R.id.BenNameSearch)) + " || '%' ";
                }

                // Grouping by UID gives one row per beneficiary, even when they are a member of
                // several matching groups.
                String join = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId " +
                        " inner join GroupMemberInfoE on GroupMemberInfoE.UID = RegistrationDetails.UID " +
                        " inner join GroupInfoE on GroupInfoE.RecordId = GroupMemberInfoE.RecordId " + whereClause + " group by RegistrationDetails.UID ";

                // The column list goes in slot 0 and the join and filter text in slot 1, the order
                // doInBackground reads them.
                new GetRepo().execute(new String[]{columnName, join});

            }
        });
    }

    /**
     * Resets the house spinner to one "No data" entry valued "0", which the search click treats as
     * no house filter.
     */
    public void resetSpinner() {

        SpinnerValue[] v = new SpinnerValue[1];
        v[0] = new SpinnerValue(dt.gStr(R.string.no_data), "0");
        dt.ui.spinner.bind(R.id.HouseNoSearch, v);
        dt.ui.spinner.setTitle(R.id.HouseNoSearch, dt.gStr(R.string.select));
    }

    /**
     * Whenever the session type changes, the category spinner is rebound with that type's
     * categories, and value is passed so it can be pre-selected.
     */
    private void cascadeCategoryId(final String value) {

        dt.ui.spinner.onChange(R.id.TypeIdSearch, new Ux.onSpinnerChangeListener() {

            @Override
            public void onChange(AdapterView<?> adapterView, View view, int i, long l) {

                dt.ui.spinner.cascadeBind(R.id.CategoryIdSearch,
                        value,
                        configData.getCategorySpinner(dt.ui.spinner.getValue(R.id.TypeIdSearch)));
            }
        });
    }

    /**
     * A category change rebinds the group spinner with the groups for the current type and
     * category, passing value for pre-selection.
     */
    private void setCascadeSpinnerTeamName(final String value) {

        dt.ui.spinner.onChange(R.id.CategoryIdSearch, new Ux.onSpinnerChangeListener() {
            @Override
            public void onChange(AdapterView<?> parent, View view, int position, long id) {

                SpinnerValue[] v = configData.getGroupSpinner(
                        dt.ui.spinner.getValue(R.id.TypeIdSearch),
                        dt.ui.spinner.getValue(R.id.CategoryIdSearch));

                dt.ui.spinner.cascadeBind(R.id.GroupIdSearch, value, v);
            }
        });
    }

    /**
     * Runs the beneficiary query off the UI thread and shows a progress dialog while it runs.
     */
    public class GetRepo extends AsyncTask<String, Void, ArrayList<Beneficiary>> {

        @Override
        protected void onPreExecute() {

            dt.alert.showProgress(dt.gStr(R.string.searching));
        }

        @Override
        protected ArrayList<Beneficiary> doInBackground(String... strings) {

            // strings[0] is the column list and strings[1] the join and filter clause built by the
            // search click.
            return getBeneficiaryList(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(ArrayList<Beneficiary> found) {

            dt.alert.hideDialog(dt.alert.progress);
            // The list is refilled in place because the popup adapter and the row click handler
            // both use this instance.
            benListArray.clear();
            benListArray.addAll(found);
            dt.ui.listView.itemList.popupAdapter.setItems(benListArray);
            dt.ui.listView.itemList.popupAdapter.notifyDataSetChanged();

            // This toggles between the recycler and the no-data message based on whether anything
            // was found.
            dt.ui.listView.itemList.showHideNoRecordMessage(dt.c, benListArray, R.id.mBenSelectorRecyclerView, R.id.mBenSelectorNoDataMessage);
        }
    }

    /**
     * Queries Beneficiary rows mapped to the RegistrationDetails table and adds ages computed
     * against today's date. An empty result gives an empty list.
     */
    private ArrayList<Beneficiary> getBeneficiaryList(String columnName, String joinString) {

        // The mapping is set before every query, so the repository reads RegistrationDetails
        // instead of a table named after the class.
        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");

        Beneficiary[] cg = repoBenObject.getAllWithColumnTableName(columnName, joinString, Beneficiary[].class);
        ArrayList<Beneficiary> rows = new ArrayList<>();
        try {
            if (cg.length > 0) {
                for (Beneficiary c : cg) {
                    c.setAge(dt.dateTime.getAge(c.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                    c.setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(c.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0, false));
                    c.setAgeInYear(dt.dateTime.getAgeInYearFromDOB(c.getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null, 0));
                    // Eligible is overwritten with "0" on every row, whatever the column held.
                    c.setEligible("0");
                    rows.add(c);
                }
            }

        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return rows;
    }

    /**
     * Loads one beneficiary by UID and fills the host activity's views. It returns that record
     * with formatted dates, or a new empty Beneficiary when the UID is empty or no row matches,
     * after showing a message.
     */
    public Beneficiary getBenInfo(String uid, String[] fieldNames) {

        repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
        Beneficiary beneficiary = new Beneficiary();
        if (!TextUtils.isEmpty(uid)) {

            String columnName = " Registration.RecordId, Registration.HomeNo, Registration.HomeName, Registration.HouseID, Registration.HouseholdNo, RegistrationDetails.RowId, RegistrationDetails.BenId, RegistrationDetails.UID, RegistrationDetails.BenName, RegistrationDetails.Gender, RegistrationDetails.DateOfBirth, RegistrationDetails.EduQualification, RegistrationDetails.OccupationCode, RegistrationDetails.MobileNo, RegistrationDetails.BirthId, RegistrationDetails.Eligible, RegistrationDetails.Schooling, RegistrationDetails.IsSponsored, RegistrationDetails.HasAutism, RegistrationDetails.SchoolType, RegistrationDetails.SchoolName, RegistrationDetails.IsChildLabor, RegistrationDetails.MaritalStatus, RegistrationDetails.RegistrationDate, RegistrationDetails.FatherName, RegistrationDetails.MotherName, RegistrationDetails.Status, RegistrationDetails.FatherId, RegistrationDetails.MotherId, RegistrationDetails.CareGiverId, RegistrationDetails.CareGiverName, RegistrationDetails.CareGiverRelation, RegistrationDetails.ChildId, RegistrationDetails.SponsorId, Registration.Language, Registration.HouseCondition, Registration.FamilyTitle, " +
                    " case when cast(RegistrationDetails.SponsorId as Integer) > 0 then '"+dt.gStr(R.string.sponsored)+"' when cast(RegistrationDetails.ChildId as Integer) > 0 then '"+dt.gStr(R.string.sponsor_enrolled)+"' else '"+dt.gStr(R.string.not_enrolled)+"' end as SponsoredStatus, " +
                    " case when RegistrationDetails.Gender = '1' then '"+dt.gStr(R.string.male)+"' when RegistrationDetails.Gender ='2' then '"+dt.gStr(R.string.female)+"' when RegistrationDetails.Gender ='3' then '"+dt.gStr(R.string.third_gender)+"' else '"+dt.gStr(R.string.not_selected)+"' end as GenderDisplayText ";
            // The UID is escaped as an SQL literal, and only the first matching row is used.
            String joinString = " inner join Registration on Registration.RecordId = RegistrationDetails.RecordId where RegistrationDetails.UID = " + DatabaseUtils.sqlEscapeString(uid);

            Beneficiary[] beneficiaries = repoBenObject.getAllWithColumnTableName(columnName, joinString, Beneficiary[].class);
            if (beneficiaries.length > 0) {

                // Ages are computed before the dates are reformatted, so they are parsed from the
                // stored date strings.
                beneficiaries[0].setAge(dt.dateTime.getAge(beneficiaries[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate())));
                beneficiaries[0].setAgeInMonth(dt.dateTime.getAgeInMonthFromDOB(beneficiaries[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null,0, false));
                beneficiaries[0].setAgeInYear(dt.dateTime.getAgeInYearFromDOB(beneficiaries[0].getDateOfBirth(), dt.dateTime.calenderFromString(dt.dateTime.getCurrentDate()), null,0));
                beneficiaries[0].setDateOfBirth(dt.dateTime.fineFormatDateFromString(beneficiaries[0].getDateOfBirth()));
                beneficiaries[0].setRegistrationDate(dt.dateTime.fineFormatDateFromString(beneficiaries[0].getRegistrationDate()));
                beneficiaries[0].setEligible("0");

                if(fieldNames!=null) {

                    try {
                        // Public field names of Beneficiary must equal view id names in the
                        // activity's resources for a value to be shown. A null field becomes "".
                        for (Field f : beneficiaries[0].getClass().getFields()) {

                            f.setAccessible(true);

                            String key = f.getName().toString();
                            String value = f.get(beneficiaries[0]) != null ? f.get(beneficiaries[0]).toString() : "";

                            // For example, "BenName-false" matches the BenName field and disables
                            // its view, while "BenName" leaves the flag empty.
                            for (String fi : fieldNames) {

                                // an entry is either "FieldName" or "FieldName-enableFlag"
                                String field = fi;
                                String enable = "";
                                if (fi.contains("-")) {

                                    // Only the text before the first hyphen and the text between
                                    // the first and second hyphens are used.
                                    String[] splited = fi.split("-");
                                    field = splited[0];
                                    enable = splited[1];
                                }

                                if (field.equals(key)) {

                                    int id = dt.c.getResources().getIdentifier(key, "id", dt.c.getPackageName());
                                    View view = ((Activity) dt.c).findViewById(id);
                                    // Only views currently visible are written to, so hidden form
                                    // fields keep their own values.
                                    if (view.getVisibility() == View.VISIBLE) {
                                        setValues(view, key, value, enable);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                beneficiary = beneficiaries[0];

            }else{
                dt.msg(dt.gStr(R.string.no_data_message));
            }
        }else{
            dt.msg(dt.gStr(R.string.no_ben_selected));
        }
        return beneficiary;
    }

    /**
     * Writes one value into a view found by field name. An EditText is also a TextView, so it
     * passes through both text branches with the same effect.
     */
    private void setValues(View v, String key, String bInfo, String enable) {

        if (v instanceof TextView) {
            ((TextView) v).setText(bInfo);
            // For text views, an empty flag enables the view and only the exact text "true"
            // enables it. Any other flag disables it.
            if (!TextUtils.isEmpty(enable)) {
                if (enable.equals("true")) {
                    ((TextView) v).setEnabled(true);
                } else {
                    ((TextView) v).setEnabled(false);
                }
            } else {
                ((TextView) v).setEnabled(true);
            }
        }

        if (v instanceof EditText) {
            ((EditText) v).setText(bInfo);
            if (!TextUtils.isEmpty(enable)) {
                if (enable.equals("true")) {
                    ((EditText) v).setEnabled(true);
                } else {
                    ((EditText) v).setEnabled(false);
                }
            } else {
                ((EditText) v).setEnabled(true);
            }
        }

        if (v instanceof Spinner) {
            try {
                ((Spinner) v).setSelection(getSpinnerValueIndex(bInfo, dt.ui.spinnerValueMap.get(key)));
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
            }
            // Unlike text views, a spinner with an empty flag is disabled, so it stays editable
            // only with an explicit "true".
            if (!TextUtils.isEmpty(enable)) {
                if (enable.equals("true")) {
                    ((Spinner) v).setEnabled(true);
                } else {
                    ((Spinner) v).setEnabled(false);
                }
            }else{
                ((Spinner) v).setEnabled(false);
            }
        }
    }

    /**
     * Returns the first index whose valueText equals bInfo, or -1 when none matches.
     */
    private int getSpinnerValueIndex(String bInfo, SpinnerValue[] spinnerValue) {

        for(int i=0; i < spinnerValue.length; i++){
            if(spinnerValue[i].valueText.equals(bInfo)){
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns 1 when the UID's SponsorId, trimmed, parses to an integer above zero. It returns 0
     * for no row, an empty id, zero or negative values, and non-numeric text.
     */
    public int isSponsored(String uid) {

        int isSponsored = 0;
        if (uid != null || !TextUtils.isEmpty(uid)) {

            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            String columnName = " SponsorId ";
            String joinString = " where UID = " + DatabaseUtils.sqlEscapeString(uid) + " ";

            Beneficiary[] beneficiaries = repoBenObject.getAllWithColumnTableName(columnName, joinString, Beneficiary[].class);
            if (beneficiaries.length > 0) {

                // For example, " 15 " trims to "15" and gives 1, while "0" gives 0.
                String sponsorId = beneficiaries[0].getSponsorId().trim();
                try {
                    if (!TextUtils.isEmpty(sponsorId)) {
                        if (Integer.parseInt(sponsorId) > 0) {
                            isSponsored = 1;
                        }
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        }
        return isSponsored;
    }
    /**
     * Same check as the one-argument version, but the result is also written as a sponsored or
     * not-sponsored label into the given view.
     */
    public int isSponsored(String uid, int bind_view_id) {

        int isSponsored = 0;
        if (uid != null || !TextUtils.isEmpty(uid)) {

            repoBenObject.addInCustomTableMap("Beneficiary", "RegistrationDetails");
            String columnName = " SponsorId ";
            String joinString = " where UID = " + DatabaseUtils.sqlEscapeString(uid) + " ";

            Beneficiary[] beneficiaries = repoBenObject.getAllWithColumnTableName(columnName, joinString, Beneficiary[].class);
            // no record found: the bound view is left untouched
            if (beneficiaries.length <= 0) {
                return isSponsored;
            }

            String sponsorId = beneficiaries[0].getSponsorId().trim();
            try {
                if (!TextUtils.isEmpty(sponsorId)) {
                    if (Integer.parseInt(sponsorId) > 0) {
                        isSponsored = 1;
                    }
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        // This is reached when a row was found, and its label reflects the parsed SponsorId.
        setsSponsored(isSponsored, bind_view_id);

        return isSponsored;
    }
    /**
     * A view id of 0 means there is no target view, so nothing is written. Any value other than 1
     * shows the not-sponsored label.
     */
    public void setsSponsored(int isSponsored, int bind_view_id) {

        if(bind_view_id!=0) {
            if (isSponsored == 1) {
                dt.ui.editText.set(bind_view_id, dt.gStr(R.string.sponsor_sponsored));
            } else {
                dt.ui.editText.set(bind_view_id, dt.gStr(R.string.sponsor_not_sponsored));
            }
        }
    }

    /**
     * Receives benObject when the popup closes, before getBenInfo fills the activity's views.
     */
    public interface onBenSelected{

        void onSelect(Beneficiary beneficiary);
    }
}
