/*
 * Maps entity objects onto SQLite tables by reflection and hands query results back as Gson-built
 * objects. The table name is the entity's simple class name. Column names and SQL types come from
 * the entity's toString text and public fields, and writes copy public field values into
 * ContentValues. Reads turn each cursor row into a JSONObject, typing each column by the template
 * entity's field of the same name, and let Gson parse the resulting JSON array into the requested
 * class. Nearly every data method opens its own writable database and releases it through
 * closeDatabase in a finally block, while create, alterTable, getTableColumnNames and dropTable
 * work on a SQLiteDatabase the caller supplies and leave it open; bulkAdd upserts rows and
 * rewrites their child list rows inside one transaction.
 */
package base.library.droidTool.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of the methods work on the database by using sqlite methods. There are certain methods which
 * are called by passing whole sql string.
 * <p>
 * <p>
 * This class uses primary key {@code String} and {@code int} in queries. For other types better to
 * overload that method.
 * <p>
 * <p>
 * This class support auto increment primary key.
 *
 * @param <T> entity type the table is built from
 */
public class Repository<T> {
    /**
     * Contains {@link Context} object.
     */
    Context mContext;
    /**
     * The entity object the table is built from.
     */
    public T object;
    /**
     * The table name.
     */
    public String mTableName = "";
    /**
     * The primary key field.
     */
    private String primaryKeyField = "";
    public String lastInsertedId = "";
    /**
     * Used to exclude some fields.
     */
    List<String> excludeFields = new ArrayList<String>();
    /**
     * Contains  name value pair of class name and custom table name.
     */
    HashMap<String, String> tableMap = new HashMap<String, String>();

    /**
     * Contains constructor for initializing repository.
     *
     * @param pContext Context object.
     * @param pObject  database entity object.
     */
    public Repository(Context pContext, T pObject) {
        mContext = pContext;
        object = pObject;
        // Tables are named after the simple class name only, so an entity class Person in any
        // package maps to table Person; a few read methods may swap this for a tableMap entry, but
        // writes always use it as is.
        mTableName = pObject.getClass().getSimpleName();
    }

    /**
     * @return table name
     */
    public String getTableName() {
        return mTableName;
    }

    /**
     * @param field add field to exclude from insert and update operations
     */
    public void addExcludeFields(String field) {
        // The list is checked only by add(T, Object...) and update; create, bulkAdd and the
        // child-list writes still include a field named here. Adding a name twice is harmless
        // because only contains is used on it.
        excludeFields.add(field);
    }

