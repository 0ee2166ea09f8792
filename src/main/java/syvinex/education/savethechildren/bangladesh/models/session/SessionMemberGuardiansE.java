/*
 * Holds one guardian entry (name, gender, age and relation) tied to a UID and a long RecordId,
 * with its own RowId. Fields are public and the accessors store and return values without checks.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

public class SessionMemberGuardiansE {
    public long RowId, RecordId;
    /**
     * GuardianAge is a String, so it is kept as typed, and any numeric use needs parsing, which
     * fails on empty or non-numeric text. The field is named UID here, not UUID as in
     * SessionInfoE.
     */
    public String UID, GuardianName, GuardianGender, GuardianAge, GuardianRelation;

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

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getGuardianName() {
        return GuardianName;
    }

    public void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }

    public String getGuardianGender() {
        return GuardianGender;
    }

    public void setGuardianGender(String guardianGender) {
        GuardianGender = guardianGender;
    }

    public String getGuardianAge() {
        return GuardianAge;
    }

    public void setGuardianAge(String guardianAge) {
        GuardianAge = guardianAge;
    }

    public String getGuardianRelation() {
        return GuardianRelation;
    }

    public void setGuardianRelation(String guardianRelation) {
        GuardianRelation = guardianRelation;
    }

    @Override
    public String toString() {
        // Prints both ids bare and the five strings in single quotes, with unset ones shown as
        // 'null'.
        return "SessionMemberGuardiansE{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", UID='" + UID + '\'' +
                ", GuardianName='" + GuardianName + '\'' +
                ", GuardianGender='" + GuardianGender + '\'' +
                ", GuardianAge='" + GuardianAge + '\'' +
                ", GuardianRelation='" + GuardianRelation + '\'' +
                '}';
    }
}
