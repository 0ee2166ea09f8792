/*
 * Holds a summary row for a CbEypp follow-up as public fields, with getters and setters that read
 * and write them directly and without validation. It does not extend BaseModel and declares no
 * toString.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp;

public class CbEyppFollowUpList {
    public long RecordId;
    public long ServerRecordId;
    public String VisitDate;
    public String FacilitatorName;
    public String HomeNo;
    /**
     * FirstLetterOfName is a String that is set independently. Nothing here derives it from
     * FacilitatorName, so it can hold any length or be null.
     */
    public String FirstLetterOfName;
    /**
     * Status is an int. Any value is accepted, and an unset one reads 0.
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

    public String getFacilitatorName() {
        return FacilitatorName;
    }

    public void setFacilitatorName(String facilitatorName) {
        FacilitatorName = facilitatorName;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