    /**
     * Closes the cursor & database object.
     */
    public void closeDatabase(Cursor cursor, Db helper, DbHelperExternal helperExternal) {

        // The cursor is closed before the helper so it is released while its database is still
        // open; every argument may be null.
        if (cursor != null) {
            cursor.close();
        }
        // Which helper gets closed depends on DatabaseFileChecking.isExternalDatabase at the
        // moment of this call, not on which argument is non-null, so a caller passes the helper it
        // opened and null for the other.
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            if (helperExternal != null) {
                helperExternal.close();
            }
        } else {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Creates table with primary key and auto increment field.
     *
     * @param pSqLiteDatabase   sql lite database object.
     * @param primaryKey        primary key field name.
     * @param isAutoIncremental contains true if need auto increment field.
     */
    public void create(SQLiteDatabase pSqLiteDatabase, String primaryKey, boolean isAutoIncremental) {
        // Builds the column list from the template entity and, when possible, from a fresh
        // instance of its direct superclass, then runs one CREATE TABLE IF NOT EXISTS, so calling
        // it for a table that already exists changes nothing.
        String sql = "";
        try {
            sql = getTableFields(object, primaryKey, isAutoIncremental);
            // The superclass needs an accessible no-argument constructor; if it cannot be loaded
            // or instantiated the error is printed and only the entity's own columns are used. For
            // a plain entity the superclass is Object, whose toString has no "{" and so adds no
            // columns.
            Class clsSuper = object.getClass().getSuperclass();
            Object superVar = null;
            try {
                superVar = Class.forName(clsSuper.getName()).newInstance();
            } catch (ClassNotFoundException excep) {
                excep.printStackTrace();
            } catch (InstantiationException excep) {
                excep.printStackTrace();
            } catch (IllegalAccessException excep) {
                excep.printStackTrace();
            }
            if (superVar != null) {
                sql += getTableFields(superVar, primaryKey, isAutoIncremental);
            }
            // removing last occurrence of ", "
            sql = sql.substring(0, sql.length() - 2);
            // Example: template Person{Id=1, Name=Ann} with public int Id and public String Name,
            // primaryKey "Id" and auto increment gives CREATE TABLE IF NOT EXISTS Person(Id
            // INTEGER PRIMARY KEY AUTOINCREMENT,  Name  TEXT); the extra spaces come from the type
            // prefix and from the space after each comma in toString, and SQLite ignores them.
            sql = "CREATE TABLE IF NOT EXISTS " + mTableName + "(" + sql + ")";
            SQLiteStatement statement = pSqLiteDatabase.compileStatement(sql);
            // compileStatement with execute runs a single statement that returns no rows; a
            // malformed statement is thrown as SQLException and only printed, so the caller cannot
            // tell whether the table exists.
            statement.execute();
        } catch (SQLException excep) {
            excep.printStackTrace();
        }
    }


    /**
     * Gets table fields with sql type
     *
     * @param object
     * @param primaryKey
     * @param isAutoIncremental
     * @return contains string of table fields.
     */
    private String getTableFields(Object object, String primaryKey, boolean isAutoIncremental) {
        // Column discovery depends on toString having the form SimpleName{name=value, name=value};
        // any other toString yields an empty string and therefore no columns from this object.
        String tableFields = "", str = "{";

        if (object.toString().contains(object.getClass().getSimpleName() + str)) {
            // getting substring
            str = object.toString().substring(object.toString().indexOf(str));
            str = str.replace("{", "").replace("}", "");
            // A value that itself contains a comma produces an extra element whose text before "="
            // is looked up as a field name; when no public field has that name getFieldType
            // returns "" and the element is skipped.
            String[] elements = str.split(",");
            for (int iLoop = 0; iLoop < elements.length; iLoop++) {
                String[] elementVal = elements[iLoop].split("=");
                // type is field type string, int, custom class
                String type = getFieldType(object, elementVal[0]);
                // An empty type means the name is not a public field or its declaration text
                // matched none of the known types, so no column is emitted for it.
                if (!TextUtils.isEmpty(type)) {
                    // Names after the first keep the space that followed the comma, so only the
                    // first name in toString can equal primaryKey exactly; this agrees with
                    // getPrimaryKey, which also reads the first name.
                    if (elementVal[0].equals(primaryKey)) {
                        tableFields += getAutoIncrementalPrimaryKey
                                (elementVal[0] + " " + type, isAutoIncremental) + ", ";
                    } else {
                        tableFields += elementVal[0] + " " + type + ", ";
                    }
                }
            }
        }
        return tableFields;
    }

    /**
     * Gets auto increment primary key field.
     *
     * @param str               contains field and type.
     * @param isAutoIncremental
     * @return contains the string of table primary key fields.
     */
    private String getAutoIncrementalPrimaryKey(String str, boolean isAutoIncremental) {
        // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so a key typed TEXT must be
        // created with isAutoIncremental false or the CREATE statement fails. Example: "Id
        // INTEGER" with true becomes "Id  INTEGER PRIMARY KEY AUTOINCREMENT".
        if (isAutoIncremental) {
            return str + " PRIMARY KEY AUTOINCREMENT";
        } else {
            return str + " PRIMARY KEY";
        }
    }

    /**
     * Gets type of field on the basis of kind of field.
     *
     * @param object    contains object of database.
     * @param fieldName contains name of field.
     * @return contains sql type string. e.g. " TEXT"
     */
    private String getFieldType(Object object, String fieldName) {
        // Returns "" on every failure, which callers treat as no known type: create skips the
        // column and getJSON copies it as a plain string.
        String fieldType = "";
        try {
            // getField finds public fields only, inherited ones included; the name is trimmed
            // because names after the first in toString carry a leading space.
            Field field = object.getClass().getField(fieldName.trim());
            // Field.toString holds the modifiers, the declared type, the declaring class and the
            // name, for example "public java.lang.String Person.Name", and that whole text is what
            // gets matched.
            fieldType = getSqlFieldType(field.toString());
        } catch (Exception excep) {
            excep.printStackTrace();
        }
        return fieldType;

    }

    /**
     * Gets type of field on the basis of text.
     *
     * @param text contains class field text.
     * @return contains type String or integer
     */
    private String getSqlFieldType(String text) {
        // Matching is by substring over the whole declaration text and in this order, so a String
        // field is TEXT even if its name contains "int", and byte[] is tested before int. Types
        // such as double, float or boolean give "" unless the rest of the declaration text
        // contains one of the tested words.
        if (text.contains("String")) {
            return " TEXT";
        } else if (text.contains("long")) {
            return " INTEGER";
        } else if (text.contains("byte[]")) {
            return " BLOB";
        } else if (text.contains("int")) {
            return " INTEGER";
        } else {
            return "";
        }
    }

    /**
     * Creates a new object of the same class, or returns the given one if that is not possible.
     */
    private Object newInstanceOf(Object clazz) {
        // Needs an accessible no-argument constructor; when creation fails the same object is
        // returned, and the row readers below then fill that object again for the next row.
        try {
            return clazz.getClass().newInstance();
        } catch (Exception excep) {
            excep.printStackTrace();
            return clazz;
        }
    }

    /**
     * Gets primary key of table.
     *
     * @param objects
     * @return contains primary key field.
     */
    public String getPrimaryKey(Object... objects) {
        // Reads the name between the first "{" and the first "=" of toString, taken from the first
        // argument or from the template entity when none is given; "Person{Id=3, Name=Ann}" gives
        // "Id".
        String str = "";
        T obj = object;
        try {
            if (objects != null) {
                if (objects.length > 0) {
                    // The cast is unchecked, so an argument of another class is accepted; only its
                    // toString is used.
                    obj = (T) objects[0];
                }
            }
            str = obj.toString();
            // If "=" is missing, indexOf gives -1 and substring throws; the exception is printed
            // and str keeps the full toString text assigned just before, which is then returned. A
            // null object fails one step earlier and "" is returned.
            str = str.substring(str.indexOf("{") + 1, str.indexOf("="));
        } catch (Exception excep) {
            excep.printStackTrace();
        }
        return str;
    }


    /**
     * Checks either field is auto incremental field or not.
     *
     * @return if auto incremental primary key it returns {@code true} otherwise returns {@code
     * false}.
     */
    public boolean isAutoIncrementalPK() {
        // Always uses a new Db rather than DbHelperExternal, and opens and closes its own
        // connection on each call.
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        boolean isAutoIncr = false;
        try {
            // Any sqlite_master row for this table whose CREATE text contains AUTOINCREMENT
            // counts, and LIKE ignores ASCII case; the selected column is a constant string, so
            // only the row count matters. A missing table yields no rows and false.
            mCursor = mDatabase.query("sqlite_master", new String[]{"'is-autoincrement'"},
                    "tbl_name = ? AND sql LIKE '%AUTOINCREMENT%'", new String[]{mTableName},
                    "", "", "", "");
            if (mCursor != null) {
                if (mCursor.getCount() > 0) {
                    isAutoIncr = true;
                }
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return isAutoIncr;
    }

    /**
     * Add custom name against table name
     *
     * @param childTableName child table name
     * @param tableName      table name
     */
    public void addInCustomTableMap(String childTableName, String tableName) {
        // The key is later compared with mTableName, so the first argument must equal the entity's
        // simple class name; getAllWithColumnTableName, getAllWithPreClause(Object, String...),
        // get(String, String, Class), get(String, String, Object) and getWithTableName then query
        // the mapped name, while writes ignore the map. A second call with the same key replaces
        // the first.
        tableMap.put(childTableName, tableName);
    }

    /**
     * Used to add single record.
     *
     * @param obj          object of an entity.
     * @param primaryKeyId optional flag; if {@code true} then null string fields are stored as null.
     * @return id of inserted record.
     */
    public String add(T obj, Object... primaryKeyId) {
        // The key name comes from the template entity given to the constructor, not from obj, so
        // both should share the same toString layout.
        String primaryKeyField = getPrimaryKey();
        // Stays "long" unless a field named like the key is found, and decides below whether the
        // new id is read as a string or through getInt.
        String primaryKeyType = "long";
        String guidId = "";

        // Runs on its own connection, opened and closed before the one used for the insert.
        boolean isAutoIncr = isAutoIncrementalPK();
        Db db = new Db(mContext);
        SQLiteDatabase mDatabase = db.getWritableDatabase();

        ContentValues mValues = new ContentValues();
        // Only public fields, inherited ones included, are written; each becomes a column of the
        // same name, so the table needs a column for every public field not skipped below or the
        // insert fails.
        Field[] mFields = obj.getClass().getFields();
        for (Field field : mFields) {
            field.setAccessible(true);
            try {
                String name = field.getName().toString();
                // skip fields with name serialVersionUID or $change
                if (!name.equalsIgnoreCase("$change") && !name.equalsIgnoreCase("serialVersionUID")
                        && !excludeFields.contains(name)) {
                    boolean isNull = false;
                    // The optional argument must be a Boolean; any other type throws
                    // ClassCastException, which the IllegalAccessException handler does not catch.
                    if (primaryKeyId != null) {
                        if (primaryKeyId.length > 0) {
                            isNull = (boolean) primaryKeyId[0];
                        }
                    }
                    if (name.equals(primaryKeyField)) {
                        // Holds the whole declaration text, so the later check for "String" looks
                        // at the declared type together with the class and field name.
                        primaryKeyType = field.toString();// type
                    }
                    // The auto-increment key is left out so SQLite assigns the next value.
                    if (name.equals(primaryKeyField) && isAutoIncr) {
                        // do nothing it's auto increment field
                    } else {
                        // Simple type names are compared, so int and long match the lower-case
                        // checks, while boxed Integer and Long start with a capital, fall through
                        // to the last branch and are stored as text.
                        String fieldType = field.getType().getSimpleName();
                        //if field type is string
                        if (fieldType.contains("String")) {
                            // With the flag true a null String is stored as SQL NULL; otherwise it
                            // becomes an empty string.
                            if (isNull) {
                                if (field.get(obj) != null) {
                                    mValues.put(name, field.get(obj).toString());
                                } else {
                                    // put null
                                    mValues.putNull(name);
                                }
                            } else {
                                mValues.put(name, field.get(obj) != null ? field.get(obj).toString() : "");
                            }
                        } else if (fieldType.contains("int")) {
                            // Primitive int and long fields are never null, so their value is
                            // parsed back from its own text; a field holding 42 is stored as the
                            // integer 42.
                            mValues.put(name, field.get(obj) != null ?
                                    Integer.parseInt(field.get(obj).toString()) : 0);
                        } else if (fieldType.contains("long")) {
                            mValues.put(name, field.get(obj) != null ? Long.parseLong(field.get(obj).toString()) : 0L);
                        } else if (fieldType.contains("byte")) {
                            if (field.get(obj) != null) {
                                mValues.put(name, (byte[]) field.get(obj));
                            } else {
                                mValues.put(name, "");
                            }
                        } else {
                            mValues.put(name, field.get(obj) != null ? field.get(obj).toString() : "");
                        }
                    }
                }
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            }
        }
        // With nothing to write no insert runs and the returned id is "".
        if (mValues.size() > 0) {
            try {
                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing; that
                // result is not checked, and the id is read from the connection instead.
                mDatabase.insert(mTableName, null, mValues);
                Cursor mCursor = null;
                try {
                    // Selecting last_insert_rowid() from the table returns one row per table row,
                    // all carrying the same connection value, so only the first row is read; on an
                    // empty table the count is 0 and the id stays "".
                    mCursor = mDatabase.query(false, mTableName, new String[]{"last_insert_rowid()"},
                            "", null, "", "", "", "");
                    if (mCursor != null) {
                        mCursor.moveToFirst();
                    }
                    if (mCursor.getCount() > 0) {
                        // For a String key the rowid is returned as text; otherwise it goes
                        // through getInt, so rowid 17 becomes "17".
                        if (primaryKeyType.contains("String")) {
                            guidId = mCursor.getString(mCursor.getColumnIndex("last_insert_rowid()"));
                        } else {
                            guidId = String.valueOf(mCursor.getInt(mCursor.getColumnIndex("last_insert_rowid()")));
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (mCursor != null) {
                    mCursor.close();
                }
            } catch (Exception excep) {
                excep.printStackTrace();
            } finally {
                // Only the helper is passed because the cursor was already closed above.
                closeDatabase(null, db, null);
            }
        }
        return guidId;// return last inserted id
    }

    /**
     * Used to add multiple records.
     *
     * @param arlRecords contains list of records.
     */
    public void add(ArrayList<T> arlRecords) {
        // Each record goes through add(T) on its own connection with no transaction, so a failure
        // part way leaves earlier rows stored; the generated ids are discarded and an empty list
        // does nothing.
        for (T item : arlRecords) {
            add(item);
        }
    }

    /**
     * Updates the record in database.
     *
     * @param object       contains database entity.
     * @param whereClause  where clause to filter records.
     * @param whereValues  contains an array of values used in where clause.
     * @param primaryKeyId optional flag; if {@code true} then null string fields are stored as null.
     */
    public void update(T object, String whereClause, String[] whereValues, Object... primaryKeyId) {
        // Uses the same field-to-column mapping as add, but the primary key is not skipped, so it
        // is written with the object's current value, an auto-increment key included.
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();

        ContentValues mValues = new ContentValues();
        Field[] mFields = object.getClass().getFields();
        for (Field field : mFields) {
            field.setAccessible(true);
            try {
                String name = field.getName().toString();
                // skip fields with name serialVersionUID or $change
                if (!name.equalsIgnoreCase("$change") && !name.equalsIgnoreCase("serialVersionUID") &&
                        !excludeFields.contains(name)) {
                    boolean isNull = false;
                    // Same Boolean-only rule as in add for the optional null flag.
                    if (primaryKeyId != null) {
                        if (primaryKeyId.length > 0) {
                            isNull = (boolean) primaryKeyId[0];
                        }
                    }
                    String fieldType = field.getType().getSimpleName();
                    // if field type is string
                    if (fieldType.contains("String")) {
                        if (isNull) {
                            if (field.get(object) != null) {
                                mValues.put(name, field.get(object).toString());
                            } else {
                                // put null
                                mValues.putNull(name);
                            }
                        } else {
                            mValues.put(name, field.get(object) != null ? field.get(object).toString() : "");
                        }
                    } else if (fieldType.contains("int")) {
                        mValues.put(name, field.get(object) != null ?
                                Integer.parseInt(field.get(object).toString()) : 0L);
                    } else if (fieldType.contains("long")) {
                        mValues.put(name, field.get(object) != null ? Long.parseLong(field.get(object).toString
                                ()) : 0L);
                    } else if (fieldType.contains("byte")) {
                        if (field.get(object) != null) {
                            mValues.put(name, (byte[]) field.get(object));
                        } else {
                            mValues.put(name, "");
                        }
                    } else {
                        mValues.put(name, field.get(object) != null ? field.get(object).toString() : "");
                    }
                }
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            }
        }
        if (mValues.size() > 0) {
            try {
                // whereClause and whereValues go straight to SQLiteDatabase.update, so ("Id = ?",
                // {"5"}) touches the row with Id 5 and a null whereClause updates every row of the
                // table.
                mDatabase.update(mTableName, mValues, whereClause, whereValues);
            } catch (Exception excep) {
                excep.printStackTrace();
            } finally {
                closeDatabase(null, mDb, null);
            }
        }
    }

    /**
     * Updates rows with caller-built values using one equality on one column: whereClause is a
     * column name and whereValues its value, so ("UUID", "abc", values) runs an UPDATE with WHERE
     * UUID = ? bound to "abc". Unlike most writers it follows DatabaseFileChecking to
     * DbHelperExternal.
     */
    public void updateContentValues(String whereClause, String whereValues, ContentValues values) {
        Db mDb = null;
        DbHelperExternal mDbHelperExternal = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDbHelperExternal = new DbHelperExternal(mContext);
            mDatabase = mDbHelperExternal.getWritableDatabase();
        } else {
            mDb = new Db(mContext);
            mDatabase = mDb.getWritableDatabase();
        }

        // An empty ContentValues skips the update entirely.
        if (values.size() > 0) {
            try {
                mDatabase.update(mTableName, values, whereClause + " = ?", new String[]{whereValues});
            } catch (Exception excep) {
                excep.printStackTrace();
            } finally {
                closeDatabase(null, mDb, mDbHelperExternal);
            }
        }
    }

    /**
     * Execute sql string.
     *
     * @param sql contains sql string.
     */
    public void executeSql(String sql) {
        // Runs one statement on the database chosen by DatabaseFileChecking; errors are printed,
        // not thrown, so the caller cannot tell whether the statement ran.
        Db mDb = null;
        DbHelperExternal mDbHelperExternal = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDbHelperExternal = new DbHelperExternal(mContext);
            mDatabase = mDbHelperExternal.getWritableDatabase();
        } else {
            mDb = new Db(mContext);
            mDatabase = mDb.getWritableDatabase();
        }

        try {
            // compileStatement parses the text as a single statement with no bind arguments, so
            // any values must already be written into sql.
            SQLiteStatement sqLiteStatement = mDatabase.compileStatement(sql);
            sqLiteStatement.execute();
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(null, mDb, mDbHelperExternal);
        }
    }

    /**
     * Removes single record from database.
     *
     * @param whereClause contains the where clause to filter the records.
     * @param whereValues contains the values that are used in where clause to filter the records.
     */
    public void remove(String whereClause, String[] whereValues) {
        // Always uses a new Db rather than DbHelperExternal. A null whereClause deletes every row,
        // and the number of deleted rows returned by delete is dropped.
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        try {
            mDatabase.delete(mTableName, whereClause, whereValues);
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(null, mDb, null);
        }
    }

    /**
     * Retrieves single or multiple records according to conditions.
     *
     * @param columns    contains table fields {@code null} for all.
     * @param selection  where clause to filter the records.
     * @param args       contains the values that are used in where clause to filter the records.
     * @param groupBy    group by clause
     * @param orderBy    order by clause.
     * @param limit      contains the limit to use in query.
     * @param returnType contains the type in which result returns.
     * @return response object according to return type.
     */
    public <E> E get(String[] columns, String selection, String[] args,
                      String groupBy, String orderBy, String limit,
                      Class<E> returnType) {

        // Delegates with distinct false, no alias and no having clause; empty strings for optional
        // clauses count as absent when SQLiteDatabase builds the query.
        return get(false, "", columns, selection, args, groupBy, "", orderBy, limit, returnType, false);
    }

    /**
     * Retrieves the single or multiple records according to conditions.
     *
     * @param selection contains where clause to filter the records.
     * @param args      contains the values that are used in where clause to filter the records.
     * @param groupBy   contains group by clause.
     * @param orderBy   contains order by clause.
     * @param limit     contains the limit to use in query.
     * @param modelType contains the type of response.
     * @return response object according to return type.
     */
    public <E> E get(String selection, String[] args,
                      String groupBy, String orderBy,
                      String limit, Class<E> modelType) {
        // Same as the overload above with a null column array, which selects every column.
        return get(false, "", null, selection, args, groupBy, "", orderBy, limit, modelType, false);
    }

    /**
     * Retrieves the single or multiple records according to conditions.
     *
     * @param selection contains where clause to filter the records.
     * @param args      contains the values that are used in where clause to filter the records.
     * @param modelType contains the type of response.
     * @return response object according to return type.
     */
    public <E> E get(String selection, String[] args, Class<E> modelType) {
        // Filters only: no grouping, ordering or limit, and NULL text columns come back as empty
        // strings.
        return get(false, "", null, selection, args, "", "", "", "", modelType, false);
    }

    /**
     * Retrieves the single or multiple records according to conditions.
     *
     * @param selection    contains where clause to filter the records.
     * @param args         contains the values that are used in where clause to filter the records.
     * @param groupBy      contains group by clause.
     * @param orderBy      contains order by clause.
     * @param limit        contains the limit to use in query.
     * @param modelType    contains the type of response.
     * @param includeNulls if {@code true} then includes those values which have null value. if
     *                     {@code false} then those values ignores.
     * @return response object according to return type.
     */
    public <E> E get(String selection, String[] args,
                      String groupBy, String orderBy,
                      String limit, Class<E> modelType, boolean includeNulls) {
        // Passes includeNulls through to getJSON; with true a NULL text column is left out of the
        // row's JSON so Gson keeps the field's default, with false it arrives as an empty string.
        return get(false, "", null, selection, args, groupBy, "", orderBy, limit, modelType, includeNulls);
    }

    /**
     * Retrieves the single or multiple records according to conditions.
     *
     * @param distinct     if {@code true} then retrieves distinct records. if {@code false} then
     *                     retrieves records as usually.
     * @param tableAlias   contains table name alias.
     * @param columns      contains table fields {@code null} for all.
     * @param selection    where clause to filter the records.
     * @param args         contains the values that are used in where clause to filter the records.
     * @param groupBy      contains group by clause.
     * @param having       contains having clause.
     * @param orderBy      contains order by clause.
     * @param limit        contains the limit to use in query.
     * @param modelType    contains the type of response.
     * @param includeNulls if {@code true} then includes those values which have null value. if
     *                     {@code false} then those values ignores.
     * @return response object according to return type.
     */
    public <E> E get(boolean distinct, String tableAlias, String[] columns, String selection, String[] args
            , String groupBy, String having, String orderBy
            , String limit, Class<E> modelType, boolean includeNulls) {
        // Every failure, from the query to Gson parsing, is printed and leaves the result null; an
        // empty result set gives the JSON text "[]", which parses into an empty array or list
        // type.
        E obj = null;
        JSONArray array = null;
        Db db = null;
        DbHelperExternal mDbHelperExternal = null;
        SQLiteDatabase mDatabase = null;
        // DbHelperExternal is used when DatabaseFileChecking says so, and closeDatabase in the
        // finally makes the same check to pick what it closes.
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDbHelperExternal = new DbHelperExternal(mContext);
            mDatabase = mDbHelperExternal.getWritableDatabase();
        } else {
            db = new Db(mContext);
            mDatabase = db.getWritableDatabase();
        }
        Cursor mCursor = null;
        try {
            // A local copy lets an alias be appended without changing the field: tableAlias "p"
            // queries FROM Person p, so selection may refer to p.Name.
            String mTableName = this.mTableName;
            if (!TextUtils.isEmpty(tableAlias)) {
                mTableName = this.mTableName + " " + tableAlias;
            }
            mCursor = mDatabase.query(distinct,
                    mTableName, columns, selection, args, groupBy, having, orderBy, limit);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            // The boxed includeNulls selects the varargs getJSON, which also closes the cursor;
            // closeDatabase closes it again later, which Cursor permits.
            array = getJSON(mCursor, includeNulls);
            Gson gson = new GsonBuilder().create();
            // modelType should describe a JSON array, such as Person[].class, because the text is
            // always an array; a single-object class makes Gson throw, and null is returned.
            obj = gson.fromJson(array.toString(), modelType);
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, db, mDbHelperExternal);
        }
        return obj;
    }

    /**
     * Gets JSON Array from cursor.
     *
     * @param cursor contains the result of set
     * @return json array.
     */
    private JSONArray getJSON(Cursor cursor, Object... params) {
        // Converts every row into one JSONObject keyed by column name; the JSON kind of each
        // column is chosen from the template entity's public field of the same name, not from the
        // value stored in SQLite.
        JSONArray jsonArray = new JSONArray();
        // includeNulls if param value is not null
        boolean includeNulls = (params != null && params.length > 0) ? (Boolean) params[0] : false;
        // Starts from the first row whatever the caller did; an empty cursor is already after the
        // last row, so the result is an empty array.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int iColumnCount = cursor.getColumnCount();
            JSONObject jsonObject = new JSONObject();
            for (int iLoop = 0; iLoop < iColumnCount; iLoop++) {
                if (cursor.getColumnName(iLoop) != null) {
                    try {
                        // Column names without a matching public field, such as count aliases or
                        // columns from joined tables, give type "" and are copied as strings.
                        String mType = getFieldType(object, cursor.getColumnName(iLoop));
                        switch (mType) {
                            // A blob is decoded with the platform default charset and parsed as
                            // JSON array text, so only arrays stored that way survive; bytes that
                            // do not parse raise JSONException and the column is left out. For a
                            // null blob the empty string is parsed, which also throws, so that
                            // column is omitted too.
                            case " BLOB":
                                if (cursor.getBlob(iLoop) != null) {
                                    JSONArray jArray = new JSONArray(new String(cursor.getBlob(iLoop)));
                                    jsonObject.put(cursor.getColumnName(iLoop), jArray);
                                } else {
                                    JSONArray jArray = new JSONArray(new String(""));
                                    jsonObject.put(cursor.getColumnName(iLoop), jArray);
                                }
                                break;
                            case " INTEGER":
                                // Integer columns are read with getLong, so values beyond the int
                                // range stay intact in the JSON.
                                jsonObject.put(cursor.getColumnName(iLoop), cursor.getLong(iLoop));
                                break;
                            case " TEXT":
                                if (cursor.getString(iLoop) != null) {
                                    //put original value if text is not null
                                    jsonObject.put(cursor.getColumnName(iLoop), cursor.getString(iLoop));
                                } else {
                                    // org.json's put removes the key when given null, so with
                                    // includeNulls the column is absent from the row and Gson
                                    // leaves the field at its default; otherwise the field gets
                                    // "".
                                    if (includeNulls) {
                                        jsonObject.put(cursor.getColumnName(iLoop), null);
                                    } else {
                                        jsonObject.put(cursor.getColumnName(iLoop), "");
                                    }
                                }
                                break;
                            case "":
                                jsonObject.put(cursor.getColumnName(iLoop), cursor.getString(iLoop));
                                break;

                        }
                    } catch (JSONException excep) {
                        excep.printStackTrace();
                    }
                }
            }
            jsonArray.put(jsonObject);
            cursor.moveToNext();
        }
        // The cursor is closed here, so callers cannot read from it after the conversion.
        cursor.close();
        return jsonArray;
    }

    /**
     * Returns the table data count in the table.
     *
     * @param selection contains where clause to filter the records.
     * @param args      contains the values that are used in where clause to filter the records.
     * @return row count.
     */
    public int getDataCount(String selection, String[] args) {
        // Picks DbHelperExternal or a new Db the same way as the full get.
        Db mDb = null;
        DbHelperExternal mDbHelperExternal = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDbHelperExternal = new DbHelperExternal(mContext);
            mDatabase = mDbHelperExternal.getWritableDatabase();
        } else {
            mDb = new Db(mContext);
            mDatabase = mDb.getWritableDatabase();
        }
        Cursor mCursor = null;
        int count = 0;
        try {
            // count(*) is aliased to "count" so it can be found by name; selection and args filter
            // as in get, so ("Status = ?", {"0"}) counts rows whose Status is 0.
            mCursor = mDatabase.query(false,
                    mTableName, new String[]{"count(*) count"}, selection, args, "", "", "", "");
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            // Any failure leaves count at 0, so 0 also results from a failed query.
            count = mCursor.getInt(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, mDbHelperExternal);
        }
        return count;
    }

