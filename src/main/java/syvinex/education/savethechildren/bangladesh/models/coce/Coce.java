/*
 * Holds a table name, a date text, an SQL text and a task count, exposed both as public fields and
 * through plain getters and setters.
 */
package syvinex.education.savethechildren.bangladesh.models.coce;

public class Coce {
    public String TableName;
    public String Date;
    public String Sql;
    /**
     * Starts at 0 until set; as a long it can hold counts beyond the int range.
     */
    public long TaskCount;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSql() {
        return Sql;
    }

    public void setSql(String sql) {
        Sql = sql;
    }

    public long getTaskCount() {
        return TaskCount;
    }

    public void setTaskCount(long taskCount) {
        TaskCount = taskCount;
    }
}
