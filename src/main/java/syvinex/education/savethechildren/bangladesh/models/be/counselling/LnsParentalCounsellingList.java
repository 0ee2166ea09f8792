/*
 * Carries a reduced counselling record of ten public fields, each with a pass-through getter and
 * setter. It neither extends BaseModel nor overrides toString. It adds VisitNo, which the full
 * counselling record does not have.
 */
package syvinex.education.savethechildren.bangladesh.models.be.counselling;

public class LnsParentalCounsellingList {

    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String FollowUpDate;
    /**
     * Stored as set; it is not counted or derived from other records here. It defaults to 0 and
     * accepts any int.
     */
    public int VisitNo;
    /**
     * Defaults to 0, and the setter accepts any int without a range check.
     */
    public int Status;
    public String HomeNo;
    /**
     * HomeNo and HouseID are independent strings, and nothing here links or cross-checks them.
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

    public int getVisitNo() {
        return VisitNo;
    }

    public void setVisitNo(int visitNo) {
        VisitNo = visitNo;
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
