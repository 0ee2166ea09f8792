/*
 * Holds a summary row of follow-up data as public fields with matching getters and setters that
 * read and write those same fields. Unlike MessageFollowUp, it does not extend BaseModel and
 * declares no toString, so printing it uses Object's default form. Each setter stores its argument
 * unchanged, with no validation.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.brain;

public class MessageFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String MessageType;
    public int VisitNo;
    public String VisitDate;
    /**
     * Status is a plain int. Any value is accepted, and an unset Status reads 0.
     */
    public int Status;
    /**
     * HomeNo and HouseID are separate Strings that are set independently; nothing here links them
     * or derives one from the other.
     */
    public String HomeNo;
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

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public int getVisitNo() {
        return VisitNo;
    }

    public void setVisitNo(int visitNo) {
        VisitNo = visitNo;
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

    public void setHouseID(String houseId) {
        HouseID = houseId;
    }

}
