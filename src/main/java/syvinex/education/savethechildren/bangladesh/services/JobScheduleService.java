/*
 * A WorkManager worker that reads the "JobName" string from its input data, logs it, and passes it
 * with a new JobScheduleHandler to the DroidTool scheduler's onSchedulerRun.
 */
package syvinex.education.savethechildren.bangladesh.services;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import base.library.droidTool.DroidTool;

import syvinex.education.savethechildren.bangladesh.handlers.JobScheduleHandler;

public class JobScheduleService extends Worker {

    public JobScheduleService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        DroidTool dt = new DroidTool(getApplicationContext());
        Log.i("duti", "Executed Job SYVINEX (E) " + getInputData().getString("JobName"));
        // If the input has no JobName key, getString returns null and that null is logged and
        // passed on. Success is returned whatever the handler does, so WorkManager does not retry
        // unless this call throws.
        dt.scheduler.onSchedulerRun(getInputData().getString("JobName"), new JobScheduleHandler());
        // Indicate whether the work finished successfully with the Result
        return ListenableWorker.Result.success();
    }

}
