/*
 * Holds one verification notification as a plain record of ten public fields, with an empty
 * constructor, matching getters and setters, and a toString listing every field. Setters store
 * values as given without checks. The public fields let callers skip the accessors altogether, so
 * a new instance keeps null strings and zero numbers until something sets them.
 */
package syvinex.education.savethechildren.bangladesh.models.push;

public class PushVerification {

    public long RecordId;
    public String Title;
    public String Message;
    /**
     * Recipient and sender are int identifiers; the sender's readable name is held apart in
     * NotifiedByName and is never derived from NotifiedBy.
     */
    public int NotifiedTo;
    public int NotifiedBy;
    public String NotifiedByName;
    /**
     * The timestamp is stored as a plain string, with no parsing or format check.
     */
    public String TimeStamp;
    public String ModelName;
    /**
     * Status and SeenStatus are independent ints; setting one never changes the other.
     */
    public int Status;
    public int SeenStatus;

    public PushVerification() {
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getNotifiedTo() {
        return NotifiedTo;
    }

    public void setNotifiedTo(int notifiedTo) {
        NotifiedTo = notifiedTo;
    }

    public int getNotifiedBy() {
        return NotifiedBy;
    }

    public void setNotifiedBy(int notifiedBy) {
        NotifiedBy = notifiedBy;
    }

    public String getNotifiedByName() {
        return NotifiedByName;
    }

    public void setNotifiedByName(String notifiedByName) {
        NotifiedByName = notifiedByName;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSeenStatus() {
        return SeenStatus;
    }

    public void setSeenStatus(int seenStatus) {
        SeenStatus = seenStatus;
    }

    @Override
    public String toString() {
        // Only text fields are quoted, so for example NotifiedTo=5 prints bare beside
        // NotifiedByName='null' when the name was never set.
        return "PushVerification{" +
                "RecordId=" + RecordId +
                ", Title='" + Title + '\'' +
                ", Message='" + Message + '\'' +
                ", NotifiedTo=" + NotifiedTo +
                ", NotifiedBy=" + NotifiedBy +
                ", NotifiedByName='" + NotifiedByName + '\'' +
                ", TimeStamp='" + TimeStamp + '\'' +
                ", ModelName='" + ModelName + '\'' +
                ", Status=" + Status +
                ", SeenStatus=" + SeenStatus +
                '}';
    }
}
