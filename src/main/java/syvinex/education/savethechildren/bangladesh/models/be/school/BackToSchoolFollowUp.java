/*
 * Holds one back-to-school follow-up record in the same public-field, pass-through-accessor form
 * as the other BaseModel records. On top of the shared identifiers, times, Advised, Remarks and
 * IsSponsored, it keeps class, attendance-regularity and admission details. Every value, including
 * dates and class levels, is stored exactly as passed, and no setter validates anything. toString
 * lists all seventeen fields in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.be.school;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class BackToSchoolFollowUp extends BaseModel {
    /**
     * RecordId and ServerRecordId default to 0 and are set independently, and no code here keeps
     * them in step.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String FollowUpDate;
    public String StartTime;
    public String EndTime;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * CurrentClass and AdmittedClass are strings, so values such as "5" and "10" compare as text
     * rather than numbers, and nothing requires the two to differ.
     */
    public String CurrentClass;
    /**
     * Regularity and IrregularityReason are set separately, so changing Regularity neither clears
     * nor requires a reason.
     */
    public String Regularity;
    public String IrregularityReason;
    /**
     * Advised and IsSponsored are ints that start at 0 and accept any value.
     */
    public int Advised;
    public String Remarks;
    public String AdmittedClass;
    public String SchoolName;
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
     * The this. qualifier is needed because the parameter shares the field's name, and the same
     * holds for setUID.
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

    public String getCurrentClass() {
        return CurrentClass;
    }

    public void setCurrentClass(String currentClass) {
        CurrentClass = currentClass;
    }

    public String getRegularity() {
        return Regularity;
    }

    public void setRegularity(String regularity) {
        Regularity = regularity;
    }

    public String getIrregularityReason() {
        return IrregularityReason;
    }

    public void setIrregularityReason(String irregularityReason) {
        IrregularityReason = irregularityReason;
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

    public String getAdmittedClass() {
        return AdmittedClass;
    }

    public void setAdmittedClass(String admittedClass) {
        AdmittedClass = admittedClass;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    /**
     * Strings appear in single quotes and ints and longs unquoted, so an unset SchoolName prints
     * as SchoolName='null'. When fields change, this method must be edited to match.
     */
    @Override
    public String toString() {
        return "BackToSchoolFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", FollowUpDate='" + FollowUpDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", CurrentClass='" + CurrentClass + '\'' +
                ", Regularity='" + Regularity + '\'' +
                ", IrregularityReason='" + IrregularityReason + '\'' +
                ", Advised=" + Advised +
                ", Remarks='" + Remarks + '\'' +
                ", AdmittedClass='" + AdmittedClass + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
