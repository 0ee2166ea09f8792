/*
 * Carries summary values for one attendance session: ids, category id and name, group name, date,
 * a member count and a status. All are public fields with accessors that only read or write them,
 * and the class does not extend BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.attendance;

/**
 * No toString is defined, so logging an instance prints Object's default class name and hash code.
 */
public class SessionAttendanceList {

    public long RecordId;
    public long ServerRecordId;
    public String CategoryId;
    public String CategoryName;
    public String GroupName;
    public String SessionDate;
    /**
     * Stored as given rather than counted from any detail list, so it can differ from the rows it
     * stands for.
     */
    public int MemberCount;
    /**
     * An int with no range check that reads 0 until set.
     */
    public int Status;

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

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String category) {
        this.CategoryId = category;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getSessionDate() {
        return SessionDate;
    }

    public void setSessionDate(String sessionDate) {
        SessionDate = sessionDate;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

}
