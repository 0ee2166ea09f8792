/*
 * Represents one recorded session: its date and times, type and category ids, venue, organizer and
 * other descriptive text, plus three child lists for member attendance, topics and guardians. It
 * extends BaseModel and keeps every field public, so callers can fill it directly or through
 * setters. Nothing here checks values or keeps the children's RecordId in step with this one. The
 * list getters return the stored references themselves, so changes a caller makes to a returned
 * list show up in this object.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class SessionInfoE extends BaseModel {
    /**
     * Primitive longs, 0 until set. The child records carry their own RecordId fields, which this
     * class never fills.
     */
    public long RecordId, ServerRecordId;
    /**
     * All Strings, so SessionDate, StartTime and EndTime are kept as given, with no format check
     * and no check that the start comes before the end.
     */
    public String UUID, SessionDate, StartTime, EndTime, TypeId, CategoryId, TopicOthers,
            Venue, Organizer, GovtStaffInfo, KeyPerson, GroupId, Remarks;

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

    public String getSessionDate() {
        return SessionDate;
    }

    public void setSessionDate(String sessionDate) {
        SessionDate = sessionDate;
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

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getTopicOthers() {
        return TopicOthers;
    }

    public void setTopicOthers(String topicOthers) {
        TopicOthers = topicOthers;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public String getOrganizer() {
        return Organizer;
    }

    public void setOrganizer(String organizer) {
        Organizer = organizer;
    }

    public String getGovtStaffInfo() {
        return GovtStaffInfo;
    }

    public void setGovtStaffInfo(String govtStaffInfo) {
        GovtStaffInfo = govtStaffInfo;
    }

    public String getKeyPerson() {
        return KeyPerson;
    }

    public void setKeyPerson(String keyPerson) {
        KeyPerson = keyPerson;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Returns the stored list, not a copy, and null until a list has been set.
     */
    public List<SessionMemberInfoE> getSessionMemberInfoE() {
        return SessionMemberInfoE;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list are
     * seen here. A null argument is accepted.
     */
    public void setSessionMemberInfoE(List<SessionMemberInfoE> sessionMemberInfoE) {
        SessionMemberInfoE = sessionMemberInfoE;
    }

    public List<SessionInfoTopicE> getSessionInfoTopicE() {
        return SessionInfoTopicE;
    }

    public void setSessionInfoTopicE(List<SessionInfoTopicE> sessionInfoTopicE) {
        SessionInfoTopicE = sessionInfoTopicE;
    }

    public List<SessionMemberGuardiansE> getSessionMemberGuardiansE() {
        return SessionMemberGuardiansE;
    }

    public void setSessionMemberGuardiansE(List<SessionMemberGuardiansE> sessionMemberGuardiansE) {
        SessionMemberGuardiansE = sessionMemberGuardiansE;
    }

    /**
     * Declared after the accessors, but Java field order does not affect them. Each list stays
     * null until assigned.
     */
    public List<SessionMemberInfoE> SessionMemberInfoE;
    public List<SessionInfoTopicE> SessionInfoTopicE;
    public List<SessionMemberGuardiansE> SessionMemberGuardiansE;

    @Override
    public String toString() {
        // Appends each list through its own toString, which calls each element's toString, so a
        // session with many members yields a long string. A null list prints as null.
        return "SessionInfoE{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", SessionDate='" + SessionDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", TypeId='" + TypeId + '\'' +
                ", CategoryId='" + CategoryId + '\'' +
                ", TopicOthers='" + TopicOthers + '\'' +
                ", Venue='" + Venue + '\'' +
                ", Organizer='" + Organizer + '\'' +
                ", GovtStaffInfo='" + GovtStaffInfo + '\'' +
                ", KeyPerson='" + KeyPerson + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", SessionMemberInfoE=" + SessionMemberInfoE +
                ", SessionInfoTopicE=" + SessionInfoTopicE +
                ", SessionMemberGuardiansE=" + SessionMemberGuardiansE +
                '}';
    }
}
