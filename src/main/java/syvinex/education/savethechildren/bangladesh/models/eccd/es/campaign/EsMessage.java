/*
 * Pairs a MessageId with a short text and a full text, plus a RecordId. The three-argument
 * constructor sets the id and both texts, the empty one leaves every field at its default, and all
 * fields are public with matching accessors.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

public class EsMessage {
    public long RecordId;
    public String MessageId;
    public String MessageShortText;
    public String MessageFullText;

    /**
     * RecordId is not a parameter, so it stays 0 until setRecordId is called.
     */
    public EsMessage(String messageId, String messageShortText, String messageFullText) {
        MessageId = messageId;
        MessageShortText = messageShortText;
        MessageFullText = messageFullText;
    }

    /**
     * Every field starts at its default: RecordId is 0 and the strings are null.
     */
    public EsMessage() {

    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getMessageShortText() {
        return MessageShortText;
    }

    public void setMessageShortText(String messageShortText) {
        MessageShortText = messageShortText;
    }

    public String getMessageFullText() {
        return MessageFullText;
    }

    public void setMessageFullText(String messageFullText) {
        MessageFullText = messageFullText;
    }

    @Override
    public String toString() {
        // Texts that were never set print as null through concatenation.
        return "EsMessage{" +
                "RecordId=" + RecordId +
                ", MessageId='" + MessageId + '\'' +
                ", MessageShortText='" + MessageShortText + '\'' +
                ", MessageFullText='" + MessageFullText + '\'' +
                '}';
    }
}
