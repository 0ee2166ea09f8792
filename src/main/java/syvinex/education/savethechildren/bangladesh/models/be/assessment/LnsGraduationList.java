/*
 * Holds a reduced set of graduation values: ids, name, UID, graduation date, home and house
 * identifiers and a status. They are public fields with accessors that only read or write them,
 * and the class does not extend BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.be.assessment;

/**
 * Unlike LnsAssessmentList it defines no toString, so logging an instance prints Object's default
 * class name and hash code.
 */
public class LnsGraduationList {

    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String GraduationDate;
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

    public String getGraduationDate() { return GraduationDate; }

    public void setGraduationDate(String graduationDate) { GraduationDate = graduationDate; }

    public String getHomeNo() { return HomeNo; }

    public void setHomeNo(String homeNo) { HomeNo = homeNo; }

    public String getHouseID() { return HouseID; }

    public void setHouseID(String houseID) { HouseID = houseID; }

    public int getStatus() { return Status; }

    public void setStatus(int status) { Status = status; }
}
