/*
 * Groups one borrowing record for a beneficiary with its list of BorrowDetails lines, exposing
 * every field publicly and through getter and setter pairs. The list is stored and returned by
 * reference, so a caller that changes the list it passed in or got back changes this record too;
 * the list is null until set.
 */
package syvinex.education.savethechildren.bangladesh.models.be.bookborrowing;

import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class Borrow extends BaseModel {

    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BenId;
    public String UID;
    public String BenName;
    public List<BorrowDetails> BorrowDetails;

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
        // The this prefix is required because the parameter shadows the field of the same name;
        // without it the field would never be written.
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

    public List<BorrowDetails> getBorrowDetails() {
        return BorrowDetails;
    }

    public void setBorrowDetails(List<BorrowDetails> borrowDetails) {
        BorrowDetails = borrowDetails;
    }

    @Override
    public String toString() {
        // A null BorrowDetails prints as null; otherwise the list's own toString is used, which
        // for standard JDK lists calls BorrowDetails.toString on each element, so one call prints
        // the whole record with its lines.
        return "Borrow{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BenId='" + BenId + '\'' +
                ", UID='" + UID + '\'' +
                ", BenName='" + BenName + '\'' +
                ", BorrowDetails=" + BorrowDetails +
                '}';
    }
}
