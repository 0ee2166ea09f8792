/*
 * Carries a reduced follow-up record of nine public fields with pass-through getters and setters.
 * It does not extend BaseModel and has no toString of its own. Its fields match the counselling
 * list class minus VisitNo.
 */
package syvinex.education.savethechildren.bangladesh.models.be.lns;

public class LnsFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String FollowUpDate;
    /**
     * Defaults to 0 on a new instance, and the setter accepts any int.
     */
    public int Status;
    public String HomeNo;
    /**
     * Stored independently of HomeNo, and nothing here checks that the two belong together.
     */
    public String HouseID;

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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
}
