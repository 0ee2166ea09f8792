/*
 * Holds the short set of values for one campaign entry in a listing: record and server ids, UID, a
 * name, visit date, home and house identifiers and an int Status. All fields are public with
 * matching getters and setters. It has no toString override, so printing it shows Object's default
 * class-name-and-hash form.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

public class EsCampaignList {
    public long RecordId;
    public long ServerRecordId;
    public String UID;
    public String BenName;
    public String VisitDate;
    /**
     * HomeNo and HouseID are both plain strings with no link or consistency check between them.
     */
    public String HomeNo;
    public String HouseID;
    /**
     * Accepts any int and reads 0 when unset, and no status values are defined in this class.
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
