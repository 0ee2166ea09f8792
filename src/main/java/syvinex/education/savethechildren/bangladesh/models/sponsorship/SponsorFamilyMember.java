/*
 * Mutable record of one family member held in a SponsorDetails list. It has its own ids, split
 * name fields, gender, birth date, occupation, project code, relation to the child and a user
 * number. State lives in public fields with plain getters and setters. toString prints every field
 * in declaration order and supplies the text SponsorDetails.toString shows for each list element.
 */
package syvinex.education.savethechildren.bangladesh.models.sponsorship;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseDetails;

/**
 * Adds these fields to whatever BaseDetails declares; the implicit default constructor leaves the
 * longs and UserId at 0 and every String null.
 */
public class SponsorFamilyMember extends BaseDetails {
    /**
     * RowId and RecordId are two separate longs. RecordId has the same name and type as
     * SponsorDetails.RecordId, but nothing in this class sets it from a parent or checks it
     * against one.
     */
    public long RowId;
    public long RecordId;
    public String UUID;
    /**
     * MemberId and SponsorMemberId are independent String ids with no uniqueness check.
     */
    public String MemberId;
    public String SponsorMemberId;
    /**
     * MemberName is kept apart from the first, middle and last name parts; setting the parts does
     * not update it.
     */
    public String MemberName;
    public String MemberBenFName;
    public String MemberBenMName;
    public String MemberBenLName;
    public String MemberGender;
    /**
     * The birth date is an unparsed String.
     */
    public String MemberDateOfBirth;
    public String MemberOccupation;
    public String MemberProjectCode;
    /**
     * The relation is free text, not a fixed set of values.
     */
    public String RelationWithChild;
    /**
     * UserId is an int while the row ids are long, so it holds values only up to
     * Integer.MAX_VALUE; it defaults to 0.
     */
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

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getSponsorMemberId() {
        return SponsorMemberId;
    }

    public void setSponsorMemberId(String sponsorMemberId) {
        SponsorMemberId = sponsorMemberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberBenFName() {
        return MemberBenFName;
    }

    public void setMemberBenFName(String memberBenFName) {
        MemberBenFName = memberBenFName;
    }

    public String getMemberBenMName() {
        return MemberBenMName;
    }

    public void setMemberBenMName(String memberBenMName) {
        MemberBenMName = memberBenMName;
    }

    public String getMemberBenLName() {
        return MemberBenLName;
    }

    public void setMemberBenLName(String memberBenLName) {
        MemberBenLName = memberBenLName;
    }

    public String getMemberGender() {
        return MemberGender;
    }

    public void setMemberGender(String memberGender) {
        MemberGender = memberGender;
    }

    public String getMemberDateOfBirth() {
        return MemberDateOfBirth;
    }

    public void setMemberDateOfBirth(String memberDateOfBirth) {
        MemberDateOfBirth = memberDateOfBirth;
    }

    public String getMemberOccupation() {
        return MemberOccupation;
    }

    public void setMemberOccupation(String memberOccupation) {
        MemberOccupation = memberOccupation;
    }

    public String getMemberProjectCode() {
        return MemberProjectCode;
    }

    public void setMemberProjectCode(String memberProjectCode) {
        MemberProjectCode = memberProjectCode;
    }

    public String getRelationWithChild() {
        return RelationWithChild;
    }

    public void setRelationWithChild(String relationWithChild) {
        RelationWithChild = relationWithChild;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    /**
     * The output starts with RowId and then RecordId; null Strings print as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "SponsorFamilyMember{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", UUID='" + UUID + '\'' +
                ", MemberId='" + MemberId + '\'' +
                ", SponsorMemberId='" + SponsorMemberId + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", MemberBenFName='" + MemberBenFName + '\'' +
                ", MemberBenMName='" + MemberBenMName + '\'' +
                ", MemberBenLName='" + MemberBenLName + '\'' +
                ", MemberGender='" + MemberGender + '\'' +
                ", MemberDateOfBirth='" + MemberDateOfBirth + '\'' +
                ", MemberOccupation='" + MemberOccupation + '\'' +
                ", MemberProjectCode='" + MemberProjectCode + '\'' +
                ", RelationWithChild='" + RelationWithChild + '\'' +
                ", UserId=" + UserId +
                '}';
    }
}
