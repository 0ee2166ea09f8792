/*
 * Holds one row of a listing with two record ids, house and home numbers, a name, a visit date, a
 * message and an int status, all as public fields with pass-through getters and setters. It
 * closely matches EsFollowUpList but keeps a single Message in place of UID, VisitNo and
 * LastMessage, and like that class it has no toString override.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.followup;

public class EsList {
    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String HouseID;
    public String BenName;
    public String VisitDate;
    public String Message;
    public String HomeNo;

    /**
     * Status defaults to 0 and is stored without any check, so any int the caller passes is kept
     * as is.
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

    public String getBenName() {
        return BenName;
    }
    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getVisitDate() {
        return VisitDate;
    }
    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        Message = message;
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
