/*
 * Implements the library's uncaught-exception callback with an empty body, so it takes no action
 * when invoked.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.DroidExceptionHandler;

public class ExceptionHandler implements DroidExceptionHandler {
    @Override
    public void uncaughtException(DroidTool droidTool, Thread thread, Throwable throwable) {

    }
}
