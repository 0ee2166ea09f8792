/*
 * A SQLiteOpenHelper that opens the named database file. Android calls onCreate when the file has
 * no schema and onUpgrade when its stored version is below Constants.DATABASE_VERSION, and both
 * hand the work to the app's DatabaseHandler.
 */
package base.library.droidTool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import syvinex.education.savethechildren.bangladesh.config.Constants;
import syvinex.education.savethechildren.bangladesh.handlers.DatabaseHandler;

/**
 * Opens the app's database in its private data folder. The schema comes from the app's
 * {@link DatabaseHandler}: created whole on first open, upgraded step by step afterwards.
 */
public class Db extends SQLiteOpenHelper {

    /**
     * Contains {@link Context} object.
     */
    private final Context mContext;

    /**
     * @param context Context object.
     */
    public Db(Context context) {
        this(context, Constants.DB_NAME);
    }

    /**
     * @param context Context object.
     * @param name    the database file's name or path.
     */
    protected Db(Context context, String name) {
        // A null cursor factory selects the default. A bare name is placed in the app's private
        // databases folder, while an absolute path is opened where it is.
        super(context, name, null, Constants.DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each callback builds its own DatabaseHandler from the stored context.
        new DatabaseHandler(mContext).createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseHandler(mContext).alterTable(db, oldVersion, newVersion);
    }
}
