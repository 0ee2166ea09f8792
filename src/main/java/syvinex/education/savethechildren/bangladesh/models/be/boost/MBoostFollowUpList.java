/*
 * Holds a reduced view of a follow-up: record identifiers, beneficiary id, UID and name, follow-up
 * date, home and house identifiers, and a status, as public fields with getters and setters. It
 * repeats a subset of MBoostFollowUp's fields and adds a Status that MBoostFollowUp lacks, nothing
 * here copies values between the two, and it extends no base class and has no toString.
 */
package syvinex.education.savethechildren.bangladesh.models.be.boost;

public class MBoostFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String FollowUpDate;
    public String HomeNo;
    public String HouseID;
    /**
     * Status is an int defaulting to 0; this class attaches no meaning to particular values.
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
