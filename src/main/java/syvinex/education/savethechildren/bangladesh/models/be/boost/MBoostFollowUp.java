/*
 * Records one follow-up as a flat, mutable set of values: when it happened (a date plus start and
 * end times as text), who was involved (beneficiary ids and name, a guardian with relation, gender
 * and contact, and home and house identifiers), a group of int indicators about messages, literacy
 * and numeracy text, remarks and a sponsorship flag. Each field is public and also has a getter
 * and setter, and toString lists all of them in declaration order. No method validates, parses or
 * cross-checks any value.
 */
package syvinex.education.savethechildren.bangladesh.models.be.boost;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class MBoostFollowUp extends BaseModel {

    /**
     * RecordId and ServerRecordId are two separate long identifiers that both start at 0; nothing
     * in this class assigns or links them.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    /**
     * FollowUpDate, StartTime and EndTime are strings, so format and order are not enforced here;
     * an EndTime earlier than StartTime is accepted without complaint.
     */
    public String FollowUpDate;
    public String StartTime;
    public String EndTime;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * The guardian fields are independent strings; any of them may stay null, and toString then
     * prints 'null' inside the quotes.
     */
    public String GuardianName;
    public String Relation;
    public String GuardianGender;
    public String Contact;
    public String HomeNo;
    public String HouseID;
    /**
     * MobileMessage through MessageExplained are ints, not booleans, so any integer is accepted
     * and each defaults to 0; this class gives no meaning to particular values.
     */
    public int MobileMessage;
    public int VideoMessage;
    public int Miked;
    public int MessagePracticed;
    public int MessageExplained;
    /**
     * Literacy and Numeracy are free text rather than numbers, so comparing or summing them needs
     * parsing outside this class.
     */
    public String Literacy;
    public String Numeracy;
    public String Remarks;
    /**
     * IsSponsored is an int flag like the field of the same name in BorrowDetails, and likewise
     * starts at 0.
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
        // The this prefix keeps the assignment on the field; without it the parameter named UUID
        // would be assigned to itself.
        this.UUID = UUID;
    }

    public String getFollowUpDate() {
        return FollowUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        FollowUpDate = followUpDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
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

    public String getGuardianName() {
        return GuardianName;
    }

    public void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getGuardianGender() {
        return GuardianGender;
    }

    public void setGuardianGender(String guardianGender) {
        GuardianGender = guardianGender;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getHouseID() {
        return HouseID;
    }

    public void setHouseID(String houseID) {
        HouseID = houseID;
    }

    public int getMobileMessage() {
        return MobileMessage;
    }

    public void setMobileMessage(int mobileMessage) {
        MobileMessage = mobileMessage;
    }

    public int getVideoMessage() {
        return VideoMessage;
    }

    public void setVideoMessage(int videoMessage) {
        VideoMessage = videoMessage;
    }

    public int getMiked() {
        return Miked;
    }

    public void setMiked(int miked) {
        Miked = miked;
    }

    public int getMessagePracticed() {
        return MessagePracticed;
    }

    public void setMessagePracticed(int messagePracticed) {
        MessagePracticed = messagePracticed;
    }

    public int getMessageExplained() {
        return MessageExplained;
    }

    public void setMessageExplained(int messageExplained) {
        MessageExplained = messageExplained;
    }

    public String getLiteracy() {
        return Literacy;
    }

    public void setLiteracy(String literacy) {
        Literacy = literacy;
    }

    public String getNumeracy() {
        return Numeracy;
    }

    public void setNumeracy(String numeracy) {
        Numeracy = numeracy;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    @Override
    public String toString() {
        // Numeric fields print bare while string fields are wrapped in single quotes, so an unset
        // string shows as 'null' rather than being left out.
        return "MBoostFollowUp{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", FollowUpDate='" + FollowUpDate + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", GuardianName='" + GuardianName + '\'' +
                ", Relation='" + Relation + '\'' +
                ", GuardianGender='" + GuardianGender + '\'' +
                ", Contact='" + Contact + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", MobileMessage=" + MobileMessage +
                ", VideoMessage=" + VideoMessage +
                ", Miked=" + Miked +
                ", MessagePracticed=" + MessagePracticed +
                ", MessageExplained=" + MessageExplained +
                ", Literacy='" + Literacy + '\'' +
                ", Numeracy='" + Numeracy + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
