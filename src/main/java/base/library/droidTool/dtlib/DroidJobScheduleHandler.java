package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

/**
 * The app's side of a scheduled job: {@link Scheduler#onSchedulerRun} hands each run to it.
 */
public interface DroidJobScheduleHandler {
    /**
     * @param dt  a DroidTool built on the worker's application context.
     * @param job the job name the work was scheduled with.
     */
    void onJobSchedulerFire(DroidTool dt, String job);
}
