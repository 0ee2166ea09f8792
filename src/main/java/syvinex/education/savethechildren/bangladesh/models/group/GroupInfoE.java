/*
 * Holds one group record with its member rows: local and server ids, a UUID, type, category and
 * group ids, formation and validity dates as strings, a year, and a list of GroupMemberInfoE
 * entries. Every field is public and also has a plain getter and setter, so reading or writing
 * either way touches the same storage. The class extends BaseModel. Its toString renders the whole
 * record, including the member list, as one string.
 */
package syvinex.education.savethechildren.bangladesh.models.group;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class GroupInfoE extends BaseModel {
    /**
     * RecordId and ServerRecordId are two separate longs, and nothing in this class links them, so
     * callers must set each one themselves.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String TypeId;
    public String CategoryId;
    public String GroupId;
    /**
     * GroupFormationDate and ValidUntil are raw strings with no parsing, format or ordering check
     * here, so whatever the caller stores is returned unchanged.
     */
    public String GroupFormationDate;
    public String ValidUntil;
    public int GroupYear;
    /**
     * The field has the same name as its element type. The setter stores the caller's list
     * reference directly, so later changes to that list also show up through this object.
     */
    public List<GroupMemberInfoE> GroupMemberInfoE;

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

    public String getGroupFormationDate() {
        return GroupFormationDate;
    }

    public void setGroupFormationDate(String groupFormationDate) {
        GroupFormationDate = groupFormationDate;
    }

    public String getValidUntil() {
        return ValidUntil;
    }

    public void setValidUntil(String validUntil) {
        ValidUntil = validUntil;
    }

    public int getGroupYear() {
        return GroupYear;
    }

    public void setGroupYear(int groupYear) {
        GroupYear = groupYear;
    }

    public List<GroupMemberInfoE> getGroupMemberInfoE() {
        return GroupMemberInfoE;
    }

    public void setGroupMemberInfoE(List<GroupMemberInfoE> groupMemberInfo) {
        GroupMemberInfoE = groupMemberInfo;
    }

    @Override
    public String toString() {
        // The member list is added by string concatenation, which calls the list's own toString. A
        // null list prints as null.
        return "GroupInfoE{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", TypeId='" + TypeId + '\'' +
                ", CategoryId='" + CategoryId + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", GroupFormationDate='" + GroupFormationDate + '\'' +
                ", ValidUntil='" + ValidUntil + '\'' +
                ", GroupYear=" + GroupYear +
                ", GroupMemberInfoE=" + GroupMemberInfoE +
                '}';
    }
}
