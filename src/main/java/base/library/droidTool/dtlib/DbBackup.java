/*
 * Copies the app's database file byte for byte into the external files directory under the same
 * file name, then shows its path in a toast. Any failure reaches the caller as an IOException
 * before the toast is shown.
 */
package base.library.droidTool.dtlib;

import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.config.Constants;

/**
 * A copy of the app's database outside its private storage.
 */
public class DbBackup {
    DroidTool dt;

    public DbBackup(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Copies the database file into the app's external files directory (a file of the same name,
     * replaced by each backup) and tells the user where it is.
     *
     * @throws IOException when the database cannot be read or the copy not written.
     */
    public void setBackUp() throws IOException {
        // The path is returned whether or not the database exists; a missing file makes
        // FileInputStream throw FileNotFoundException.
        File source = dt.c.getDatabasePath(Constants.DB_NAME);
        File dir = dt.c.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available.
        if (dir == null) {
            throw new IOException("No external storage");
        }
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        Toast.makeText(dt.c, "Backup saved: " + target.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }
}