    /**
     * Inserts or updates multiple records in one transaction. Rows of list fields are deleted and
     * written again into their own tables.
     *
     * @param records      contains the multiple records in an array list.
     * @param primaryField contains field name which is used to find an existing record.
     **/
    public void bulkAdd(ArrayList<T> records, String... primaryField) {
        // An empty list does nothing; otherwise each record is inserted or updated in this table
        // and its list fields are rewritten into child tables, all inside one transaction.
        if (records.size() > 0) {
            // get writable database as we want to write data
            SQLiteDatabase db = new Db(mContext).getWritableDatabase();
            // Nothing is committed unless the loop finishes and setTransactionSuccessful runs; a
            // caught SecurityException, IllegalArgumentException or JsonSyntaxException rolls back
            // every record, and other runtime exceptions such as SQLException roll back too and
            // then propagate out.
            db.beginTransaction();
            try {
                for (T obj : records) {
                    // The key name comes from the template entity's toString and is recomputed for
                    // each record.
                    String primaryKeyField = getPrimaryKey();
                    String uniqueField = "";
                    if (primaryField != null) {
                        if (primaryField.length > 0) {
                            uniqueField = primaryField[0];
                        }
                    }

                    Cursor cursor = null;
                    boolean isAutoIncr = false;
                    String primaryKeyValue = "";
                    String primaryKeyType = "long";

                    //==================CODE IS WRITTEN TO CHECK IF AUTO INCREMENT COLUMN====================================

                    cursor = db.query("sqlite_master", new String[]{"COUNT(*) yes"},
                            "tbl_name = ? AND sql LIKE '%AUTOINCREMENT%' ", new String[]{mTableName}, "", "", "");
                    if (cursor != null && cursor.moveToNext()) {
                        isAutoIncr = cursor.getInt(cursor.getColumnIndex("yes")) == 1;
                    }
                    //=======the end======================================================================================

                    if (cursor != null) {
                        cursor.close();
                    }

                    List<String> lstListFields = new ArrayList<String>();
                    HashMap<String, String> mapObjects = new HashMap<String, String>();
                    // Declared fields of the record's own class are scanned whatever their
                    // visibility, and any whose type name contains "List", such as List or
                    // ArrayList, is treated as a child collection instead of a column.
                    for (Field pField : obj.getClass().getDeclaredFields()) {
                        pField.setAccessible(true);
                        //get Field Name
                        String fieldName = pField.getName();
                        String fieldType = pField.getType().getName();

                        //if list field occurs then add field name in list & map its object name
                        if (fieldType.contains("List")) {
                            lstListFields.add(fieldName);
                            String str = pField.toString();
                            // The child class name is derived from Field.toString: the text
                            // between the first "List" and the first occurrence of the table name
                            // is the package prefix, and the field name is appended. Example:
                            // "public java.util.List app.model.Order.Items" in table Order gives
                            // "app.model." plus "Items", so the child class must be
                            // app.model.Items.
                            String tableName = str.substring(str.indexOf("List") + ("List").length(), str.indexOf(mTableName));
                            mapObjects.put(fieldName, tableName.trim() + fieldName);
                        }
                    }

                    ContentValues mValues = new ContentValues();
                    String fieldKeyValue = "";

                    // Public fields, inherited ones included, become this record's columns, except
                    // those found to be lists above; excludeFields is not consulted here.
                    Field[] mFields = obj.getClass().getFields();
                    for (Field field : mFields) {
                        field.setAccessible(true);
                        try {
                            // skip if field name is serialVersionUID or $change
                            String fieldName = field.getName().toString();
                            if (!fieldName.equalsIgnoreCase("$change") && !fieldName.equalsIgnoreCase("serialVersionUID")) {
                                if (!lstListFields.contains(fieldName)) {
                                    if (fieldName.equals(this.primaryKeyField)) {
                                        primaryKeyType = field.toString();// type
                                    }
                                    //condition to check uuid exist for unique identity
                                    if (fieldName.equals("UUID")) {
                                        if (field.get(obj) != null) {
                                            fieldKeyValue = field.get(obj).toString();
                                        } else {
                                            fieldKeyValue = "";
                                        }
                                    }
                                    //if don't have primary field then check with unique id that is sent
                                    if (fieldName.equals(uniqueField)) {
                                        if (field.get(obj) != null) {
                                            fieldKeyValue = field.get(obj).toString();
                                        } else {
                                            fieldKeyValue = "";
                                        }
                                    }

                                    // if primary key & auto incremental key then skip it else not skip it
                                    if (!(fieldName.equals(primaryKeyField) && isAutoIncr)) {
                                        String fieldType = field.getType().getSimpleName();
                                        if (fieldType.contains("String")) {
                                            String val = field.get(obj) != null ? field.get(obj).toString()
                                                    : "";
                                            mValues.put(fieldName, val);
                                            //check if primary key has value
                                            if (!TextUtils.isEmpty(val) && fieldName.equals(primaryKeyField)) {
                                                primaryKeyValue = val;
                                            }
                                        } else if (fieldType.contains("int")) {
                                            long val = field.get(obj) != null ? Integer.parseInt(field.get(obj).toString()) : 0L;
                                            mValues.put(fieldName, val);
                                            // For numeric keys 0 means not set, matching the
                                            // default of a fresh primitive field.
                                            if (val != 0L && fieldName.equals(primaryKeyField)) {
                                                primaryKeyValue = String.valueOf(val);
                                            }
                                        } else if (fieldType.contains("long")) {
                                            long val = field.get(obj) != null ? Long.parseLong(field.get(obj).toString()) : 0L;
                                            mValues.put(fieldName, val);
                                            if (val != 0L && fieldName.equals(primaryKeyField)) {
                                                primaryKeyValue = String.valueOf(val);
                                            }
                                        } else if (fieldType.contains("byte")) {
                                            // Same blob rule as in add: a null array is written as
                                            // an empty string.
                                            if (field.get(obj) != null) {
                                                mValues.put(fieldName, (byte[]) field.get(obj));
                                            } else {
                                                mValues.put(fieldName, "");
                                            }
                                        } else {
                                            String val = field.get(obj) != null ? field.get(obj).toString() : "";
                                            mValues.put(fieldName, val);
                                        }
                                    }
                                }
                            }
                        } catch (IllegalAccessException exception) {
                            exception.printStackTrace();
                        }
                    }

                    // count of existing rows for this record
                    int existingCount = 0;
                    Cursor existCursor = null;
                    try {
                        // Three cases decide how an existing row is looked for: auto-increment
                        // with a lookup value searches by uniqueField or UUID; auto-increment
                        // without one skips the search so the record is inserted; a non-auto key
                        // searches by the key value read from the object, which may be "".
                        // Example: auto key with UUID "abc" already stored gives count 1, so the
                        // row is updated.
                        if (isAutoIncr & !fieldKeyValue.isEmpty()) {
                            if (!TextUtils.isEmpty(uniqueField)) {
                                existCursor = db.query(false, mTableName, new String[]{uniqueField}, uniqueField + " = ?", new String[]{fieldKeyValue}, "", "", "", "");
                            } else {
                                existCursor = db.query(false, mTableName, new String[]{"UUID"}, "UUID = ?", new String[]{fieldKeyValue}, "", "", "", "");
                            }
                        } else if (!(isAutoIncr & fieldKeyValue.isEmpty())) {
                            existCursor = db.query(false, mTableName, new String[]{primaryKeyField}, primaryKeyField + " = ?", new String[]{primaryKeyValue}, "", "", "", "");
                        }
                        // A skipped search leaves the cursor null and the count 0.
                        existingCount = existCursor != null ? existCursor.getCount() : 0;
                    } catch (Exception excep) {
                        excep.printStackTrace();
                    } finally {
                        if (existCursor != null) {
                            existCursor.close();
                        }
                    }

                    // A record whose values were all skipped writes nothing to this table, but its
                    // list fields are still processed below.
                    if (mValues.size() > 0) {
                        if (existingCount >= 1) {
                            // With an auto-increment key the object does not hold the stored id,
                            // so it is read from the existing row by the lookup value; the update
                            // below matches on that key, and the child rows use it. For a non-auto
                            // key the object's own key value is used.
                            if (isAutoIncr & !fieldKeyValue.isEmpty()) {
                                try {
                                    //to get primary key value of the existing record
                                    if (!TextUtils.isEmpty(uniqueField)) {
                                        cursor = db.query(false, mTableName, new String[]{primaryKeyField}, uniqueField + " = ?", new String[]{fieldKeyValue}, "", "", "", "");
                                    } else {
                                        cursor = db.query(false, mTableName, new String[]{primaryKeyField}, "UUID = ?", new String[]{fieldKeyValue}, "", "", "", "");
                                    }
                                    if (cursor != null) {
                                        cursor.moveToFirst();
                                    }
                                    if (cursor.getCount() > 0) {
                                        if (primaryKeyType.contains("String")) {
                                            primaryKeyValue = cursor.getString(cursor.getColumnIndex(primaryKeyField));
                                        } else {
                                            primaryKeyValue = String.valueOf(cursor.getInt(cursor.getColumnIndex(primaryKeyField)));
                                        }
                                    }
                                } catch (Exception excep) {
                                    excep.printStackTrace();
                                }
                            }
                            // record exists so update it
                            db.update(mTableName, mValues, primaryKeyField + "=?", new String[]{primaryKeyValue});
                        } else {
                            // record doesn't exist so insert
                            db.insert(mTableName, null, mValues);
                            //to get primary key value of auto increment field
                            if (isAutoIncr) {
                                // After an insert into an auto-increment table the new id is read
                                // through last_insert_rowid() so the child rows can point at it;
                                // as in add, only the first row of the result is read.
                                Cursor mCursor = null;
                                try {
                                    mCursor = db.query(false, mTableName, new String[]{"last_insert_rowid()"}, "", null, "", "", "", "");
                                    if (mCursor != null) {
                                        mCursor.moveToFirst();
                                    }
                                    if (mCursor.getCount() > 0) {
                                        if (primaryKeyType.contains("String")) {
                                            primaryKeyValue = mCursor.getString(mCursor.getColumnIndex("last_insert_rowid()"));
                                        } else {
                                            primaryKeyValue = String.valueOf(mCursor.getInt(mCursor.getColumnIndex("last_insert_rowid()")));
                                        }
                                    }
                                } catch (Exception excep) {
                                    excep.printStackTrace();
                                } finally {
                                    if (mCursor != null) {
                                        mCursor.close();
                                    }
                                }
                            }
                        }
                    }

                    // Runs for every list field even when nothing was written to the parent table,
                    // using whatever primaryKeyValue was found above.
                    for (int iLoop = 0; iLoop < lstListFields.size(); iLoop++) {
                        JsonArray jsonArray;
                        JsonObject jsonObject = null;
                        Gson gson = null;
                        // Nulls are serialized, so a null list appears as JsonNull and is skipped
                        // by the check below; the date pattern only affects Date fields in the
                        // tree.
                        GsonBuilder mGsonBuilder = new GsonBuilder();
                        mGsonBuilder.serializeNulls();
                        mGsonBuilder.setDateFormat("dd-MMM-yyyy");
                        gson = mGsonBuilder.create();
                        try {
                            jsonObject = gson.toJsonTree(obj).getAsJsonObject();
                        } catch (Exception excep) {
                            excep.printStackTrace();
                        }
                        // A list field that is null or not a JSON array is skipped, so its
                        // existing child rows are left untouched.
                        if (!(jsonObject.get(lstListFields.get(iLoop)) instanceof JsonArray)) {
                            continue;
                        }
                        jsonArray = jsonObject.getAsJsonArray(lstListFields.get(iLoop));
                        // the related records in the list table are deleted and written again
                        db.delete(lstListFields.get(iLoop), primaryKeyField + "=?", new String[]{primaryKeyValue});
                        for (int jLoop = 0; jLoop < jsonArray.size(); jLoop++) {
                            //write each record of list
                            JsonElement jsonElement = jsonArray.get(jLoop);
                            //add id of object in list
                            jsonElement.getAsJsonObject().addProperty(primaryKeyField, primaryKeyValue);
                            Class clsName = null;
                            try {
                                // Resolves the class name built from the package prefix and field
                                // name when the list fields were scanned.
                                clsName = Class.forName(mapObjects.get(lstListFields.get(iLoop)));
                            } catch (ClassNotFoundException excep) {
                                excep.printStackTrace();
                            }
                            //convert json object to object
                            Object data = gson.fromJson(jsonElement.toString(), clsName);
                            // get primary key of database object that is used to perform check
                            String listPrimary = getPrimaryKey(data);

                            //check if list table has auto increment column
                            boolean isListAutoIncr = false;
                            // Each element repeats the child table's auto-increment check on the
                            // same connection.
                            Cursor jCursor = db.query("sqlite_master", new String[]{"COUNT(*) yes"}
                                    , "tbl_name = ? AND sql LIKE '%AUTOINCREMENT%' "
                                    , new String[]{lstListFields.get(iLoop)}, "", "", "");
                            if (jCursor != null && jCursor.moveToNext()) {
                                isListAutoIncr = jCursor.getInt(jCursor.getColumnIndex("yes")) == 1;
                            }
                            if (jCursor != null) {
                                jCursor.close();
                            }

                            ContentValues listValues = new ContentValues();
                            Field[] jFields = data.getClass().getFields();
                            for (Field field : jFields) {
                                field.setAccessible(true);
                                try {
                                    // skip if field name is serialVersionUID or $change, a list field or an auto increment key
                                    String fieldName = field.getName().toString();
                                    // Child fields are skipped by the same rules as the parent
                                    // plus any name that is also a list field of the parent, and
                                    // an auto-increment child key is left for SQLite to assign.
                                    if (!fieldName.equalsIgnoreCase("$change") &&
                                            !fieldName.equalsIgnoreCase("serialVersionUID") &&
                                            !lstListFields.contains(fieldName) &&
                                            !(fieldName.equals(listPrimary) && isListAutoIncr)) {
                                        String fieldType = field.getType().getSimpleName();
                                        if (fieldType.contains("String")) {
                                            listValues.put(fieldName, field.get
                                                    (data) != null ?
                                                    field.get(data).toString() : "");
                                        } else if (fieldType.contains("int")) {
                                            long val = field.get(data) != null ? Integer.parseInt(field
                                                    .get(data)
                                                    .toString()) : 0L;
                                            listValues.put(fieldName, val);
                                        } else if (fieldType.contains("long")) {
                                            listValues.put(fieldName, field.get
                                                    (data) != null ?
                                                    Long.parseLong(field
                                                            .get(data)
                                                            .toString()) : 0L);
                                        } else if (fieldType.contains("byte")) {
                                            if (field.get(data) != null) {
                                                listValues.put(fieldName, (byte[]) field.get(data));
                                            } else {
                                                listValues.put(fieldName, "");
                                            }
                                        } else if (!fieldType.contains("list") && !fieldType.contains("List")) {
                                            listValues.put(fieldName, field.get
                                                    (data) != null ?
                                                    field.get(data).toString() : "");
                                        }
                                    }
                                } catch (IllegalAccessException exception) {
                                    exception.printStackTrace();
                                }
                            }
                            if (listValues.size() > 0) {
                                // In the auto-increment-with-lookup case the parent key is forced
                                // into the child values, so the child table gets it even when the
                                // child class has no public field of that name; otherwise it
                                // arrives only through such a field.
                                if (isAutoIncr & !fieldKeyValue.isEmpty()) {
                                    listValues.put(primaryKeyField, primaryKeyValue);
                                }
                                // Insert results are not checked; a failed child insert returns -1
                                // and the transaction still commits.
                                db.insert(lstListFields.get(iLoop), null, listValues);
                            }
                        }
                    }
                }
                // Marks the whole batch for commit; endTransaction in the finally commits it, or
                // rolls everything back when this line was not reached.
                db.setTransactionSuccessful();
            } catch (SecurityException excep) {
                excep.printStackTrace();
            } catch (IllegalArgumentException excep) {
                excep.printStackTrace();
            } catch (JsonSyntaxException excep) {
                excep.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Updates the table or alter the table's columns in existing database.
     *
     * @param pSqLiteDatabase contains the sql lite database object.
     * @param tableFields     contains the new table fields.
     */
    public void alterTable(SQLiteDatabase pSqLiteDatabase, String tableFields) { // only add, no delete
        // Adds missing columns only; existing ones are neither changed nor dropped. tableFields is
        // a comma-separated list of name-type pairs joined by "-", such as
        // "Email-TEXT,Age-INTEGER".
        try {
            String[] entities = tableFields.split(",");
            List<String> listColumns = getTableColumnNames(pSqLiteDatabase);

            for (String strEntity : entities) {
                // Splits at the first "-": "Age-INTEGER" gives key "Age" and value " INTEGER". An
                // entry without "-" makes indexOf return -1 and substring throw
                // StringIndexOutOfBoundsException, which the SQLException handler does not catch.
                String key = strEntity.substring(0, strEntity.indexOf('-'));
                String value = " " + strEntity.substring(strEntity.indexOf('-') + 1, strEntity.length());

                if (!listColumns.contains(key)) {
                    pSqLiteDatabase.execSQL("ALTER TABLE " + mTableName + " ADD COLUMN " + key + value);
                }
            }
        } catch (SQLException excep) {
            excep.printStackTrace();
        }
    }

    /**
     * Gets the table columns names.
     *
     * @param pSqLiteDatabase contains the sql lite database object.
     * @return list of table columns.
     */
    public List<String> getTableColumnNames(SQLiteDatabase pSqLiteDatabase) {
        List<String> listColumnNames = new ArrayList<String>();
        Cursor mCursor = pSqLiteDatabase.rawQuery("pragma table_info([" + mTableName + "])", null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    listColumnNames.add(mCursor.getString(1));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }
        return listColumnNames;
    }

    /**
     * Drops existing table.
     *
     * @param pSqLiteDatabase contains the sql lite database object.
     */
    public void dropTable(SQLiteDatabase pSqLiteDatabase) {
        try {
            // IF EXISTS makes dropping a missing table a no-op; the caller's database stays open.
            pSqLiteDatabase.execSQL(" DROP TABLE IF EXISTS [" + mTableName + "]");

        } catch (SQLException excep) {
            excep.printStackTrace();
        }
    }

    /**
     * Deletes all table in database.
     */
    public void deleteAllTables() {
        // Empties rather than drops every table, in the database chosen by DatabaseFileChecking.
        Db db = null;
        SQLiteDatabase mDatabase;
        Cursor mCursor = null;
        DbHelperExternal mDbHelperExternal = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDbHelperExternal = new DbHelperExternal(mContext);
            mDatabase = mDbHelperExternal.getWritableDatabase();
        } else {
            db = new Db(mContext);
            mDatabase = db.getWritableDatabase();
        }
        List<String> lstTables = new ArrayList<String>();
        try {
            // sqlite_master lists all tables, including bookkeeping tables such as
            // sqlite_sequence, so AUTOINCREMENT counters are reset as well.
            mCursor = mDatabase.query(false,
                    "sqlite_master", new String[]{"name"},
                    "type = ?", new String[]{"table"}, "", "", "", "");
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    lstTables.add(mCursor.getString(0));
                }
            }
            // Names are collected first and deleted after the cursor is read; no transaction is
            // used, so a failure leaves earlier tables emptied. An empty whereClause deletes all
            // rows.
            for (String strTable : lstTables) {
                mDatabase.delete(strTable, "", null);
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, db, mDbHelperExternal);
        }
    }

