/*
 * Holds a short summary of a schooling record: two long ids, BenName, SchoolingDataUpdateDate and
 * an int Status, each with a plain getter and setter and no validation.
 */
package syvinex.education.savethechildren.bangladesh.models.schooling;

public class SchoolingInfoList {
    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String SchoolingDataUpdateDate;
    /**
     * Status has no counterpart in SchoolingInfo and defaults to 0; no toString is defined, so
     * printing uses Object's default form.
     */
    public int Status;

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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
    }

    public String getSchoolingDataUpdateDate() {
        return SchoolingDataUpdateDate;
    }

    public void setSchoolingDataUpdateDate(String schoolingDataUpdateDate) {
        SchoolingDataUpdateDate = schoolingDataUpdateDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
