/*
 * Mutable record of one visit: ids, name, visit date, purpose, remarks and a sponsorship flag.
 * Values are read and written through public fields or matching accessors, and toString prints
 * every field.
 */
package syvinex.education.savethechildren.bangladesh.models.spchildvisit;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class SPChildVisit extends BaseModel {
    /**
     * Both long ids default to 0 when never set, so 0 is the value an unassigned id shows.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String BenName;
    public String UID;
    /**
     * The date is kept as a plain String; nothing here parses it or checks its format.
     */
    public String VisitDate;
    public String PurposeOfVisit;
    public String Remarks;
    /**
     * Held as an int rather than a boolean, so any integer is accepted; it defaults to 0.
     */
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

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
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

    public String getPurposeOfVisit() {
        return PurposeOfVisit;
    }

    public void setPurposeOfVisit(String purposeOfVisit) {
        PurposeOfVisit = purposeOfVisit;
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
     * Fields are joined in declaration order, with Strings wrapped in single quotes; a null String
     * prints as 'null' because Java string concatenation turns null into that text. Example: a
     * fresh object gives RecordId=0, ServerRecordId=0, UUID='null' and so on.
     */
    @Override
    public String toString() {
        return "SPChildVisit{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", BenName='" + BenName + '\'' +
                ", UID='" + UID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", PurposeOfVisit='" + PurposeOfVisit + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
