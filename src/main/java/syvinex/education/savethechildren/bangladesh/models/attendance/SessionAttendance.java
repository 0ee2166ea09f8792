/*
 * Holds one attendance session as a mutable bean: scalar fields describe the session, and two
 * lists carry per-person detail rows and topic rows. Every field is public, so callers can use the
 * field directly or the matching getter and setter, which only read or write it. Nothing here
 * validates, parses or links the rows. The nested objects keep their own RecordId fields, and
 * nothing here fills those in. toString walks the whole tree by appending each list's own text.
 */
package syvinex.education.savethechildren.bangladesh.models.attendance;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class SessionAttendance extends BaseModel
{
    /**
     * A primitive, so it reads 0 until set; the same holds for ServerRecordId and SessionNo, and
     * nothing here tells an unsaved record from one whose id is 0.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String TypeId;
    public String TopicId;
    public String GroupId;
    /**
     * The date and both times are plain strings with no parsing or format check, so nothing
     * enforces that StartTime comes before EndTime.
     */
    public String SessionDate;
    public String StartTime;
    public String EndTime;
    public int SessionNo;
    public String CategoryId;
    public String TopicOthers;

    /**
     * Both lists have no initializer and start as null, so iterating them before a setter call
     * throws NullPointerException.
     */
    public List<SessionAttendanceDetails> SessionAttendanceDetails;
    public List<SessionAttendanceTopic> SessionAttendanceTopic;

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

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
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

    public int getSessionNo() {
        return SessionNo;
    }

    public void setSessionNo(int sessionNo) {
        SessionNo = sessionNo;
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

    /**
     * Returns the field's own list reference, so adding or removing through the result changes
     * this object. The qualified type is the same class named by the field's element type, which
     * shares the field's simple name.
     */
    public List<syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails> getSessionAttendanceDetails() {
        return SessionAttendanceDetails;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here; null is
     * accepted.
     */
    public void setSessionAttendanceDetails(List<syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails> sessionAttendanceDetails) {
        SessionAttendanceDetails = sessionAttendanceDetails;
    }

    public List<syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceTopic> getSessionAttendanceTopic() {
        return SessionAttendanceTopic;
    }

    public void setSessionAttendanceTopic(List<syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceTopic> sessionAttendanceTopic) {
        SessionAttendanceTopic = sessionAttendanceTopic;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls each element's toString; a null
        // string or list prints as null, e.g. UUID='null'.
        return "SessionAttendance{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", TypeId='" + TypeId + '\'' +
                ", TopicId='" + TopicId + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", SessionDate='" + SessionDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", SessionNo=" + SessionNo +
                ", CategoryId='" + CategoryId + '\'' +
                ", TopicOthers='" + TopicOthers + '\'' +
                ", SessionAttendanceDetails=" + SessionAttendanceDetails +
                ", SessionAttendanceTopic=" + SessionAttendanceTopic +
                '}';
    }
}
