/*
 * Describes one person's row within an attendance session as a mutable bean with public fields,
 * plain accessors and a one-line toString. It does not extend BaseModel and inherits Object's
 * equals and hashCode, so two rows with equal values still compare as different objects.
 */
package syvinex.education.savethechildren.bangladesh.models.attendance;

public class SessionAttendanceDetails {

    public long RowId;
    /**
     * Written only through its setter or the field; nothing here copies it from a parent
     * SessionAttendance.
     */
    public long RecordId;
    public String BenId;
    public String UID;
    public String BenName;
    /**
     * Present and IsSponsored are ints with no range check, and an unset row reads 0 for both.
     */
    public int Present;
    public String Remarks;
    public int IsSponsored;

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

    public int getPresent() {
        return Present;
    }

    public void setPresent(int present) {
        Present = present;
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
        // Strings print in single quotes and ints bare, e.g. Present=1.
        return "SessionAttendanceDetails{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", Present=" + Present +
                ", Remarks='" + Remarks + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
