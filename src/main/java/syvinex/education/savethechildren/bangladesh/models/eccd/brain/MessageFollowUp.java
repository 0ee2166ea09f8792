/*
 * Holds one message follow-up record as plain mutable fields and extends BaseModel. Every field is
 * public and also has a getter and setter that read or write that same field, so both paths see
 * the same value. Each setter stores its argument unchanged, with no checks on nulls, ranges or
 * date formats. toString renders all fourteen fields in declaration order as a single line.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.brain;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class MessageFollowUp extends BaseModel {

    /**
     * Nothing in this class initializes these fields, so Java leaves the long and int fields at 0
     * and the String fields at null until they are assigned.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String MessageType;
    public String BenName;
    /**
     * VisitDate is free text. No format or parse step is applied here, so any string, including
     * null or empty, is stored as given.
     */
    public String VisitDate;
    public int VisitNo;
    public String CareGiverName;
    public String Relation;
    public String CareGiverGender;
    public String MessageReceived;
    /**
     * IsSponsored is a plain int with no range check. The setter accepts any value, and an unset
     * one reads 0.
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

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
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

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric fields are not, and a null String
        // prints as null inside the quotes. For example, RecordId 5 with BenName unset gives
        // MessageFollowUp{RecordId=5, ... BenName='null', ...}.
        return "MessageFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", MessageType='" + MessageType + '\'' +
                ", BenName='" + BenName + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", VisitNo=" + VisitNo +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", Relation='" + Relation + '\'' +
                ", CareGiverGender='" + CareGiverGender + '\'' +
                ", MessageReceived='" + MessageReceived + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
