/*
 * Holds one assessment entry for a single person in a group: Month and Year as text, a type, a
 * date, identity fields, five question scores and remarks. It extends BaseModel and keeps every
 * field public, and each getter and setter only reads or writes its field. No score is checked,
 * totalled or derived here.
 */
package syvinex.education.savethechildren.bangladesh.models.be.assessment;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class LnsAssessment extends BaseModel {

    /**
     * Both ids are primitive longs, so an instance that was built but not saved reads 0 for
     * RecordId and ServerRecordId.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String GroupId;
    /**
     * Month and Year are strings, so they compare in text order: if they hold digits, "10" sorts
     * before "9" unless the text is zero-padded.
     */
    public String Month;
    public String Year;
    public String AssessmentTypeId;
    public String AssessmentDate;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * An int flag with no range check that reads 0 until set.
     */
    public int IsSponsored;
    /**
     * The five scores are separate ints with no bounds, and each defaults to 0, so an unset
     * question looks the same as a score of 0. A total has to be added by the caller, e.g.
     * 2+3+1+0+4 = 10.
     */
    public int Q1Score;
    public int Q2Score;
    public int Q3Score;
    public int Q4Score;
    public int Q5Score;
    public String Remarks;

    public long getRecordId() { return RecordId; }

    public void setRecordId(long recordId) { RecordId = recordId; }

    public long getServerRecordId() { return ServerRecordId; }

    public void setServerRecordId(long serverRecordId) { ServerRecordId = serverRecordId; }

    public String getUUID() { return UUID; }

    public void setUUID(String UUID) { this.UUID = UUID; }

    public String getGroupId() { return GroupId; }

    public void setGroupId(String groupId) { GroupId = groupId; }

    public String getMonth() { return Month; }

    public void setMonth(String month) { Month = month; }

    public String getYear() { return Year; }

    public void setYear(String year) { Year = year; }

    public String getAssessmentTypeId() { return AssessmentTypeId; }

    public void setAssessmentTypeId(String assessmentTypeId) { AssessmentTypeId = assessmentTypeId; }

    public String getAssessmentDate() { return AssessmentDate; }

    public void setAssessmentDate(String assessmentDate) { AssessmentDate = assessmentDate; }

    public String getBenId() { return BenId; }

    public void setBenId(String benId) { BenId = benId; }

    public String getUID() { return UID; }

    public void setUID(String UID) { this.UID = UID; }

    public String getBenName() { return BenName; }

    public void setBenName(String benName) { BenName = benName; }

    public int getIsSponsored() { return IsSponsored; }

    public void setIsSponsored(int isSponsored) { IsSponsored = isSponsored; }

    public int getQ1Score() { return Q1Score; }

    public void setQ1Score(int q1Score) { Q1Score = q1Score; }

    public int getQ2Score() { return Q2Score; }

    public void setQ2Score(int q2Score) { Q2Score = q2Score; }

    public int getQ3Score() { return Q3Score; }

    public void setQ3Score(int q3Score) { Q3Score = q3Score; }

    public int getQ4Score() { return Q4Score; }

    public void setQ4Score(int q4Score) { Q4Score = q4Score; }

    public int getQ5Score() { return Q5Score; }

    public void setQ5Score(int q5Score) { Q5Score = q5Score; }

    public String getRemarks() { return Remarks; }

    public void setRemarks(String remarks) { Remarks = remarks; }

    @Override
    public String toString() {
        // Prints every field on one line; strings are quoted and ints bare, and a null string
        // shows as 'null', e.g. Remarks='null'.
        return "LnsAssessment{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", Month='" + Month + '\'' +
                ", Year='" + Year + '\'' +
                ", AssessmentTypeId='" + AssessmentTypeId + '\'' +
                ", AssessmentDate='" + AssessmentDate + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", Q1Score=" + Q1Score +
                ", Q2Score=" + Q2Score +
                ", Q3Score=" + Q3Score +
                ", Q4Score=" + Q4Score +
                ", Q5Score=" + Q5Score +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
