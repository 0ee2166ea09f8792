/*
 * Runs the library's server transfers off the main thread and reports each outcome as a local
 * broadcast or a listener call. Public entry points may first confirm through confirmThen, then
 * hand off to download or upload. Those show a progress dialog, run downloadNow or uploadNow on
 * ApiMaster.WORKER, and post the dialog's closing and the broadcast back through the main-thread
 * handler. downloadNow pulls pages through a fresh ApiMaster, keeps each one through store (into
 * repositories, or via handOver) and records progress with writeHistory. uploadNow drives the
 * app's sync handler batch by batch and turns the ApiMaster counters into a Result, which
 * broadcast spreads into intent extras.
 */
package base.library.droidTool.dtlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.api.GeoPacket;
import base.library.droidTool.database.Repository;

/**
 * Downloads and uploads ({@code dt.api}). Work runs on {@link ApiMaster#WORKER}; dialogs and
 * results come back on the main thread.
 * <p>
 * After a download the rows are stored into the repositories the caller passed (a list into the
 * first one with {@link Repository#bulkAdd}; a single object's members named like a table into
 * that table; a download in one answer, as genericFetch's, is the whole list and replaces what
 * those tables held, pages add to them), or, when none was passed, handed to the app's
 * {@code handlers.FetchPostHandler.OnDataReceived} (found by reflection: it is app code the
 * library cannot name). The table's {@link FetchHistory} row keeps how many rows came of how many, the preference named
 * after the tag is set true and the {@code FetchData} broadcast is sent.
 * <p>
 * Uploads ask the app's {@code handlers.SyncDataHandler.syncRecord(ApiMaster, tag)} (again by
 * reflection) for batches of unsynced records until none is left or the server refuses one, then
 * send the {@code SyncData} broadcast.
 * <p>
 * Broadcast extras: TableName, Title, IsSuccess, Code (Saved, Empty, Success / Failure,
 * NotSaved, Partial), Message, ByWhom.
 */
public class ApiCall {
    /**
     * Source of the context (dt.c), the preferences, the alerts and the string resources that
     * every call here uses.
     */
    DroidTool dt;
    /**
     * Bound to the main looper, so results posted from worker jobs reach dialogs and listeners on
     * the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Shared by store and toModels to turn received objects into JSON trees and back into table
     * model instances.
     */
    private final Gson gson = new Gson();

