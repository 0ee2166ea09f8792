/*
 * Schedules, queries and cancels unique periodic jobs keyed by name, and initialises WorkManager
 * on demand. Because each job is unique by name, scheduling, status checks and cancelling all
 * refer to it by that name, which is also stored as a tag and as input data. When the job runs,
 * the worker hands the name back to onSchedulerRun, which passes the DroidTool and the name to the
 * app's handler.
 */
package base.library.droidTool.dtlib;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import base.library.droidTool.DroidTool;

/**
 * Periodic background jobs over androidx.work's {@link WorkManager}. A job is unique by its name;
 * the worker gets the name under the input key {@link #JOB_NAME} and passes it to
 * {@link #onSchedulerRun}.
 */
public class Scheduler {
    /**
     * Input key of the job name.
     */
    public static final String JOB_NAME = "JobName";

    DroidTool dt;

    public Scheduler(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Schedules the worker to run every {@code hours} hours, the first run right away; a job of the
     * same name that is already scheduled is kept.
     *
     * @param workerClass the worker, e.g. the app's JobScheduleService.
     * @param hours       the period in hours.
     * @param jobName     the job name.
     */
    @SuppressWarnings("unchecked")
    public void periodicJobHourly(Class<?> workerClass, int hours, String jobName) {
        // The cast is unchecked and erased, so a class that is not a worker is not rejected here.
        // A period below WorkManager's fifteen-minute minimum, such as 0 hours, is raised to that
        // minimum.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                (Class<? extends ListenableWorker>) workerClass, hours, TimeUnit.HOURS)
                .setInputData(new Data.Builder().putString(JOB_NAME, jobName).build())
                .addTag(jobName)
                .build();
        // KEEP leaves an existing job untouched, so a new period only applies after cancelJob.
        workManager().enqueueUniquePeriodicWork(jobName, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * @param jobName the job name.
     * @return true when the job is waiting for its next run or running.
     */
    public boolean isWorkScheduled(String jobName) {
        try {
            // get() blocks the calling thread until WorkManager answers.
            List<WorkInfo> infos = workManager().getWorkInfosForUniqueWork(jobName).get();
            for (WorkInfo info : infos) {
                if (info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.RUNNING) {
                    return true;
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            // An interrupted or failed query falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param jobName the job to cancel.
     */
    public void cancelJob(String jobName) {
        workManager().cancelUniqueWork(jobName);
    }

    /**
     * Hands a run of a job to the app.
     *
     * @param jobName the job name the worker got.
     * @param handler the app's handler.
     */
    public void onSchedulerRun(String jobName, DroidJobScheduleHandler handler) {
        // Runs synchronously on whichever thread the worker calls from.
        handler.onJobSchedulerFire(dt, jobName);
    }

    /**
     * @return the WorkManager, initialised here when no content provider did it (work runs on a
     * background executor).
     */
    private WorkManager workManager() {
        // The class-level lock keeps two callers from both initialising, since initialising an
        // already initialised WorkManager throws.
        synchronized (Scheduler.class) {
            if (!WorkManager.isInitialized()) {
                // Takes effect only when nothing has initialised WorkManager before; otherwise the
                // existing setup is used.
                WorkManager.initialize(dt.c.getApplicationContext(), new Configuration.Builder()
                        .setExecutor(Executors.newSingleThreadExecutor()).build());
            }
        }
        return WorkManager.getInstance(dt.c.getApplicationContext());
    }
}
