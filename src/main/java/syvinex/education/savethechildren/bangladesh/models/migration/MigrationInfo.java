/*
 * Holds one migration entry as a flat record: long ids, house and head-of-family details, a
 * person's identifiers and name, int codes for entity type and migration type, remarks, five
 * geographic codes, separate date and time strings, a user id and coordinates. Unlike
 * MigrationFamilyInfo, it carries only codes and no place names. Accessors only read or write the
 * public fields, and toString renders every field in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.migration;

public class MigrationInfo {
    /**
     * Both ids are long primitives, so they start at 0. Code cannot tell an unset id from an id of
     * 0 through this class alone.
     */
    public long MigrationId;
    public long RecordId;
    public String HomeNo;
    public String HomeName;
    public String HouseID;
    public String HouseholdNo;
    public String HeadOfTheFamily;
    /**
     * BenId, UID and BenName describe one person, while the house fields above describe a
     * household. Nothing here requires either group to be filled, so a record may carry one, both
     * or neither.
     */
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * Both type fields are raw ints with no range check and default to 0. MigrationList holds the
     * same two values as Strings, so moving data between the classes needs an explicit conversion.
     */
    public int MigrationEntityType;
    public int MigrationType;
    /**
     * Named Remarks here but MigrationRemarks in MigrationFamilyInfo and
     * MigrationFamilyMemberInfo, so code copying between these classes must map the names by hand.
     */
    public String Remarks;
    public String GeoType;
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String RcNSchoolCode;
    /**
     * Date and time are separate free-form Strings; no combined timestamp is built or validated
     * here.
     */
    public String MigrationDate;
    public String MigrationTime;
    /**
     * An int that reads 0 until set.
     */
    public int UserId;
    public String Latitude;
    public String Longitude;

    public long getMigrationId() {
        return MigrationId;
    }

    public void setMigrationId(long migrationId) {
        MigrationId = migrationId;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }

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

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getUID() {
        return UID;
    }

    /**
     * this. is needed because the parameter shadows the field of the same name.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public int getMigrationEntityType() {
        return MigrationEntityType;
    }

    public void setMigrationEntityType(int migrationEntityType) {
        MigrationEntityType = migrationEntityType;
    }

    public int getMigrationType() {
        return MigrationType;
    }

    public void setMigrationType(int migrationType) {
        MigrationType = migrationType;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        GeoType = geoType;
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

    public String getMigrationDate() {
        return MigrationDate;
    }

    public void setMigrationDate(String migrationDate) {
        MigrationDate = migrationDate;
    }

    public String getMigrationTime() {
        return MigrationTime;
    }

    public void setMigrationTime(String migrationTime) {
        MigrationTime = migrationTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getLatitude() {
        return Latitude;
    }

    /**
     * Accepts any text, including null or an empty String; no coordinate range is checked.
     */
    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    @Override
    public String toString() {
        // Concatenates every field as Name=value, quoting String fields in single quotes and
        // leaving numbers bare. A null String prints as 'null', the same as the text null, e.g.
        // MigrationId=5, RecordId=0, HomeNo='null'.
        return "MigrationInfo{" +
                "MigrationId=" + MigrationId +
                ", RecordId=" + RecordId +
                ", HomeNo='" + HomeNo + '\'' +
                ", HomeName='" + HomeName + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", HouseholdNo='" + HouseholdNo + '\'' +
                ", HeadOfTheFamily='" + HeadOfTheFamily + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", MigrationEntityType=" + MigrationEntityType +
                ", MigrationType=" + MigrationType +
                ", Remarks='" + Remarks + '\'' +
                ", GeoType='" + GeoType + '\'' +
                ", DistrictCode='" + DistrictCode + '\'' +
                ", UpazilaCode='" + UpazilaCode + '\'' +
                ", UnionCode='" + UnionCode + '\'' +
                ", VillageCode='" + VillageCode + '\'' +
                ", RcNSchoolCode='" + RcNSchoolCode + '\'' +
                ", MigrationDate='" + MigrationDate + '\'' +
                ", MigrationTime='" + MigrationTime + '\'' +
                ", UserId=" + UserId +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                '}';
    }
}
