/*
 * Serves as the process's uncaught exception handler. It stores a CrashInfo row built from the
 * exception, thread, time, app version and saved user id, then calls the app's handler and finally
 * the handler that was the default when it was built.
 */
package base.library.droidTool.dtlib;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.crash.CrashInfo;

/**
 * Uncaught exception handler: keeps a {@link CrashInfo} row for the next upload, lets the app's
 * {@link DroidExceptionHandler} react, then hands the exception on to the handler that was set before.
 */
public class ExceptionHandleManager implements Thread.UncaughtExceptionHandler {
    private final DroidTool dt;
    private final DroidExceptionHandler handler;
    private final Thread.UncaughtExceptionHandler previous;

    /**
     * @param dt      the application's DroidTool.
     * @param handler the app's handler.
     */
    public ExceptionHandleManager(DroidTool dt, DroidExceptionHandler handler) {
        this.dt = dt;
        this.handler = handler;
        // Read at construction, so build this before installing it as the default; built
        // afterwards it would find and call itself.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while storing is only logged, so the handlers below still run.
        try {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            CrashInfo crash = new CrashInfo();
            crash.ExceptionName = throwable.getClass().getName();
            crash.Message = throwable.getMessage();
            crash.StackTrace = trace.toString();
            crash.ThreadName = thread.getName();
            // Locale.US keeps the date in ASCII digits whatever default locale LanguageSettings
            // has set.
            crash.CrashDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            crash.AppVersion = dt.c.getPackageManager().getPackageInfo(dt.c.getPackageName(), 0).versionName;
            crash.UserId = dt.c.getSharedPreferences(
                    syvinex.education.savethechildren.bangladesh.config.Constants.PREF_NAME, 0).getInt("UserId", 0);
            new Repository<>(dt.c, crash).add(crash);
        } catch (Exception excep) {
            Log.e("ExceptionHandleManager", "crash not stored", excep);
        }
        // The earlier handler runs last because on Android the default one ends the process.
        if (handler != null) {
            handler.uncaughtException(dt, thread, throwable);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
