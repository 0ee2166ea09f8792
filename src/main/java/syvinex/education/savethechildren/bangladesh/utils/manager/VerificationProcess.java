/*
 * Runs a one-shot sync of server-driven data corrections against the local database. update()
 * takes the oldest pending push record, downloads its list of operations into the local
 * DataVerification table, and then works through that table one row at a time. Each operation
 * either overwrites a local record with fresh server data or deletes it along with its child rows.
 * The id of each operation that succeeds is collected, and the collected ids are sent back to the
 * server once no pending rows remain. The repositories are only created inside update(), so
 * update() must run before any other method here.
 */
package syvinex.education.savethechildren.bangladesh.utils.manager;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ApiCall;
import base.library.droidTool.dtlib.Dynamic;

import java.util.ArrayList;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.push.PushVerification;
import syvinex.education.savethechildren.bangladesh.models.verification.DataVerification;
import syvinex.education.savethechildren.bangladesh.models.verification.HistoryRequest;
import syvinex.education.savethechildren.bangladesh.models.verification.OperationIds;
import syvinex.education.savethechildren.bangladesh.models.verification.VerificationDataFetch;

public class VerificationProcess {
    /**
     * OperationIds of operations that finished with status 1 during the current run; update()
     * clears it, and sendAcknowledgement() reports its contents.
     */
    List<Integer> operationIdList = new ArrayList<>();
    private DroidTool dt;
    /**
     * Assigned fresh on every update() call rather than in the constructor.
     */
    Repository<PushVerification> repoPush;
    Repository<DataVerification> repoVerification;

    public VerificationProcess(DroidTool droidTool) {
        this.dt = droidTool;
    }

    /**
     * Without a connection nothing is read or changed and only the network error dialog is shown.
     */
    public void update() {
        if (dt.droidNet.hasConnection()) {
            operationIdList.clear();
            repoPush = new Repository<>(dt.c, new PushVerification());
            repoVerification = new Repository<>(dt.c, new DataVerification());
            // Only the lowest-RecordId push with Status 0 is handled per call, so several pending
            // pushes need several update() calls.
            PushVerification[] unverifiedTables = repoPush.get("Status = 0", " order by RecordId asc limit 1", PushVerification[].class);
            if (unverifiedTables.length > 0) {
                fetchVerification(unverifiedTables[0]);

            }else executeVerification();

        }else dt.droidNet.internetErrorDialog();
    }

    /**
     * Asks the server for the operations tied to this push's notifier. A successful reply, even
     * one with an empty packet list, marks the push as handled and starts the operation loop.
     */
    private void fetchVerification(PushVerification pv) {
        HistoryRequest obj = new HistoryRequest(pv.getNotifiedBy());

        dt.api.fetch(dt.gStr(R.string.updating), dt.gStr(R.string.want_update), "DataVerification", obj, new ApiCall.onFetchCallListener() {
            @Override
            public void onHttpResponse(ApiResponse response) {
                // Any failure here ends the run with the error message before the push is marked,
                // so the push keeps Status 0 and is picked up again by the next update().
                if(response.isSuccess()) {
                    if(response.getApiPacket() != null) {
                        if(response.getApiPacket().getPacketList() != null) {
                            if(response.getApiPacket().getPacketList().size() > 0) {
                                ArrayList<DataVerification> mList = dt.mapper.JsonToModel((ArrayList) response.getApiPacket().getPacketList(), DataVerification.class);
                                repoVerification.add(mList);
                            }
                            // Status 1 on this push stops the next update() from downloading the
                            // same operations again.
                            repoPush.updateIdStatus("RecordId", String.valueOf(pv.getRecordId()),1);
                            executeVerification();
                        }
                        else stopOperation(2);
                    }else stopOperation(2);
                }else stopOperation(2);
            }
        });
    }

    /**
     * Loop step, re-entered after each operation finishes. Each operation moves its row out of
     * OperationStatus 0 (to 1 or 2), so repeated calls shrink the pending set until none remain
     * and the acknowledgement is sent.
     */
    private void executeVerification() {
        DataVerification[] dv =  repoVerification.get("OperationStatus = 0", " order by OperationId asc limit 1", DataVerification[].class);
        if(dv != null) {
            if(dv.length > 0) {
                // OperationType 1 means refresh from the server; every other value is treated as a
                // delete.
                if(dv[0].getOperationType() == 1) updateOperation(dv[0]);
                else deleteOperation(dv[0]);

            }else {
                sendAcknowledgement();
            }
        }else {
            sendAcknowledgement();
        }

    }

