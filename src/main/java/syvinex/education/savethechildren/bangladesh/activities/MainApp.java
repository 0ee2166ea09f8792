/*
 * Keeps static handles to the running Application and a DroidTool built from it, both set in
 * onCreate, and sends uncaught exceptions from every thread to an ExceptionHandleManager wrapping
 * them.
 */
package syvinex.education.savethechildren.bangladesh.activities;

import android.app.Application;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.ExceptionHandleManager;

import syvinex.education.savethechildren.bangladesh.handlers.ExceptionHandler;

public class MainApp extends Application {

    private static MainApp mContext;
    private static DroidTool dt;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        /* DroidTool Global Config */
        dt = new DroidTool(this);

        /* Exception Handler */
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandleManager(dt, new ExceptionHandler()));
    }

    /**
     * Both static getters return null until onCreate has run, since that is the only place the
     * fields are assigned.
     */
    public static MainApp getContext() {
        return mContext;
    }
    public static DroidTool getDt(){
        return dt;
    }
}
