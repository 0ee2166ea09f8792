/*
 * Receives each uncaught exception after the crash row is stored and before the earlier default
 * handler runs.
 */
package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

/**
 * The app's own reaction to an uncaught exception, called by {@link ExceptionHandleManager}.
 */
public interface DroidExceptionHandler {
    void uncaughtException(DroidTool droidTool, Thread thread, Throwable throwable);
}