    /**
     * Fetches the current server copy of the row identified by UUID and table name. Every path
     * ends in OperationStatus 1 or 2 and then calls executeVerification(). Unlike a failed push
     * download, a failure here does not stop the run.
     */
    private void updateOperation(DataVerification d) {
        dt.api.fetch("","", "FetchVerification", new VerificationDataFetch(d.getUUID(), d.getTableName()), new ApiCall.onFetchCallListener() {
            @Override
            public void onHttpResponse(ApiResponse response) {
                if(response.isSuccess()) {
                    if(response.getApiPacket() != null) {
                        if(response.getApiPacket().getPacketList() != null) {
                            if(response.getApiPacket().getPacketList().size() > 0) {
                                // Maps the server table name to a model class under the app's
                                // models package; an empty result means no matching model, and the
                                // operation is marked failed.
                                String classFullPath = dt.tools.getClassFullPath(dt.c.getPackageName() + ".models", d.getTableName());

                                if(!TextUtils.isEmpty(classFullPath)) {
                                    try {
                                        //update data in tables
                                        Dynamic.DynamicClass dc = dt.dynamic.getDynamicClass(classFullPath, null);
                                        // Writes the returned packet twice through the dynamic
                                        // repository: first with the operation's primary key and
                                        // "RecordId", then as an update limited to rows whose UUID
                                        // equals the operation's UUID.
                                        dt.dynamic.repository(dt.mapper.JsonToString(response.getApiPacket().getPacketList()), dc, d.getPrimaryKey(), "RecordId");
                                        dt.dynamic.repository(dt.mapper.JsonToString(response.getApiPacket().getPacketList()), dc, Dynamic.dbOperation.update, null, "UUID = ?", new String[]{d.getUUID()});


                                        //add in acknowledgement list
                                        repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 1);
                                        // Only successful operations are added here, so rows
                                        // marked 2 are never acknowledged to the server.
                                        operationIdList.add(d.getOperationId());

                                    }catch (Exception e) {
                                        e.printStackTrace();
                                        // Any exception from the dynamic writes marks the
                                        // operation 2 instead of ending the loop.
                                        repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);

                                    }
                                }else {
                                    repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);

                                }
                            }else {
                                repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);
                            }

                        }else {
                            repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);
                        }
                    }else {
                        repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);

                    }
                }else {
                    repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);

                }

                // Called outside all branches, so the loop goes on after both success and failure.
                executeVerification();
            }
        });
    }

    /**
     * Runs entirely on the local database without a network call, then continues the loop just as
     * updateOperation does.
     */
    private void deleteOperation(DataVerification d) {

        String classFullPath = dt.tools.getClassFullPath(dt.c.getPackageName() + ".models", d.getTableName());

        if(!TextUtils.isEmpty(classFullPath)) {
            // Child tables are cleared before the main record because delete() reads the parent's
            // primary key value from the main row by UUID; once that row is removed, the lookup
            // would find nothing.
            try {
                //clearing all child tables
                if(!TextUtils.isEmpty(d.getChildTables())) {

                    // ChildTables is a comma-separated list; for example "A,B" calls delete() for
                    // A and then for B.
                    if (d.getChildTables().contains(",")) {
                        String[] childTables = d.getChildTables().split(",");
                        for (String c : childTables) delete(d, classFullPath, c);
                    } else {
                        delete(d, classFullPath, d.getChildTables());

                    }
                }

                //remove main table records
                dt.tools.removeData(classFullPath, "UUID = " + DatabaseUtils.sqlEscapeString(d.getUUID()));

                //update status
                repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 1);
                operationIdList.add(d.getOperationId());

            }catch (Exception e) {
                e.printStackTrace();
                repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);

            }
        }else {
            repoVerification.updateStatus("OperationId", String.valueOf(d.getOperationId()), "OperationStatus", 2);

        }

        // Reached after success, an exception or an unknown table alike.
        executeVerification();
    }

    /**
     * Looks up the parent row's primary key value, using the parent's PrimaryKey column and UUID.
     * It then removes rows from the child table whose column of the same name holds that value.
     * This assumes the child table stores the key under the parent's column name.
     */
    private void delete(DataVerification d, String classPath, String childTable) {
        String cFullPath = dt.tools.getClassFullPath(dt.c.getPackageName() + ".models", childTable);
        String query = "select " + quoteIdentifier(d.getPrimaryKey()) + " from " + quoteIdentifier(d.getTableName()) + " where UUID = " + DatabaseUtils.sqlEscapeString(d.getUUID());
        String primaryKeyValue = dt.tools.getPrimaryKeyValue(classPath, query);
        // A null lookup result becomes the text "null" through String.valueOf and is compared as
        // the literal 'null'.
        dt.tools.removeData(cFullPath, quoteIdentifier(d.getPrimaryKey()) + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(primaryKeyValue)));
    }

    /**
     * Wraps an SQL identifier in double quotes and doubles any embedded quote, so my"col becomes
     * "my""col"; a null name becomes "null".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * When no operation succeeded, the run ends as a success without contacting the server.
     */
    private void sendAcknowledgement() {
        if(operationIdList.size() > 0) {
            OperationIds ids = new OperationIds();
            ids.setOperationId(operationIdList);
            dt.api.sync("","", "OperationStatus", ids, new ApiCall.onSyncCallListener() {
                @Override
                public void onHttpResponse(ApiResponse response) {
                    if (response.isSuccess()) {
                        stopOperation(1);
                    } else {
                        stopOperation(2);
                    }
                }
            });
        }else {
            stopOperation(1);
        }
    }

    /**
     * Code 1 shows the finished message and any other code shows the server error text; both go
     * through msgSuccess.
     */
    private void stopOperation(int i) {
        if(dt.alert.progress != null) dt.alert.progress.dismiss();
        if(i == 1) dt.msgSuccess(dt.gStr(R.string.update_finish));
        else dt.msgSuccess(dt.gStr(R.string.server_error));
    }
}
