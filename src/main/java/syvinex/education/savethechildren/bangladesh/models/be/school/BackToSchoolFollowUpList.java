/*
 * A compact follow-up row holding identifiers, beneficiary name, date, home number, house ID and a
 * Status code, with public fields and accessors that only copy values. It carries none of the
 * regularity, class or school fields of BackToSchoolFollowUp and does not extend BaseModel.
 * Because toString is not overridden, printing it shows the class name and hash rather than its
 * contents.
 */
package syvinex.education.savethechildren.bangladesh.models.be.school;

public class BackToSchoolFollowUpList {
    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String FollowUpDate;
    public String HomeNo;
    public String HouseID;
    /**
     * Status is an int that starts at 0 and accepts any value, so an unset status reads the same
     * as an explicit 0.
     */
    public int Status;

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

    public String getFollowUpDate() {
        return FollowUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        FollowUpDate = followUpDate;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
