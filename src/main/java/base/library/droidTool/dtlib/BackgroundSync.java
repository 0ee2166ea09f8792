/*
 * Uploads pending rows of the given tables from a background job, without dialogs. One worker task
 * walks the model classes in order and counts each table's unsynced rows. For each table that has
 * any, it runs ApiCall.uploadNow in all-batches mode and broadcasts the Result under
 * BackgroundSyncData.
 */
package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.database.Repository;

/**
 * Uploads pending records without any dialog, for the hourly background job
 * ({@code dt.backgroundSync}).
 */
public class BackgroundSync {
    DroidTool dt;

    public BackgroundSync(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Uploads, on the API worker thread, every unsynced record of each table that has some, and
     * sends one {@code BackgroundSyncData} broadcast per table uploaded (Title = {@code appName}).
     *
     * @param appName label of the broadcasts.
     * @param models  tables to upload (their simple names are the SyncDataHandler cases).
     */
    public void sync(final String appName, final Class[] models) {
        ApiMaster.WORKER.execute(() -> {
            for (Class model : models) {
                int pending;
                try {
                    // A throwaway model instance builds the repository, which is used only for
                    // counting.
                    pending = new Repository<>(dt.c, model.newInstance()).getNotSyncDataCount();
                } catch (ReflectiveOperationException e) {
                    // Thrown inside the worker task, this ends the loop, so later tables are not
                    // uploaded on this run.
                    throw new IllegalArgumentException(model + " needs a public no-argument constructor", e);
                }
                if (pending > 0) {
                    String tag = model.getSimpleName();
                    // uploadNow runs on this same worker thread, so tables are uploaded one after
                    // another.
                    dt.api.broadcast("BackgroundSyncData", tag, appName, dt.api.uploadNow(tag, true));
                }
            }
        });
    }
}
