package base.library.droidTool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import syvinex.education.savethechildren.bangladesh.config.Constants;
import syvinex.education.savethechildren.bangladesh.handlers.DatabaseHandler;

/**
 * Opens the app's database from the "database" folder of the app's external files, where
 * {@link DatabaseFileChecking#isExternalDatabase(Context)} finds it.
 */
public class DbHelperExternal extends SQLiteOpenHelper {

    /**
     * Contains {@link Context} object.
     */
    private final Context mContext;

    /**
     * @param context Context object.
     */
    public DbHelperExternal(Context context) {
        super(context, DatabaseFileChecking.getExternalDatabase(context).getPath(), null,
                Constants.DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new DatabaseHandler(mContext).createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseHandler(mContext).alterTable(db, oldVersion, newVersion);
    }
}
