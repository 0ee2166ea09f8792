/*
 * Carries one NCTF registration entry: record ids, UUID and UID, visit date, beneficiary names in
 * two fields, home and house identifiers, and personal, address, organisation, skills, contact and
 * job details. Every field is public and has a matching getter and setter that assign directly
 * with no validation, so null or empty text is stored as given. It extends BaseModel, and toString
 * renders all twenty fields.
 */
package syvinex.education.savethechildren.bangladesh.models.cp.nctf;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class NCTFRegistration extends BaseModel {
    /**
     * Two separate long ids that both start at 0; nothing in the class keeps them in step.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String UID;
    /**
     * VisitDate is a String, so it is never parsed; whatever format the caller uses is kept.
     */
    public String VisitDate;
    public String BenId;
    /**
     * BenNameBn and BenName are independent fields; setting one never fills the other.
     */
    public String BenNameBn;
    public String BenName;
    /**
     * HomeNo and HouseID are Strings, so leading zeros or letters are kept exactly as typed.
     */
    public String HomeNo;
    public String HouseID;
    /**
     * Nationality through RoleAndResponsibility are free text with no checks, and toString prints
     * them in this same order.
     */
    public String Nationality;
    public String GuardianOccupation;
    public String PermanentAddress;
    public String SchoolAddress;
    public String OrganizationName;
    public String OrganizationAddress;
    public String SpecialSkills;
    /**
     * Stored as plain text; no format check happens on set.
     */
    public String Email;
    public String TypeOfJob;
    public String RoleAndResponsibility;

    public long getRecordId() {
        return RecordId;
    }

    /**
     * No constructor calls the setters, so a new object has every field at its default: 0 for the
     * ids and null for each String.
     */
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
     * this. is needed because the parameter UUID shadows the field of the same name.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUID() {
        return UID;
    }

    /**
     * Same shadowing as setUUID; without this. the field would keep its old value.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getBenNameBn() {
        return BenNameBn;
    }

    public void setBenNameBn(String benNameBn) {
        BenNameBn = benNameBn;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getHouseID() {
        return HouseID;
    }

    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getGuardianOccupation() {
        return GuardianOccupation;
    }

    public void setGuardianOccupation(String guardianOccupation) {
        GuardianOccupation = guardianOccupation;
    }

    public String getPermanentAddress() {
        return PermanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        PermanentAddress = permanentAddress;
    }

    public String getSchoolAddress() {
        return SchoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        SchoolAddress = schoolAddress;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getOrganizationAddress() {
        return OrganizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        OrganizationAddress = organizationAddress;
    }

    public String getSpecialSkills() {
        return SpecialSkills;
    }

    public void setSpecialSkills(String specialSkills) {
        SpecialSkills = specialSkills;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTypeOfJob() {
        return TypeOfJob;
    }

    public void setTypeOfJob(String typeOfJob) {
        TypeOfJob = typeOfJob;
    }

    public String getRoleAndResponsibility() {
        return RoleAndResponsibility;
    }

    public void setRoleAndResponsibility(String roleAndResponsibility) {
        RoleAndResponsibility = roleAndResponsibility;
    }

    @Override
    public String toString() {
        // Walks all twenty fields in declaration order; only the two long ids print unquoted, each
        // String is wrapped in single quotes, and a field never set appears as 'null', e.g.
        // Email='null'.
        return "NCTFRegistration{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", UID='" + UID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", BenId='" + BenId + '\'' +
                ", BenNameBn='" + BenNameBn + '\'' +
                ", BenName='" + BenName + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", Nationality='" + Nationality + '\'' +
                ", GuardianOccupation='" + GuardianOccupation + '\'' +
                ", PermanentAddress='" + PermanentAddress + '\'' +
                ", SchoolAddress='" + SchoolAddress + '\'' +
                ", OrganizationName='" + OrganizationName + '\'' +
                ", OrganizationAddress='" + OrganizationAddress + '\'' +
                ", SpecialSkills='" + SpecialSkills + '\'' +
                ", Email='" + Email + '\'' +
                ", TypeOfJob='" + TypeOfJob + '\'' +
                ", RoleAndResponsibility='" + RoleAndResponsibility + '\'' +
                '}';
    }
}
