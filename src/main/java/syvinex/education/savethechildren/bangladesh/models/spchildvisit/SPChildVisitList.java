/*
 * Row-shaped visit data for listing, with an int Status and house identifiers but no UUID, purpose
 * or remarks. It has no superclass beyond Object and no toString of its own, so it prints in
 * Object's default form.
 */
package syvinex.education.savethechildren.bangladesh.models.spchildvisit;

public class SPChildVisitList {
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String VisitDate;
    /**
     * Status is an int that defaults to 0; the class places no range on it.
     */
    public int Status;
    /**
     * HomeNo and HouseID are separate free Strings, and nothing here keeps them consistent with
     * each other.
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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getUID() {
        return UID;
    }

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
}
