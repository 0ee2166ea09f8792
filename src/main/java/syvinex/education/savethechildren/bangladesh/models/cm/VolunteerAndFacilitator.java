/*
 * Holds one visit record for a volunteer or facilitator in public fields, each with a getter and
 * setter that only pass the value through. It records the visit date, beneficiary identity, four
 * descriptive text entries, remarks, sponsorship, mobile, activity, exit and orientation state,
 * and applies no validation or cross-field rules. The class extends BaseModel and prints all
 * seventeen fields in its toString.
 */
package syvinex.education.savethechildren.bangladesh.models.cm;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class VolunteerAndFacilitator extends BaseModel {
    /**
     * RecordId and ServerRecordId start at 0 and are changed only through their own setters or by
     * direct field writes.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String VisitDate;
    public String BenId;
    public String BenName;
    public String UID;
    /**
     * Cooperation, ComponentName, SessionName and Integration are free-text strings with no
     * allowed set of values enforced here.
     */
    public String Cooperation;
    public String ComponentName;
    public String SessionName;
    public String Integration;
    public String Remarks;
    /**
     * IsSponsored, IsActive and GotSGOrientation are ints that default to 0 and accept any value,
     * while HasMobile is a String.
     */
    public int IsSponsored;
    public String HasMobile;
    public int IsActive;
    /**
     * ExitDate is kept as a raw string, unrelated in code to IsActive.
     */
    public String ExitDate;
    public int GotSGOrientation;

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

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    public String getBenId() {
        return BenId;
    }

    public void setBenId(String benId) {
        BenId = benId;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getUID() {
        return UID;
    }

    /**
     * The this. qualifier is needed because the parameter name matches the field; the same applies
     * to setUUID.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getCooperation() {
        return Cooperation;
    }

    public void setCooperation(String cooperation) {
        Cooperation = cooperation;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }

    public String getIntegration() {
        return Integration;
    }

    public void setIntegration(String integration) {
        Integration = integration;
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

    public int getGotSGOrientation() {
        return GotSGOrientation;
    }

    public void setGotSGOrientation(int gotSGOrientation) {
        GotSGOrientation = gotSGOrientation;
    }

    /**
     * String fields are quoted and int and long fields are not, so an unset Remarks prints as
     * Remarks='null'. The field list is written by hand and must be kept in step with the fields.
     */
    @Override
    public String toString() {
        return "VolunteerAndFacilitator{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", BenId='" + BenId + '\'' +
                ", BenName='" + BenName + '\'' +
                ", UID='" + UID + '\'' +
                ", Cooperation='" + Cooperation + '\'' +
                ", ComponentName='" + ComponentName + '\'' +
                ", SessionName='" + SessionName + '\'' +
                ", Integration='" + Integration + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", HasMobile='" + HasMobile + '\'' +
                ", IsActive=" + IsActive +
                ", ExitDate='" + ExitDate + '\'' +
                ", GotSGOrientation=" + GotSGOrientation +
                '}';
    }
}
