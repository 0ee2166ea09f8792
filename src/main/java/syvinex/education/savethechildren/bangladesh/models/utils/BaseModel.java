/*
 * Holds, as public fields, the area codes, collector, coordinates, sync status, editor and
 * verification columns that every stored record shares, plus a toString that prints them all. Most
 * fields have a getter and setter pair. DataCollectionTime and ModifiedBy have only setters, and
 * IsVerified, VerifiedBy, VerificationDate and VerificationNote have no accessors, so code reads
 * or writes those through the public fields directly, as the tests do with Status and UserId.
 */
package syvinex.education.savethechildren.bangladesh.models.utils;

/**
 * The columns every record table shares: where the record belongs (geo codes), who collected it and
 * when, and its sync and verification state. Status: 0 new, 1 in sync with the server, 2 changed after
 * sync. Fields a record class declares itself (RecordId, ServerRecordId, UUID, ...) stay out of here.
 */
public class BaseModel {
    public String GeoType;
    public String DistrictCode;
    public String UpazilaCode;
    public String UnionCode;
    public String VillageCode;
    public String RcNSchoolCode;
    /**
     * Kept as text. BaseActivityTest expects a new record's date in yyyy-MM-dd form, and an edited
     * record keeps the date it was first stored with.
     */
    public String DataCollectionDate;
    public String DataCollectionTime;
    /**
     * The user who first collected the record, and an edit keeps it. In BaseActivityTest a record
     * stored by user 3 and edited by user 7 keeps UserId 3, while ModifiedBy becomes 7.
     */
    public int UserId;
    /**
     * Coordinates are held as strings, not numbers, so nothing here checks their range or format.
     */
    public String Latitude;
    public String Longitude;
    /**
     * BaseActivityTest shows the transitions. A new record starts at 0, and saving an edit of a
     * record at 1 sets 2, so a query for Status != 1, as ApiCallTest uses, finds it again.
     */
    public int Status;
    public int ModifiedBy;
    public String ModificationDate;
    public int IsVerified;
    public int VerifiedBy;
    public String VerificationDate;
    public String VerificationNote;

    public BaseModel() {
    }

    public String getGeoType() {
        return GeoType;
    }

    public void setGeoType(String geoType) {
        this.GeoType = geoType;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        this.DistrictCode = districtCode;
    }

    public String getUpazilaCode() {
        return UpazilaCode;
    }

    public void setUpazilaCode(String upazilaCode) {
        this.UpazilaCode = upazilaCode;
    }

    public String getUnionCode() {
        return UnionCode;
    }

    public void setUnionCode(String unionCode) {
        this.UnionCode = unionCode;
    }

    public String getVillageCode() {
        return VillageCode;
    }

    public void setVillageCode(String villageCode) {
        this.VillageCode = villageCode;
    }

    public String getRcNSchoolCode() {
        return RcNSchoolCode;
    }

    public void setRcNSchoolCode(String rcNSchoolCode) {
        this.RcNSchoolCode = rcNSchoolCode;
    }

    public String getDataCollectionDate() {
        return DataCollectionDate;
    }

    public void setDataCollectionDate(String dataCollectionDate) {
        this.DataCollectionDate = dataCollectionDate;
    }

    public void setDataCollectionTime(String dataCollectionTime) {
        this.DataCollectionTime = dataCollectionTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        this.UserId = userId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public void setModifiedBy(int modifiedBy) {
        this.ModifiedBy = modifiedBy;
    }

    public String getModificationDate() {
        return ModificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.ModificationDate = modificationDate;
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository adds to each
     * subclass table.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not, and string
        // concatenation prints a null String as null. Example: GeoType "3", Status 1 and no
        // DistrictCode give BaseModel{GeoType='3', DistrictCode='null', ..., Status=1, ...}.
        return "BaseModel{"
                + "GeoType='" + GeoType + "'"
                + ", DistrictCode='" + DistrictCode + "'"
                + ", UpazilaCode='" + UpazilaCode + "'"
                + ", UnionCode='" + UnionCode + "'"
                + ", VillageCode='" + VillageCode + "'"
                + ", RcNSchoolCode='" + RcNSchoolCode + "'"
                + ", DataCollectionDate='" + DataCollectionDate + "'"
                + ", DataCollectionTime='" + DataCollectionTime + "'"
                + ", UserId=" + UserId
                + ", Latitude='" + Latitude + "'"
                + ", Longitude='" + Longitude + "'"
                + ", Status=" + Status
                + ", ModifiedBy=" + ModifiedBy
                + ", ModificationDate='" + ModificationDate + "'"
                + ", IsVerified=" + IsVerified
                + ", VerifiedBy=" + VerifiedBy
                + ", VerificationDate='" + VerificationDate + "'"
                + ", VerificationNote='" + VerificationNote + "'"
                + "}";
    }
}
