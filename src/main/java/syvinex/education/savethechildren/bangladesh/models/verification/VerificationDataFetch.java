/*
 * A request body of two values, a record's UUID and its table name, both fixed by the constructor.
 */
package syvinex.education.savethechildren.bangladesh.models.verification;

/**
 * Asks the server for the corrected record of a table.
 */
public class VerificationDataFetch {
    public String UUID;
    public String TableName;

    public VerificationDataFetch(String uuid, String tableName) {
        this.UUID = uuid;
        this.TableName = tableName;
    }
}