    public ApiCall(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Downloads everything of {@code tag} in one request, after an optional confirmation.
     *
     * @param confirmText  question asked first; empty to start at once.
     * @param progressText text of the progress dialog.
     * @param tag          request / table name.
     * @param titleRes     label of the data (broadcast as Title).
     * @param request      request body, may be null.
     * @param targets      tables to store into; empty to hand the data to FetchPostHandler.
     * @param showProgress true to show the progress dialog.
     */
    public void genericFetch(final String confirmText, final String progressText, final String tag, final int titleRes,
                             final Object request, final Repository[] targets, final boolean showProgress) {
        // A limit of 0 makes downloadNow ask once and treat the answer as the whole data, so the
        // target tables are emptied before storing; a null progress text means no dialog.
        confirmThen(confirmText, () -> download(tag, dt.gStr(titleRes), request, 0, targets, showProgress ? progressText : null));
    }

    /**
     * Downloads the rows of {@code tag} page by page; refused while local rows are not uploaded.
     *
     * @param notSyncCount local rows not uploaded yet.
     * @param tag          table name.
     * @param limit        rows per page.
     * @param titleRes     label of the data.
     * @param geoPacket    filter.
     * @param targets      tables to store into (the table first, then its child tables).
     */
    public void fetch(long notSyncCount, String tag, int limit, int titleRes, GeoPacket geoPacket, Repository... targets) {
        fetch("", notSyncCount, tag, limit, titleRes, geoPacket, targets);
    }

    /**
     * As {@link #fetch(long, String, int, int, GeoPacket, Repository...)}, after confirming {@code warning}.
     */
    public void fetch(String warning, final long notSyncCount, final String tag, final int limit, final int titleRes,
                      final GeoPacket geoPacket, final Repository... targets) {
        final String title = dt.gStr(titleRes);
        // Any count above zero stops here with a warning: no request is made and no broadcast is
        // sent.
        if (notSyncCount > 0) {
            dt.alert.showWarningWithOneButton(title + ": " + notSyncCount + " records are not uploaded yet. Upload them before downloading.");
            return;
        }
        // The title doubles as the progress text, so this paged download always shows a progress
        // dialog.
        confirmThen(warning, () -> download(tag, title, geoPacket, limit, targets, title));
    }

    /**
     * Downloads the rows of {@code tag} page by page and hands them to FetchPostHandler.
     *
     * @param showProgress true to show a progress dialog.
     * @param confirmText  question asked first; empty to start at once.
     * @param tag          table name.
     * @param limit        rows per page.
     * @param titleRes     label of the data.
     * @param request      filter (GeoPacket with ModificationDate, PushTaskPacket ...).
     */
    public void fetch(final boolean showProgress, String confirmText, final String tag, final int limit, final int titleRes, final Object request) {
        final String title = dt.gStr(titleRes);
        // An empty target array makes store pass every page to handOver instead of writing to any
        // table.
        confirmThen(confirmText, () -> download(tag, title, request, limit, new Repository[0], showProgress ? title : null));
    }

    /**
     * Sends a request and hands the whole answer to {@code listener} (main thread). Shows
     * {@code dt.alert.progress}; the listener closes it.
     *
     * @param progressTitle title of the progress dialog.
     * @param progressText  text of the progress dialog.
     * @param tag           request name.
     * @param request       request body.
     * @param listener      receives the answer, never null.
     */
    public void fetch(String progressTitle, String progressText, final String tag, final Object request, final onFetchCallListener listener) {
        // Unlike the other entry points, this one has no confirmation and no broadcast, and the
        // dialog stays open until the listener closes it.
        dt.alert.showProgress(progressTitle, progressText);
        final ApiMaster<Object> master = new ApiMaster<>(dt);
        ApiMaster.WORKER.execute(() -> {
            // Limit and offset 0 ask for the answer in one piece, as genericFetch does.
            ApiResponse response = master.fetchPage(tag, request, 0, 0);
            main.post(() -> listener.onHttpResponse(response));
        });
    }

    /**
     * Fetches {@code pages} pages of {@code limit} rows from page {@code page} (1 = first) and
     * hands them, joined in one answer, to {@code listener} (main thread).
     */
    public void fetchCall(final String tag, final Object request, final int page, final int pages, final int limit, final onFetchCallListener listener) {
        final ApiMaster<Object> master = new ApiMaster<>(dt);
        ApiMaster.WORKER.execute(() -> {
            // Page is 1-based: page 2 with limit 50 and pages 3 asks for offsets 50, 100 and 150.
            ApiResponse first = master.fetchPage(tag, request, limit, (page - 1) * limit);
            // Further pages are tried only while the first answer succeeded and carries a list to
            // append to.
            for (int p = 1; p < pages && first.isSuccess() && first.getApiPacket().getPacketList() != null; p++) {
                ApiResponse next = master.fetchPage(tag, request, limit, (page - 1 + p) * limit);
                // A failing or empty later page ends the loop without changing the first answer's
                // success, so the listener gets the pages joined so far.
                if (!next.isSuccess() || next.getApiPacket().getPacketList() == null || next.getApiPacket().getPacketList().isEmpty()) {
                    break;
                }
                // Rows are appended to the first response's own list, and that response is the
                // object handed to the listener.
                first.getApiPacket().getPacketList().addAll(next.getApiPacket().getPacketList());
            }
            main.post(() -> listener.onHttpResponse(first));
        });
    }

    /**
     * Sends {@code request} to {@code tag} and hands the answer to {@code listener} (main thread).
     *
     * @param progressTitle title of a progress dialog, empty for none (the listener closes it).
     * @param progressText  its text.
     */
    public void sync(String progressTitle, String progressText, final String tag, final Object request, final onSyncCallListener listener) {
        // A dialog is shown when either text is set; with both empty the call runs without one.
        if (!TextUtils.isEmpty(progressTitle) || !TextUtils.isEmpty(progressText)) {
            dt.alert.showProgress(progressTitle, progressText);
        }
        final ApiMaster<Object> master = new ApiMaster<>(dt);
        ApiMaster.WORKER.execute(() -> {
            // call rather than fetchPage: the request goes out once, with no paging.
            ApiResponse response = master.call(tag, request);
            main.post(() -> listener.onHttpResponse(response));
        });
    }

    /**
     * Uploads every unsynced record of {@code tag}, batch after batch, unless a table it depends
     * on still has unsynced rows; then broadcasts {@code SyncData}.
     *
     * @param tag                table name (SyncDataHandler case).
     * @param title              label of the data.
     * @param models             the tables uploaded (counted for pending rows).
     * @param dependencies       tables that must be uploaded first.
     * @param dependencyWhere    per dependency, the suffix selecting its rows that block.
     * @param dependencyMessages per dependency, the message shown when it blocks.
     */
    public void syncRecordNew(final String tag, final String title, Class[] models, Class[] dependencies,
                              String[] dependencyWhere, String[] dependencyMessages) {
        // dependencies, dependencyWhere and dependencyMessages are read by the same index, so the
        // last two must be at least as long as the first. The first dependency with blocking rows
        // shows its message, and then nothing is uploaded or broadcast.
        for (int i = 0; i < dependencies.length; i++) {
            if (new Repository<>(dt.c, newInstance(dependencies[i])).getRecordCount(dependencyWhere[i]) > 0) {
                dt.alert.showWarningWithOneButton(dependencyMessages[i]);
                return;
            }
        }
        // Summed over all models, so the upload starts if any one of them has a pending row.
        int pending = 0;
        for (Class model : models) {
            pending += new Repository<>(dt.c, newInstance(model)).getNotSyncDataCount();
        }
        if (pending == 0) {
            // Even with nothing pending a broadcast goes out, as a success with Code Empty, so the
            // screen still hears an answer.
            broadcast("SyncData", tag, title, new Result(true, "Empty", "Nothing to upload"));
            return;
        }
        upload(tag, title, true);
    }

    /**
     * Uploads the records of {@code tag} that SyncDataHandler gives in one call (no batches),
     * then broadcasts {@code SyncData}.
     */
    public void syncRecordWithOutLimit(String tag, String title) {
        upload(tag, title, false);
    }

    // --------------------------------------------------------------------------------- work

    private void upload(final String tag, final String title, final boolean allBatches) {
        // Shown before the worker job starts, and closed on the main thread together with the
        // broadcast.
        final SweetAlertDialog progress = dt.alert.showProgress(title);
        ApiMaster.WORKER.execute(() -> {
            final Result result = uploadNow(tag, allBatches);
            main.post(() -> {
                dt.alert.hideDialog(progress);
                broadcast("SyncData", tag, title, result);
            });
        });
    }

    /**
     * Uploads on the calling (worker) thread.
     *
     * @param tag        SyncDataHandler case.
     * @param allBatches true to repeat until nothing is left or a record is refused.
     * @return the outcome (Success, Empty / Partial, Failure).
     */
    Result uploadNow(String tag, boolean allBatches) {
        ApiMaster<Object> master = new ApiMaster<>(dt);
        try {
            // Looked up by name in the app's own package. A missing class, or a missing
            // syncRecord(ApiMaster, String) method, lands in the ReflectiveOperationException
            // branch as a Failure.
            Object handler = Class.forName(dt.c.getPackageName() + ".handlers.SyncDataHandler").newInstance();
            Method syncRecord = handler.getClass().getMethod("syncRecord", ApiMaster.class, String.class);
            // Starting at MAX_VALUE lets the first batch pass the no-progress check below. After
            // that, each batch must leave fewer rows unsynced than the one before: 120, then 70,
            // then 20 continues, while 20 followed by 20 stops.
            int pending = Integer.MAX_VALUE;
            do {
                // A false from the handler ends the upload at once as a Failure, even if earlier
                // batches were sent.
                if (!(Boolean) syncRecord.invoke(handler, master, tag)) {
                    return new Result(false, "Failure", "No upload for " + tag);
                }
                // a batch that left as many rows unsynced as before would come again forever
                int left = master.getNotSyncedCount();
                if (left >= pending) {
                    break;
                }
                // The loop repeats only when allBatches is set and ApiMaster reports a batch-mode
                // run with a nonzero batch size and no failed record in the last batch.
                pending = left;
            } while (allBatches && !master.isSinglePayload() && master.getBatchSize() > 0 && master.getBatchFailed() == 0);
        } catch (InvocationTargetException e) {
            // An exception thrown inside syncRecord arrives wrapped, and its cause becomes the
            // message. Partial is used when some records had already been accepted.
            return new Result(false, master.getSynced() > 0 ? "Partial" : "Failure", String.valueOf(e.getCause()));
        } catch (ReflectiveOperationException e) {
            return new Result(false, "Failure", "No upload handler: " + e);
        }
        // Failures counted across all batches outrank successes: a single failed record makes the
        // whole result unsuccessful.
        if (master.getFailed() > 0) {
            return new Result(false, master.getSynced() > 0 ? "Partial" : "Failure", master.getFailureMessage());
        }
        // Zero records synced with no failures counts as a success with Code Empty.
        return master.getSynced() > 0 ? new Result(true, "Success", master.getSynced() + " uploaded")
                : new Result(true, "Empty", "Nothing to upload");
    }

    private void download(final String tag, final String title, final Object request, final int limit,
                          final Repository[] targets, String progressText) {
        // A null progressText means a download with no dialog, and the null dialog is checked
        // again before hiding.
        final SweetAlertDialog progress = progressText != null ? dt.alert.showProgress(progressText) : null;
        ApiMaster.WORKER.execute(() -> {
            final Result result = downloadNow(tag, request, limit, targets);
            if (result.success) {
                // Only a successful download marks the tag's preference; a failed or partial one
                // leaves the preference as it was.
                dt.pref.set(tag, true);
            }
            main.post(() -> {
                if (progress != null) {
                    dt.alert.hideDialog(progress);
                }
                broadcast("FetchData", tag, title, result);
            });
        });
    }

    private Result downloadNow(String tag, Object request, int limit, Repository[] targets) {
        ApiMaster<Object> master = new ApiMaster<>(dt);
        // offset counts the rows asked for so far; stored counts the rows kept, with a single
        // object counting as one.
        int offset = 0;
        int stored = 0;
        String message = "";
        while (true) {
            ApiResponse response = master.fetchPage(tag, request, limit, offset);
            // Pages stored before a refusal stay in the tables, which is what the Partial code
            // reports.
            if (!response.isSuccess()) {
                // a refusal before anything was stored is a Failure; Message keeps the server's own words
                return new Result(false, stored > 0 ? "Partial" : "Failure", response.getMessage());
            }
            // The message of the last successful page is the one broadcast on success.
            message = response.getMessage();
            ApiResponse.ApiPacket packet = response.getApiPacket();
            Object single = packet != null ? packet.getPacket() : null;
            List rows = packet != null ? packet.getPacketList() : null;
            // An answer with neither a single object nor rows ends the download; on the first page
            // this gives Code Empty.
            if (single == null && (rows == null || rows.isEmpty())) {
                break;
            }
            // limit <= 0 marks a one-shot answer, which store treats as the whole data and so
            // empties the tables first.
            if (!store(tag, targets, single, rows, limit <= 0)) {
                return new Result(false, stored > 0 ? "Partial" : "NotSaved", "Could not store " + tag);
            }
            stored += rows != null ? rows.size() : 1;
            // The total is never below what has arrived, so a server total smaller than the rows
            // received never shows more fetched than total.
            writeHistory(tag, stored, Math.max(stored, response.getTotalRecord()));
            // A single object or a one-shot answer is never followed by more pages.
            if (single != null || limit <= 0) {
                break;
            }
            // Advances by the rows actually received. With limit 100 and total 250, pages at
            // offsets 0, 100 and 200 bring offset to 250, and the check below stops the loop.
            offset += rows.size();
            if (offset >= response.getTotalRecord()) {
                break;
            }
        }
        return new Result(true, stored > 0 ? "Saved" : "Empty", message);
    }

    /**
     * Keeps one FetchHistory row per table: rows received so far of the total.
     */
    private void writeHistory(String tag, int fetched, int total) {
        FetchHistory history = new FetchHistory();
        history.TableName = tag;
        history.FetchedRecord = fetched;
        history.TotalRecord = total;
        // Written in local time with a fixed US locale, so the digits do not depend on the device
        // language.
        history.FetchDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Repository<FetchHistory> repository = new Repository<>(dt.c, history);
        // Removing by TableName before adding keeps one row per table, holding the counts of the
        // latest page.
        repository.remove("TableName = ?", new String[]{tag});
        repository.add(history);
    }

    @SuppressWarnings("unchecked")
    private boolean store(String tag, Repository[] targets, Object single, List rows, boolean whole) {
        // Without targets, the app's handler decides whether storing worked.
        if (targets == null || targets.length == 0) {
            return handOver(tag, single, rows);
        }
        if (rows != null && !rows.isEmpty()) {
            if (whole) {
                // One-shot downloads replace the table's contents; paged ones only add to it.
                targets[0].removeAll("");
            }
            // A list always goes to the first target only; the other tables are filled from a
            // single object's members.
            targets[0].bulkAdd(toModels(gson.toJsonTree(rows), targets[0]));
        }
        if (single != null) {
            JsonObject members = gson.toJsonTree(single).getAsJsonObject();
            for (Repository target : targets) {
                // Each target takes the member named exactly like its table. Targets with no such
                // member, or with a JSON null there, are left untouched.
                JsonElement part = members.get(target.getTableName());
                if (part != null && !part.isJsonNull()) {
                    if (whole) {
                        target.removeAll("");
                    }
                    target.bulkAdd(toModels(part, target));
                }
            }
        }
        // Storing into repositories always reports success here; only handOver can return false.
        return true;
    }

    private ArrayList<Object> toModels(JsonElement json, Repository target) {
        ArrayList<Object> models = new ArrayList<>();
        // The repository's template object supplies the class that each JSON element is parsed
        // into.
        Class<?> type = target.object.getClass();
        // An array yields one model per element; any other element yields exactly one model.
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                models.add(gson.fromJson(element, type));
            }
        } else {
            models.add(gson.fromJson(json, type));
        }
        return models;
    }

    private boolean handOver(String tag, Object single, List rows) {
        try {
            Object handler = Class.forName(dt.c.getPackageName() + ".handlers.FetchPostHandler").newInstance();
            Method onDataReceived = handler.getClass().getMethod("OnDataReceived", Context.class, String.class, List.class, Object.class);
            // Only a return of 1 counts as stored, and any other value makes downloadNow report
            // NotSaved or Partial. An exception from the handler itself comes wrapped in
            // InvocationTargetException, a ReflectiveOperationException, so it is also printed and
            // turned into false.
            return (Integer) onDataReceived.invoke(handler, dt.c, tag, rows, single) == 1;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void confirmThen(String question, final Runnable action) {
        // An empty or null question runs the action at once, on the calling thread.
        if (TextUtils.isEmpty(question)) {
            action.run();
            return;
        }
        dt.alert.showWarning(question);
        // Cancelling the warning drops the action, so nothing runs and no broadcast is sent.
        dt.alert.setAlertListener(isCancel -> {
            if (!isCancel) {
                action.run();
            }
        });
    }

    /**
     * Sends a result broadcast (see the class comment for its extras).
     */
    void broadcast(String action, String tag, String title, Result result) {
        Intent intent = new Intent(action);
        intent.putExtra("TableName", tag);
        intent.putExtra("Title", title);
        intent.putExtra("IsSuccess", result.success);
        intent.putExtra("Code", result.code);
        intent.putExtra("Message", result.message);
        // ByWhom repeats the tag, so for these broadcasts it always equals TableName.
        intent.putExtra("ByWhom", tag);
        // LocalBroadcastManager keeps the intent inside this app's process.
        LocalBroadcastManager.getInstance(dt.c).sendBroadcast(intent);
    }

    private static Object newInstance(Class<?> type) {
        try {
            // Each repository here is built from a fresh model instance, so every model class
            // needs a public no-argument constructor. Without one, the failure surfaces as an
            // IllegalArgumentException on the caller's thread.
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " needs a public no-argument constructor", e);
        }
    }

    /**
     * Outcome of a download or upload.
     */
    static class Result {
        /**
         * success, code and message fill the IsSuccess, Code and Message extras of the broadcast.
         */
        final boolean success;
        final String code;
        final String message;

        Result(boolean success, String code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Receives the answer of {@link #fetch(String, String, String, Object, onFetchCallListener)}
     * and {@link #fetchCall}.
     */
    public interface onFetchCallListener {
        void onHttpResponse(ApiResponse response);
    }

    /**
     * Receives the answer of {@link #sync}.
     */
    public interface onSyncCallListener {
        void onHttpResponse(ApiResponse response);
    }
}
