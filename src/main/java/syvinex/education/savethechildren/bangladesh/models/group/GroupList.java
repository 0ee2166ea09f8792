/*
 * Holds one row for a group listing: local and server record ids, type, category, group id and
 * name, formation date, a member count and a status code. Fields are public, and each has a plain
 * getter and setter over the same storage. Unlike GroupInfoE it holds no member list and does not
 * override toString, so printing it shows only the default object identity.
 */
package syvinex.education.savethechildren.bangladesh.models.group;

public class GroupList {
    public long RecordId;
    public long ServerRecordId;
    public String TypeId;
    public String CategoryId;
    public String GroupId;
    public String GroupName;
    public String GroupFormationDate;
    /**
     * MemberCount is stored exactly as given. Nothing here ties it to any list of member rows, so
     * it can differ from the actual number of members.
     */
    public int MemberCount;
    /**
     * Status is a plain int with no range check in this class.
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

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupFormationDate() {
        return GroupFormationDate;
    }

    public void setGroupFormationDate(String groupFormationDate) {
        GroupFormationDate = groupFormationDate;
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
