/*
 * Holds one campaign row: a RowId and RecordId, age, visit date, caregiver fields, message, a
 * sponsorship int and a single MaterialId string rather than a list. Each public field except
 * MaterialId also has a matching getter and setter, and nothing is validated or converted.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseDetails;

public class EsCampaignDetails extends BaseDetails {
    /**
     * RowId and RecordId are independent longs that read 0 until set, and nothing here links
     * RecordId to an EsCampaign.
     */
    public long RowId;
    public long RecordId;
    public String UUID;
    public int AgeInMonth;
    public String VisitDate;
    public String CareGiverName;
    /**
     * EsCampaign stores its caregiver relation in CareGiverRelation, so code that copies between
     * the two types must map this name explicitly.
     */
    public String Relation;
    public String CareGiverGender;
    public String Message;
    public int IsSponsored;
    /**
     * Holds one material identifier as text rather than a list, and it is read and written only
     * through the public field.
     */
    public String MaterialId;

    public long getRowId() {
        return RowId;
    }

    public void setRowId(long rowId) {
        RowId = rowId;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getAgeInMonth() {
        return AgeInMonth;
    }

    public void setAgeInMonth(int ageInMonth) {
        AgeInMonth = ageInMonth;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getCareGiverName() {
        return CareGiverName;
    }

    public void setCareGiverName(String careGiverName) {
        CareGiverName = careGiverName;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getCareGiverGender() {
        return CareGiverGender;
    }

    public void setCareGiverGender(String careGiverGender) {
        CareGiverGender = careGiverGender;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    @Override
    public String toString() {
        // Null strings print as null through concatenation, and MaterialId does not appear in the
        // output.
        return "EsCampaignDetails{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", UUID='" + UUID + '\'' +
                ", AgeInMonth=" + AgeInMonth +
                ", VisitDate='" + VisitDate + '\'' +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", Relation='" + Relation + '\'' +
                ", CareGiverGender='" + CareGiverGender + '\'' +
                ", Message='" + Message + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
