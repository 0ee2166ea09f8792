/*
 * Finds the optional external copy of the database by file name under the app's external files
 * folder. isExternalDatabase checks whether it is there, and DbHelperExternal opens the same path.
 */
package base.library.droidTool.database;

import android.content.Context;

import java.io.File;

import syvinex.education.savethechildren.bangladesh.config.Constants;

/**
 * Tells which copy of the database the repositories open.
 */
public class DatabaseFileChecking {

    /**
     * @param context Context object.
     * @return the database file kept in the "database" folder of the app's external files.
     */
    public static File getExternalDatabase(Context context) {
        return new File(context.getExternalFilesDir("database"), Constants.DB_NAME);
    }

    /**
     * @param context Context object.
     * @return {@code true} when a database file is kept there.
     */
    public static boolean isExternalDatabase(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and new File with
        // a null parent would give the bare file name, a relative path, so the null test comes
        // first.
        return context.getExternalFilesDir("database") != null && getExternalDatabase(context).exists();
    }
}
