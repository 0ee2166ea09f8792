/*
 * Keeps one home visit record as public fields with a getter and setter per field, and lists every
 * field in toString. Because the fields are public, callers may assign them directly. The
 * accessors add no checks, so both paths see the same values. Nothing is computed from other
 * fields: AgeInMonth, VisitNo and the card fields hold only what was set. Like
 * MaterialDistributionUrban, it extends BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.eccd.plp;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class PlpHomeVisit extends BaseModel {
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    /**
     * UID and ChildUID are separate Strings; setting one leaves the other as it was.
     */
    public String UID;
    public String BenName;
    /**
     * Age is counted in months here, whereas MaterialDistributionUrban stores AgeInYear. Moving
     * between the two needs an explicit conversion; for example, 30 months becomes 2 whole years
     * under integer division.
     */
    public int AgeInMonth;
    public String VisitDate;
    /**
     * This class neither increments nor validates VisitNo, so each number is whatever the caller
     * supplies.
     */
    public int VisitNo;
    public String CareGiverName;
    public String CareGiverRelation;
    public String CareGiverGender;
    /**
     * The three card fields are Strings while Demonstrated is an int. No list or format is parsed
     * from the card text here.
     */
    public String CardDelivered;
    public String CardFollowedup;
    public String CardsPracticed;
    public int Demonstrated;
    public int IsSponsored;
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
        // The parameter has the field's name, so this. is needed. Dropping it would assign the
        // parameter to itself and leave UUID unchanged, and setUID relies on the same qualifier.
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

    public String getCardDelivered() {
        return CardDelivered;
    }

    public void setCardDelivered(String cardDelivered) {
        CardDelivered = cardDelivered;
    }

    public String getCardFollowedup() {
        return CardFollowedup;
    }

    public void setCardFollowedup(String cardFollowedup) {
        CardFollowedup = cardFollowedup;
    }

    public String getCardsPracticed() {
        return CardsPracticed;
    }

    public void setCardsPracticed(String cardsPracticed) {
        CardsPracticed = cardsPracticed;
    }

    public int getDemonstrated() {
        return Demonstrated;
    }

    public void setDemonstrated(int demonstrated) {
        Demonstrated = demonstrated;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    public String getChildUID() {
        return ChildUID;
    }

    public void setChildUID(String childUID) {
        ChildUID = childUID;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields in declaration order, with Strings in single quotes. A field
        // added later must be appended here by hand, or it will be missing from the output. An
        // unset ChildUID prints as ChildUID='null'.
        return "PlpHomeVisit{" +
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
                ", CardDelivered='" + CardDelivered + '\'' +
                ", CardFollowedup='" + CardFollowedup + '\'' +
                ", CardsPracticed='" + CardsPracticed + '\'' +
                ", Demonstrated=" + Demonstrated +
                ", IsSponsored=" + IsSponsored +
                ", ChildUID='" + ChildUID + '\'' +
                '}';
    }
}
