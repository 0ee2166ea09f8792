/*
 * Sends every server request as a blocking POST on one shared worker thread, and writes upload
 * results back into local tables. post queues call on WORKER and then moves to the main looper to
 * close the dialog and call the listener. call and fetchPage both go through send and differ only
 * in the query string. An upload batch must begin with one of the SyncApiCallResponse overloads,
 * which sets syncRepositories and resets batchFailed, before SyncApiCall runs once per record.
 * markSynced reads that array, so it must belong to the current batch, while synced and failed
 * keep counting across all batches.
 */
package base.library.droidTool.api;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.config.Constants;

/**
 * Talks to the server: every request is a POST of the request object as JSON (Gson, Java field
 * names) to base URL + tag, answered by an {@link ApiResponse}. Downloads add
 * {@code ?limit=L&offset=O}; the header {@code UserId} carries the logged-in user. The base URL
 * is the system property {@code server.url}, else {@code Constants.BASE_URL}.
 * <p>
 * It also uploads the records the app's SyncDataHandler hands it ({@link #SyncApiCall}) and
 * marks each one synced (Status 1, the server's ServerRecordId) once the server has stored it.
 *
 * @param <T> type of the records it uploads (unused by the class itself)
 */
public class ApiMaster<T> {
    /**
     * The one background thread all server work runs on, in the order it was asked for.
     */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * serializeNulls writes null fields as JSON null instead of dropping them, so every field of
     * the request object reaches the server. A null request body is written as the text null.
     */
    private static final Gson REQUEST_GSON = new GsonBuilder().serializeNulls().create();
    /**
     * LONG_OR_DOUBLE makes untyped numbers inside Packet and PacketList parse as Long when
     * integral and Double otherwise, instead of Gson's default of always Double: 42 becomes Long
     * 42, 4.5 becomes Double 4.5.
     */
    private static final Gson RESPONSE_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /**
     * The tool whose context, preferences and dialogs the calls use.
     */
    public DroidTool dt;
    /**
     * Only one listener is held, and it is read when an answer is delivered, not when post is
     * called, so every pending post of this master reports to whichever listener is set at that
     * moment.
     */
    private onApiCallFinishListener apiCallFinishListener;

    /**
     * Repositories of the upload batch under way: the parent table first, then child tables
     * keyed by the parent's primary key. Empty when the batch is one payload of its own.
     */
    private Repository[] syncRepositories = new Repository[0];
    /**
     * Set by SyncApiCallResponse and kept until the next batch starts.
     */
    private int batchSize;
    /**
     * Reset to 0 by each SyncApiCallResponse, so it counts refusals of the current batch only.
     */
    private int batchFailed;
    /**
     * Never reset, unlike batchFailed, so it totals stored records over the master's whole life.
     */
    private int synced;
    private int failed;
    /**
     * Overwritten by each refusal and never cleared by a later success.
     */
    private String failureMessage = "";

    /**
     * A master without tool; {@link #apiMaster(Context)} gives it one.
     */
    public ApiMaster() {
    }

