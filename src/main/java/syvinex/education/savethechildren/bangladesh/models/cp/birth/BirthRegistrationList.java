/*
 * A lighter counterpart to BirthRegistration that keeps only ids, name, UID, the birth-ID answer,
 * an integer status and home and house identifiers, each as a public field with a getter and
 * setter; it does not extend BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.cp.birth;

public class BirthRegistrationList {
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    public String HasBirthId;
    /**
     * Status is an int that BirthRegistration has no field for; it defaults to 0 and no range is
     * enforced.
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

    /**
     * this.UID is required because the parameter has the same name as the field.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getHasBirthId() {
        return HasBirthId;
    }

    public void setHasBirthId(String hasBirthId) {
        HasBirthId = hasBirthId;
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
