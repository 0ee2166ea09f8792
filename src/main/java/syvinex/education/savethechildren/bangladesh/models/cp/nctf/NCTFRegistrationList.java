/*
 * A smaller counterpart of NCTFRegistration that holds ids, name, UID, visit date, an integer
 * status and home and house identifiers as public fields with getters and setters; unlike
 * NCTFRegistration it does not extend BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.cp.nctf;

public class NCTFRegistrationList {
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String VisitDate;
    /**
     * Status is an int with no range check; it defaults to 0, and NCTFRegistration has no matching
     * field.
     */
    public int Status;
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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getUID() {
        return UID;
    }

    /**
     * this.UID is needed because the parameter shadows the field.
     */
    public void setUID(String UID) {
        this.UID = UID;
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

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, quoting text and leaving RecordId,
        // ServerRecordId and Status bare, e.g. Status=0 for a fresh object.
        return "NCTFRegistrationList{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", BenName='" + BenName + '\'' +
                ", UID='" + UID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", Status=" + Status +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                '}';
    }
}
