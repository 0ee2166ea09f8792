/*
 * Describes a single book line within a borrowing: which book it is, when it was issued and
 * returned, and a sponsorship flag, alongside its own RowId and RecordId. It is a mutable holder
 * with public fields, accessors and a toString that prints every field, and it extends BaseDetails
 * rather than BaseModel.
 */
package syvinex.education.savethechildren.bangladesh.models.be.bookborrowing;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseDetails;

public class BorrowDetails extends BaseDetails {

    public long RowId;
    public long RecordId;
    public String UUID;
    /**
     * BookId is an int here but a String in Book, so matching a line against a Book record
     * requires converting one side.
     */
    public int BookId;
    public String BookName;
    public String IssueDate;
    /**
     * ReturnDate is plain text with no check against IssueDate; it reads null until set.
     */
    public String ReturnDate;
    /**
     * IsSponsored is an int rather than a boolean, so any integer can be stored; it starts at 0.
     */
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

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getBookId() {
        return BookId;
    }

    public void setBookId(int bookId) {
        BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public int getIsSponsored() {
        return IsSponsored;
    }

    public void setIsSponsored(int isSponsored) {
        IsSponsored = isSponsored;
    }

    @Override
    public String toString() {
        return "BorrowDetails{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", UUID='" + UUID + '\'' +
                ", BookId=" + BookId +
                ", BookName='" + BookName + '\'' +
                ", IssueDate='" + IssueDate + '\'' +
                ", ReturnDate='" + ReturnDate + '\'' +
                ", IsSponsored=" + IsSponsored +
                '}';
    }
}
