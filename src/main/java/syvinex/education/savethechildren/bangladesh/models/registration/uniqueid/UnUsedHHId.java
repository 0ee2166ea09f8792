/*
 * Holds one HHId record: a long RecordId, the HHId string, an int UserId and an int Status. All
 * four are public, are also reachable through plain getters and setters, and are printed by
 * toString.
 */
package syvinex.education.savethechildren.bangladesh.models.registration.uniqueid;

public class UnUsedHHId {

    public long RecordId;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String HHId;
    public int UserId;
    public int Status;

    public String getHHId() {
        return HHId;
    }

    public void setHHId(String HHId) {
        this.HHId = HHId;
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
        // For RecordId 1, HHId "A", UserId 2 and Status 0 this gives UnUsedHHId{RecordId=1,
        // HHId='A', UserId=2, Status=0}; a null HHId prints as 'null'.
        return "UnUsedHHId{" +
                "RecordId=" + RecordId +
                ", HHId='" + HHId + '\'' +
                ", UserId=" + UserId +
                ", Status=" + Status +
                '}';
    }
}
