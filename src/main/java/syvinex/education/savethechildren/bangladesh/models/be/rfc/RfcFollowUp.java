/*
 * Holds one follow-up record as plain mutable state. Every field is public, so callers can read
 * and write it directly or through the matching getter and setter, and those accessors only copy
 * the value across. No setter checks or converts its input, and dates and times are kept as
 * strings exactly as given. The class extends BaseModel and adds a toString that prints every
 * field in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.be.rfc;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class RfcFollowUp extends BaseModel {
    /**
     * RecordId and ServerRecordId are separate longs that both start at 0 until set, and nothing
     * in this class ties one to the other.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    /**
     * FollowUpDate, StartTime and EndTime are unparsed strings, so nothing checks their format or
     * whether EndTime comes after StartTime.
     */
    public String FollowUpDate;
    public String StartTime;
    public String EndTime;
    public String BenId;
    public String UID;
    public String BenName;
    public String BookName;
    public String BookContext;
    /**
     * Advised is an int that defaults to 0, and its setter accepts any int value.
     */
    public int Advised;
    public String Remarks;
    public int IsSponsored;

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

    public String getUUID() {
        return UUID;
    }
    /**
     * The parameter has the same name as the field, so the this. qualifier is required; without it
     * the assignment would write the parameter back to itself and leave the field null.
     */
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getFollowUpDate() {
        return FollowUpDate;
    }
    public void setFollowUpDate(String followUpDate) {
        FollowUpDate = followUpDate;
    }

    public String getStartTime() {
        return StartTime;
    }
    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }
    public void setEndTime(String endTime) {
        EndTime = endTime;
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
        this.UID = UID;
    }

    public String getBenName() {
        return BenName;
    }
    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getBookContext() {
        return BookContext;
    }
    public void setBookContext(String bookContext) {
        BookContext = bookContext;
    }

    public int getAdvised() {
        return Advised;
    }
    public void setAdvised(int advised) {
        Advised = advised;
    }

    public String getRemarks() {
        return Remarks;
    }
    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }
    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    /**
     * String fields are wrapped in single quotes and numeric fields print bare, so an unset UUID
     * appears as UUID='null' and an unset Advised as Advised=0. When a field is added or renamed,
     * this list must be updated by hand.
     */
    @Override
    public String toString() {
        return "RfcFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", FollowUpDate='" + FollowUpDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", BookName='" + BookName + '\'' +
                ", BookContext='" + BookContext + '\'' +
                ", Advised=" + Advised +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
