/*
 * Holds one summary entry: a RecordId, an AgeMonth, a CampaignDate string and all materials packed
 * into a single Materials string instead of EsMaterial objects. The class itself does no parsing
 * or splitting of that string.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

public class EsMaterialList {
    public long RecordId;
    /**
     * This field is named AgeMonth here but AgeInMonth in EsCampaign.
     */
    public int AgeMonth;
    public String CampaignDate;
    public String Materials;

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

    public String getMaterials() {
        return Materials;
    }

    public void setMaterials(String materials) {
        Materials = materials;
    }
}
