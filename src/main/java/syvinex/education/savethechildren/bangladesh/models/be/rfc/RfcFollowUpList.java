/*
 * A slimmer follow-up row that carries only identifiers, a name, a date, home details and a Status
 * code, with public fields mirrored by pass-through accessors. Unlike RfcFollowUp it has no UUID,
 * time, book or remarks fields and does not extend BaseModel. It also does not override toString,
 * so printing it gives Object's class name and hash instead of its field values.
 */
package syvinex.education.savethechildren.bangladesh.models.be.rfc;

public class RfcFollowUpList {
    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String FollowUpDate;
    public String HomeNo;
    public String HouseID;
    /**
     * Status is a plain int that defaults to 0, so a row whose Status was never set cannot be told
     * apart from one set to 0, and the setter stores any value unchecked.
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
