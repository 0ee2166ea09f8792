/*
 * Holds one notice as a plain record of eight public fields, with a no-argument constructor,
 * matching getters and setters, and a toString for display or logging. Fields can be read or
 * written directly or through the accessors, and both reach the same state. No accessor validates
 * or converts its value, so a new instance keeps null strings and zero numbers until something
 * sets them.
 */
package syvinex.education.savethechildren.bangladesh.models.push;

public class Notice {

    public long RecordId;
    public String Title;
    public String Message;
    public String ModelName;
    public int MessageType;
    public String MessageFrom;
    /**
     * The date is kept as a raw string, and nothing here parses it or checks its format.
     */
    public String MessageDate;
    /**
     * Kept as an int rather than a boolean, so any integer is accepted; nothing here limits the
     * range.
     */
    public int SeenStatus;

    public Notice() {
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

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getMessageFrom() {
        return MessageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        MessageFrom = messageFrom;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public int getSeenStatus() {
        return SeenStatus;
    }

    public void setSeenStatus(int seenStatus) {
        SeenStatus = seenStatus;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null Title prints
        // as Title='null' while SeenStatus prints as a bare number.
        return "Notice{" +
                "RecordId=" + RecordId +
                ", Title='" + Title + '\'' +
                ", Message='" + Message + '\'' +
                ", ModelName='" + ModelName + '\'' +
                ", MessageType=" + MessageType +
                ", MessageFrom='" + MessageFrom + '\'' +
                ", MessageDate='" + MessageDate + '\'' +
                ", SeenStatus=" + SeenStatus +
                '}';
    }
}
