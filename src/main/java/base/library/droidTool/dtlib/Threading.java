/*
 * Gives dt two ways to wait. sleep blocks whichever thread calls it. delay posts the listener to a
 * Handler on the main looper and returns at once, so the callback can touch views.
 */
package base.library.droidTool.dtlib;

import android.os.Handler;
import android.os.Looper;

import base.library.droidTool.DroidTool;

/**
 * Waiting: blocking the calling thread, or running code on the main thread after a delay.
 */
public class Threading {
    DroidTool dt;

    /**
     * Called on the main thread when a {@link #delay(int, onDelayListener)} is over.
     */
    public interface onDelayListener {
        void onResume();
    }

    /**
     * @param dt the tool this helper belongs to.
     */
    public Threading(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Blocks the calling thread.
     *
     * @param milliSeconds how long to wait.
     */
    public void sleep(int milliSeconds) {
        try {
            Thread.sleep(milliSeconds);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch swallowed, so code further up the stack
            // still sees the interruption; the sleep itself just ends early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the listener on the main thread after the given time, without blocking.
     *
     * @param milliSeconds how long to wait.
     * @param listener     what to run then.
     */
    public void delay(int milliSeconds, final onDelayListener listener) {
        // Bound to the main looper rather than the caller's, so delay also works from threads that
        // have no looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onResume();
            }
        }, milliSeconds);
    }
}
