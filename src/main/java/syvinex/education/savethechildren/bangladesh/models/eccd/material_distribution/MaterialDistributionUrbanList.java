/*
 * Holds the summary fields of one material distribution row as public fields with getters and
 * setters. Unlike MaterialDistributionUrban, it does not extend BaseModel or override toString, so
 * printing it falls back to Object's default form.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution;

public class MaterialDistributionUrbanList {

    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String DistributionDate;
    public String HomeNo;
    /**
     * HomeNo and HouseID are independent Strings; setting one never changes the other.
     */
    public String HouseID;
    /**
     * Status is an int that starts at 0, and its setter accepts any value.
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

    public String getDistributionDate() {
        return DistributionDate;
    }

    public void setDistributionDate(String distributionDate) {
        DistributionDate = distributionDate;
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
