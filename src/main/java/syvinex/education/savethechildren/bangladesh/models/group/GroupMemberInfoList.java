/*
 * Holds a member row shaped for lists: row and record ids, beneficiary identifiers and name,
 * gender, drop-out date, a sponsor id and an age. Compared with GroupMemberInfoE it leaves out the
 * UUID, enrolment date, reason, remarks and user id, and adds SponsorId and AgeYear. Fields are
 * public with plain getter and setter pairs, and the class extends no base class.
 */
package syvinex.education.savethechildren.bangladesh.models.group;

public class GroupMemberInfoList {
    public long RowId;
    public long RecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String Gender;
    public String DropOutDate;
    /**
     * SponsorId is a string here, while GroupMemberInfoE keeps an int IsSponsored. This class does
     * not convert one into the other.
     */
    public String SponsorId;
    /**
     * AgeYear is held as a string, so any numeric comparison requires the caller to parse it
     * first.
     */
    public String AgeYear;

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

    public String getDropOutDate() {
        return DropOutDate;
    }

    public void setDropOutDate(String dropOutDate) {
        DropOutDate = dropOutDate;
    }

    public String getSponsorId() {
        return SponsorId;
    }

    public void setSponsorId(String sponsorId) {
        SponsorId = sponsorId;
    }

    public String getAgeYear() {
        return AgeYear;
    }

    public void setAgeYear(String ageYear) {
        AgeYear = ageYear;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order. The two longs are unquoted and the string
        // fields are in single quotes.
        return "GroupMemberInfoList{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", Gender='" + Gender + '\'' +
                ", DropOutDate='" + DropOutDate + '\'' +
                ", SponsorId='" + SponsorId + '\'' +
                ", AgeYear='" + AgeYear + '\'' +
                '}';
    }
}
