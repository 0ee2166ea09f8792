/*
 * Records one beneficiary's attendance entry for a session: beneficiary id and name, UID, who
 * attended, PL status, a present value, remarks and a sponsorship value. It is tied to a long
 * RecordId and has its own RowId. Fields are public and the accessors store and return values
 * without checks.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

public class SessionMemberInfoE {
    /**
     * Separate primitive longs, each 0 until set. Nothing here ties RecordId to a SessionInfoE's
     * RecordId.
     */
    public long RowId;
    public long RecordId;
    public String BenId, BenName, UID, WhoAttend, PLStatus, AttendanceRemarks;
    /**
     * Both are ints with no range enforced and default to 0, so an unset entry reads the same as
     * one explicitly set to 0.
     */
    public int Present, IsSponsored;

    public long getRowId() {
        return RowId;
    }

    public void setRowId(long rowId) {
        RowId = rowId;
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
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

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getWhoAttend() {
        return WhoAttend;
    }

    public void setWhoAttend(String whoAttend) {
        WhoAttend = whoAttend;
    }

    public String getPLStatus() {
        return PLStatus;
    }

    /**
     * Stores the parameter plStatus into PLStatus unchanged.
     */
    public void setPLStatus(String plStatus) {
        PLStatus = plStatus;
    }

    public int getPresent() {
        return Present;
    }

    public void setPresent(int present) {
        Present = present;
    }

    public String getAttendanceRemarks() {
        return AttendanceRemarks;
    }

    public void setAttendanceRemarks(String attendanceRemarks) {
        AttendanceRemarks = attendanceRemarks;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    @Override
    public String toString() {
        // Prints Present and IsSponsored bare and the six strings in single quotes, so a fresh
        // instance gives Present=0 and BenId='null'.
        return "SessionMemberInfoE{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", BenId='" + BenId + '\'' +
                ", BenName='" + BenName + '\'' +
                ", UID='" + UID + '\'' +
                ", WhoAttend='" + WhoAttend + '\'' +
                ", PLStatus='" + PLStatus + '\'' +
                ", Present=" + Present +
                ", AttendanceRemarks='" + AttendanceRemarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
