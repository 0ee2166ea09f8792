/*
 * Holds the values for one row of an ImcTracking list as public fields with plain getters and
 * setters. Each row has record ids, BenName and its first letter, a communication date, HomeNo and
 * HouseID, and a numeric status. Unlike ImcTracking it does not extend BaseModel and has no
 * toString override, so printing one gives Object's default text.
 */
package syvinex.education.savethechildren.bangladesh.models.ImcTracking;

public class ImcTrackingList {
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String FirstLetterOfName;
    public String CommunicationDate;
    public String HomeNo;
    public String HouseID;
    /**
     * Status is an int and reads 0 until set; this class defines no meaning for its values.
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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getFirstLetterOfName() {
        return FirstLetterOfName;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        FirstLetterOfName = firstLetterOfName;
    }

    public String getCommunicationDate() {
        return CommunicationDate;
    }

    public void setCommunicationDate(String communicationDate) {
        CommunicationDate = communicationDate;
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
