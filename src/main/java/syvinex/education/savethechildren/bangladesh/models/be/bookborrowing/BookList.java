/*
 * Carries one row of a borrowing list as a mutable value object: public fields for record
 * identifiers, a name and UID, an issue date, borrowed and returned counts, a status, and home and
 * house identifiers. Unlike Book and Borrow it extends no base class and has no toString, so
 * printing it shows Object's default class-and-hash form.
 */
package syvinex.education.savethechildren.bangladesh.models.be.bookborrowing;

public class BookList {

    public long RecordId;
    public long ServerRecordId;
    public String BenName;
    public String UID;
    /**
     * IssueDate is kept as text; no format is enforced or parsed here.
     */
    public String IssueDate;
    /**
     * BorrowedBooks and ReturnedBooks are independent counters; nothing here keeps ReturnedBooks
     * at or below BorrowedBooks or computes an outstanding count.
     */
    public int BorrowedBooks;
    public int ReturnedBooks;
    public int Status;
    public String HomeNo;
    public String HouseID;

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

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public int getBorrowedBooks() {
        return BorrowedBooks;
    }

    public void setBorrowedBooks(int borrowedBooks) {
        BorrowedBooks = borrowedBooks;
    }

    public int getReturnedBooks() {
        return ReturnedBooks;
    }

    public void setReturnedBooks(int returnedBooks) {
        ReturnedBooks = returnedBooks;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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

}
