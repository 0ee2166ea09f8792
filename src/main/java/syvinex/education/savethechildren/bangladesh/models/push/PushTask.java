/*
 * Holds one push task as a plain record of seventeen public fields, with an empty constructor,
 * paired getters and setters, and a toString that lists every field. Nothing ties the fields
 * together: each setter stores its argument unchanged, so dates stay as unparsed strings and the
 * status codes accept any int. Because the fields are public, code may bypass the accessors
 * entirely, and a fresh instance starts with null strings and zero numbers.
 */
package syvinex.education.savethechildren.bangladesh.models.push;

public class PushTask {

    public long RecordId;
    /**
     * TaskId is text while RecordId is a long; the class keeps both and does not relate or check
     * one against the other.
     */
    public String TaskId;
    public String AppId;
    public String Title;
    public String Message;
    public String ModelName;
    public String TableName;
    public int MessageType;
    public int MessageTo;
    /**
     * The sender is kept as an int here, with its display name held apart in MessageFromName;
     * Notice instead stores MessageFrom as a String, so values do not copy across without
     * conversion.
     */
    public int MessageFrom;
    public String MessageFromName;
    public String MessageDate;
    /**
     * Both dates are stored as raw strings with no format check, so ordering or parsing them is
     * left to whoever reads them.
     */
    public String TaskDate;
    /**
     * TaskStatus, SeenStatus and Status are three separate ints; each setter stores any value,
     * including negatives, and changing one never touches the others.
     */
    public int TaskStatus;
    public int SeenStatus;
    public String TaskRemarks;
    public int Status;

    public PushTask() {
    }

    public long getRecordId() {
        return RecordId;
    }

    public void setRecordId(long recordId) {
        RecordId = recordId;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public int getMessageTo() {
        return MessageTo;
    }

    public void setMessageTo(int messageTo) {
        MessageTo = messageTo;
    }

    public int getMessageFrom() {
        return MessageFrom;
    }

    public void setMessageFrom(int messageFrom) {
        MessageFrom = messageFrom;
    }

    public String getMessageFromName() {
        return MessageFromName;
    }

    public void setMessageFromName(String messageFromName) {
        MessageFromName = messageFromName;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public String getTaskDate() {
        return TaskDate;
    }

    public void setTaskDate(String taskDate) {
        TaskDate = taskDate;
    }

    public int getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        TaskStatus = taskStatus;
    }

    public int getSeenStatus() {
        return SeenStatus;
    }

    public void setSeenStatus(int seenStatus) {
        SeenStatus = seenStatus;
    }

    public String getTaskRemarks() {
        return TaskRemarks;
    }

    public void setTaskRemarks(String taskRemarks) {
        TaskRemarks = taskRemarks;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        // Text fields are quoted and ints are not, so the int MessageFrom prints bare, for example
        // MessageFrom=7, beside MessageFromName='null' when no name was set.
        return "PushTask{" +
                "RecordId=" + RecordId +
                ", TaskId='" + TaskId + '\'' +
                ", AppId='" + AppId + '\'' +
                ", Title='" + Title + '\'' +
                ", Message='" + Message + '\'' +
                ", ModelName='" + ModelName + '\'' +
                ", TableName='" + TableName + '\'' +
                ", MessageType=" + MessageType +
                ", MessageTo=" + MessageTo +
                ", MessageFrom=" + MessageFrom +
                ", MessageFromName='" + MessageFromName + '\'' +
                ", MessageDate='" + MessageDate + '\'' +
                ", TaskDate='" + TaskDate + '\'' +
                ", TaskStatus=" + TaskStatus +
                ", SeenStatus=" + SeenStatus +
                ", TaskRemarks='" + TaskRemarks + '\'' +
                ", Status=" + Status +
                '}';
    }
}
