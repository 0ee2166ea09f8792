/*
 * Carries one birth registration entry: identifiers, visit date, beneficiary details, birth-ID
 * answers, a sponsorship flag and statuses, each in a public field with a matching getter and
 * setter. It extends BaseModel. Setters assign directly with no checks, so any value, null
 * included, is accepted, and callers may also write the fields directly.
 */
package syvinex.education.savethechildren.bangladesh.models.cp.birth;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class BirthRegistration extends BaseModel {
    /**
     * Both ids start at 0 until assigned; nothing in the class links RecordId to ServerRecordId.
     */
    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String VisitDate;
    public String BenId;
    public String BenName;
    public String UID;
    /**
     * HasBirthId is text, not a boolean, and nothing ties it to whether BirthId is filled.
     */
    public String HasBirthId;
    public String BirthId;
    public String Cooperation;
    /**
     * An int rather than a boolean; it reads 0 until set, and any integer is accepted.
     */
    public int IsSponsored;
    public String SubmissionStatus;
    public String CompletionStatus;
    public String WhoHelped;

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

    /**
     * The parameter shadows the field, so this.UUID is needed; a bare UUID = UUID would assign the
     * parameter to itself and leave the field unchanged.
     */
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
     * Same shadowing as setUUID, so this.UID is required to reach the field.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getHasBirthId() {
        return HasBirthId;
    }

    public void setHasBirthId(String hasBirthId) {
        HasBirthId = hasBirthId;
    }

    public String getBirthId() {
        return BirthId;
    }

    public void setBirthId(String birthId) {
        BirthId = birthId;
    }

    public String getCooperation() {
        return Cooperation;
    }

    public void setCooperation(String cooperation) {
        Cooperation = cooperation;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    public String getSubmissionStatus() {
        return SubmissionStatus;
    }

    public void setSubmissionStatus(String submissionStatus) {
        SubmissionStatus = submissionStatus;
    }

    public String getCompletionStatus() {
        return CompletionStatus;
    }

    public void setCompletionStatus(String completionStatus) {
        CompletionStatus = completionStatus;
    }

    public String getWhoHelped() {
        return WhoHelped;
    }

    public void setWhoHelped(String whoHelped) {
        WhoHelped = whoHelped;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; text fields are wrapped in single quotes and an
        // unset one prints as 'null', while numeric fields print bare, e.g. IsSponsored=0.
        return "BirthRegistration{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", VisitDate='" + VisitDate + '\'' +
                ", BenId='" + BenId + '\'' +
                ", BenName='" + BenName + '\'' +
                ", UID='" + UID + '\'' +
                ", HasBirthId='" + HasBirthId + '\'' +
                ", BirthId='" + BirthId + '\'' +
                ", Cooperation='" + Cooperation + '\'' +
                ", IsSponsored=" + IsSponsored +
                ", SubmissionStatus='" + SubmissionStatus + '\'' +
                ", CompletionStatus='" + CompletionStatus + '\'' +
                ", WhoHelped='" + WhoHelped + '\'' +
                '}';
    }
}
