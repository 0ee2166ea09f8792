/*
 * Plain record of one period's traffic: an id, the date as text, and the bytes received, sent and
 * in total.
 */
package base.library.droidTool.model;

/**
 * The app's network traffic over one period.
 */
public class InternetDataUsages {
    public long RecordId;
    public String UsageDate;
    public long ReceivedBytes;
    public long SentBytes;
    /**
     * This is set on its own and is not derived from ReceivedBytes and SentBytes anywhere in this
     * class.
     */
    public long TotalBytes;

    public InternetDataUsages() {
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        return "InternetDataUsages{"
                + "RecordId=" + RecordId
                + ", UsageDate='" + UsageDate + "'"
                + ", ReceivedBytes=" + ReceivedBytes
                + ", SentBytes=" + SentBytes
                + ", TotalBytes=" + TotalBytes
                + "}";
    }
}
