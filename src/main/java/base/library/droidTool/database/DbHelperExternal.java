/*
 * Reuses Db with the external file's absolute path, so that copy gets the same schema creation and
 * upgrades through DatabaseHandler.
 */
package base.library.droidTool.database;

import android.content.Context;

/**
 * Opens the app's database from the "database" folder of the app's external files, where
 * {@link DatabaseFileChecking#isExternalDatabase(Context)} finds it.
 */
public class DbHelperExternal extends Db {

    /**
     * @param context Context object.
     */
    public DbHelperExternal(Context context) {
        super(context, DatabaseFileChecking.getExternalDatabase(context).getPath());
    }
}
