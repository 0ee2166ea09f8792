/*
 * Builds the option arrays for the app's drop-down spinners from local database tables, and holds
 * fixed lookup maps keyed by category id strings such as "101". The constructor reads the language
 * once, opens one Repository per table and fills the guardian, age-filter, date-column and join
 * maps; the three tag maps and the companion map stay empty until groupSessionSetup runs. Each
 * spinner method queries a repository, puts a placeholder whose value is "0" at index 0, and falls
 * back to a one-entry array when its input is unset or, in most methods, when nothing matches. The
 * type, category and group spinners chain: a chosen type id feeds the category query, and type
 * plus category feed the group query.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.text.TextUtils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.SpinnerValue;

import java.util.HashMap;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Book;
import syvinex.education.savethechildren.bangladesh.models.group.GroupNameE;
import syvinex.education.savethechildren.bangladesh.models.login.Component;
import syvinex.education.savethechildren.bangladesh.models.login.InterventionInfo;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.SchoolList;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointCategory;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointNames;
import syvinex.education.savethechildren.bangladesh.models.session.SessionCategoryE;

public class DynamicDataLoad {
    /**
     * Read only in the constructor, so a later language change needs a new instance; "bn" selects
     * the non-En name getters and any other value selects the En ones.
     */
    private String language;
    DroidTool dt;
    /**
     * Filled only by setTypeTagMain, which groupSessionSetup calls, so lookups before that return
     * null.
     */
    public HashMap<String, String> typeTagMain = new HashMap<>();
    public HashMap<String, String> typeTagOthers = new HashMap<>();
    /**
     * Holds a subset of the keys in typeTagMain, each mapped to a longer tag.
     */
    public HashMap<String, String> typeTagOthers2 = new HashMap<>();
    /**
     * Filled during construction, unlike companionPopup, which waits for groupSessionSetup.
     */
    public HashMap<String, Boolean> guardianPopup = new HashMap<>();
    public HashMap<String, Boolean> companionPopup = new HashMap<>();
    /**
     * Each value is an SQL fragment that starts with " and ", so it can be appended straight onto
     * an existing WHERE clause.
     */
    public HashMap<String, String> benSelectionQuery = new HashMap<>();
    public HashMap<String, String> benSelectionDate = new HashMap<>();
    /**
     * For a given key, the column in benSelectionDate comes from the table that the join here
     * brings in, so the two maps are meant to be read with the same key.
     */
    public HashMap<String ,String> benSelectionDateJoin = new HashMap<>();

    /**
     * Created once in the constructor and reused by every spinner call, so each call runs a fresh
     * query rather than caching rows.
     */
    Repository<SessionCategoryE> repoCategory;
    Repository<GroupNameE>repoGroup;
    Repository<SchoolList>repoSchoolName;
    Repository<ServicePointCategory>repoServicePointCategory;
    Repository <ServicePointNames> repoServicePointNames;
    Repository<Book> repoBook;
    Repository<Component> repoComponent;
    Repository<InterventionInfo> repoInterventionInfo;
    Repository<Registration> repoRegistration;


    /**
     * Opens all repositories first, then fills the four maps that need no further setup; the
     * setters are public and clear before filling, so calling one again simply rebuilds that map.
     */
    public DynamicDataLoad(DroidTool dt) {
        this.dt = dt;
        language = this.dt.pref.getString("Language");
        repoCategory = new Repository<>(dt.c, new SessionCategoryE());
        repoGroup = new Repository<>(dt.c,new GroupNameE());
        repoSchoolName = new Repository<>(dt.c,new SchoolList());
        repoServicePointCategory = new Repository<>(dt.c,new ServicePointCategory());
        repoServicePointNames = new Repository<>(dt.c,new ServicePointNames());
        repoBook = new Repository<>(dt.c,new Book());
        repoComponent = new Repository<>(dt.c,new Component());
        repoInterventionInfo = new Repository<>(dt.c,new InterventionInfo());
        repoRegistration = new Repository<>(dt.c,new Registration());

        setGuardianPopup();
        setBenSelectorQuery();
        setBenSelectionDate();
        setBenSelectionDateJoin();

    }

    /**
     * Must be called before typeTagMain, typeTagOthers, typeTagOthers2 or companionPopup are read,
     * since nothing else fills them; a second call rebuilds them with the same entries.
     */
    public void groupSessionSetup() {
        setTypeTagMain();
        setTypeTagOthers();
        setTypeTagOthers2();
        setCompanionPopup();
    }

    public SpinnerValue[] getBookSpinner(){
        // COLLATE NOCASE sorts titles without regard to letter case, so "apple" and "Apple" sit
        // together.
        Book[] b = repoBook.getAll("order by BookName COLLATE NOCASE", Book[].class);

        SpinnerValue[] sv;
        if (b.length > 0) {
            // One slot more than the row count, because index 0 holds the not-selected entry and
            // row i goes to index i + 1.
            sv = new SpinnerValue[b.length + 1];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i = 0; i < b.length; i++) {
                // The label shows both name and id, for example "Reader : 17", while the stored
                // value is the id alone.
                sv[i + 1] = new SpinnerValue(b[i].getBookName() + " : " + b[i].getBookId(), b[i].getBookId());
            }
        } else {
            // With no books the spinner offers only a no_data entry, still valued "0", so a caller
            // that treats "0" as unset handles both cases alike.
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.no_data), "0"),
            };
        }
        return sv;
    }

    /**
     * Same shape as getBookSpinner, but the label is the school name alone.
     */
    public SpinnerValue[] getSchoolSpinner(){
        SchoolList[] b = repoSchoolName.getAll("order by SchoolName COLLATE NOCASE",SchoolList[].class);
        SpinnerValue[] sv;
        if (b.length > 0) {
            sv = new SpinnerValue[b.length + 1];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i = 0; i < b.length; i++) {
                sv[i + 1] = new SpinnerValue(b[i].getSchoolName(), b[i].getSchoolId());
            }
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.no_data), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getSessionTypeSpinner(){
        // GROUP BY TypeId collapses the many category rows of each type into one entry, and the
        // integer cast orders ids numerically, so "10" follows "9" instead of sorting before "2".
        // The user's geo type is read again on every call, and rows with GeoType '4' are always
        // included alongside it.
        SessionCategoryE[] c = repoCategory.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType")+"' OR GeoType = '4') group by TypeId order by cast(TypeId as INTEGER)", SessionCategoryE[].class);
        // There is no empty-result branch here, so an empty table yields a one-element array
        // holding just the not-selected entry.
        SpinnerValue[] sv = new SpinnerValue[c.length + 1];
        sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
        for (int i = 0; i < c.length; i++) {
            if (language.equals("bn")) {
                sv[i + 1] = new SpinnerValue(c[i].getTypeName(), c[i].getTypeId());
            } else {
                sv[i + 1] = new SpinnerValue(c[i].getTypeNameEn(), c[i].getTypeId());
            }
        }
        return sv;
    }

    public SpinnerValue[] getCategorySpinner(String typeId) {
        SpinnerValue[] sv;
        // A null or empty typeId, or the "0" placeholder from the type spinner, skips the query
        // and returns only the not-selected entry.
        if (!TextUtils.isEmpty(typeId) && !typeId.equals("0")) {
            SessionCategoryE[] c = repoCategory.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType")+"' OR GeoType = '4') AND TypeId = '"+typeId+"' order by cast(CategoryId as INTEGER)", SessionCategoryE[].class);
            sv = new SpinnerValue[c.length + 1];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i = 0; i < c.length; i++) {
                if (language.equals("bn")) {
                    sv[i + 1] = new SpinnerValue(c[i].getCategoryName(), c[i].getCategoryId());
                } else {
                    sv[i + 1] = new SpinnerValue(c[i].getCategoryNameEn(), c[i].getCategoryId());
                }
            }
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getGroupSpinner(String typeId,String categoryId) {
        SpinnerValue[] sv;
        // The query runs unless categoryId is empty or typeId is the "0" placeholder; both ids are
        // matched as quoted strings.
        if (!TextUtils.isEmpty(categoryId) && !typeId.equals("0")) {
            GroupNameE[] g = repoGroup.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType")+"' OR GeoType = '4') AND TypeId = '"+typeId+"' " +
                    "and CategoryId ='"+categoryId+"' order by cast(GroupId as INTEGER)", GroupNameE[].class);
            sv = new SpinnerValue[g.length + 1];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i = 0; i < g.length; i++) {
                sv[i + 1] = new SpinnerValue(g[i].getGroupName(),g[i].getGroupId());
            }
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getAttendanceCategorySpinner(String typeId) {

        SpinnerValue[] sv;
        if (!TextUtils.isEmpty(typeId) && !typeId.equals("0")) {
            // The exclusion list removes eight category ids from the attendance choices; the list
            // is disjoint from the one in getSessionCategorySpinner except that both drop '202'.
            SessionCategoryE[] c = repoCategory.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType")+"' OR GeoType = '4') AND  TypeId = '"+typeId+"' " +
                    "and (CategoryId <> '101' and CategoryId <> '102' and CategoryId <> '105' and " +
                    "CategoryId <> '106' and CategoryId <> '201' and CategoryId <> '303' and CategoryId <> '305' and CategoryId <> '202') " + " order by cast(CategoryId as INTEGER)", SessionCategoryE[].class);
            // When every category of the type is excluded the result is empty and only the
            // not-selected entry comes back.
            if (c.length > 0) {
                sv = new SpinnerValue[c.length + 1];
                sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                for (int i = 0; i < c.length; i++) {
                    if (language.equals("bn")) {
                        sv[i + 1] = new SpinnerValue(c[i].getCategoryName(), c[i].getCategoryId());
                    } else {
                        sv[i + 1] = new SpinnerValue(c[i].getCategoryNameEn(), c[i].getCategoryId());
                    }
                }
            } else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
                };
            }
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getAttendanceGroupSpinner(String typeId, String categoryId) {
        SpinnerValue[] sv;
        if (TextUtils.isEmpty(categoryId) || typeId.equals("0")) {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        } else {
            // Because CategoryId is also fixed to the chosen id, the exclusion either passes all
            // rows or none: with categoryId '101' the two conditions contradict each other, no
            // rows return and the placeholder alone is shown. This list omits '202', so groups
            // under category 202 pass this filter.
            GroupNameE[] g = repoGroup.getAll(" where (GeoType = '" + dt.pref.getString("userGeoType") + "' " +
                    "OR GeoType = '4') AND  TypeId = '" + typeId + "' and CategoryId ='" + categoryId + "' " +
                    "and (CategoryId <> '101' and CategoryId <> '102' and CategoryId <> '105' " +
                    "and CategoryId <> '106' and CategoryId <> '201' and CategoryId <> '303' and CategoryId <> '305')" +
                    "  order by cast(GroupId as INTEGER)", GroupNameE[].class);
            if (g.length > 0) {
                sv = new SpinnerValue[g.length + 1];
                sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                for (int i = 0; i < g.length; i++) {
                    sv[i + 1] = new SpinnerValue(g[i].getGroupName(), g[i].getGroupId());
                }
            } else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
                };
            }
        }
        return sv;
    }

    public SpinnerValue[] getSessionCategorySpinner(String typeId) {

        SpinnerValue[] sv;
        if (!TextUtils.isEmpty(typeId) && !typeId.equals("0")) {

            // Excludes the categories listed here, which keeps the attendance-only ids out of the
            // session flow; '202' is excluded and is served separately by
            // getSessionCategorySpinnerRCMC.
            SessionCategoryE[] c = repoCategory.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType")+"' " +
                    "OR GeoType = '4') AND  TypeId = '"+typeId+"' " +
                    "and (CategoryId <> '103' and CategoryId <> '104' and CategoryId <> '301' and CategoryId <> '302' and CategoryId <> '304'and CategoryId <> '202')  " +
                    "order by cast(CategoryId as INTEGER)", SessionCategoryE[].class);
            if (c.length > 0){
                sv = new SpinnerValue[c.length + 1];
                sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                for (int i = 0; i < c.length; i++) {
                    if (language.equals("bn")) {
                        sv[i + 1] = new SpinnerValue(c[i].getCategoryName(), c[i].getCategoryId());
                    } else {
                        sv[i + 1] = new SpinnerValue(c[i].getCategoryNameEn(), c[i].getCategoryId());
                    }
                }
            }else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
                };
            }
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        }
        return sv;
    }

    /**
     * Same layout as getSessionCategorySpinner, but the query keeps only CategoryId '202', so the
     * result holds at most the rows of that one category for the chosen type.
     */
    public SpinnerValue[] getSessionCategorySpinnerRCMC(String typeId) {

        SpinnerValue[] sv;
        if (!TextUtils.isEmpty(typeId) && !typeId.equals("0")) {

            // Ordering by CategoryId is kept even though every row shares the same id, so row
            // order within it is left to the database.
            SessionCategoryE[] c = repoCategory.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType")+"' " +
                    "OR GeoType = '4') AND  TypeId = '"+typeId+"' and CategoryId = '202'  order by cast(CategoryId as INTEGER)", SessionCategoryE[].class);
            if (c.length > 0){
                sv = new SpinnerValue[c.length + 1];
                sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                for (int i = 0; i < c.length; i++) {
                    if (language.equals("bn")) {
                        sv[i + 1] = new SpinnerValue(c[i].getCategoryName(), c[i].getCategoryId());
                    } else {
                        sv[i + 1] = new SpinnerValue(c[i].getCategoryNameEn(), c[i].getCategoryId());
                    }
                }
            }else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
                };
            }
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getSessionGroupSpinner(String typeId, String categoryId) {
        SpinnerValue[] sv;
        // Mirrors getAttendanceGroupSpinner: an empty categoryId or a "0" type returns only the
        // placeholder without touching the database.
        if (TextUtils.isEmpty(categoryId) || typeId.equals("0")) {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        } else {
            // Closes the CategoryId literal; geo type 3 also excludes some categories
            String groupFilter;

            // Worked case: with geo type "3" and categoryId '301' the clause becomes CategoryId
            // ='301' and CategoryId <> '301', which matches nothing, so the placeholder alone is
            // returned; with any other geo type the clause is just CategoryId ='301'.
            if(dt.pref.getString("userGeoType").equals("3")){
                groupFilter = "' and (CategoryId <> '103' and CategoryId <> '104' and CategoryId <> '301' and CategoryId <> '302' " +
                        "and CategoryId <> '304') ";
            }else {
                groupFilter = "'";
            }
            // groupFilter supplies the closing quote of the CategoryId literal, so it must always
            // start with an apostrophe or the statement breaks.
            GroupNameE[] g = repoGroup.getAll(" where (GeoType = '"+dt.pref.getString("userGeoType") + "' " +
                    "OR GeoType = '4') AND  TypeId = '" + typeId + "' and CategoryId ='" + categoryId + groupFilter +
                    " order by cast(GroupId as INTEGER)", GroupNameE[].class);
            if (g.length > 0) {
                sv = new SpinnerValue[g.length + 1];
                sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                for (int i = 0; i < g.length; i++) {
                    sv[i + 1] = new SpinnerValue(g[i].getGroupName(), g[i].getGroupId());
                }
            } else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
                };
            }
        }
        return sv;
    }

    public SpinnerValue[] getServicePointCatagory(){
        // Rows come back in RecordId order, and an empty table gives a one-element array with just
        // the not-selected entry.
        ServicePointCategory[] c = repoServicePointCategory.getAll("order by RecordId",ServicePointCategory[].class);
        SpinnerValue[] sv = new SpinnerValue[c.length+1];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i=0; i<c.length; i++){
                sv[i+1] = new SpinnerValue(c[i].getServicePointCategoryName(),c[i].getServicePointCategoryId());
        }
        return sv;
    }

    public SpinnerValue[] getServicePointName (String category, String geoCode){
        // The split runs before the category check, so geoCode must be non-null even when category
        // is unset.
        String geoData[] = geoCode.split(",");
        SpinnerValue[] sv;
        if (TextUtils.isEmpty(category) || category.equals("0")){
            sv= new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
            };
        }else {
            // geoCode must hold at least four comma-separated parts, used in order as district,
            // upazila, union and village codes; for "10,20,30,40" the filter is DistrictCode '10',
            // UpazilaCode '20', UnionCode '30', VillageCode '40'. Fewer parts make the array index
            // fail.
            String st ="WHERE ServicePointCategoryId = '"+category+"' " +
                    "AND DistrictCode = '"+geoData[0]+"' " +
                    "AND UpazilaCode = '"+geoData[1]+"' " +
                    "AND UnionCode = '"+geoData[2]+"' " +
                    "AND VillageCode = '"+geoData[3]+"'";

            ServicePointNames []c = repoServicePointNames.getAll(st+" order by cast(ServicePointCategoryId as INTEGER)",ServicePointNames[].class);
            // No matching service point in that village gives the placeholder alone, the same
            // result as an unset category.
            if (c.length >0){
                sv = new SpinnerValue[c.length+1];
                sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
                for (int i=0; i<c.length; i++){
                    sv[i+1] = new SpinnerValue(c[i].getServicePointName(),c[i].getServicePointId());
                }
            }else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.not_selected), "0"),
                };
            }
        }

        return sv;
    }

    /**
     * Keys are the category ids used across the spinners; a key not listed here, such as one the
     * database adds later, makes get return null.
     */
    public void setTypeTagMain() {
        typeTagMain.clear();
        typeTagMain.put("101", "LNSCY");
        typeTagMain.put("102", "RFCOR");
        typeTagMain.put("103", "EYPCP");
        typeTagMain.put("104", "CBEYPPCP");
        typeTagMain.put("105", "ELMCY");
        typeTagMain.put("106", "ESCY");
        typeTagMain.put("201", "SMRC");
        typeTagMain.put("202", "RC");
        typeTagMain.put("301", "LNSCP");
        typeTagMain.put("302", "RFCCP");
        typeTagMain.put("303", "ELMRC");
        typeTagMain.put("304", "EYPCP");
        typeTagMain.put("305", "FFIRC");
    }

    public void setTypeTagOthers() {
        typeTagOthers.clear();
        // Holds the single key "301"; every other key returns null from this map.
        typeTagOthers.put("301", "CP");
    }

    public void setTypeTagOthers2() {
        typeTagOthers2.clear();
        // Keys 103, 104, 105, 106, 201, 202 and 304 are absent, so lookups for them return null.
        typeTagOthers2.put("101", "LNSCYSG");
        typeTagOthers2.put("102", "RFCORSG");
        typeTagOthers2.put("301", "LNSSG");
        typeTagOthers2.put("302", "RFCSG");
        typeTagOthers2.put("303", "ELMRCSG");
        typeTagOthers2.put("305", "FFIRCSG");
    }

    /**
     * Covers twelve category ids but not "202", so get("202") returns null rather than false.
     */
    public void setCompanionPopup() {
        companionPopup.clear();
        companionPopup.put("101", true);
        companionPopup.put("102", false);
        companionPopup.put("103", false);
        companionPopup.put("104", false);
        companionPopup.put("105", true);
        companionPopup.put("106", true);
        companionPopup.put("201", true);
        companionPopup.put("301", false);
        companionPopup.put("302", false);
        companionPopup.put("303", true);
        companionPopup.put("304", false);
        companionPopup.put("305", true);
    }

    /**
     * Also lacks "202"; only "101" and "201" map to false, every other listed key maps to true.
     */
    public void setGuardianPopup() {
        guardianPopup.clear();
        guardianPopup.put("101", false);
        guardianPopup.put("102", true);
        guardianPopup.put("103", true);
        guardianPopup.put("104", true);
        guardianPopup.put("105", true);
        guardianPopup.put("106", true);
        guardianPopup.put("201", false);
        guardianPopup.put("301", true);
        guardianPopup.put("302", true);
        guardianPopup.put("303", true);
        guardianPopup.put("304", true);
        guardianPopup.put("305", true);
    }

    /**
     * Each fragment derives whole years of age in SQL: both dates are formatted as year.monthday
     * numbers, subtracted, and cast to int, which truncates. Worked case: a year difference of 15
     * with the birthday still ahead gives something like 14.97, which casts to 14 and fails the >=
     * 15 test; once the birthday passes the difference is 15.0-something and casts to 15.
     */
    public void setBenSelectorQuery() {
        benSelectionQuery.clear();
        // Since the cast truncates, "between 5 and 19" admits anyone whose completed age is 5
        // through 19, including the whole year after the 19th birthday.
        benSelectionQuery.put("101", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) >= 15 ");
        benSelectionQuery.put("102", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 5 and 19 ");
        benSelectionQuery.put("103", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 3 and 4 ");
        benSelectionQuery.put("104", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 3 and 4 ");
        benSelectionQuery.put("105", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 3 and 4 ");
        // Ranges for different keys overlap, for example 0 to 3 here and 3 to 4 for key "103", so
        // a child aged 3 qualifies for both.
        benSelectionQuery.put("106", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 0 and 3 ");
        benSelectionQuery.put("201", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) >= 15 ");
        benSelectionQuery.put("301", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 7 and 12 ");
        benSelectionQuery.put("302", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 6 and 12 ");
        benSelectionQuery.put("303", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 3 and 4 ");
        benSelectionQuery.put("304", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 3 and 4 ");
        benSelectionQuery.put("305", " and cast(strftime('%Y.%m%d', 'now') - strftime('%Y.%m%d', RegistrationDetails.DateOfBirth) as int) between 0 and 5 ");
    }

    /**
     * Only keys "101" and "201" add joins, reaching session rows through SessionMemberInfoE by UID
     * and then SessionInfoE by RecordId; the other keys map to an empty string, so appending the
     * value leaves the query unchanged.
     */
    public void setBenSelectionDateJoin(){
        benSelectionDateJoin.clear();
        benSelectionDateJoin.put("101","inner join SessionMemberInfoE on SessionMemberInfoE.UID = RegistrationDetails.UID inner join SessionInfoE on SessionInfoE.RecordId = SessionMemberInfoE.RecordId");
        benSelectionDateJoin.put("102","");
        benSelectionDateJoin.put("103","");
        benSelectionDateJoin.put("104","");
        benSelectionDateJoin.put("105","");
        benSelectionDateJoin.put("106","");
        benSelectionDateJoin.put("201","inner join SessionMemberInfoE on SessionMemberInfoE.UID = RegistrationDetails.UID inner join SessionInfoE on SessionInfoE.RecordId = SessionMemberInfoE.RecordId");
        benSelectionDateJoin.put("301","");
        benSelectionDateJoin.put("302","");
        benSelectionDateJoin.put("303","");
        benSelectionDateJoin.put("304","");
        benSelectionDateJoin.put("305","");
    }

    /**
     * Gives a date column only for "101" and "201", the same keys that get a join in
     * benSelectionDateJoin; empty strings elsewhere tell the caller there is no session date to
     * use.
     */
    public void setBenSelectionDate() {
        benSelectionDate.clear();
        benSelectionDate.put("101", "SessionInfoE.SessionDate");
        benSelectionDate.put("102", "");
        benSelectionDate.put("103", "");
        benSelectionDate.put("104", "");
        benSelectionDate.put("105", "");
        benSelectionDate.put("106", "");
        benSelectionDate.put("201", "SessionInfoE.SessionDate");
        benSelectionDate.put("301", "");
        benSelectionDate.put("302", "");
        benSelectionDate.put("303", "");
        benSelectionDate.put("304", "");
        benSelectionDate.put("305", "");
    }

    /**
     * Adds three fixed choices after the schools, so the array needs four more slots than rows:
     * with 5 schools the length is 9, schools fill indexes 1 to 5, and the fixed ids "9997",
     * "9998", "9999" land at 6, 7 and 8.
     */
    public SpinnerValue[] getSchoolSpinnerNew(){
        SchoolList[] b = repoSchoolName.getAll("order by SchoolName COLLATE NOCASE",SchoolList[].class);
        SpinnerValue[] sv;
        if (b.length > 0) {
            sv = new SpinnerValue[b.length + 4];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i = 0; i < b.length; i++) {
                sv[i + 1] = new SpinnerValue(b[i].getSchoolName(), b[i].getSchoolId());
            }
            sv[b.length+1] = new SpinnerValue(dt.gStr(R.string.dhaka_out_of_ia), "9997");
            sv[b.length+2] = new SpinnerValue(dt.gStr(R.string.village_school), "9998");
            sv[b.length+3] = new SpinnerValue(dt.gStr(R.string.other), "9999");
        } else {
            // An empty school table returns only no_data, so the three fixed choices are not
            // offered in that case.
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.no_data), "0"),
            };
        }
        return sv;
    }

    /**
     * Like getSchoolSpinnerNew but with two fixed choices, "9996" and "9999", so the length is
     * rows plus three.
     */
    public SpinnerValue[] getSchoolSpinnerWithMadrasa(){
        SchoolList[] b = repoSchoolName.getAll("order by SchoolName COLLATE NOCASE",SchoolList[].class);
        SpinnerValue[] sv;
        if (b.length > 0) {
            sv = new SpinnerValue[b.length + 3];
            sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
            for (int i = 0; i < b.length; i++) {
                sv[i + 1] = new SpinnerValue(b[i].getSchoolName(), b[i].getSchoolId());
            }
            sv[b.length+1] = new SpinnerValue(dt.gStr(R.string.madrasa), "9996");
            sv[b.length+2] = new SpinnerValue(dt.gStr(R.string.other), "9999");
        } else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.no_data), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getComponent(){
        // GROUP BY ComponentId yields one entry per component even when the table repeats it; an
        // empty table leaves only the not-selected entry.
        Component[] c = repoComponent.getAll("GROUP BY ComponentId order by ComponentId", Component[].class);
        SpinnerValue[] sv = new SpinnerValue[c.length+1];
        sv[0] = new SpinnerValue(dt.gStr(R.string.not_selected), "0");
        if (c != null){
            for(int i = 0; i<c.length ; i++){
                sv[i+1] = new SpinnerValue(c[i].getComponentName(),c[i].getComponentId());
            }
        }
        return sv;
    }

    public SpinnerValue[] getIntervention(String componentId){
        // Grouping by InterventionCode gives one entry per code within the chosen component.
        InterventionInfo[] info = repoInterventionInfo.getAll("WHERE ComponentId = '"+componentId+"' GROUP BY InterventionCode ORDER BY InterventionCode", InterventionInfo[].class);
        SpinnerValue[] sv = new SpinnerValue[info.length+1];
        sv[0]= new SpinnerValue(dt.gStr(R.string.not_selected), "0");
        if (info != null){
            if (info.length>0) {
                for (int i = 0; i < info.length; i++) {
                    // Prefixing with an empty string converts the code to the String that
                    // SpinnerValue stores as its value.
                    sv[i + 1] = new SpinnerValue(info[i].getIntervention(),""+info[i].getInterventionCode());
                }
            }else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.no_data), "0"),
                };
            }
        }else {
            sv = new SpinnerValue[]{
                    new SpinnerValue(dt.gStr(R.string.no_data), "0"),
            };
        }
        return sv;
    }

    public SpinnerValue[] getHomeNoHomeName(String rc){
        // The column list, filter and grouping are passed as separate pieces; grouping by HomeNo
        // gives one entry per home under the given RcNSchoolCode.
        Registration[] info = repoRegistration.getAllWithPreClause(" HomeName, HomeNo ", " WHERE  RcNSchoolCode = '"+rc+"'", "GROUP BY HomeNo ", Registration[].class);
        SpinnerValue[] sv = new SpinnerValue[info.length+1];
        sv[0]= new SpinnerValue(dt.gStr(R.string.not_selected), "0");
        if (info != null){
            if (info.length>0) {
                for (int i = 0; i < info.length; i++) {
                    // Labels read as number then name, for example "12 (North)", while the value
                    // is the home number alone.
                    sv[i + 1] = new SpinnerValue(info[i].getHomeNo()+" ("+info[i].getHomeName()+")",info[i].getHomeNo());
                }
            }else {
                sv = new SpinnerValue[]{
                        new SpinnerValue(dt.gStr(R.string.no_data), "0"),
                };
            }
        }
        return sv;
    }

}
