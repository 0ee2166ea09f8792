/*
 * Holds one household or beneficiary profile in public fields, each paired with a getter and
 * setter that only copy the value. Identity, household, income, visit, occupation, mobile and
 * activity details all sit side by side with no cross-field rules, and numbers that are stored as
 * strings are never parsed. The class extends BaseModel and overrides toString to print all
 * twenty-two fields.
 */
package syvinex.education.savethechildren.bangladesh.models.cm;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class SlumManager extends BaseModel {
    /**
     * Both record ids are longs that default to 0 until set.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String BenName;
    public String Gender;
    /**
     * AgeInYear and MonthlyIncome are strings, so "12", "" or non-numeric text are all accepted,
     * and no arithmetic or range check happens here.
     */
    public String AgeInYear;
    public String HomeNo;
    public String HomeName;
    public String LandOwner;
    public String SlumOwner;
    public String HusbandFather;
    public String MonthlyIncome;
    public String VisitDate;
    /**
     * UnderEighteenCount and ICDPCount are ints that default to 0, so a count that was never set
     * looks the same as a real zero.
     */
    public int UnderEighteenCount;
    public int ICDPCount;
    /**
     * OccupationCode is stored as given, with no lookup or check against a list of codes.
     */
    public String OccupationCode;
    public String MobileNo;
    /**
     * HasMobile is a String while IsActive is an int, and MobileNo is kept independently of
     * HasMobile, so a number can be present even when HasMobile says otherwise.
     */
    public String HasMobile;
    public int IsActive;
    /**
     * ExitDate is an unparsed string, and nothing links it to IsActive, so an active record can
     * still carry an exit date.
     */
    public String ExitDate;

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

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAgeInYear() {
        return AgeInYear;
    }

    public void setAgeInYear(String ageInYear) {
        AgeInYear = ageInYear;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }

    public String getLandOwner() {
        return LandOwner;
    }

    public void setLandOwner(String landOwner) {
        LandOwner = landOwner;
    }

    public String getSlumOwner() {
        return SlumOwner;
    }

    public void setSlumOwner(String slumOwner) {
        SlumOwner = slumOwner;
    }

    public String getHusbandFather() {
        return HusbandFather;
    }

    public void setHusbandFather(String husbandFather) {
        HusbandFather = husbandFather;
    }

    public String getMonthlyIncome() {
        return MonthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        MonthlyIncome = monthlyIncome;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public int getUnderEighteenCount() {
        return UnderEighteenCount;
    }

    public void setUnderEighteenCount(int underEighteenCount) {
        UnderEighteenCount = underEighteenCount;
    }

    public int getICDPCount() {
        return ICDPCount;
    }

    /**
     * The parameter shadows the field, so this. is required here; without it the assignment would
     * change only the parameter and the field would stay 0.
     */
    public void setICDPCount(int ICDPCount) {
        this.ICDPCount = ICDPCount;
    }

    public String getOccupationCode() {
        return OccupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        OccupationCode = occupationCode;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getHasMobile() {
        return HasMobile;
    }

    public void setHasMobile(String hasMobile) {
        HasMobile = hasMobile;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public String getExitDate() {
        return ExitDate;
    }

    public void setExitDate(String exitDate) {
        ExitDate = exitDate;
    }

    /**
     * Strings are printed inside single quotes and numbers bare, so a fresh instance shows
     * UUID='null' and UnderEighteenCount=0. Every field is listed by hand, so this method must be
     * kept in step with any field that is added or renamed.
     */
    @Override
    public String toString() {
        return "SlumManager{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", Gender='" + Gender + '\'' +
                ", AgeInYear='" + AgeInYear + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HomeName='" + HomeName + '\'' +
                ", LandOwner='" + LandOwner + '\'' +
                ", SlumOwner='" + SlumOwner + '\'' +
                ", HusbandFather='" + HusbandFather + '\'' +
                ", MonthlyIncome='" + MonthlyIncome + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", UnderEighteenCount=" + UnderEighteenCount +
                ", ICDPCount=" + ICDPCount +
                ", OccupationCode='" + OccupationCode + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", HasMobile='" + HasMobile + '\'' +
                ", IsActive=" + IsActive +
                ", ExitDate='" + ExitDate + '\'' +
                '}';
    }
}
