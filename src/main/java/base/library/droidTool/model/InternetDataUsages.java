package base.library.droidTool.model;

// placeholder: owner coordinator ([A]); the fields Tools.saveInternetUsagesHistory writes (B5's proposal)

/**
 * One reading of the app's traffic counters (table InternetDataUsages).
 */
public class InternetDataUsages {
    public long RecordId;
    public String UsagesDate;
    public String UsagesTime;
    public long ReceivedBytes;
    public long SentBytes;
    public long TotalBytes;

    public InternetDataUsages() {
    }

    @Override
    public String toString() {
        return "InternetDataUsages{" +
                "RecordId=" + RecordId +
                ", UsagesDate='" + UsagesDate + '\'' +
                ", UsagesTime='" + UsagesTime + '\'' +
                ", ReceivedBytes=" + ReceivedBytes +
                ", SentBytes=" + SentBytes +
                ", TotalBytes=" + TotalBytes +
                '}';
    }
}
