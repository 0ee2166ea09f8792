/*
 * Holds one tracking record as public fields with matching getters and setters. Code may read or
 * write a value either directly or through an accessor, and both reach the same field. The class
 * extends BaseModel, and toString prints every field in declaration order. A new instance starts
 * with 0 in the numeric fields and null in the String fields until they are set.
 */
package syvinex.education.savethechildren.bangladesh.models.ImcTracking;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class ImcTracking extends BaseModel  {
    /**
     * RecordId and ServerRecordId are separate long identifiers; this class assigns neither, so
     * both stay 0 until a setter or direct write changes them.
     */
    public long RecordId;
    public long ServerRecordId;
    /**
     * Field names begin with a capital letter and the accessors follow them exactly, so UUID pairs
     * with getUUID and setUUID, and UID with getUID and setUID.
     */
    public String UUID;
    public String BenId;
    public String UID;
    public String CommunicationDate;
    public String BenAgeTypeId;
    public String BenTypeId;
    public String MobileOwnerId;
    /**
     * IsSponsored and HealthAwareness are ints, unlike the other coded values, which are Strings,
     * so these two default to 0 rather than null.
     */
    public int IsSponsored;
    public int HealthAwareness;
    public String SponsorshipCriteriaId;
    public String ProgrammaticMessageId;
    public String ProgrammaticFollowUpId;
    public String HaveComplaintFeedback;
    public String Remarks;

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
    /**
     * The parameter has the same name as the field, so this.UUID is needed to assign the field
     * rather than the parameter itself; setUID relies on the same qualifier for the same reason.
     */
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
    public String getCommunicationDate() {
        return CommunicationDate;
    }
    public void setCommunicationDate(String communicationDate) {
        CommunicationDate = communicationDate;
    }
    public String getBenAgeTypeId() {
        return BenAgeTypeId;
    }
    public void setBenAgeTypeId(String benAgeTypeId) {
        BenAgeTypeId = benAgeTypeId;
    }
    public String getBenTypeId() {
        return BenTypeId;
    }
    public void setBenTypeId(String benTypeId) {
        BenTypeId = benTypeId;
    }
    public String getMobileOwnerId() {
        return MobileOwnerId;
    }
    public void setMobileOwnerId(String mobileOwnerId) {
        MobileOwnerId = mobileOwnerId;
    }
    public int getIsSponsored() {
        return IsSponsored;
    }
    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }
    public int getHealthAwareness() {
        return HealthAwareness;
    }
    public void setHealthAwareness(int healthAwareness) {
        HealthAwareness = healthAwareness;
    }
    public String getSponsorshipCriteriaId() {
        return SponsorshipCriteriaId;
    }
    public void setSponsorshipCriteriaId(String sponsorshipCriteriaId) {
        SponsorshipCriteriaId = sponsorshipCriteriaId;
    }
    public String getProgrammaticMessageId() {
        return ProgrammaticMessageId;
    }
    public void setProgrammaticMessageId(String programmaticMessageId) {
        ProgrammaticMessageId = programmaticMessageId;
    }
    public String getProgrammaticFollowUpId() {
        return ProgrammaticFollowUpId;
    }
    public void setProgrammaticFollowUpId(String programmaticFollowUpId) {
        ProgrammaticFollowUpId = programmaticFollowUpId;
    }
    public String getHaveComplaintFeedback() {
        return HaveComplaintFeedback;
    }
    public void setHaveComplaintFeedback(String haveComplaintFeedback) {
        HaveComplaintFeedback = haveComplaintFeedback;
    }
    public String getRemarks() {
        return Remarks;
    }
    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, and a String field that
        // is still null prints as 'null'. A fresh object therefore shows RecordId=0,
        // ServerRecordId=0, UUID='null', IsSponsored=0 and so on through Remarks='null'.
        return "ImcTracking{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", CommunicationDate='" + CommunicationDate + '\'' +
                ", BenAgeTypeId='" + BenAgeTypeId + '\'' +
                ", BenTypeId='" + BenTypeId + '\'' +
                ", MobileOwnerId='" + MobileOwnerId + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", HealthAwareness=" + HealthAwareness +
                ", SponsorshipCriteriaId='" + SponsorshipCriteriaId + '\'' +
                ", ProgrammaticMessageId='" + ProgrammaticMessageId + '\'' +
                ", ProgrammaticFollowUpId='" + ProgrammaticFollowUpId + '\'' +
                ", HaveComplaintFeedback='" + HaveComplaintFeedback + '\'' +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
