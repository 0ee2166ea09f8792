/*
 * Holds the summary fields of one follow-up list row as public fields with getters and setters. It
 * neither overrides toString nor extends BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.support;

public class MaterialSupportFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    /**
     * FirstLetterOfName is stored separately and is not derived from BenName here. Calling
     * setBenName with a new name keeps the old letter until setFirstLetterOfName is also called.
     */
    public String FirstLetterOfName;
    public String VisitDate;
    public String HomeNo;
    public String HouseID;
    /**
     * Status is an int that defaults to 0 and has no range check in its setter.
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