    /**
     * @param dt the tool the calls use.
     */
    public ApiMaster(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * @param context the screen the calls work for.
     * @return this master, with a tool built on {@code context}.
     */
    public ApiMaster<T> apiMaster(Context context) {
        // Replaces any tool set earlier, so later calls use this context and its preferences.
        dt = new DroidTool(context);
        return this;
    }

    /**
     * @param listener receives the answer of {@link #post(String, Object, boolean)} on the main thread.
     */
    public void setApiCallFinishListener(onApiCallFinishListener listener) {
        apiCallFinishListener = listener;
    }

    /**
     * Sends {@code request} to {@code tag} in the background; the answer goes to the listener set
     * with {@link #setApiCallFinishListener}, on the main thread.
     *
     * @param tag          the request's name (endpoint).
     * @param request      request body.
     * @param showProgress true to show a progress dialog until the answer arrives.
     */
    public void post(final String tag, final Object request, boolean showProgress) {
        // The dialog is shown here on the calling thread, before the request is queued, so it is
        // already visible while the request waits behind earlier work.
        final SweetAlertDialog progress = showProgress ? dt.alert.showProgress(tag) : null;
        // Bound to the main looper, so the delivery below runs on the UI thread whichever thread
        // called post.
        final Handler main = new Handler(Looper.getMainLooper());
        // WORKER has a single thread, so this request is sent only after every earlier queued
        // request has finished, in submit order.
        WORKER.execute(() -> {
            final ApiResponse response = call(tag, request);
            // The dialog is closed before the listener runs, so the listener sees the screen
            // without it.
            main.post(() -> {
                if (progress != null) {
                    dt.alert.hideDialog(progress);
                }
                // With no listener set, the answer is dropped after the dialog closes.
                if (apiCallFinishListener != null) {
                    apiCallFinishListener.onApiCallFinish(response);
                }
            });
        });
    }

    /**
     * Sends a request and waits for the answer (call it off the main thread).
     *
     * @param tag     the request's name.
     * @param request request body, may be null.
     * @return the answer; an unsuccessful one with the reason when the server cannot be reached.
     */
    public ApiResponse call(String tag, Object request) {
        // An empty query leaves the URL as base URL plus tag.
        return send(tag, request, "");
    }

    /**
     * Asks for one page of a download and waits for the answer (call it off the main thread).
     *
     * @param tag     table or request name.
     * @param request filter (GeoPacket or the caller's request object), may be null.
     * @param limit   page size, 0 for everything.
     * @param offset  rows to skip.
     * @return the answer; its PacketList holds the page, TotalRecord the number of all rows.
     */
    public ApiResponse fetchPage(String tag, Object request, int limit, int offset) {
        // For example limit 500 and offset 1000 give tag?limit=500&offset=1000, the third page of
        // 500 rows.
        return send(tag, request, "?limit=" + limit + "&offset=" + offset);
    }

    /**
     * Opens a new connection for each request, writes the JSON body, then reads the body of the
     * success or error stream depending on the status. It never returns null and never throws for
     * network or JSON trouble: every such case becomes a failure response with a reason.
     */
    private ApiResponse send(String tag, Object request, String query) {
        HttpURLConnection connection = null;
        try {
            // The URL is base URL, which always ends in a slash, then tag, then the optional
            // query, for example base plus Login plus an empty query.
            connection = (HttpURLConnection) new URL(baseUrl() + tag + query).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A connect over 15 s or a read pause over 60 s throws SocketTimeoutException, an
            // IOException, which the catch turns into a failure answer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Sent on every request, so the server sees the stored user id even on calls made
            // before a user has logged in.
            connection.setRequestProperty("UserId", String.valueOf(dt.pref.getInt("UserId")));
            // Try-with-resources closes the body stream before getResponseCode, which completes
            // the request and waits for the status line.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(REQUEST_GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // whether the server's last answer refused the user: the login after the forced
            // logout clears it, or every later sync would log out again
            dt.pref.set("UnAuthorize", code == HttpURLConnection.HTTP_UNAUTHORIZED);
            // Statuses of 400 and above have their body on the error stream, which can be null
            // when the server sent none.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // Gson parses an empty body to null, which the next line treats like a missing body.
            ApiResponse response = in == null ? null : RESPONSE_GSON.fromJson(read(in), ApiResponse.class);
            // For example a 500 with no body yields Server answered HTTP 500.
            return response != null ? response : ApiResponse.failure("Server answered HTTP " + code);
        } catch (IOException | JsonParseException e) {
            // Malformed JSON throws JsonSyntaxException, a JsonParseException subclass, so a
            // network error and an unreadable answer both reach the caller as an unsuccessful
            // response.
            return ApiResponse.failure("No answer from the server: " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on every path, including the returns above, so no connection is left open.
                connection.disconnect();
            }
        }
    }

    /**
     * @return the server's base URL, ending in "/".
     */
    public String baseUrl() {
        // The property is read on every call, so setting it changes every request made afterwards.
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            url = Constants.BASE_URL;
        }
        // For example a base of host/api becomes host/api/, so the tag can be appended directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Collects every byte first and decodes UTF-8 once at the end, so a multi-byte character split
     * across two 8 KB reads is still decoded correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    // ------------------------------------------------------------------ uploads (SyncDataHandler)

    /**
     * Starts an upload batch of {@code count} records of {@code repositories[0]}'s table; the
     * other repositories are child tables whose rows are marked synced with their parent.
     *
     * @param repositories parent table first, then child tables.
     * @param count        records the batch holds.
     */
    public void SyncApiCallResponse(Repository[] repositories, int count) {
        // The array is stored as passed, and markSynced and getNotSyncedCount keep using it until
        // the next batch starts.
        syncRepositories = repositories;
        batchSize = count;
        batchFailed = 0;
    }

    /**
     * Starts an upload batch that is one payload with no table rows to mark (e.g. the unused
     * ids the device reports).
     *
     * @param tableName the payload's name.
     */
    public void SyncApiCallResponse(String tableName) {
        // An empty array makes markSynced write nothing and makes isSinglePayload return true.
        syncRepositories = new Repository[0];
        batchSize = 1;
        batchFailed = 0;
    }

    /**
     * Uploads one record and waits for the answer (runs on the worker thread). Stored by the
     * server: the record's row gets Status 1 and the server's ServerRecordId, its child rows
     * Status 1. Refused: the row stays unsynced and the server's message is kept.
     *
     * @param tag    the table name.
     * @param record the record, with its child lists filled.
     */
    public void SyncApiCall(String tag, Object record) {
        // Blocks until the server answers or send gives up.
        ApiResponse response = call(tag, record);
        // A response built by ApiResponse.failure never has success set, so network and parse
        // failures always count as refused.
        if (response.isSuccess()) {
            markSynced(record, response);
            synced++;
        } else {
            failed++;
            batchFailed++;
            // Only the most recent refusal's text is kept.
            failureMessage = response.getMessage();
        }
    }

    /**
     * Looks up the parent's key column through its repository and reads the record's value by
     * reflection. It updates the parent row to Status 1, adding ServerRecordId when both sides
     * have it, then sets Status 1 on child rows keyed by the same column and value. For example,
     * key RecordId with value 12 and a packet ServerRecordId of 3051 gives the parent row RecordId
     * = 12 Status 1 and ServerRecordId 3051.
     */
    private void markSynced(Object record, ApiResponse response) {
        // A single-payload batch has no rows to mark.
        if (syncRepositories.length == 0) {
            return;
        }
        Repository parent = syncRepositories[0];
        // The trimmed name serves both as the public field read here and as the column name in
        // every update below.
        String key = parent.getPrimaryKey(record).trim();
        // String.valueOf turns a null field into the text null, which is then used as the key
        // value.
        String keyValue = String.valueOf(fieldValue(record, key));
        ContentValues values = new ContentValues();
        values.put("Status", 1);
        Object packet = response.getApiPacket() != null ? response.getApiPacket().getPacket() : null;
        // The untyped Packet arrives as a Map from RESPONSE_GSON, and the id arrives as a Long or
        // Double, so only Number is required. The record's field check keeps the value out of
        // tables that have no such column.
        if (hasField(record, "ServerRecordId") && packet instanceof Map && ((Map) packet).get("ServerRecordId") instanceof Number) {
            // longValue drops any fraction, so 3051.0 is stored as 3051.
            values.put("ServerRecordId", ((Number) ((Map) packet).get("ServerRecordId")).longValue());
        }
        parent.updateContentValues(key, keyValue, values);
        for (int i = 1; i < syncRepositories.length; i++) {
            Repository child = syncRepositories[i];
            // child.object is the child table's model instance. Children lacking a public Status
            // field or a public field named like the parent's key are skipped, because their rows
            // are matched on that column.
            if (hasField(child.object, "Status") && hasField(child.object, key)) {
                ContentValues childValues = new ContentValues();
                childValues.put("Status", 1);
                child.updateContentValues(key, keyValue, childValues);
            }
        }
    }

    /**
     * getField finds only public fields, inherited ones included, so a private field counts as
     * missing.
     */
    private static boolean hasField(Object o, String name) {
        try {
            o.getClass().getField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * Throws IllegalArgumentException when the record has no such public field, and that exception
     * propagates out of markSynced and SyncApiCall.
     */
    private static Object fieldValue(Object o, String name) {
        try {
            Field field = o.getClass().getField(name);
            return field.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(o.getClass().getSimpleName() + " has no public field " + name, e);
        }
    }

    /**
     * @param field  parent key column.
     * @param value  parent key.
     * @return where clause picking the child rows of that parent.
     */
    public String getId(String field, long value) {
        // For example getId("RecordId", 12) returns RecordId = 12.
        return field + " = " + value;
    }

    /**
     * @param field parent key column.
     * @param value parent key.
     * @return where clause picking the not yet synced child rows of that parent.
     */
    public String getNotSyncedId(String field, long value) {
        // For example RecordId = 12 AND Status != 1. In SQL a row whose Status is NULL fails the
        // != test, so such a row is not returned.
        return field + " = " + value + " AND Status != 1";
    }

    /**
     * @return records of the last batch (see {@link #SyncApiCallResponse(Repository[], int)}).
     */
    public int getBatchSize() {
        return batchSize;
    }

    /**
     * @return records of the last batch the server refused.
     */
    public int getBatchFailed() {
        return batchFailed;
    }

    /**
     * @return true when the last batch was a single payload ({@link #SyncApiCallResponse(String)}).
     */
    public boolean isSinglePayload() {
        // Also true before any batch has started, because the field begins as an empty array.
        return syncRepositories.length == 0;
    }

    /**
     * @return rows of the last batch's table still not synced (0 for a single payload).
     */
    public int getNotSyncedCount() {
        // Asks the parent repository for a fresh count each time, so rows marked by markSynced are
        // no longer counted.
        return syncRepositories.length > 0 ? syncRepositories[0].getNotSyncDataCount() : 0;
    }

    /**
     * @return records the server stored since this master was made.
     */
    public int getSynced() {
        return synced;
    }

    /**
     * @return records the server refused since this master was made.
     */
    public int getFailed() {
        return failed;
    }

    /**
     * @return the server's message on the last refused record, empty if none.
     */
    public String getFailureMessage() {
        return failureMessage;
    }

    /**
     * Receives the answer of {@link #post(String, Object, boolean)}.
     */
    public interface onApiCallFinishListener {
        void onApiCallFinish(ApiResponse apiResponse);
    }
}
