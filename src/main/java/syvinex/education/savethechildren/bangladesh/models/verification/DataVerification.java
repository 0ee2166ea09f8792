/*
 * Holds one correction order as the server sends it, with public fields, read-only getters and a
 * toString that lists every field. Nothing here carries out the order, and OperationStatus has no
 * accessor, so it is changed through its public field.
 */
package syvinex.education.savethechildren.bangladesh.models.verification;

/**
 * A data correction the server asks for: update (OperationType 1) or delete one record, found
 * by its UUID in the named table (and its child tables). OperationStatus: 0 pending, 1 done, 2 failed.
 */
public class DataVerification {
    public int OperationId;
    public int OperationType;
    public String TableName;
    public String UUID;
    public String PrimaryKey;
    /**
     * Kept as one string, as received; nothing here splits it into separate table names.
     */
    public String ChildTables;
    public int OperationStatus;

    public DataVerification() {
    }

    public int getOperationId() {
        return OperationId;
    }

    public int getOperationType() {
        return OperationType;
    }

    public String getTableName() {
        return TableName;
    }

    public String getUUID() {
        return UUID;
    }

    public String getPrimaryKey() {
        return PrimaryKey;
    }

    public String getChildTables() {
        return ChildTables;
    }

    /**
     * @return the fields in the {@code Name{Field=value, ...}} form the repository builds the table from.
     */
    @Override
    public String toString() {
        // Same shape as BaseModel.toString: strings are quoted, ints are bare, and nulls print as
        // 'null'.
        return "DataVerification{"
                + "OperationId=" + OperationId
                + ", OperationType=" + OperationType
                + ", TableName='" + TableName + "'"
                + ", UUID='" + UUID + "'"
                + ", PrimaryKey='" + PrimaryKey + "'"
                + ", ChildTables='" + ChildTables + "'"
                + ", OperationStatus=" + OperationStatus
                + "}";
    }
}
