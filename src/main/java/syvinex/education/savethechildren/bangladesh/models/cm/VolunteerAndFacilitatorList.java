/*
 * A slim visit row holding record ids, UID, name, visit date, home number, house ID and Status,
 * with public fields and pass-through accessors. Unlike the other list rows it has no BenId field.
 * It does not extend BaseModel or override toString, so printing it gives Object's class name and
 * hash. The accessors are declared in a different order from the fields, which has no effect on
 * behavior.
 */
package syvinex.education.savethechildren.bangladesh.models.cm;

public class VolunteerAndFacilitatorList {
    public long RecordId;
    public long ServerRecordId;
    public String UID;
    public String BenName;
    public String VisitDate;
    public String HomeNo;
    public String HouseID;
    /**
     * Status defaults to 0 and its setter stores any int unchecked.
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
