/*
 * Holds one graduation entry for a single person in a group: period, type, date, identity fields,
 * graduate and sponsorship flags, remarks, and school name and grade. It extends BaseModel and
 * keeps every field public, and its getters and setters only read or write the field. Its fields
 * match LnsAssessment, except that GraduationDate stands in for AssessmentDate and the graduate
 * flag and school fields stand in for the five scores.
 */
package syvinex.education.savethechildren.bangladesh.models.be.assessment;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class LnsGraduation extends BaseModel {

    /**
     * The primitive ids read 0 until set, so an unsaved entry cannot be told from one whose real
     * id is 0.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String GroupId;
    /**
     * Month and Year are kept apart from GraduationDate, and nothing checks that they agree.
     */
    public String Month;
    public String Year;
    public String AssessmentTypeId;
    public String GraduationDate;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * IsGraduate and IsSponsored are ints with no range check that default to 0. Nothing links
     * SchoolName or SchoolGrade to IsGraduate, so the school fields can be filled while IsGraduate
     * stays 0.
     */
    public int IsGraduate;
    public int IsSponsored;
    public String Remarks;
    public String SchoolName;
    public String SchoolGrade;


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

    public String getGraduationDate() { return GraduationDate; }

    public void setGraduationDate(String graduationDate) { GraduationDate = graduationDate; }

    public String getBenId() { return BenId; }

    public void setBenId(String benId) { BenId = benId; }

    public String getUID() { return UID; }

    public void setUID(String UID) { this.UID = UID; }

    public String getBenName() { return BenName; }

    public void setBenName(String benName) { BenName = benName; }

    public int getIsGraduate() { return IsGraduate; }

    public void setIsGraduate(int isGraduate) { IsGraduate = isGraduate; }

    public int getIsSponsored() { return IsSponsored; }

    public void setIsSponsored(int isSponsored) { IsSponsored = isSponsored; }

    public String getRemarks() { return Remarks; }

    public void setRemarks(String remarks) { Remarks = remarks; }

    public String getSchoolName() { return SchoolName; }

    public void setSchoolName(String schoolName) { SchoolName = schoolName; }

    public String getSchoolGrade() { return SchoolGrade; }

    public void setSchoolGrade(String schoolGrade) { SchoolGrade = schoolGrade; }

    @Override
    public String toString() {
        // Prints all sixteen fields; strings are quoted and ints bare, and a null string shows as
        // 'null', e.g. SchoolGrade='null'.
        return "LnsGraduation{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", Month='" + Month + '\'' +
                ", Year='" + Year + '\'' +
                ", AssessmentTypeId='" + AssessmentTypeId + '\'' +
                ", GraduationDate='" + GraduationDate + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", IsGraduate=" + IsGraduate +
                ", IsSponsored=" + IsSponsored +
                ", Remarks='" + Remarks + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", SchoolGrade='" + SchoolGrade + '\'' +
                '}';
    }
}