    /**
     * Used to remove records with condition & used to truncate table if there is no condition.
     *
     * @param condition where condition
     */
    public void removeAll(String condition) {
        // condition is raw SQL placed after WHERE with no bind arguments, such as "Status = 1",
        // and an empty string deletes every row. A null condition is not equal to "" and produces
        // WHERE null, which matches nothing.
        Db db = new Db(mContext);
        SQLiteDatabase mDatabase = db.getWritableDatabase();
        try {
            if (!"".equals(condition)) {
                mDatabase.execSQL("DELETE FROM " + this.mTableName + " WHERE " + condition);
            } else {
                // no condition, so empty the table
                mDatabase.execSQL("DELETE FROM [" + mTableName + "]");
            }
        } catch (SQLException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(null, db, null);
        }
    }

    /**
     * Gets JSON Array from cursor.
     *
     * @param cursor contains the result of set
     * @return json array.
     */
    private JSONArray getJSON(Cursor cursor) {
        // Same row-to-JSON conversion as the varargs version, except that NULL text always becomes
        // "", an exception for one column skips only that column, and the finished array is
        // written to the log at info level under the tag "repo: ".
        JSONArray jsonArray = new JSONArray();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int iColumnCount = cursor.getColumnCount();
            JSONObject jsonObject = new JSONObject();
            for (int iLoop = 0; iLoop < iColumnCount; iLoop++) {
                if (cursor.getColumnName(iLoop) != null) {
                    try {
                        String mType = getFieldType(object, cursor.getColumnName(iLoop));
                        switch (mType) {
                            case " BLOB":
                                if (cursor.getBlob(iLoop) != null) {
                                    JSONArray jArray = new JSONArray(new String(cursor.getBlob(iLoop)));
                                    jsonObject.put(cursor.getColumnName(iLoop), jArray);
                                } else {
                                    JSONArray jArray = new JSONArray(new String(""));
                                    jsonObject.put(cursor.getColumnName(iLoop), jArray);
                                }
                                break;
                            case " INTEGER":
                                if (cursor.getString(iLoop) != null) {
                                    jsonObject.put(cursor.getColumnName(iLoop), cursor.getLong(iLoop));
                                } else {
                                    jsonObject.put(cursor.getColumnName(iLoop), cursor.getLong(iLoop));
                                }
                                break;
                            case " TEXT":
                                if (cursor.getString(iLoop) != null) {
                                    jsonObject.put(cursor.getColumnName(iLoop), cursor.getString(iLoop));
                                } else {
                                    jsonObject.put(cursor.getColumnName(iLoop), "");
                                }
                                break;
                            case "":
                                jsonObject.put(cursor.getColumnName(iLoop), cursor.getString(iLoop));
                                break;
                        }
                    } catch (Exception excep) {
                        // columns that can't be read are skipped
                    }
                }
            }
            jsonArray.put(jsonObject);
            cursor.moveToNext();
        }
        cursor.close();
        Log.i("repo: ", jsonArray.toString());
        return jsonArray;
    }

    /**
     * Gets all records from database.
     *
     * @param whereClause   where clause to filter the records.
     * @param responseClazz contains the type of return object.
     * @return response object after parsing json data to provided object.
     */
    public <E> E getAll(String whereClause, Class<E> responseClazz) {
        // Always uses a new Db rather than DbHelperExternal; any failure returns null.
        E obj = null;
        Db db = new Db(mContext);
        SQLiteDatabase mDatabase = db.getWritableDatabase();
        // whereClause is raw text after the table name, so it must carry its own WHERE, such as
        // "WHERE Age > 30 ORDER BY Name"; "" selects every row.
        String mQuery = "SELECT  * FROM " + mTableName + " " + whereClause;
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(mQuery, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, db, null);
        }
        return obj;
    }

    /**
     * Gets all records from database.
     *
     * @param tableName     contains table name to be used in joins or conditions.
     * @param whereClause   where clause to filter the records.
     * @param responseClazz contains the type of return object.
     * @return response object after parsing json data to provided object.
     */
    public <E> E getAll(String tableName, String whereClause, Class<E> responseClazz) {
        E obj = null;
        Db db = new Db(mContext);
        SQLiteDatabase mDatabase = db.getWritableDatabase();
        // The middle argument is text placed between table and where clause, typically an alias:
        // ("p", "WHERE p.Age > 30") gives SELECT  * FROM Person p WHERE p.Age > 30.
        String mQuery = "SELECT  * FROM " + mTableName + " " + tableName + " " + whereClause;
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(mQuery, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, db, null);
        }
        return obj;
    }

    /**
     * Used for custom table names
     *
     * @param columns       contains table fields.
     * @param whereClause   where clause to filter the records.
     * @param responseClazz contains the type of return object.
     * @return response object after parsing json data to provided object.
     */

    public <E> E getAllWithColumnTableName(String columns, String whereClause, Class<E> responseClazz) {
        E obj = null;
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();

        // The mapped name replaces the table name when tableMap holds a non-empty entry for it;
        // columns then come from that table but are still typed by the template entity's fields.
        String mTableName = this.mTableName;
        //check if table map contains custom name against child table & set it
        if (!TextUtils.isEmpty(tableMap.get(mTableName))) {
            mTableName = tableMap.get(mTableName);
        }
        String mQuery = "SELECT " + columns + " FROM " + mTableName
                + " " + whereClause;
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(mQuery, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (JsonSyntaxException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return obj;
    }

    /**
     * Gets the records by passing whole sql query string
     *
     * @param query         contains sql string.
     * @param responseClazz type of return object.
     * @return response object after parsing json data to provided object.
     */
    public <E> E getByWholeSql(String query, Class<E> responseClazz) {
        // Runs any SELECT the caller supplies; result columns are still typed by the template
        // entity's fields by name, whatever tables the query reads.
        E obj = null;
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(query, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (JsonSyntaxException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return obj;
    }

    /**
     * Gets the records by passing prefix sql query string.
     *
     * @param columns       contains table fields.
     * @param tableAlias    contains table name to be used in joins or conditions.
     * @param whereClause   where clause to filter the records.
     * @param responseClazz type of return object.
     * @return response object after parsing json data to provided object.
     */
    public <E> E getAllWithPreClause(String columns, String tableAlias, String whereClause,
                                      Class<E> responseClazz) {
        E obj = null;
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();

        // Example: ("p.Name, p.Age", "p", "WHERE p.Age > 30") gives SELECT p.Name, p.Age FROM
        // Person p WHERE p.Age > 30.
        String mQuery = "SELECT " + columns + " FROM " + mTableName + " " + tableAlias
                + " " + whereClause;
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(mQuery, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return obj;
    }

    /**
     * Gets the records by passing prefix sql query string.
     *
     * @param clazz  contains object of required type; its public fields are filled from each row.
     * @param method optional clauses: with one value it is the condition, with two values the first
     *               is the column list and the second the condition.
     * @return array of filled objects.
     */
    //to get records using prefix query
    public Object[] getAllWithPreClause(Object clazz, String... method) {
        // Fills objects through reflection instead of Gson: clazz is both the template for the
        // public fields read and the first object filled.
        Db mDb = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDatabase = new DbHelperExternal(mContext).getWritableDatabase();
        } else {
            mDb = new Db(mContext);
            mDatabase = mDb.getWritableDatabase();
        }
        String clazzFields = " * ";
        String clazzCondition = " ";
        // With one argument it is the condition; with two the first is the column list and the
        // second the condition. ("WHERE Age > 3") gives SELECT * FROM [Person] WHERE Age > 3,
        // while ("Name, Age", "WHERE Age > 3") selects only those columns.
        if (method.length > 0) {
            clazzCondition = method[0];
            if (method.length > 1) {
                clazzFields = method[0];
                clazzCondition = method[1];
            }
        }

        String mTableName = this.mTableName;
        //check if table map contains custom name against child table & set it
        if (!TextUtils.isEmpty(tableMap.get(mTableName))) {
            mTableName = tableMap.get(mTableName);
        }
        String query = "SELECT " + clazzFields + " FROM [" + mTableName + "] " + clazzCondition;
        List<Object> listObj = new ArrayList<Object>();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(query, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            // Only public int, long and String fields are filled; others keep their values. Each
            // of those fields needs a same-named column in the result, since getColumnIndex gives
            // -1 for a missing one and that index goes straight to the cursor getter.
            Field[] mFields = clazz.getClass().getFields();
            while (mCursor.isAfterLast() == false) {
                for (int iLoop = 0; iLoop < mFields.length; iLoop++) {
                    try {
                        mFields[iLoop].setAccessible(true);
                        String name = mFields[iLoop].getType().getSimpleName();
                        if (name.contains("int")) {
                            int index = mCursor.getColumnIndex(mFields[iLoop].getName());
                            int val = mCursor.getInt(index);
                            mFields[iLoop].set(clazz, val);
                        } else if (name.contains("long")) {
                            long index = mCursor.getColumnIndex(mFields[iLoop].getName());
                            long val = mCursor.getLong((int) index);
                            mFields[iLoop].set(clazz, val);
                        } else if (name.contains("String")) {
                            int index = mCursor.getColumnIndex(mFields[iLoop].getName());
                            String val = mCursor.getString(index);
                            mFields[iLoop].set(clazz, val);
                        }
                    } catch (IllegalAccessException exception) {
                        exception.printStackTrace();
                    }
                }
                // The passed object itself becomes the first element and a new instance is created
                // only when another row follows, so an empty result returns an empty array and
                // leaves the object untouched.
                listObj.add(clazz);
                mCursor.moveToNext();
                if (mCursor.isAfterLast() == false) {
                    clazz = newInstanceOf(clazz);
                }
            }
        } catch (JsonSyntaxException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return listObj.toArray();
    }

    /**
     * Gets the records by passing prefix sql query string.
     *
     * @param whereClause   where clause to filter the records.
     * @param tableAlias    contains text appended after the where clause.
     * @param responseClazz contains the type of return object.
     * @return response object after parsing json data to provided object.
     */
    public <E> E get(String whereClause, String tableAlias, Class<E> responseClazz) {
        // A WHERE is added here, and tableAlias is appended after the condition, so ("Age > 3",
        // "ORDER BY Name", Person[].class) runs SELECT * FROM Person WHERE Age > 3 ORDER BY Name.
        E obj = null;

        Db db = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDatabase = new DbHelperExternal(mContext).getWritableDatabase();
        } else {
            db = new Db(mContext);
            mDatabase = db.getWritableDatabase();
        }

        String mTableName = this.mTableName;
        //check if table map contains custom name against child table & set it
        if (!TextUtils.isEmpty(tableMap.get(mTableName))) {
            mTableName = tableMap.get(mTableName);
        }
        String query = "SELECT * FROM " + mTableName + " WHERE " + whereClause + " " + tableAlias;

        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(query, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (JsonSyntaxException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, db, null);
        }
        return obj;
    }

    /**
     * Gets the records by passing prefix sql query string.
     *
     * @param where  where clause to filter the records.
     * @param suffix contains text appended after the where clause.
     * @param clazz  contains object of required type; its public fields are filled from each row.
     * @return array of filled objects.
     */
    public Object[] get(String where, String suffix, Object clazz) {
        // Reflective variant of the method above with the same query shape; the passed object is
        // filled from the first row, and later rows go into new instances as in
        // getAllWithPreClause.
        Db db = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDatabase = new DbHelperExternal(mContext).getWritableDatabase();
        } else {
            db = new Db(mContext);
            mDatabase = db.getWritableDatabase();
        }

        String mTableName = this.mTableName;
        //check if table map contains custom name against child table & set it
        if (!TextUtils.isEmpty(tableMap.get(mTableName))) {
            mTableName = tableMap.get(mTableName);
        }
        String query = "SELECT * FROM " + mTableName + " WHERE " + where + " " + suffix;
        List<Object> listObj = new ArrayList<Object>();

        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(query, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            Field[] mFields = clazz.getClass().getFields();
            while (mCursor.isAfterLast() == false) {
                for (int iLoop = 0; iLoop < mFields.length; iLoop++) {
                    try {
                        mFields[iLoop].setAccessible(true);
                        String name = mFields[iLoop].getType().getSimpleName();
                        if (name.contains("int")) {
                            int index = mCursor.getColumnIndex(mFields[iLoop].getName());
                            int val = mCursor.getInt(index);
                            mFields[iLoop].set(clazz, val);
                        } else if (name.contains("long")) {
                            long index = mCursor.getColumnIndex(mFields[iLoop].getName());
                            long val = mCursor.getLong((int) index);
                            mFields[iLoop].set(clazz, val);
                        } else if (name.contains("String")) {
                            int index = mCursor.getColumnIndex(mFields[iLoop].getName());
                            String val = mCursor.getString(index);
                            mFields[iLoop].set(clazz, val);
                        }
                    } catch (IllegalAccessException exception) {
                        exception.printStackTrace();
                    }
                }
                listObj.add(clazz);
                mCursor.moveToNext();
                if (mCursor.isAfterLast() == false) {
                    clazz = newInstanceOf(clazz);
                }
            }
        } catch (JsonSyntaxException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, db, null);
        }
        return listObj.toArray();
    }

    /**
     * Gets the records by passing prefix sql query string.
     *
     * @param where         where clause to filter the records.
     * @param suffix        contains table name to be used in joins or conditions.
     * @param responseClazz type of return object.
     * @return response object after parsing json data to provided object.
     */
    public <E> E getWithTableName(String where, String suffix, Class<E> responseClazz) {
        E obj = null;
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();

        String mTableName = this.mTableName;
        //check if table map contains custom name against child table & set it
        if (!TextUtils.isEmpty(tableMap.get(mTableName))) {
            mTableName = tableMap.get(mTableName);
        }
        // No WHERE is added here: where and suffix follow the table name separated by spaces, as
        // in ("WHERE Age > 3", "LIMIT 5").
        String mQuery = "SELECT * FROM " + mTableName + " " + where + " " + suffix;
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(mQuery, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            JSONArray array = getJSON(mCursor);
            Gson gson = new GsonBuilder().create();
            obj = gson.fromJson(array.toString(), responseClazz);
        } catch (JsonSyntaxException excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return obj;
    }

    /**
     * Gets the field value.
     *
     * @param column    contains column name.
     * @param fieldType contains "string" to read text, anything else reads an int.
     * @param query     contains whole sql string.
     * @return value from database.
     */
    public String getFiledValue(String column, String fieldType, String query) {
        // Reads one value from the first row of a query the caller supplies.
        String val = "";
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery(query, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            // No rows leaves "". fieldType must be exactly "string" in lower case to read text;
            // any other value, "String" included, reads the column through getInt.
            if (mCursor.getCount() > 0) {
                if (fieldType.equals("string")) {
                    // A missing column gives index -1, the getter throws, and "" is returned.
                    val = mCursor.getString(mCursor.getColumnIndex(column));
                } else {
                    val = String.valueOf(mCursor.getInt(mCursor.getColumnIndex(column)));
                }
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return val;
    }

    /**
     * Gets the records count.
     *
     * @param suffix contains table alias name or where clause with values in string format.
     * @return records count.
     */
    public long getRecordCount(String suffix) {
        // suffix is appended with no space, so it must start with one: " WHERE Age > 3" gives
        // select count(*) count from Person WHERE Age > 3. Any failure leaves "0" and returns 0.
        String val = "0";
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select count(*) count from " + mTableName + suffix, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            val = mCursor.getString(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return Long.parseLong(val);
    }

    /**
     * Gets records count against given values.
     *
     * @param column contains table column field.
     * @param value  contains value of the field.
     * @return list count against given which values.
     */
    public int getCountAgainstField(String column, String value) {
        // Counts matching rows by fetching them and taking getCount; the finally closes the cursor
        // and database after the count is read, before it reaches the caller. A failed query
        // returns 0.
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select * from " + mTableName + " where " + column + " = ?", new String[]{value});
            return mCursor.getCount();
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return 0;
    }

    /**
     * Checks whether the first record matching the given value has Status 1.
     *
     * @param column contains table column field.
     * @param value  contains value of the field.
     * @return {@code true} if the record is synced.
     */
    public boolean isDataSynced(String column, String value) {
        // Only the first matching row is checked, and the result is true when its Status column is
        // 1. No matching row, a missing Status column or a failed query all give false.
        boolean isSynced = false;
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select * from " + mTableName + " where " + column + " = ?", new String[]{value});
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            if (mCursor.getInt(mCursor.getColumnIndex("Status")) == 1) {
                isSynced = true;
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return isSynced;
    }

    /**
     * Gets the records count.
     *
     * @param where contains where clause.
     * @return records count.
     */
    public long getRecordCount(String where, int time) {
        // Here WHERE is added, so where is only the condition, such as "Age > 3".
        String val = "0";
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select count(*) count from " + mTableName + " where " + where, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            val = mCursor.getString(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return Long.parseLong(val);
    }

    /**
     * Gets the records count.
     *
     * @param field  contains sql string.
     * @param suffix contains table alias name or where clause with values in string format.
     * @return records count.
     */
    public int getRecordCount(String field, String suffix) {
        // field must yield a column named count, such as "count(distinct Name) count"; otherwise
        // getColumnIndex gives -1, the read throws and 0 is returned. As in the single-argument
        // overload, suffix needs a leading space.
        String val = "0";
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select " + field + " from " + mTableName + suffix, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            val = mCursor.getString(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return Integer.parseInt(val);
    }

    /**
     * Gets the records count.
     *
     * @return records count.
     */
    public long getRecordCount() {
        // Counts every row; a missing table or any other failure gives 0.
        String val = "0";
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select count(*) count from [" + mTableName + "]", null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            val = mCursor.getString(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return Long.parseLong(val);
    }

    /**
     * checks whether the passed record exists or not.
     *
     * @param whereClause contains sql string.
     * @return returns true or false.
     */
    public boolean isRecordExists(String whereClause) {
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        boolean isExists = false;
        try {

            // whereClause is raw SQL with no bind arguments, such as "UUID = 'abc'"; the result is
            // true when at least one row matches.
            mCursor = mDatabase.rawQuery("select count(*) count from " + mTableName + " where " + whereClause, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            if (mCursor.getLong(mCursor.getColumnIndex("count")) != 0) {
                isExists = true;
            }

        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return isExists;
    }

    /**
     * Gets the not synced data count.
     *
     * @return count of data which are not synced yet.
     */
    public int getNotSyncDataCount() {
        Db mDb = null;
        DbHelperExternal mDbHelperExternal = null;
        SQLiteDatabase mDatabase = null;
        if (DatabaseFileChecking.isExternalDatabase(mContext)) {
            mDbHelperExternal = new DbHelperExternal(mContext);
            mDatabase = mDbHelperExternal.getWritableDatabase();
        } else {
            mDb = new Db(mContext);
            mDatabase = mDb.getWritableDatabase();
        }

        Cursor mCursor = null;
        int count = 0;
        try {
            // Rows whose Status is NULL are not counted, since NULL != 1 is not true in SQL.
            // DbHelperExternal is used when DatabaseFileChecking says so.
            mCursor = mDatabase.rawQuery("select count(*) count from [" + mTableName + "] where Status != 1", null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            count = mCursor.getInt(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, mDbHelperExternal);
        }
        return count;
    }

    /**
     * Gets the all data count.
     *
     * @return list count of records.
     */
    public int getAllDataCount() {
        // Same count as getRecordCount(), returned as an int; the return inside try still runs the
        // finally close first.
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            mCursor = mDatabase.rawQuery("select count(*) count from [" + mTableName + "]", null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor.getInt(mCursor.getColumnIndex("count"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return 0;
    }

    /**
     * Gets the max record id value.
     *
     * @param field contains the field name whose max value is read.
     * @return max value of particular record.
     */
    public int getMaxRecordIdValue(String field) {
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            // Example: field "RecordId" runs select max(RecordId) maxid from Person; failures
            // return 0.
            mCursor = mDatabase.rawQuery("select max(" + field + ") maxid from " + mTableName, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor.getInt(mCursor.getColumnIndex("maxid"));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return 0;
    }

    /**
     * Gets the last not used id.
     *
     * @param field contains field name.
     * @return call last not used string id.
     */
    public String getLastNotUsedId(String field) {
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        Cursor mCursor = null;
        try {
            // Picks the row with the smallest RecordId whose Status is not '1', so the table needs
            // Status and RecordId columns, and returns the text of the column named by field. When
            // no row qualifies the read throws and "" is returned.
            mCursor = mDatabase.rawQuery("select * from [" + mTableName + "] where Status != '1' order by RecordId asc limit 1", null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
            return mCursor.getString(mCursor.getColumnIndex(field));
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(mCursor, mDb, null);
        }
        return "";
    }

    /**
     * Updates id status.
     *
     * @param field  contains table field name.
     * @param value  contains table value in string format.
     * @param status contains the status values to be updated.
     */
    public void updateIdStatus(String field, String value, int status) {
        // Sets the Status column of every row whose field column equals value, as in ("UUID",
        // "abc", 1); zero matches change nothing.
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();
        try {
            ContentValues mValues = new ContentValues();
            mValues.put("Status", status);
            mDatabase.update(mTableName, mValues, field + " = ?", new String[]{value});
        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(null, mDb, null);
        }
    }

    /**
     * Updates a status column of the records matching the given field value.
     *
     * @param whereField whereField the table field name for where clause.
     * @param whereValue whereValue the table value in a string format.
     * @param value      field where the value is to be updated.
     * @param status     value which is to be placed.
     */
    public void updateStatus(String whereField, String whereValue, String value, int status) {
        // value names the column being set and status its new number: ("UUID", "abc", "IsRead", 1)
        // sets IsRead to 1 where UUID is "abc".
        Db mDb = new Db(mContext);
        SQLiteDatabase mDatabase = mDb.getWritableDatabase();

        try {
            ContentValues mValues = new ContentValues();
            mValues.put(value, status);
            mDatabase.update(mTableName, mValues, whereField + " = ?", new String[]{whereValue});

        } catch (Exception excep) {
            excep.printStackTrace();
        } finally {
            closeDatabase(null, mDb, null);
        }
    }


}
