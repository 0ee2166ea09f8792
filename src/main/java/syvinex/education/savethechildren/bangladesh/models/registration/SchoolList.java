/*
 * Holds one school entry: a long RecordId, a text SchoolId and SchoolName, and four area codes.
 * Direct getters and setters read or assign the fields, and a toString prints every field.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

public class SchoolList {
    public long RecordId;
    public String SchoolId;
    public String SchoolName;
    /**
     * The four area codes are Strings, so leading zeros are kept and filtering by area compares
     * text. The class does not check that an UpazilaCode belongs to the DistrictCode given, or
     * that any code is set at all.
     */
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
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

    /**
     * String fields print inside single quotes and RecordId prints without them, so a missing name
     * shows as SchoolName='null'.
     */
    @Override
    public String toString() {
        return "SchoolList{" +
                "RecordId=" + RecordId +
                ", SchoolId='" + SchoolId + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", DistrictCode='" + DistrictCode + '\'' +
                ", UpazilaCode='" + UpazilaCode + '\'' +
                ", UnionCode='" + UnionCode + '\'' +
                ", VillageCode='" + VillageCode + '\'' +
                '}';
    }
}
