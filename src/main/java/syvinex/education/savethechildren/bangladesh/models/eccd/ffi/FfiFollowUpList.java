/*
 * Holds one row of a visit listing: two record ids, house and home numbers, a name with a separate
 * first-letter field, a visit date and an int status, each behind pass-through getters and
 * setters. It extends nothing beyond Object and has no toString override.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.ffi;

public class FfiFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String HouseID;
    /**
     * FirstLetterOfName is stored independently of BenName; nothing here derives it, so changing
     * BenName leaves it as it was.
     */
    public String FirstLetterOfName;
    public String BenName;
    public String HomeNo;
    public String VisitDate;
    public int Status;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getFirstLetterOfName() {
        return FirstLetterOfName;
    }

    public void setFirstLetterOfName(String firstLetterOfName) {
        FirstLetterOfName = firstLetterOfName;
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
