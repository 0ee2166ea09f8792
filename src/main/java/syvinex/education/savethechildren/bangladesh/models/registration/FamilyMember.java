/*
 * Holds a reduced view of a person, made up of identifiers, name, gender, status and sponsorship
 * text, as public fields behind pass-through accessors. It extends nothing and has no toString, so
 * nothing here formats or validates the values.
 */
package syvinex.education.savethechildren.bangladesh.models.registration;

public class FamilyMember {
    public long RowId;
    public long RecordId;
    public String BenId;
    public String UID;
    public String BenName;
    public String Gender;
    /**
     * Status is an int that defaults to 0 when never set; no values are defined for it here.
     */
    public int Status;
    public String SponsorId;
    /**
     * IsSponsoredText is stored apart from SponsorId and is never derived from it, so the two can
     * disagree unless the caller sets both.
     */
    public String IsSponsoredText;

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSponsorId() {
        return SponsorId;
    }

    public void setSponsorId(String sponsorId) {
        SponsorId = sponsorId;
    }

    public String getIsSponsoredText() {
        return IsSponsoredText;
    }

    public void setIsSponsoredText(String isSponsoredText) {
        IsSponsoredText = isSponsoredText;
    }
}
