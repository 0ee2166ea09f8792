/*
 * Holds one counselling follow-up record as mutable state. It has nineteen public fields, each
 * with a getter and setter that only read or assign it, and a toString that prints all of them.
 * Values enter either through the setters or by direct field writes, and both paths reach the same
 * storage. The class performs no validation, conversion or derivation, so the value a caller
 * stores is the value later reads return.
 */
package syvinex.education.savethechildren.bangladesh.models.be.counselling;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class LnsParentalCounselling extends BaseModel {

    /**
     * Both long ids default to 0 on construction and stay 0 until a caller assigns them.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    /**
     * The date and both times are raw strings with no format check, so any text or null is kept as
     * given.
     */
    public String FollowUpDate;
    public String StartTime;
    public String EndTime;
    public String BenId;
    /**
     * UID and BenId are separate fields with separate setters, and nothing here keeps them
     * consistent with each other.
     */
    public String UID;
    public String BenName;
    public String GuardianName;
    public String Relation;
    public String GuardianGender;
    /**
     * Contact is held as a String, so characters such as leading zeros or a plus sign are kept
     * exactly as entered.
     */
    public String Contact;
    public String HomeNo;
    public String HouseID;
    /**
     * Regularity and Progress are free strings, and this class enforces no set of allowed values
     * for them.
     */
    public String Regularity;
    public String Progress;
    public String Remarks;
    /**
     * The only int field. It defaults to 0, and its setter takes any int, so this class does not
     * restrict it to 0 and 1.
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

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getFollowUpDate() {
        return FollowUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        FollowUpDate = followUpDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getGuardianName() {
        return GuardianName;
    }

    public void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getGuardianGender() {
        return GuardianGender;
    }

    public void setGuardianGender(String guardianGender) {
        GuardianGender = guardianGender;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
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

    public String getRegularity() {
        return Regularity;
    }

    public void setRegularity(String regularity) {
        Regularity = regularity;
    }

    public String getProgress() {
        return Progress;
    }

    public void setProgress(String progress) {
        Progress = progress;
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

    /**
     * Lists the fields in declaration order, quoting every String with single quotes and leaving
     * long and int values bare. A null String prints as 'null', so an unset GuardianName appears
     * as GuardianName='null', and a fresh object shows IsSponsored=0.
     */
    @Override
    public String toString() {
        return "LnsParentalCounselling{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", FollowUpDate='" + FollowUpDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", GuardianName='" + GuardianName + '\'' +
                ", Relation='" + Relation + '\'' +
                ", GuardianGender='" + GuardianGender + '\'' +
                ", Contact='" + Contact + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", Regularity='" + Regularity + '\'' +
                ", Progress='" + Progress + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
