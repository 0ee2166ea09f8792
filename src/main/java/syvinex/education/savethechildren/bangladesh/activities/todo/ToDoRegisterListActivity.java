/*
 * Lists pushed tasks from the local PushTask table ten rows at a time, with search, filter,
 * paging, a detail popup for editing a task's status, and server sync. LoadList is the single read
 * path: the search panel, scroll listener, broadcasts, fresh download and popup save all reset or
 * advance offset and then call it. It queries on a background thread and applies the page on the
 * UI thread, and the inherited isLoading flag drops calls that arrive while a load runs. Sync work
 * goes through DataSyncManager, and its results come back as local broadcasts that trigger a
 * reload of the first page. All tasks are marked seen when the screen opens and on each push
 * notification broadcast.
 */
package syvinex.education.savethechildren.bangladesh.activities.todo;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.library.droidTool.activities.BaseActivityNew;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.BroadcastManager;
import base.library.droidTool.dtlib.ItemList;
import base.library.droidTool.dtlib.SweetAlert;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.utils.filter.ToDoRegisterSearchPanel;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

public class ToDoRegisterListActivity extends BaseActivityNew<PushTask> {


    /**
     * Rows currently displayed; a replacing load swaps in a new list, while an appending load
     * grows this one.
     */
    ArrayList<PushTask> visitListArray = new ArrayList<>();
    LinkAdapter<PushTask> recordListAdapter;
    Repository<PushTask> repo = new Repository<>(this, new PushTask());
    ToDoRegisterSearchPanel searchPanel;
    /**
     * True while a search or filter result is shown; cleared on refresh.
     */
    boolean searching = false;
    /**
     * Dialog for the fresh-download run, kept in a field so the completion callback can hide it.
     */
    SweetAlertDialog progress = null;

