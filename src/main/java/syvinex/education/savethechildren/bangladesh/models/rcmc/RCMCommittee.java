/*
 * Holds one committee member's record as a mutable bean built on BaseModel. Every field is public,
 * and each getter or setter only reads or writes its own field, so callers can use either route
 * with the same effect. Nothing is validated, derived or copied, and toString lists every field in
 * declaration order.
 */
package syvinex.education.savethechildren.bangladesh.models.rcmc;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class RCMCommittee extends BaseModel {
    /**
     * RecordId and the other primitive fields start at 0 when never set, so a 0 cannot be told
     * apart from "not assigned"; the String fields start at null.
     */
    public long RecordId;
    public String HomeNo;
    public String MemberName;
    /**
     * Gender, Occupation and Designation are int codes with no meaning or range check attached
     * here, so any int is accepted.
     */
    public int Gender;
    public String FatherName;
    public int Occupation;
    public int Designation;
    public String MobileNo;
    public String OtherCommittee;
    public String Remarks;
    /**
     * IsActive is an int rather than a boolean, and ExitDate is free text; setting one never
     * changes the other, so keeping the two consistent is up to the caller.
     */
    public int IsActive;
    public String ExitDate;

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        this.RecordId = recordId;
    }

    public String getHomeNo() {
        return HomeNo;
    }

    public void setHomeNo(String homeNo) {
        HomeNo = homeNo;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public int getOccupation() {
        return Occupation;
    }

    public void setOccupation(int occupation) {
        Occupation = occupation;
    }

    public int getDesignation() {
        return Designation;
    }

    public void setDesignation(int designation) {
        Designation = designation;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOtherCommittee() {
        return OtherCommittee;
    }

    public void setOtherCommittee(String otherCommittee) {
        OtherCommittee = otherCommittee;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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

    @Override
    public String toString() {
        // A null String field prints as 'null' inside its quotes; for example, an unset MemberName
        // gives MemberName='null'. The labels are literal text, so renaming a field leaves its old
        // label here.
        return "RCMCommittee{" +
                "RecordId=" + RecordId +
                ", HomeNo='" + HomeNo + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", Gender=" + Gender +
                ", FatherName='" + FatherName + '\'' +
                ", Occupation=" + Occupation +
                ", Designation=" + Designation +
                ", MobileNo='" + MobileNo + '\'' +
                ", OtherCommittee='" + OtherCommittee + '\'' +
                ", Remarks='" + Remarks + '\'' +
                ", IsActive=" + IsActive +
                ", ExitDate='" + ExitDate + '\'' +
                '}';
    }
}
