/*
 * Carries one follow-up visit record as public fields: ids including a separate child id, a
 * sponsorship flag, the relation to the child, the visit's date with start and end times, and text
 * answers on quality time and three father-related items, plus remarks. Getters and setters only
 * pass values through, so the public fields and the accessors are interchangeable. Times and
 * durations are kept as strings, and nothing compares or validates them. toString prints every
 * field declared here in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.ffi;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class FfiFollowUp extends BaseModel {

    public long RecordId;
    /**
     * ServerRecordId is independent of RecordId; both start at 0 and nothing here copies one into
     * the other.
     */
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    /**
     * ChildUID is separate from UID, so a record holds two ids that are set and read
     * independently.
     */
    public String ChildUID;
    /**
     * IsSponsored is an int flag defaulting to 0; this class does not limit it to 0 and 1.
     */
    public int IsSponsored;
    public String RelationWithChild;
    public String VisitDate;
    /**
     * StartTime and EndTime are free text; no parsing or ordering check happens, so an end before
     * the start is stored as given.
     */
    public String StartTime;
    public String EndTime;
    public String QualityTimeContext;
    /**
     * QualityTimeDuration is a string, not a number, so any arithmetic on it needs the caller to
     * parse it first.
     */
    public String QualityTimeDuration;
    public String FatherPractice;
    public String FatherRealization;
    public String FatherInterest;
    public String Remarks;

    /// Get & Set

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

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getChildUID() {
        return ChildUID;
    }

    public void setChildUID(String childUID) {
        ChildUID = childUID;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    public String getRelationWithChild() {
        return RelationWithChild;
    }

    public void setRelationWithChild(String relationWithChild) {
        RelationWithChild = relationWithChild;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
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

    public String getQualityTimeContext() {
        return QualityTimeContext;
    }

    public void setQualityTimeContext(String qualityTimeContext) {
        QualityTimeContext = qualityTimeContext;
    }

    public String getQualityTimeDuration() {
        return QualityTimeDuration;
    }

    public void setQualityTimeDuration(String qualityTimeDuration) {
        QualityTimeDuration = qualityTimeDuration;
    }

    public String getFatherPractice() {
        return FatherPractice;
    }

    public void setFatherPractice(String fatherPractice) {
        FatherPractice = fatherPractice;
    }

    public String getFatherRealization() {
        return FatherRealization;
    }

    public void setFatherRealization(String fatherRealization) {
        FatherRealization = fatherRealization;
    }

    public String getFatherInterest() {
        return FatherInterest;
    }

    public void setFatherInterest(String fatherInterest) {
        FatherInterest = fatherInterest;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Prints only the fields declared in this class, not anything inherited from BaseModel.
     * Strings appear in single quotes, and an unset one shows as the word null, while RecordId,
     * ServerRecordId and IsSponsored show bare numbers such as RecordId=0.
     */
    @Override
    public String toString() {
        return "FfiFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", ChildUID='" + ChildUID + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", RelationWithChild='" + RelationWithChild + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", QualityTimeContext='" + QualityTimeContext + '\'' +
                ", QualityTimeDuration='" + QualityTimeDuration + '\'' +
                ", FatherPractice='" + FatherPractice + '\'' +
                ", FatherRealization='" + FatherRealization + '\'' +
                ", FatherInterest='" + FatherInterest + '\'' +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
