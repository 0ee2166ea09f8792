/*
 * Holds search inputs: house number and name, house id, person name, GeoType, and five geographic
 * codes. Accessors only read or write the public fields, so any field left unset is null.
 */
package syvinex.education.savethechildren.bangladesh.models.migration;

public class MigrationSearch {
    public String HomeNo;
    public String HomeName;
    public String HouseID;
    public String BenName;

    /**
     * The fields used here are declared further down. Java resolves fields anywhere in the class
     * body, so this order has no effect.
     */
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

    /**
     * These geographic fields sit below their accessors but behave like the fields above; each
     * stays null until set directly or through its setter.
     */
    public String GeoType;
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String RcNSchoolCode;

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

    /**
     * Stores the value as given; null or empty is accepted, with no trimming or pattern handling.
     */
    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }
}
