/*
 * Carries one child protection report as twenty-five public fields, grouped into record ids,
 * reporter and household, beneficiary and guardian, report contents, follow-up, and data collector
 * and officer remarks. Each field has a getter and setter that assign directly, so values are
 * stored unchecked and null stays null. It extends BaseModel and overrides toString to print every
 * field.
 */
package syvinex.education.savethechildren.bangladesh.models.cp.report;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class ChildProtectionReport extends BaseModel {
    /**
     * The two long ids default to 0 and are set separately; every other field is a String and
     * defaults to null.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    /**
     * ReporterName and ReporterAddress are separate from the beneficiary and guardian names below,
     * and each accessor touches only its own field.
     */
    public String ReporterName;
    public String ReporterAddress;
    /**
     * HomeNo and HouseID are Strings, so leading zeros or letters survive as entered.
     */
    public String HomeNo;
    public String HouseID;

    /**
     * Beneficiary and guardian details; GuardianMobile is distinct from the report's own MobileNo
     * field below, and setting one leaves the other unchanged.
     */
    public String BenName;
    public String BenId;
    public String UID;
    public String GuardianName;
    public String GuardianMobile;

    /**
     * ReportDate and ReportTime are separate Strings that are never parsed or combined, so any
     * format passed in is kept as is.
     */
    public String ReportDate;
    public String ReportTime;
    public String MobileNo;
    public String ReportTitle;
    /**
     * ReportTitle and ReportDetails hold text of any length; nothing trims or limits them.
     */
    public String ReportDetails;

    /**
     * Follow-up fields are free text; CurrentStatus here is a String, unlike the int Status in
     * ChildProtectionReportList.
     */
    public String TakenSteps;
    public String CurrentStatus;
    public String Restrictions;
    public String Recommandation;

    /**
     * Data collector and officer each get a name and a remarks field; the four are independent and
     * none is filled automatically.
     */
    public String DataCollectorName;
    public String DataCollectorRemarks;
    public String OfficerName;
    public String OfficerRemarks;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        // No setter keeps other fields in line, so changing RecordId leaves ServerRecordId and
        // UUID as they were.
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
        // this.UUID is required because the parameter has the field's name.
        this.UUID = UUID;
    }

    public String getReporterName() {
        return ReporterName;
    }

    public void setReporterName(String reporterName) {
        ReporterName = reporterName;
    }

    public String getReporterAddress() {
        return ReporterAddress;
    }

    public void setReporterAddress(String reporterAddress) {
        ReporterAddress = reporterAddress;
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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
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
        // Same shadowing as setUUID, so this.UID targets the field.
        this.UID = UID;
    }

    public String getGuardianName() {
        return GuardianName;
    }

    public void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }

    public String getGuardianMobile() {
        return GuardianMobile;
    }

    public void setGuardianMobile(String guardianMobile) {
        GuardianMobile = guardianMobile;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public void setReportTime(String reportTime) {
        ReportTime = reportTime;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getReportTitle() {
        return ReportTitle;
    }

    public void setReportTitle(String reportTitle) {
        ReportTitle = reportTitle;
    }

    public String getReportDetails() {
        return ReportDetails;
    }

    public void setReportDetails(String reportDetails) {
        ReportDetails = reportDetails;
    }

    public String getTakenSteps() {
        return TakenSteps;
    }

    public void setTakenSteps(String takenSteps) {
        TakenSteps = takenSteps;
    }

    public String getCurrentStatus() {
        return CurrentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        CurrentStatus = currentStatus;
    }

    public String getRestrictions() {
        return Restrictions;
    }

    public void setRestrictions(String restrictions) {
        Restrictions = restrictions;
    }

    public String getRecommandation() {
        return Recommandation;
    }

    public void setRecommandation(String recommandation) {
        Recommandation = recommandation;
    }

    public String getDataCollectorName() {
        return DataCollectorName;
    }

    public void setDataCollectorName(String dataCollectorName) {
        DataCollectorName = dataCollectorName;
    }

    public String getDataCollectorRemarks() {
        return DataCollectorRemarks;
    }

    public void setDataCollectorRemarks(String dataCollectorRemarks) {
        DataCollectorRemarks = dataCollectorRemarks;
    }

    public String getOfficerName() {
        return OfficerName;
    }

    public void setOfficerName(String officerName) {
        OfficerName = officerName;
    }

    public String getOfficerRemarks() {
        return OfficerRemarks;
    }

    public void setOfficerRemarks(String officerRemarks) {
        OfficerRemarks = officerRemarks;
    }

    @Override
    public String toString() {
        // Prints all twenty-five fields in declaration order; only RecordId and ServerRecordId
        // appear unquoted, so a fresh object begins RecordId=0, ServerRecordId=0, UUID='null'.
        return "ChildProtectionReport{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", ReporterName='" + ReporterName + '\'' +
                ", ReporterAddress='" + ReporterAddress + '\'' +
                ", HomeNo='" + HomeNo + '\'' +
                ", HouseID='" + HouseID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", GuardianName='" + GuardianName + '\'' +
                ", GuardianMobile='" + GuardianMobile + '\'' +
                ", ReportDate='" + ReportDate + '\'' +
                ", ReportTime='" + ReportTime + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", ReportTitle='" + ReportTitle + '\'' +
                ", ReportDetails='" + ReportDetails + '\'' +
                ", TakenSteps='" + TakenSteps + '\'' +
                ", CurrentStatus='" + CurrentStatus + '\'' +
                ", Restrictions='" + Restrictions + '\'' +
                ", Recommandation='" + Recommandation + '\'' +
                ", DataCollectorName='" + DataCollectorName + '\'' +
                ", DataCollectorRemarks='" + DataCollectorRemarks + '\'' +
                ", OfficerName='" + OfficerName + '\'' +
                ", OfficerRemarks='" + OfficerRemarks + '\'' +
                '}';
    }
}
