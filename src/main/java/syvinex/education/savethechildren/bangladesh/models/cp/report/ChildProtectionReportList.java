/*
 * A reduced counterpart of ChildProtectionReport that keeps ids, beneficiary name, UID, report
 * date, an integer status and home and house identifiers as public fields with getters and
 * setters; it does not extend BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.cp.report;

public class ChildProtectionReportList {
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String ReportDate;
    /**
     * Status is an int that defaults to 0 with no range check, unlike the String CurrentStatus on
     * ChildProtectionReport.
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

    public void setUID(String UID) {
        this.UID = UID;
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

    /**
     * ReportDate's accessors sit after the house ones, but their order has no effect; the value is
     * still a raw String.
     */
    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }
}
