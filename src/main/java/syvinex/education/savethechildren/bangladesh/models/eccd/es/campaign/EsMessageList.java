/*
 * Holds one summary entry with a RecordId, an AgeMonth, a CampaignDate string and all messages
 * packed into one Messages string. The class does no splitting or parsing and has no toString
 * override.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

public class EsMessageList {
    public long RecordId;
    public int AgeMonth;
    public String CampaignDate;
    /**
     * Holds a single string, not a list of EsMessage objects.
     */
    public String Messages;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public int getAgeMonth() {
        return AgeMonth;
    }

    public void setAgeMonth(int ageMonth) {
        AgeMonth = ageMonth;
    }

    public String getCampaignDate() {
        return CampaignDate;
    }

    public void setCampaignDate(String campaignDate) {
        CampaignDate = campaignDate;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }
}