    DataSyncManager dataSyncManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_task);
        super.register(ToDoRegisterListActivity.this, R.id.toolbar,
                0, R.string.task, R.string.default_bangla_font,
                R.color.md_grey_800, R.drawable.ic_action_arrow_back, false, null);


        dataSyncManager = new DataSyncManager(dt);

        //search panel Initializing and get Searched or Filtered SQL Statement using Interface
        searchPanel = new ToDoRegisterSearchPanel(dt);
        // Search and filter both store the panel's SQL condition and reload from the first page,
        // while refresh clears the condition. LoadList later places the condition after WHERE in
        // the list query.
        searchPanel.setPanelListener(new ToDoRegisterSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onFilterSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_refreshed));
                LoadList(false);
            }
        });
        searchPanel.initSearchPanel();

        InitRecycler();
        LoadList(false);

        //Load next page on scroll
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // Each scroll advances by the page size of 10 used in the query's limit.
                        // For example, after two scrolls offset is 20 and the next page holds rows
                        // 21 to 30.
                        offset = offset + 10;
                        LoadList(true);
                    }
                });


        //Receive broadcast
        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String _for, String event, String name, String count, boolean status, String message) {

                // Only broadcasts addressed to "PushTask" are handled, and each of them ends by
                // reloading the first page.
                if(_for.equals("PushTask")){
                    if (event.equals("SyncData")) {
                        if (name.equals("PushTask")) {
                            // A SyncData event for PushTask starts a download from the server; its
                            // own outcome comes back as another broadcast.
                            dataSyncManager.downloadPushTask();
                        }
                    }

                    // A push notification marks all tasks seen. Any other event shows the
                    // broadcast message as a success or an error, depending on its status flag.
                    if(event.equals("pushNotification")){
                        updateSeenStatus();
                        dt.msgInfo(dt.gStr(R.string.list_refreshed));
                    }else {
                        if (status)
                            dt.msgSuccess(message);
                        else
                            dt.msgError(message);
                    }

                    offset = 0;
                    LoadList(false);
                }

            }
        });
        dt.broadcast.init("PushTask");



        //Check Data Download and Upload is Running or not
        super.checkRunningDownload(new String[]{dt.gStr(R.string.task)});
        super.checkRunningUpload(new String[]{dt.gStr(R.string.task)});


        final TextView freshDownload = dt.ui.textView.getObject(R.id.fresh_download);

        final Animation animation;
        // The label blinks: opacity fades from 0 to 1 over 500 ms after a 20 ms delay, then
        // reverses, repeating without end.
        animation = new AlphaAnimation((float) 0.0, (float) 1.0);
        animation.setDuration((long) 500);
        animation.setStartOffset((long) 20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        freshDownload.startAnimation(animation);

        freshDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh download needs stored user info; without it the user is offered the
                // settings screen.
                if (dt.pref.getBoolean("User")) {

                    progress = dt.alert.showProgress(dt.gStr(R.string.loading));

                    dataSyncManager.freshDownloadPushTask(new DataSyncManager.onDeleteAllPushTask() {
                        @Override
                        public void onComplete(boolean complete) {
                            if (progress != null)
                                dt.alert.hideDialog(progress);

                            // After a completed fresh download the first page is reloaded, then
                            // after a 500 ms pause the local tasks are uploaded. An incomplete run
                            // only closes the progress dialog.
                            if (complete) {
                                offset = 0;
                                LoadList(false);
                                dt.threading.sleep(500);
                                dataSyncManager.uploadPushTask();
                            }
                        }
                    });

                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.user_info_download_warning), SettingsActivity.class);
                }
            }
        });



        //Set All Task Seen
        updateSeenStatus();

    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout
                .adapter_recycler_style_task_list, 0, 1, false, R.drawable.ic_action_description, 1, false, true);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object rowItem, int position) {
                // Opening a task's details requires both the User and the PushTask flags in
                // preferences, and each missing flag shows its own prompt.
                if (dt.pref.getBoolean("User")) {
                    if (dt.pref.getBoolean("PushTask")) {
                        PushTask rowItemMaster = (PushTask) rowItem;
                        showInfoDialog(rowItemMaster);
                    } else {
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
                    }
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.user_info_download_warning), SettingsActivity.class);
                }

            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    private void LoadList(boolean isScrolled) {
        // Calls made while a load is still running are ignored rather than queued.
        if (!isLoading) {
            isLoading = true;
            SweetAlertDialog loadingDialog = dt.alert.showProgress(dt.gStr(R.string.loading));
            new Thread(() -> {
                String filter;
                if (!TextUtils.isEmpty(sqlStatement)) {
                    filter = " WHERE " + sqlStatement;
                } else {
                    filter = "";
                }

                // Grouping by TaskId shows each task once. Rows are ordered by newest message date
                // first and then by lower Status value, and limit with offset selects one ten-row
                // page.
                PushTask[] pushTasks = repo.getAllWithPreClause("*",
                        filter +
                                " GROUP BY TaskId " +
                                " ORDER BY MessageDate DESC, Status ASC " +
                                " limit 10 offset " + offset, "", PushTask[].class);


                runOnUiThread(() -> {
                    // A null result leaves the list untouched, but isLoading is still reset and
                    // the dialog hidden below, so later loads can run.
                    if (pushTasks != null) {
                        if (isScrolled) {
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(pushTasks)));
                        } else {
                            visitListArray.clear();
                            visitListArray = new ArrayList<>(Arrays.asList(pushTasks));
                            // The no-record message is updated only on replacement, because
                            // appending never empties the list.
                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }
                        // A replacement result reaches the adapter even when it is empty.
                        if (!isScrolled || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }
                    isLoading = false;
                    if (loadingDialog != null)
                        dt.alert.hideDialog(loadingDialog);
                });
            }).start();
        }
    }


    private void showInfoDialog(final PushTask masterObject) {
        if (masterObject != null) {

            // The popup is registered as the modal view while it is open; the dismiss listener
            // below resets it to null.
            final View popupView = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_task);
            dt.setModalView(popupView);

            dt.ui.button.getRes(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dt.popup.mPopupDialogNoTitle.dismiss();
                }
            });

            dt.ui.button.getRes(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving asks for confirmation first, and only a non-cancel answer writes the
                    // change.
                    dt.alert.showWarning(dt.gStr(R.string.update_warning_message));
                    dt.alert.setAlertListener(new SweetAlert.AlertListener() {
                        @Override
                        public void onAlertClick(boolean isCancel) {
                            if (!isCancel) {
                                updateMasterRecord(masterObject, popupView);
                            }
                        }
                    });


                }
            });
            dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dt.setModalView(null);
                }
            });


            // Spinner options are bound first, then the task's fields are copied into the popup.
            dt.ui.spinner.bind(R.id.TaskStatus, SpinnerData.pushTaskStatus);
            dt.mapper.UIFromModel(masterObject, popupView);
            // The sender's name is looked up in the User table by the task's MessageFrom id and
            // shown in its own field.
            String selqry = " select FullName from User WHERE UserId = " + masterObject.getMessageFrom();
            String cellName = repo.getFiledValue("FullName", "string", selqry);
            dt.ui.editText.set(R.id.MessageFromName, cellName);

            dt.dateTime.datePicker(R.id.MessageDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(masterObject.getMessageDate()), R.string.hint_date);
            dt.dateTime.datePicker(R.id.TaskDate, false, dt.dateTime.getCurrentDate(), "", dt.dateTime.fineFormatDateFromString(masterObject.getTaskDate()), R.string.hint_date);

            // Both dates are shown but cannot be edited; only the status fields feed the update.
            dt.ui.editText.enable(R.id.MessageDate, false);
            dt.ui.editText.enable(R.id.TaskDate, false);

        }

    }



    private void updateMasterRecord(PushTask masterObject, View currentView) {

        PushTask userInputMasterObject = (PushTask) dt.mapper.ModelFromUI(new PushTask(), currentView);
        // TaskStatus is taken from the popup fields mapped onto a fresh PushTask, not from
        // masterObject.
        int TaskStatus = userInputMasterObject.getTaskStatus();

        RadioGroup radSyncStatus = currentView.findViewById(R.id.Status);
        int checkedId = radSyncStatus.getCheckedRadioButtonId();
        int syncStatus;
        // The chosen sync radio button maps to the stored Status value: not synced is 0, synced is
        // 1 and ready is 2. No selection counts as 0.
        switch (checkedId) {
            case R.id.not_synced:
                syncStatus = 0;
                break;
            case R.id.synced:
                syncStatus = 1;
                break;
            case R.id.ready_sync:
                syncStatus = 2;
                break;
            default:
                syncStatus = 0;
        }


        if (userInputMasterObject != null) {
            ContentValues cv = new ContentValues();

            cv.put("TaskStatus", TaskStatus);
            cv.put("Status", syncStatus);

            // cv always holds the two status values at this point, so the update always runs,
            // matching the row by masterObject's RecordId.
            if (cv.size() > 0) {
                cv.put("RecordId", masterObject.getRecordId());
                repo.updateContentValues("RecordId", String.valueOf(masterObject.getRecordId()), cv);
            }


        } else {
            dt.msg(dt.gStr(R.string.something_wrong));
        }

        // The popup closes and the first page reloads whether or not the update ran.
        dt.popup.mPopupDialogNoTitle.dismiss();
        LoadList(false);
    }


    private void updateSeenStatus() {
        // There is no WHERE clause, so every stored task is marked seen.
        repo.executeSql("Update PushTask set SeenStatus = 1");
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu_syncfetch_together;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Upload needs stored user info, like fresh download and row clicks do.
        if (item.getItemId() == R.id.action_upload) {
            if (dt.pref.getBoolean("User")) {
                dataSyncManager.uploadPushTask();
            } else {
                dt.etc.activityLaunchDialog(false, dt.gStr(R.string.user_info_download_warning), SettingsActivity.class);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts are received only while the screen is in the foreground: these four actions
        // are registered on resume, and the receiver is dropped on pause.
        dt.broadcast.registerLocalReceiver(new String[]{"FetchData", "SyncData", "BackgroundSyncData","pushNotification"});
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(ToDoRegisterListActivity.this);
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back opens MainActivity with an empty argument instead of finishing this screen.
        dt.activity.call(MainActivity.class, "");
    }

}
