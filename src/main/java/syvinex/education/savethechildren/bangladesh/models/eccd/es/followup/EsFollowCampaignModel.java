/*
 * Holds three text values, a message, a visit date and a material id, as public fields with plain
 * getters and setters; nothing is parsed or checked, and unset fields stay null.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.followup;

public class EsFollowCampaignModel {
    public String Message;
    public String VisitDate;
    public String MaterialId;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getMaterialId() {
        return MaterialId;
    }

    public void setMaterialId(String materialId) {
        MaterialId = materialId;
    }
}
