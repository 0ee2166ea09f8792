/*
 * Writes JSON rows into a table whose entity class is known only by name at run time.
 * getDynamicClass loads the class and an instance, and the four-argument repository records the
 * key column and one kept column on that DynamicClass. The six-argument repository then parses the
 * JSON with Gson and updates matching rows through a Repository, skipping those columns and every
 * List field. The four-argument call must come first for its exclusions to apply.
 */
package base.library.droidTool.dtlib;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;

/**
 * Tables reached by the name of their entity class at run time (e.g. a table the server names),
 * written from JSON rows.
 */
public class Dynamic {
    DroidTool dt;

    public Dynamic(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * @param classFullPath full name of the entity class.
     * @param entity        an instance to build the table from, null to create one.
     * @return the class and how its rows are written.
     * @throws IllegalArgumentException when the class cannot be loaded or created.
     */
    public DynamicClass getDynamicClass(String classFullPath, Object entity) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; a given entity that
            // is not null is used as is and not checked against the class.
            Class<?> cls = Class.forName(classFullPath);
            return new DynamicClass(cls, entity != null ? entity : cls.newInstance());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + classFullPath, e);
        }
    }

    /**
     * Says how the rows of a class are written by
     * {@link #repository(String, DynamicClass, dbOperation, String, String, String[])}: its key
     * column and a column that keeps its local value. Nothing is written yet.
     *
     * @param json         JSON array of rows the later write gets (not read here).
     * @param dynamicClass the class.
     * @param primaryKey   the table's key column; never overwritten.
     * @param excludeField a column that keeps its local value, e.g. "RecordId".
     */
    public void repository(String json, DynamicClass dynamicClass, String primaryKey, String excludeField) {
        // Only one key and one excluded column are kept; a later call replaces both, and they stay
        // for every later write with this DynamicClass.
        dynamicClass.primaryKey = primaryKey;
        dynamicClass.excludeField = excludeField;
    }

    /**
     * Writes JSON rows into the table of a class.
     *
     * @param json         JSON array of rows (fields named like the columns).
     * @param dynamicClass the class.
     * @param operation    {@link dbOperation#update}: each row overwrites the rows matching the
     *                     condition, except the key, excluded columns and child lists.
     * @param tableName    the table, null for the one named like the class.
     * @param whereClause  condition, e.g. "UUID = ?".
     * @param whereArgs    values of the condition.
     */
    public void repository(String json, DynamicClass dynamicClass, dbOperation operation, String tableName,
                           String whereClause, String[] whereArgs) {
        Repository<Object> repository = new Repository<>(dt.c, dynamicClass.entity);
        if (tableName != null) {
            // Assigned after construction, so it overrides the table name the Repository was built
            // with.
            repository.mTableName = tableName;
        }
        if (dynamicClass.primaryKey != null) {
            repository.addExcludeFields(dynamicClass.primaryKey);
        }
        if (dynamicClass.excludeField != null) {
            repository.addExcludeFields(dynamicClass.excludeField);
        }
        // child rows (List fields) are no columns of the table
        for (Field field : dynamicClass.cls.getFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                repository.addExcludeFields(field.getName());
            }
        }
        // Every row runs with the same condition, so with several rows each one overwrites the
        // same matched rows: rows A then B under "UUID = ?" with {"x"} leave B's values in row x.
        for (Object row : rows(json, dynamicClass.cls)) {
            if (operation == dbOperation.update) {
                repository.update(row, whereClause, whereArgs);
            }
        }
    }

    /**
     * Accepts a JSON array, or a single object wrapped as a one-row array; any other JSON value
     * yields no rows, and text that is not JSON makes parseString throw.
     */
    private List<Object> rows(String json, Class<?> cls) {
        Gson gson = new Gson();
        List<Object> rows = new ArrayList<>();
        JsonElement element = JsonParser.parseString(json);
        JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        if (element.isJsonObject()) {
            array.add(element);
        }
        for (JsonElement row : array) {
            rows.add(gson.fromJson(row, cls));
        }
        return rows;
    }

    /**
     * What a table is written with.
     */
    public enum dbOperation {
        update
    }

    /**
     * An entity class loaded by name, with how its rows are written.
     */
    public static class DynamicClass {
        final Class<?> cls;
        final Object entity;
        String primaryKey;
        String excludeField;

        DynamicClass(Class<?> cls, Object entity) {
            this.cls = cls;
            this.entity = entity;
        }
    }
}
