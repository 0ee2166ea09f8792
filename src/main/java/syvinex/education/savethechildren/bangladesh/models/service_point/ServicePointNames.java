/*
 * Pairs a service point id and name with its category id and name and four area codes (district,
 * upazila, union, village) as plain mutable data. An instance comes either from the eight-argument
 * constructor, which fills every field except RecordId, or from the empty constructor followed by
 * setters or direct writes to the public fields.
 */
package syvinex.education.savethechildren.bangladesh.models.service_point;

public class ServicePointNames {
    /**
     * Neither constructor sets it, so it stays 0 unless setRecordId or a direct write supplies it.
     */
    public long RecordId;
    public String ServicePointCategoryId;

    public String ServicePointCategoryName;
    public String ServicePointId, ServicePointName, DistrictCode, UpazilaCode, UnionCode, VillageCode;

    /**
     * All eight parameters are Strings, so passing them in the wrong order still compiles and
     * silently fills the wrong fields. The order is category id, category name, point id, point
     * name, then district, upazila, union and village code.
     */
    public ServicePointNames(String servicePointCategoryId, String servicePointCategoryName, String servicePointId, String servicePointName, String districtCode, String upazilaCode, String unionCode, String villageCode) {
        ServicePointCategoryId = servicePointCategoryId;
        ServicePointCategoryName = servicePointCategoryName;
        ServicePointId = servicePointId;
        ServicePointName = servicePointName;
        DistrictCode = districtCode;
        UpazilaCode = upazilaCode;
        UnionCode = unionCode;
        VillageCode = villageCode;
    }

    /**
     * Leaves every String null and RecordId 0, so callers must set the fields they need afterward.
     */
    public ServicePointNames() {
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getServicePointCategoryId() {
        return ServicePointCategoryId;
    }

    public void setServicePointCategoryId(String servicePointCategoryId) {
        ServicePointCategoryId = servicePointCategoryId;
    }

    public String getServicePointCategoryName() {
        return ServicePointCategoryName;
    }

    public void setServicePointCategoryName(String servicePointCategoryName) {
        ServicePointCategoryName = servicePointCategoryName;
    }

    public String getServicePointId() {
        return ServicePointId;
    }

    public void setServicePointId(String servicePointId) {
        ServicePointId = servicePointId;
    }

    public String getServicePointName() {
        return ServicePointName;
    }

    public void setServicePointName(String servicePointName) {
        ServicePointName = servicePointName;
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

    @Override
    public String toString() {
        // Lists fields in declaration order and quotes every String, so an instance from the empty
        // constructor prints RecordId=0 and each string as 'null'.
        return "ServicePointNames{" +
                "RecordId=" + RecordId +
                ", ServicePointCategoryId='" + ServicePointCategoryId + '\'' +
                ", ServicePointCategoryName='" + ServicePointCategoryName + '\'' +
                ", ServicePointId='" + ServicePointId + '\'' +
                ", ServicePointName='" + ServicePointName + '\'' +
                ", DistrictCode='" + DistrictCode + '\'' +
                ", UpazilaCode='" + UpazilaCode + '\'' +
                ", UnionCode='" + UnionCode + '\'' +
                ", VillageCode='" + VillageCode + '\'' +
                '}';
    }
}
