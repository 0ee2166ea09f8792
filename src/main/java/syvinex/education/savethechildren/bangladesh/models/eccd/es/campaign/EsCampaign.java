/*
 * Stores one campaign visit record as plain mutable data: several identifiers, a name, age in
 * months, visit date and number, caregiver details, a message, community-member values and a list
 * of EsMaterial entries. Every field is public and also has a getter and setter that read or write
 * that same field, so either route changes the same state. No method validates, converts or copies
 * anything: dates and counts are kept exactly as given, and the material list is held by
 * reference. toString joins all fields, including the nested material list, into one line.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class EsCampaign extends BaseModel {
    /**
     * RecordId and ServerRecordId are separate long values that nothing here keeps in step, and
     * each reads 0 until it is set.
     */
    public long RecordId;
    public long ServerRecordId;
    /**
     * UUID, BenId and UID are three independent string identifiers with no check that any of them
     * is present or unique, and each stays null until it is set.
     */
    public String UUID;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * Defaults to 0 when never set, and no range check is applied.
     */
    public int AgeInMonth;
    /**
     * Kept as raw text with no format parsed or enforced, so getVisitDate and toString return
     * whatever string the caller supplied.
     */
    public String VisitDate;
    public int VisitNo;
    public String CareGiverName;
    public String CareGiverRelation;
    public String CareGiverGender;
    public String Message;
    /**
     * IsSponsored, CommunityMemberPresence and CommunityMemberTypeId are plain ints, so any int
     * value is accepted and an unset one reads 0.
     */
    public int IsSponsored;
    public int CommunityMemberPresence;
    public int CommunityMemberTypeId;
    /**
     * Held as a String rather than a number, so no arithmetic or numeric validation happens here.
     */
    public String TotalPresentCommunityMembers;
    /**
     * The field shares its name with its element type EsMaterial. Inside this class the bare name
     * in an expression refers to the field, so the type can only be named where a type is
     * expected, as in List<EsMaterial>. The field stays null until setEsMaterial is called.
     */
    public List<EsMaterial> EsMaterial;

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

    public int getVisitNo() {
        return VisitNo;
    }

    public void setVisitNo(int visitNo) {
        VisitNo = visitNo;
    }

    public String getCareGiverName() {
        return CareGiverName;
    }

    public void setCareGiverName(String careGiverName) {
        CareGiverName = careGiverName;
    }

    public String getCareGiverRelation() {
        return CareGiverRelation;
    }

    public void setCareGiverRelation(String careGiverRelation) {
        CareGiverRelation = careGiverRelation;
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

    public int getCommunityMemberPresence() {
        return CommunityMemberPresence;
    }

    public void setCommunityMemberPresence(int communityMemberPresence) {
        CommunityMemberPresence = communityMemberPresence;
    }

    public int getCommunityMemberTypeId() {
        return CommunityMemberTypeId;
    }

    public void setCommunityMemberTypeId(int communityMemberTypeId) {
        CommunityMemberTypeId = communityMemberTypeId;
    }

    public String getTotalPresentCommunityMembers() {
        return TotalPresentCommunityMembers;
    }

    public void setTotalPresentCommunityMembers(String totalPresentCommunityMembers) {
        TotalPresentCommunityMembers = totalPresentCommunityMembers;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object
     * and in toString.
     */
    public List<EsMaterial> getEsMaterial() {
        return EsMaterial;
    }

    /**
     * Stores the given list by reference without copying it or checking for null. The RecordId or
     * UID on each EsMaterial is not updated to match this record.
     */
    public void setEsMaterial(List<EsMaterial> esMaterial) {
        EsMaterial = esMaterial;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null, and a standard list renders each
        // element through EsMaterial.toString. For example, a record with only RecordId 5 set
        // yields "EsCampaign{RecordId=5, ServerRecordId=0, UUID='null', ..., EsMaterial=null}".
        return "EsCampaign{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", AgeInMonth=" + AgeInMonth +
                ", VisitDate='" + VisitDate + '\'' +
                ", VisitNo=" + VisitNo +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", CareGiverRelation='" + CareGiverRelation + '\'' +
                ", CareGiverGender='" + CareGiverGender + '\'' +
                ", Message='" + Message + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", CommunityMemberPresence=" + CommunityMemberPresence +
                ", CommunityMemberTypeId=" + CommunityMemberTypeId +
                ", TotalPresentCommunityMembers='" + TotalPresentCommunityMembers + '\'' +
                ", EsMaterial=" + EsMaterial +
                '}';
    }
}
