/*
 * Holds one material distribution record as plain mutable fields, each with a matching getter and
 * setter, and prints all of them in toString. The fields are also public, so code can skip the
 * accessors; both routes read and write the same state. No method validates, converts or derives a
 * value, so whatever is set comes back unchanged. The class extends BaseModel and adds no
 * constructor of its own.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class MaterialDistributionUrban extends BaseModel {
    /**
     * RecordId and ServerRecordId are separate longs that stay 0 until set. Nothing here ties one
     * to the other or checks that either is unique.
     */
    public long RecordId;
    public long ServerRecordId;
    /**
     * UUID, BenId and UID are all free text. No format is checked, and any of them may be null.
     */
    public String UUID;
    public String BenId;
    public String UID;
    /**
     * Stored as a whole number of years with no range check, so zero or negative values pass
     * through as given.
     */
    public int AgeInYear;
    /**
     * The date is kept as a String. Nothing here parses or orders it, so any comparison on it is
     * textual unless a caller converts it first.
     */
    public String DistributionDate;
    public String CareGiverName;
    public String CareGiverGender;
    public String Relation;
    public String Location;
    /**
     * MaterialTypeId and ComponentId are Strings while InterventionCode is an int, so a caller
     * that matches them against each other must convert explicitly.
     */
    public String MaterialTypeId;
    public String ComponentId;
    public int InterventionCode;
    public String Remarks;
    /**
     * An int rather than a boolean. It defaults to 0, and nothing limits it to particular values.
     */
    public int IsSponsored;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public long getServerRecordId() {
        return ServerRecordId;
    }

    public void setServerRecordId(long serverRecordId) {
        ServerRecordId = serverRecordId;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is required. Without it the
     * parameter would be assigned to itself and the field left unchanged. setUID depends on the
     * same qualifier.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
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

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getAgeInYear() {
        return AgeInYear;
    }

    public void setAgeInYear(int ageInYear) {
        AgeInYear = ageInYear;
    }

    public String getDistributionDate() {
        return DistributionDate;
    }

    public void setDistributionDate(String distributionDate) {
        DistributionDate = distributionDate;
    }

    public String getCareGiverName() {
        return CareGiverName;
    }

    public void setCareGiverName(String careGiverName) {
        CareGiverName = careGiverName;
    }

    public String getCareGiverGender() {
        return CareGiverGender;
    }

    public void setCareGiverGender(String careGiverGender) {
        CareGiverGender = careGiverGender;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getMaterialTypeId() {
        return MaterialTypeId;
    }

    public void setMaterialTypeId(String materialTypeId) {
        MaterialTypeId = materialTypeId;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public int getInterventionCode() {
        return InterventionCode;
    }

    public void setInterventionCode(int interventionCode) {
        InterventionCode = interventionCode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. Java concatenation turns a
        // null String into the text null, so an unset field cannot be told apart from the literal
        // text. For example, RecordId 5 with UUID unset prints RecordId=5 and UUID='null'.
        return "MaterialDistributionUrban{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", AgeInYear=" + AgeInYear +
                ", DistributionDate='" + DistributionDate + '\'' +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", CareGiverGender='" + CareGiverGender + '\'' +
                ", Relation='" + Relation + '\'' +
                ", Location='" + Location + '\'' +
                ", MaterialTypeId='" + MaterialTypeId + '\'' +
                ", ComponentId='" + ComponentId + '\'' +
                ", InterventionCode=" + InterventionCode +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
