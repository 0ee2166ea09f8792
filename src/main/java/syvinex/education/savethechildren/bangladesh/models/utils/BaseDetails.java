/*
 * Base class of the columns that child-row tables share: position as text, a sync status, who
 * modified the row and when, and the verification flag, verifier, date and note.
 */
package syvinex.education.savethechildren.bangladesh.models.utils;

/**
 * The columns every child-row table shares: location, sync state and verification. Fields a row
 * class declares itself (RowId, RecordId, UUID, UserId, IsSponsored) stay out of here.
 */
public class BaseDetails {
    public String Latitude;
    public String Longitude;
    /**
     * Per the Sync tab's count, a row with any value other than 1 counts as not yet uploaded.
     */
    public int Status;
    public int ModifiedBy;
    public String ModificationDate;
    public int IsVerified;
    public int VerifiedBy;
    public String VerificationDate;
    public String VerificationNote;

    public BaseDetails() {
    }

    public int getStatus() {
        return Status;
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository adds to each
     * subclass table.
     */
    @Override
    public String toString() {
        // Prints under the name BaseDetails, not the subclass name, and lists only these nine
        // columns.
        return "BaseDetails{"
                + "Latitude='" + Latitude + "'"
                + ", Longitude='" + Longitude + "'"
                + ", Status=" + Status
                + ", ModifiedBy=" + ModifiedBy
                + ", ModificationDate='" + ModificationDate + "'"
                + ", IsVerified=" + IsVerified
                + ", VerifiedBy=" + VerifiedBy
                + ", VerificationDate='" + VerificationDate + "'"
                + ", VerificationNote='" + VerificationNote + "'"
                + "}";
    }
}
