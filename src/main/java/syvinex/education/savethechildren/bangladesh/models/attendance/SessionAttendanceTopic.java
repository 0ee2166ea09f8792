/*
 * Describes one topic row attached to an attendance session, as a mutable bean with public fields,
 * plain accessors and a toString for logging.
 */
package syvinex.education.savethechildren.bangladesh.models.attendance;

public class SessionAttendanceTopic {

    public long RowId;
    public long RecordId;
    /**
     * An int here, while SessionAttendance keeps CategoryId as a String, so moving a value between
     * them needs a conversion such as Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    public int CategoryId;
    public String TopicId;
    public String TopicType;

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

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    @Override
    public String toString() {
        return "SessionAttendanceTopic{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", CategoryId=" + CategoryId +
                ", TopicId='" + TopicId + '\'' +
                ", TopicType='" + TopicType + '\'' +
                '}';
    }
}
