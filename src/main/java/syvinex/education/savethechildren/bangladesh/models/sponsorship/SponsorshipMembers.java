/*
 * Mutable row holding a long RowId, String ids, a name, a profession, an int Status and a String
 * Sponsored value, all reached through public fields or accessors.
 */
package syvinex.education.savethechildren.bangladesh.models.sponsorship;

public class SponsorshipMembers {
    public long RowId;
    public String BenId;
    public String UID;
    public String BenName;
    public String Profession;
    /**
     * Status is an int that defaults to 0, while Sponsored is a String that defaults to null. They
     * are set separately, and neither is computed from the other.
     */
    public int Status;
    public String Sponsored;

    public long getRowId() {
        return RowId;
    }

    public void setRowId(long rowId) {
        RowId = rowId;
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

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSponsored() {
        return Sponsored;
    }

    public void setSponsored(String sponsored) {
        Sponsored = sponsored;
    }
}
