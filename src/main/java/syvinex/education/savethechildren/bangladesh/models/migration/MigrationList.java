/*
 * Holds the same migration entry fields as MigrationInfo, but with entity type and migration type
 * as Strings. It adds two fields beside the raw type values: an int MigrationEntityTypeImage and a
 * String MigrationTypeText. Nothing in the class derives one field from another, so each extra
 * field stays at its default until set. Accessors only read or write the public fields, and
 * toString lists every field in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.migration;

public class MigrationList {


    /**
     * MigrationId and RecordId are long primitives and read 0 until set, so 0 cannot be told apart
     * from an unset id here.
     */
    public long MigrationId;
    public long RecordId;
    public String HomeNo;
    public String HomeName;
    public String HouseID;
    public String HouseholdNo;
    public String HeadOfTheFamily;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * These are Strings here, unlike the int fields of the same names in MigrationInfo. Assigning
     * from that class needs a conversion such as String.valueOf, e.g. an int type 2 becomes "2".
     */
    public String MigrationEntityType;
    public String MigrationType;
    /**
     * An int that defaults to 0 and is not tied to MigrationEntityType. Setting the type string
     * does not update it, and the reverse also holds.
     */
    public int MigrationEntityTypeImage;
    /**
     * Kept apart from MigrationType: the two can disagree, since neither setter updates the other.
     */
    public String MigrationTypeText;
    /**
     * Named Remarks, as in MigrationInfo, so copying between those two classes maps name for name.
     */
    public String Remarks;
    public String GeoType;
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String RcNSchoolCode;
    /**
     * Date and time stay separate free-form Strings with no parsing or validation.
     */
    public String MigrationDate;
    public String MigrationTime;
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
    }

    public String getHomeName() {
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
     * Uses this. because the parameter has the field's name; without it the field would never
     * change.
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

    public String getMigrationEntityType() {
        return MigrationEntityType;
    }

    /**
     * Accepts any String, including null or empty; no check ties it to a known type value.
     */
    public void setMigrationEntityType(String migrationEntityType) {
        MigrationEntityType = migrationEntityType;
    }

    public String getMigrationType() {
        return MigrationType;
    }

    public void setMigrationType(String migrationType) {
        MigrationType = migrationType;
    }

    public int getMigrationEntityTypeImage() {
        return MigrationEntityTypeImage;
    }

    /**
     * Stores the int as given; 0, a negative value or any other value is accepted.
     */
    public void setMigrationEntityTypeImage(int migrationEntityTypeImage) {
        MigrationEntityTypeImage = migrationEntityTypeImage;
    }

    public String getMigrationTypeText() {
        return MigrationTypeText;
    }

    public void setMigrationTypeText(String migrationTypeText) {
        MigrationTypeText = migrationTypeText;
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
     * Coordinates are text; no numeric parsing or range check takes place, so invalid values pass
     * through unchanged.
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
        // Same format as MigrationInfo.toString, except that MigrationEntityType and MigrationType
        // are quoted as Strings here, e.g. MigrationEntityType='1'. MigrationEntityTypeImage
        // prints bare, e.g. MigrationEntityTypeImage=0, and null Strings print as 'null'.
        return "MigrationList{" +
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
                ", MigrationEntityType='" + MigrationEntityType + '\'' +
                ", MigrationType='" + MigrationType + '\'' +
                ", MigrationEntityTypeImage=" + MigrationEntityTypeImage +
                ", MigrationTypeText='" + MigrationTypeText + '\'' +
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
