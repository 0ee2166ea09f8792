/*
 * Carries the fields a visit list row uses: identifiers, name, visit number and date, status and
 * house details. They are public fields with accessors, plus a toString. The class does not extend
 * BaseModel, and no method computes or checks a value.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.plp;

public class PlpHomeVisitList {

    /**
     * Both record ids are longs and stay 0 until a caller sets them.
     */
    public long RecordId;
    public long ServerRecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public int VisitNo;
    public String VisitDate;
    /**
     * Status is a plain int with no limits; its values come only from callers.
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
        // The parameter shadows the field, so this. is required. Without it, UID would keep its
        // old value.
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
        // Prints all ten fields in declaration order, quoting Strings and leaving numbers bare.
        // For example, a row with VisitNo 2 and no HomeNo set prints VisitNo=2 and HomeNo='null',
        // because Java concatenation renders null as text.
        return "PlpHomeVisitList{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", VisitNo=" + VisitNo +
                ", VisitDate='" + VisitDate + '\'' +
                ", Status=" + Status +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                '}';
    }
}
