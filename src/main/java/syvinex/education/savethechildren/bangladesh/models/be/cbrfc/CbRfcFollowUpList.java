/*
 * Carries a reduced set of follow-up values: seven public fields, each with a plain getter and
 * setter. Unlike the full record, it does not extend BaseModel and does not define its own
 * toString, so printing it falls back to Object's class-name-and-hash form.
 */
package syvinex.education.savethechildren.bangladesh.models.be.cbrfc;

public class CbRfcFollowUpList {

    public long RecordId;
    public long ServerRecordId;
    public String FacilitatorName;
    /**
     * Stored exactly as given. Nothing in this class computes it from FacilitatorName, so the two
     * can disagree if a caller sets only one of them.
     */
    public String FirstLetterOfName;
    public String VisitDate;
    public String HomeNo;
    /**
     * Defaults to 0 on a new instance, and the setter accepts any int without checking a range.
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
