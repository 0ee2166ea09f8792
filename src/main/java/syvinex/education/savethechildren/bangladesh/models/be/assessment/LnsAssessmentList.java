/*
 * Holds a reduced set of assessment values: ids, name, UID, date, home and house identifiers and a
 * status. It is a plain bean that does not extend BaseModel, with public fields and accessors that
 * only read or write them.
 */
package syvinex.education.savethechildren.bangladesh.models.be.assessment;

public class LnsAssessmentList {

    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String AssessmentDate;
    /**
     * HomeNo and HouseID are both free text, and nothing here ties one to the other.
     */
    public String HomeNo;
    public String HouseID;
    /**
     * An int with no range check that reads 0 until set.
     */
    public int Status;


    public long getRecordId() { return RecordId; }

    public void setRecordId(long recordId) { RecordId = recordId; }

    public long getServerRecordId() { return ServerRecordId; }

    public void setServerRecordId(long serverRecordId) { ServerRecordId = serverRecordId; }

    public String getBenName() { return BenName; }

    public void setBenName(String benName) { BenName = benName; }

    public String getUID() { return UID; }

    public void setUID(String UID) { this.UID = UID; }

    public String getAssessmentDate() { return AssessmentDate; }

    public void setAssessmentDate(String assessmentDate) { AssessmentDate = assessmentDate; }

    public String getHomeNo() { return HomeNo; }

    public void setHomeNo(String homeNo) { HomeNo = homeNo; }

    public String getHouseID() { return HouseID; }

    public void setHouseID(String houseID) { HouseID = houseID; }

    public int getStatus() { return Status; }

    public void setStatus(int status) { Status = status; }

    @Override
    public String toString() {
        // Status, though an int, is wrapped in single quotes like the string fields, so 2 prints
        // as Status='2'.
        return "LnsAssessmentList{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", BenName='" + BenName + '\'' +
                ", UID='" + UID + '\'' +
                ", AssessmentDate='" + AssessmentDate + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", Status='" + Status + '\'' +
                '}';
    }
}
