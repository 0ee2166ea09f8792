/*
 * Carries one follow-up record as a flat set of public fields: ids and a name, the visit's number,
 * date and age in months, caregiver details, and a run of text answers about messages, campaign
 * attendance, materials and the next campaign alert. Every getter returns its field and every
 * setter stores its argument unchanged, so values can be read or written through these methods or
 * directly on the public fields with the same effect. Nothing is parsed, range-checked or
 * validated, and dates and answers stay strings. toString prints every field declared here in
 * declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.followup;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class EsFollowUp extends BaseModel {
    /**
     * RecordId and ServerRecordId are separate longs, both 0 until set; no method here ties one to
     * the other, so callers must set each on its own.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * VisitNo and AgeInMonth are plain ints that default to 0 and accept any value, negative
     * included, since the setters do no range check.
     */
    public int VisitNo;
    /**
     * VisitDate is kept as raw text in whatever format the caller supplies; nothing parses it
     * here, so a malformed date is stored as given.
     */
    public String VisitDate;
    public int AgeInMonth;
    public String CareGiverName;
    public String Relation;
    public String CareGiverGender;

    /**
     * The answer fields from here to NextCampaignAlert are free strings; an unanswered field stays
     * null, and toString then prints it as the word null inside quotes.
     */
    public String MessageReceived;
    public String AttendedCampaignDate;
    public String LastMessage;
    public String MessageUnderstood;
    public String MessagePracticed;
    public String ReceivedMaterials;
    public String MaterialsUsages;
    public String NextCampaignAlert;
    /**
     * IsSponsored is an int rather than a boolean and defaults to 0; this class does not limit
     * which values it may hold.
     */
    public int IsSponsored;


    public long getRecordId() {
        return RecordId;
    }
    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public long getServerRecordId() {
        return ServerRecordId;
    }
    public void setServerRecordId(long serverRecordId) {
        ServerRecordId = serverRecordId;
    }

    public String getUUID() {
        return UUID;
    }
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getBenId() {
        return BenId;
    }
    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getUID() {
        return UID;
    }
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getBenName() {
        return BenName;
    }
    public void setBenName(String benName) {
        BenName = benName;
    }

    public int getVisitNo() {
        return VisitNo;
    }
    public void setVisitNo(int visitNo) {
        VisitNo = visitNo;
    }

    public String getVisitDate() {
        return VisitDate;
    }
    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public int getAgeInMonth() {
        return AgeInMonth;
    }
    public void setAgeInMonth(int ageInMonth) {
        AgeInMonth = ageInMonth;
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




    public String getMessageReceived() {
        return MessageReceived;
    }
    public void setMessageReceived(String messageReceived) {
        MessageReceived = messageReceived;
    }

    public String getAttendedCampaignDate() {
        return AttendedCampaignDate;
    }
    public void setAttendedCampaignDate(String attendedCampaignDate) {
        AttendedCampaignDate = attendedCampaignDate;
    }

    public String getLastMessage() {
        return LastMessage;
    }
    public void setLastMessage(String lastMessage) {
        LastMessage = lastMessage;
    }

    public String getMessageUnderstood() {
        return MessageUnderstood;
    }
    public void setMessageUnderstood(String messageUnderstood) {
        MessageUnderstood = messageUnderstood;
    }

    public String getMessagePracticed() {
        return MessagePracticed;
    }

    public void setMessagePracticed(String messagePracticed) {
        MessagePracticed = messagePracticed;
    }

    public String getReceivedMaterials() {
        return ReceivedMaterials;
    }

    public void setReceivedMaterials(String receivedMaterials) {
        ReceivedMaterials = receivedMaterials;
    }

    public String getMaterialsUsages() {
        return MaterialsUsages;
    }

    public void setMaterialsUsages(String materialsUsages) {
        MaterialsUsages = materialsUsages;
    }

    public String getNextCampaignAlert() {
        return NextCampaignAlert;
    }

    public void setNextCampaignAlert(String nextCampaignAlert) {
        NextCampaignAlert = nextCampaignAlert;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }
    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }




    /**
     * Builds the text from the fields declared in this class only; it does not call the superclass
     * toString, so any state inherited from BaseModel is left out. Strings are wrapped in single
     * quotes and numbers are not, giving for example VisitNo=2, VisitDate='...'.
     */
    @Override
    public String toString() {
        return "EsFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", VisitNo=" + VisitNo +
                ", VisitDate='" + VisitDate + '\'' +
                ", AgeInMonth=" + AgeInMonth +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", Relation='" + Relation + '\'' +
                ", CareGiverGender='" + CareGiverGender + '\'' +
                ", MessageReceived='" + MessageReceived + '\'' +
                ", AttendedCampaignDate='" + AttendedCampaignDate + '\'' +
                ", LastMessage='" + LastMessage + '\'' +
                ", MessageUnderstood='" + MessageUnderstood + '\'' +
                ", MessagePracticed='" + MessagePracticed + '\'' +
                ", ReceivedMaterials='" + ReceivedMaterials + '\'' +
                ", MaterialsUsages='" + MaterialsUsages + '\'' +
                ", NextCampaignAlert='" + NextCampaignAlert + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
