/*
 * Holds one household summary row: two long record numbers, text identifiers and a head name, plus
 * int Status and MemberCount. Each field has a getter and a setter that read or assign it
 * directly.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

/**
 * No toString, equals or hashCode is overridden, so printing an instance shows only the class name
 * and hash code, and equality is by identity.
 */
public class RegistrationList {
    public long RecordId;
    public long ServerRecordId;
    public String HouseID;
    public String HouseholdNo;
    public String HeadOfTheFamily;
    public String HomeNo;
    public int Status;
    /**
     * MemberCount is stored as given rather than counted from member records, so it can differ
     * from the number actually held. It defaults to 0.
     */
    public int MemberCount;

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

    public String getHouseID() {
        return HouseID;
    }

    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public String getHouseholdNo() {
        return HouseholdNo;
    }

    public void setHouseholdNo(String householdNo) {
        HouseholdNo = householdNo;
    }

    public String getHeadOfTheFamily() {
        return HeadOfTheFamily;
    }

    public void setHeadOfTheFamily(String headOfTheFamily) {
        HeadOfTheFamily = headOfTheFamily;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }


}
