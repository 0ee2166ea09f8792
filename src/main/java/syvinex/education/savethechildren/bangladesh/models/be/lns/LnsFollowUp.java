/*
 * Holds one follow-up record as fourteen public fields, each with a getter and setter that only
 * read or assign it, plus a toString over all the fields. Direct field writes and setter calls
 * reach the same storage, so either can be used to fill an instance. No value is validated,
 * converted or derived, so reads return exactly what was stored.
 */
package syvinex.education.savethechildren.bangladesh.models.be.lns;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class LnsFollowUp extends BaseModel {

    /**
     * Both long ids default to 0 until assigned, so a 0 here cannot by itself be told apart from
     * an unset id.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String FollowUpDate;
    /**
     * Start and end times are raw strings, and nothing in this class compares them or checks their
     * order.
     */
    public String StartTime;
    public String EndTime;
    public String BenId;
    public String UID;
    public String BenName;
    public String Regularity;
    /**
     * Advised and IsSponsored are the only int fields. Both default to 0 and accept any int.
     */
    public int Advised;
    /**
     * Held as one String value, and the class applies no separator or structure to it.
     */
    public String LearningMaterials;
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

    public String getRegularity() {
        return Regularity;
    }

    public void setRegularity(String regularity) {
        Regularity = regularity;
    }

    public int getAdvised() {
        return Advised;
    }

    public void setAdvised(int advised) {
        Advised = advised;
    }

    public String getLearningMaterials() {
        return LearningMaterials;
    }

    public void setLearningMaterials(String learningMaterials) {
        LearningMaterials = learningMaterials;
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
     * Concatenates the fields in declaration order, single-quoting the String ones and printing
     * Advised and IsSponsored bare. On a fresh instance with only BenName set to "A", the output
     * contains BenName='A', Advised=0 and UUID='null'.
     */
    @Override
    public String toString() {
        return "LnsFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", FollowUpDate='" + FollowUpDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", Regularity='" + Regularity + '\'' +
                ", Advised=" + Advised +
                ", LearningMaterials='" + LearningMaterials + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
