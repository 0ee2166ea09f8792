/*
 * Holds one household's migration details as a mutable record: house identifiers, migration
 * remarks and date, a place given at five geographic levels both as names and as codes, and a list
 * of MigrationFamilyMemberInfo records. Fields are public and each accessor only reads or writes
 * its field, so nothing checks values or fills defaults. Every String field and the member list
 * stay null until set.
 */
package syvinex.education.savethechildren.bangladesh.models.migration;

import java.util.List;

public class MigrationFamilyInfo {
    public String HouseID;
    public String HouseholdNo;
    public String HeadOfTheFamily;
    public String HomeNo;
    public String HomeName;

    /**
     * Remarks and date are plain Strings. No date format is parsed or enforced here, so whatever
     * text is set comes back unchanged.
     */
    public String MigrationRemarks;
    public String MigrationDate;
    public String GeoType;
    /**
     * Each name field has a matching code field further down, but the two are independent. Setting
     * DistrictName leaves DistrictCode untouched, so callers must set both sides themselves.
     */
    public String DistrictName;
    public String UpazilaName;
    public String UnionName;
    public String VillageName;
    public String RcNSchoolName;
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String RcNSchoolCode;


    /**
     * The field shares its name with its element type. Inside this class, a bare
     * MigrationFamilyMemberInfo in an expression resolves to this field rather than the class, so
     * that class's static members would need a qualified name here.
     */
    public List<MigrationFamilyMemberInfo> MigrationFamilyMemberInfo;

    public String getHouseID() {
        return HouseID;
    }

    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public String getHouseholdNo() {
        return HouseholdNo;
    }

    public void setHouseholdNo(String householdNo) {
        HouseholdNo = householdNo;
    }

    public String getHeadOfTheFamily() {
        return HeadOfTheFamily;
    }

    public void setHeadOfTheFamily(String headOfTheFamily) {
        HeadOfTheFamily = headOfTheFamily;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }


    public String getMigrationRemarks() {
        return MigrationRemarks;
    }

    public void setMigrationRemarks(String migrationRemarks) {
        MigrationRemarks = migrationRemarks;
    }

    public String getMigrationDate() {
        return MigrationDate;
    }

    public void setMigrationDate(String migrationDate) {
        MigrationDate = migrationDate;
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        GeoType = geoType;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getUpazilaName() {
        return UpazilaName;
    }

    public void setUpazilaName(String upazilaName) {
        UpazilaName = upazilaName;
    }

    public String getUnionName() {
        return UnionName;
    }

    public void setUnionName(String unionName) {
        UnionName = unionName;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getRcNSchoolName() {
        return RcNSchoolName;
    }

    public void setRcNSchoolName(String rcNSchoolName) {
        RcNSchoolName = rcNSchoolName;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getUpazilaCode() {
        return UpazilaCode;
    }

    public void setUpazilaCode(String upazilaCode) {
        UpazilaCode = upazilaCode;
    }

    public String getUnionCode() {
        return UnionCode;
    }

    public void setUnionCode(String unionCode) {
        UnionCode = unionCode;
    }

    public String getVillageCode() {
        return VillageCode;
    }

    public void setVillageCode(String villageCode) {
        VillageCode = villageCode;
    }

    public String getRcNSchoolCode() {
        return RcNSchoolCode;
    }

    public void setRcNSchoolCode(String rcNSchoolCode) {
        RcNSchoolCode = rcNSchoolCode;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing members through the result
     * changes this object. It returns null if no list was set.
     */
    public List<MigrationFamilyMemberInfo> getMigrationFamilyMemberInfo() {
        return MigrationFamilyMemberInfo;
    }

    /**
     * Keeps the caller's list reference as it is, including null. Later changes the caller makes
     * to that list show through getMigrationFamilyMemberInfo.
     */
    public void setMigrationFamilyMemberInfo(List<MigrationFamilyMemberInfo> migrationFamilyMemberInfo) {
        MigrationFamilyMemberInfo = migrationFamilyMemberInfo;
    }
}
