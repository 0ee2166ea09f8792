/*
 * Holds one book record as a plain mutable value: public fields, each with a matching getter and
 * setter, and a toString that prints every field. Nothing here checks or converts values, so
 * numeric fields read 0 and strings read null until set, and callers may write the fields directly
 * without going through the setters.
 */
package syvinex.education.savethechildren.bangladesh.models.be.bookborrowing;

import syvinex.education.savethechildren.bangladesh.models.utils.BaseModel;

public class Book extends BaseModel {

    public long RecordId;
    public long ServerRecordId;
    public String UUID;
    public String BookId;
    public String BookName;
    public int Quantity;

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
        // The this prefix is needed because the parameter has the same name as the field; a bare
        // UUID = UUID would assign the parameter to itself and leave the field unchanged.
        this.UUID = UUID;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    @Override
    public String toString() {
        return "Book{" +
                "RecordId=" + RecordId +
                ", ServerRecordId=" + ServerRecordId +
                ", UUID='" + UUID + '\'' +
                ", BookId='" + BookId + '\'' +
                ", BookName='" + BookName + '\'' +
                ", Quantity=" + Quantity +
                '}';
    }
}
