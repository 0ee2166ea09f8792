/*
 * Plain record of one uncaught exception: its name, message and stack trace, the thread, date, app
 * version, device and user, plus an id and an upload status.
 */
package base.library.droidTool.model.crash;

/**
 * An uncaught exception, kept until it is uploaded.
 */
public class CrashInfo {
    public long RecordId;
    public String ExceptionName;
    public String Message;
    public String StackTrace;
    public String ThreadName;
    public String CrashDate;
    public String AppVersion;
    public String DeviceId;
    public int UserId;
    /**
     * An int flag with no values defined here; it stays 0 until set.
     */
    public int Status;

    public CrashInfo() {
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        // StackTrace goes in whole between quotes, so a trace that contains quotes or line breaks
        // appears in the text unchanged.
        return "CrashInfo{"
                + "RecordId=" + RecordId
                + ", ExceptionName='" + ExceptionName + "'"
                + ", Message='" + Message + "'"
                + ", StackTrace='" + StackTrace + "'"
                + ", ThreadName='" + ThreadName + "'"
                + ", CrashDate='" + CrashDate + "'"
                + ", AppVersion='" + AppVersion + "'"
                + ", DeviceId='" + DeviceId + "'"
                + ", UserId=" + UserId
                + ", Status=" + Status
                + "}";
    }
}
