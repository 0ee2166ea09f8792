/*
 * Holds one ELM home visit record as public mutable fields and extends BaseModel, with a getter
 * and setter for each of its eighteen fields that read or write the field directly. Values pass
 * through the setters unchanged, with no validation, parsing or cross-field rule. Visit dates,
 * caregiver details and the card and item entries are all kept as Strings, while VisitNo and
 * IsSponsored are ints. toString lists every field in declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.elm;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class ElmHomeVisit extends BaseModel {

    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String BenName;
    public String VisitDate;
    /**
     * VisitNo is an int with no range check, and an unset value reads 0.
     */
    public int VisitNo;
    /**
     * NextVisitDate is stored separately from VisitDate. Nothing here computes it from VisitDate
     * or VisitNo, so it stays null until a caller sets it.
     */
    public String NextVisitDate;
    public String CareGiverName;
    public String Relation;
    public String CareGiverGender;
    /**
     * CardsPracticed, CardsReceived and ItemsDeveloped are each a single String. This class does
     * not split, parse or check any structure inside them.
     */
    public String CardsPracticed;
    public String CardsReceived;
    public String ItemsDeveloped;
    public int IsSponsored;
    /**
     * RelationWithChild is a separate field from Relation, and ChildUID is separate from UID. Each
     * pair is set independently, and nothing here keeps the two values consistent.
     */
    public String RelationWithChild;
    public String ChildUID;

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

    public String getNextVisitDate() {
        return NextVisitDate;
    }

    public void setNextVisitDate(String nextVisitDate) {
        NextVisitDate = nextVisitDate;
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

    public String getCardsPracticed() {
        return CardsPracticed;
    }

    public void setCardsPracticed(String cardsPracticed) {
        CardsPracticed = cardsPracticed;
    }

    public String getCardsReceived() {
        return CardsReceived;
    }

    public void setCardsReceived(String cardsReceived) {
        CardsReceived = cardsReceived;
    }

    public String getItemsDeveloped() {
        return ItemsDeveloped;
    }

    public void setItemsDeveloped(String itemsDeveloped) {
        ItemsDeveloped = itemsDeveloped;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    public String getRelationWithChild() {
        return RelationWithChild;
    }

    public void setRelationWithChild(String relationWithChild) {
        RelationWithChild = relationWithChild;
    }

    public String getChildUID() {
        return ChildUID;
    }

    public void setChildUID(String childUID) {
        ChildUID = childUID;
    }

    @Override
    public String toString() {
        // Numbers print bare and Strings print inside single quotes. For example, VisitNo 2 with
        // NextVisitDate unset yields ..., VisitNo=2, NextVisitDate='null', ....
        return "ElmHomeVisit{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", VisitNo=" + VisitNo +
                ", NextVisitDate='" + NextVisitDate + '\'' +
                ", CareGiverName='" + CareGiverName + '\'' +
                ", Relation='" + Relation + '\'' +
                ", CareGiverGender='" + CareGiverGender + '\'' +
                ", CardsPracticed='" + CardsPracticed + '\'' +
                ", CardsReceived='" + CardsReceived + '\'' +
                ", ItemsDeveloped='" + ItemsDeveloped + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", RelationWithChild='" + RelationWithChild + '\'' +
                ", ChildUID='" + ChildUID + '\'' +
                '}';
    }
}
