/*
 * A plain record of one table's paged download, with public fields holding the server's total, the
 * rows received so far, and the fetch date.
 */
package base.library.droidTool.api;

/**
 * How far a paged download of one table has come: rows received of the total the server reported.
 */
public class FetchHistory {
    public long RecordId;
    public String TableName;
    public int TotalRecord;
    public int FetchedRecord;
    public String FetchDate;

    public FetchHistory() {
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        // Strings are quoted and numbers are not, and each name matches its field exactly, because
        // the repository reads this text to build the table.
        return "FetchHistory{"
                + "RecordId=" + RecordId
                + ", TableName='" + TableName + "'"
                + ", TotalRecord=" + TotalRecord
                + ", FetchedRecord=" + FetchedRecord
                + ", FetchDate='" + FetchDate + "'"
                + "}";
    }
}
