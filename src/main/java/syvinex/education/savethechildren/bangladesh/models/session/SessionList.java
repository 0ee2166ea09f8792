/*
 * Flat row for listing sessions: two ids, a category id and name, a group name, a session date, a
 * status and a member count. All fields are public with plain accessors, and it does not override
 * toString.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

public class SessionList {
    public long RecordId;
    public long ServerRecordId;
    public String CategoryId, CategoryName, GroupName, SessionDate;
    /**
     * Both are plain ints defaulting to 0. MemberCount is a stored value, not computed from any
     * list, so it changes only when set.
     */
    public int Status, MemberCount;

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

    /**
     * Stores its argument, named typeId, into CategoryId; this class has no separate TypeId field.
     */
    public void setCategoryId(String typeId) {
        CategoryId = typeId;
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
