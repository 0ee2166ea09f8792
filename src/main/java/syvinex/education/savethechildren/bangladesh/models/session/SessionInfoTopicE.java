/*
 * Links one topic, given by a string TopicId and TopicType, to an int CategoryId and a long
 * RecordId, with its own RowId. Fields are public and the accessors do no checks.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

public class SessionInfoTopicE {
    public long RowId, RecordId;
    /**
     * An int here, unlike the String CategoryId in SessionInfoE, so converting between the two is
     * left to the caller.
     */
    public int CategoryId;
    public String TopicId, TopicType;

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
        // Quotes only TopicId and TopicType and prints the three numeric fields bare, e.g.
        // CategoryId=0 when unset.
        return "SessionInfoTopicE{" +
                "RowId=" + RowId +
                ", RecordId=" + RecordId +
                ", CategoryId=" + CategoryId +
                ", TopicId='" + TopicId + '\'' +
                ", TopicType='" + TopicType + '\'' +
                '}';
    }
}
