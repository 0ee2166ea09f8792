/*
 * Flat row of sponsorship data for listing: ids, name, household identifiers, visit date and type
 * text, status values and parent names. It has no toString, constructor or superclass of its own.
 * It therefore prints in Object's default form and starts with the longs and Status at 0 and every
 * String null.
 */
package syvinex.education.savethechildren.bangladesh.models.sponsorship;

public class SponsorshipList {
    /**
     * RecordId and ServerRecordId use the same names and types as in SponsorDetails, but nothing
     * here links instances of the two classes.
     */
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String HomeNo;
    public String HouseID;
    public String VisitDate;
    /**
     * VisitTypeText is a separate String, and this class holds no mapping to it from any visit
     * type value.
     */
    public String VisitTypeText;
    /**
     * Two status fields coexist: SponsorStatus is a String and Status is an int. Neither is
     * derived from the other, so they can disagree.
     */
    public String SponsorStatus;
    public int Status;
    public String ChildId;
    public String FatherName;
    public String MotherName;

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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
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

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getVisitTypeText() {
        return VisitTypeText;
    }

    public void setVisitTypeText(String visitTypeText) {
        VisitTypeText = visitTypeText;
    }

    public String getSponsorStatus() {
        return SponsorStatus;
    }

    public void setSponsorStatus(String sponsorStatus) {
        SponsorStatus = sponsorStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getMotherName() {
        return MotherName;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }
}
