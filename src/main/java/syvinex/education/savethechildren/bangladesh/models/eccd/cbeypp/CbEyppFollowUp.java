/*
 * Holds one CbEypp follow-up observation as public mutable fields and extends BaseModel. Each
 * field also has a getter and setter that read or write it directly, so direct field access and
 * accessor calls can be used interchangeably. Setters store values unchanged, without null, range
 * or format checks. The seven int fields from VolunteerTraining to SafeSessionForChild hold
 * numeric answers. toString prints all seventeen fields in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class CbEyppFollowUp extends BaseModel {
    /**
     * RecordId and ServerRecordId are independent longs. No code here keeps them in step, and both
     * read 0 until assigned.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String VisitDate;
    /**
     * StartTime and EndTime are separate Strings. Nothing checks that EndTime comes after
     * StartTime or that either one parses as a time.
     */
    public String StartTime;
    public String EndTime;
    public String HomeNo;
    public String FacilitatorName;
    public String GroupId;
    /**
     * These int answers default to 0 when never set, so within this class a stored 0 cannot be
     * told apart from a value that was never assigned.
     */
    public int VolunteerTraining;
    public int ScheduleSession;
    public int SessionGreeting;
    public int PlanedSession;
    public int NecessaryMaterials;
    public int ActiveParticipation;
    public int SafeSessionForChild;
    /**
     * Remarks may be null or empty, and the setter does not trim or normalise it.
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

    public int getNecessaryMaterials() {
        return NecessaryMaterials;
    }

    public void setNecessaryMaterials(int necessaryMaterials) {
        NecessaryMaterials = necessaryMaterials;
    }

    public int getActiveParticipation() {
        return ActiveParticipation;
    }

    public void setActiveParticipation(int activeParticipation) {
        ActiveParticipation = activeParticipation;
    }

    public int getSafeSessionForChild() {
        return SafeSessionForChild;
    }

    public void setSafeSessionForChild(int safeSessionForChild) {
        SafeSessionForChild = safeSessionForChild;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    @Override
    public String toString() {
        // Strings are single-quoted and ints are not. A null Remarks therefore prints as
        // Remarks='null', while an unset VolunteerTraining prints as VolunteerTraining=0.
        return "CbEyppFollowUp{" +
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
                ", NecessaryMaterials=" + NecessaryMaterials +
                ", ActiveParticipation=" + ActiveParticipation +
                ", SafeSessionForChild=" + SafeSessionForChild +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
