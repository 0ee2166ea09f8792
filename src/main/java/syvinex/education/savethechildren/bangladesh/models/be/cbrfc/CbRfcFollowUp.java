/*
 * Holds one follow-up visit record as plain mutable state. It has sixteen public fields, each with
 * a getter and a setter that only read or assign it, and a toString that prints every field.
 * Callers can fill the object through the setters or by writing the public fields directly; both
 * reach the same storage, so later reads see the same value either way. Nothing here converts,
 * validates or derives a value, so whatever text or number a caller stores is exactly what later
 * reads return.
 */
package syvinex.education.savethechildren.bangladesh.models.be.cbrfc;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class CbRfcFollowUp extends BaseModel {

    /**
     * Both long ids start at 0 on a new instance and stay 0 until assigned, so from this class
     * alone a stored 0 cannot be told apart from an id that was never set.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    /**
     * The visit date and both times are raw strings. No parsing or format check happens here, so
     * any text, including an empty string or null, is accepted and returned unchanged.
     */
    public String VisitDate;
    public String StartTime;
    public String EndTime;
    public String HomeNo;
    public String FacilitatorName;
    public String GroupId;
    /**
     * The six int fields from here through StoryBookName default to 0 when unset, and their
     * setters accept any int, including negatives.
     */
    public int VolunteerTraining;
    public int ScheduleSession;
    public int SessionGreeting;
    public int PlanedSession;
    public int SessionEnvironment;
    public int StoryBookName;
    /**
     * Like every String field in this class, Remarks stays null until it is set.
     */
    public String Remarks;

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

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getFacilitatorName() {
        return FacilitatorName;
    }

    public void setFacilitatorName(String facilitatorName) {
        FacilitatorName = facilitatorName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public int getVolunteerTraining() {
        return VolunteerTraining;
    }

    public void setVolunteerTraining(int volunteerTraining) {
        VolunteerTraining = volunteerTraining;
    }

    public int getScheduleSession() {
        return ScheduleSession;
    }

    public void setScheduleSession(int scheduleSession) {
        ScheduleSession = scheduleSession;
    }

    public int getSessionGreeting() {
        return SessionGreeting;
    }

    public void setSessionGreeting(int sessionGreeting) {
        SessionGreeting = sessionGreeting;
    }

    public int getPlanedSession() {
        return PlanedSession;
    }

    public void setPlanedSession(int planedSession) {
        PlanedSession = planedSession;
    }

    public int getSessionEnvironment() {
        return SessionEnvironment;
    }

    public void setSessionEnvironment(int sessionEnvironment) {
        SessionEnvironment = sessionEnvironment;
    }

    public int getStoryBookName() {
        return StoryBookName;
    }

    public void setStoryBookName(int storyBookName) {
        StoryBookName = storyBookName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Builds the text by concatenation in declaration order, wrapping each String field in single
     * quotes through the '\'' char while leaving long and int values bare. For a fresh object with
     * only HomeNo set to "7", the output holds RecordId=0 and HomeNo='7'. Unset strings print as
     * UUID='null', because concatenating a null reference yields the word null rather than
     * throwing.
     */
    @Override
    public String toString() {
        return "CbRfcFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", FacilitatorName='" + FacilitatorName + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", VolunteerTraining=" + VolunteerTraining +
                ", ScheduleSession=" + ScheduleSession +
                ", SessionGreeting=" + SessionGreeting +
                ", PlanedSession=" + PlanedSession +
                ", SessionEnvironment=" + SessionEnvironment +
                ", StoryBookName=" + StoryBookName +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
