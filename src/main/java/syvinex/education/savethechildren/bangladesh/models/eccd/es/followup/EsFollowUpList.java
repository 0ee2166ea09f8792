/*
 * Holds one row of a follow-up listing: two record ids, house and home numbers, a name, the
 * visit's date and number, the last message and an int status. It is a plain holder with public
 * fields, each mirrored by a getter and setter that pass the value through unchanged. Unlike
 * EsFollowUp it does not extend BaseModel and has no toString override, so printing it gives the
 * default Object text.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.followup;

public class EsFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    /**
     * HouseID and HomeNo are separate strings with separate accessors, declared here but with
     * their getters and setters placed at the end of the class.
     */
    public String HouseID;
    public String UID;
    public String HomeNo;
    public String BenName;
    public String VisitDate;
    public int VisitNo;
    public String LastMessage;


    /**
     * Status is an int defaulting to 0; no constant or check here restricts its values, so callers
     * decide what each number means.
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

    public int getVisitNo() {
        return VisitNo;
    }
    public void setVisitNo(int visitNo) {
        VisitNo = visitNo;
    }

    public String getLastMessage() {
        return LastMessage;
    }
    public void setLastMessage(String lastMessage) {
        LastMessage = lastMessage;
    }

    public String getVisitDate() {
        return VisitDate;
    }
    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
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
