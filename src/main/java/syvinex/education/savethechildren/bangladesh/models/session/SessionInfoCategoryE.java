/*
 * Holds one category entry with three long ids, a UUID, an int category id and its name, through
 * public fields and plain accessors. It does not override toString, so logging it prints only the
 * default class name and hash.
 */
package syvinex.education.savethechildren.bangladesh.models.session;

public class SessionInfoCategoryE {
    /**
     * All three are primitive longs that start at 0, and nothing in this class ties RowId to the
     * other two ids.
     */
    public long RowId, RecordId, ServerRecordId;
    public String UUID, CategoryName;
    public int CategoryId;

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
        this.UUID = UUID;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
