/*
 * Bundles three arrays (table names, SQL statements and classes), which the constructor takes
 * together, plus a separate integer data count; the class never checks that the arrays share a
 * length or line up by index.
 */
package syvinex.education.savethechildren.bangladesh.models.coce;

public class WorkSheet {
    public String[] TableName;
    public String[] SqlStatement;
    public Class[] TableClass;
    public int DataCount;

    /**
     * Stores the given array references as they are, so later changes to the caller's arrays show
     * through here; DataCount is left at 0.
     */
    public WorkSheet(String[] tableName, String[] sqlStatement, Class[] tableClass) {
        TableName = tableName;
        SqlStatement = sqlStatement;
        TableClass = tableClass;
    }

    public String[] getTableName() {
        return TableName;
    }

    public void setTableName(String[] tableName) {
        TableName = tableName;
    }

    public String[] getSqlStatement() {
        return SqlStatement;
    }

    public void setSqlStatement(String[] sqlStatement) {
        SqlStatement = sqlStatement;
    }

    public Class[] getTableClass() {
        return TableClass;
    }

    public void setTableClass(Class[] tableClass) {
        TableClass = tableClass;
    }

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int dataCount) {
        DataCount = dataCount;
    }
}
