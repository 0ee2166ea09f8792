/*
 * Holds a summary row for an ELM home visit as public fields, each with a getter and setter that
 * read or write it directly. It does not extend BaseModel, declares no toString, and its setters
 * apply no validation.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.elm;

public class ElmHomeVisitList {

    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public int VisitNo;
    public String VisitDate;
    public String HomeNo;
    /**
     * HouseID and HomeNo are independent Strings, and neither is derived from the other here. The
     * setter's parameter is named houseId but writes HouseID.
     */
    public String HouseID;
    /**
     * Status is an int with no range check, and an unset Status reads 0.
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

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

}
