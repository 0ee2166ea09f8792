/*
 * Holds one member row of a group: row and record ids, a UUID, beneficiary identifiers and name,
 * gender, enrolment and drop-out dates with a reason, remarks, a sponsorship flag and a user id.
 * It extends BaseDetails and is the element type of the member list in GroupInfoE. GroupInfoE's
 * toString prints each entry through this class's toString. All fields are public, and each has a
 * plain getter and setter.
 */
package syvinex.education.savethechildren.bangladesh.models.group;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseDetails;

public class GroupMemberInfoE extends BaseDetails {
    /**
     * RowId and RecordId are two separate longs. RecordId has the same name as the field in
     * GroupInfoE, but this class does not check that the two values agree.
     */
    public long RowId;
    public long RecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String BenName;
    public String Gender;
    /**
     * EnrolledDate and DropOutDate are plain strings with no format or ordering check, so a
     * drop-out date earlier than the enrolment date is accepted as is.
     */
    public String EnrolledDate;
    public String DropOutDate;
    public String DropoutReason;
    public String MemberRemarks;
    /**
     * IsSponsored is an int rather than a boolean. Any value, not just 0 or 1, is stored and
     * returned unchanged.
     */
    public int IsSponsored;
    public int UserId;

    public long getRowId() {
        return RowId;
    }

    public void setRowId(long rowId) {
        RowId = rowId;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEnrolledDate() {
        return EnrolledDate;
    }

    public void setEnrolledDate(String enrolledDate) {
        EnrolledDate = enrolledDate;
    }

    public String getDropOutDate() {
        return DropOutDate;
    }

    public void setDropOutDate(String dropOutDate) {
        DropOutDate = dropOutDate;
    }

    public String getDropoutReason() {
        return DropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        DropoutReason = dropoutReason;
    }

    public String getMemberRemarks() {
        return MemberRemarks;
    }

    public void setMemberRemarks(String memberRemarks) {
        MemberRemarks = memberRemarks;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order. String fields are wrapped in single
        // quotes, so a null string appears as 'null'.
        return "GroupMemberInfoE{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", Gender='" + Gender + '\'' +
                ", EnrolledDate='" + EnrolledDate + '\'' +
                ", DropOutDate='" + DropOutDate + '\'' +
                ", DropoutReason='" + DropoutReason + '\'' +
                ", MemberRemarks='" + MemberRemarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", UserId=" + UserId +
                '}';
    }
}
