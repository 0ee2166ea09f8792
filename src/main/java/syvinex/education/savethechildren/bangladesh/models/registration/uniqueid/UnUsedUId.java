/*
 * Holds one UID record with a long RecordId, the UID string, an int UserId and an int Status,
 * matching UnUsedHHId field for field.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

public class UnUsedUId {

    public long RecordId;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String UID;
    public int UserId;
    public int Status;

    public String getUID() {
        return UID;
    }

    /**
     * The parameter shares the field's name, so this. is what makes the assignment reach the
     * field.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        // Only UID is wrapped in quotes, so a null UID shows as UID='null', while unset numbers
        // show as 0.
        return "UnUsedUId{" +
                "RecordId=" + RecordId +
                ", UID='" + UID + '\'' +
                ", UserId=" + UserId +
                ", Status=" + Status +
                '}';
    }
}
