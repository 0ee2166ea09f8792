/*
 * Lists notices ten at a time on a worker thread, newest MessageDate first, one row per RecordId.
 * A shared offset field moves ahead by 10 on each scroll and goes back to 0 on every search,
 * refresh or push. A "Notice" push marks every notice as seen and reloads the first page, and
 * opening the screen marks them as well. Tapping a notice opens its details only when the User,
 * UserDesignation and Component preference flags are all set; otherwise a dialog leads to
 * SettingsActivity. The detail popup looks up the sender's name, designation and component from
 * the User tables.
 */
package syvinex.education.savethechildren.bangladesh.activities.notice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import base.library.droidTool.activities.BaseActivityNew;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.BroadcastManager;
import base.library.droidTool.dtlib.ItemList;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.push.Notice;
import syvinex.education.savethechildren.bangladesh.utils.filter.NoticeBoardSearchPanel;

public class NoticeBoardActivity extends BaseActivityNew<Notice> {
    ArrayList<Notice> visitListArray = new ArrayList<>();
    LinkAdapter<Notice> recordListAdapter;
    Repository<Notice> repo = new Repository<>(this, new Notice());
    NoticeBoardSearchPanel searchPanel;
    boolean searching = false;
    /**
     * Holds the loading dialog so the UI-thread callback in LoadList can hide it.
     */
    SweetAlertDialog progress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_notice_board);
        super.register(this, R.id.toolbar, 0, R.string.message, R.string.default_bangla_font, R.color.md_grey_800, R.drawable.ic_action_arrow_back, false, null);

        searchPanel = new NoticeBoardSearchPanel(dt);
        searchPanel.setPanelListener(new NoticeBoardSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String whereClause) {
                searching = true;
                sqlStatement = whereClause;
                // Offset goes back to 0 so the filtered list starts at its first page and replaces
                // the current rows.
                offset = 0;
                dt.msgInfo(dt.gStr(R.string.list_filtered_search));
                LoadList(false);
            }

            @Override
            public void onFilterSearchClick(String whereClause) {
                searching = true;
                sqlStatement = whereClause;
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

        //method that enables scroll on list and calls the LoadList() method
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Steps by the same 10 as the query's limit, so the second scroll asks for offset
                // 20, which is rows 21 to 30.
                offset += 10;
                LoadList(true);
            }
        });

        //for push notification
        dt.broadcast.setBroadcastListener(new BroadcastManager.onBroadcastReceive() {
            @Override
            public void onReceive(String moduleName, String eventType, String action, String type, boolean isSuccess, String err) {
                // Reacts only to push events for the Notice module; new notices are marked as seen
                // before the list is reloaded from the start.
                if (moduleName.equals("Notice") && eventType.equals("pushNotification")) {
                    updateSeenStatus();
                    dt.msgInfo(dt.gStr(R.string.list_refreshed));
                    offset = 0;
                    LoadList(false);
                }
            }
        });
        dt.broadcast.init("Notice");
        // Marks every stored notice as seen as soon as the screen opens.
        updateSeenStatus();
    }

    private void updateSeenStatus() {
        // Has no WHERE clause, so it updates every row in Notice.
        repo.executeSql("Update Notice set SeenStatus = 1");
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecyclerView, visitListArray, R.layout.adapter_recycler_style_notice,  0, 1, false, R.drawable.ic_action_description, 1, false, true);
        //default item click listener
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object data, int selectedIndex) {
                // Checked in order User, then UserDesignation, then Component; the first flag that
                // is missing shows its own warning and link to settings.
                if (dt.pref.getBoolean("User")) {
                    if (dt.pref.getBoolean("UserDesignation")) {
                        if (dt.pref.getBoolean("Component")) {
                            Notice notice = (Notice) data;
                            NoticeBoardActivity.this.showInfoDialog(notice);
                        } else {
                            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.component_info_download_warning), SettingsActivity.class);
                        }
                    } else {
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.userDesignation_info_download_warning), SettingsActivity.class);
                    }
                } else {
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.user_info_download_warning), SettingsActivity.class);
                }
            }
        });

        recordListAdapter = dt.ui.listView.itemList.adapter;

    }

    private void LoadList(boolean isLoadBack) {

        // Drops a call that arrives while a load is running; the flag is set before the thread
        // starts and cleared on the UI thread after the results are applied.
        if (!isLoading) {
            isLoading = true;
            progress = dt.alert.showProgress(dt.gStr(R.string.loading));
            new Thread(() -> {
                // An empty sqlStatement means no filter and no WHERE keyword.
                String wc = !TextUtils.isEmpty(sqlStatement) ? " WHERE " + sqlStatement : "";
                // With offset 0 this returns the ten newest notices; each notice appears once
                // because of GROUP BY RecordId.
                final Notice[] visitListTmp = repo.getAllWithPreClause("*", wc + " GROUP BY RecordId  ORDER BY MessageDate DESC " + " limit 10 offset " + offset, "", Notice[].class);

                runOnUiThread(() -> {
                    // A null result leaves the list as it was, but the flag and the progress
                    // dialog are still cleared below.
                    if (visitListTmp != null) {
                        if (isLoadBack)
                            visitListArray.addAll(new ArrayList<>(Arrays.asList(visitListTmp)));
                        else {
                            visitListArray.clear();
                            // Assigns a new list object, so setItems below must hand it to the
                            // adapter.
                            visitListArray = new ArrayList<>(Arrays.asList(visitListTmp));

                            dt.ui.listView.itemList.showHideNoRecordMessage(visitListArray, R.id.mRecyclerView, R.id.mNoDataMessage);
                        }

                        if (!isLoadBack || visitListArray.size() > 0) {
                            recordListAdapter.setItems(visitListArray);
                            recordListAdapter.notifyDataSetChanged();
                        }
                    }

                    isLoading = false;
                    if (progress != null)
                        dt.alert.hideDialog(progress);
                });
            }).start();
        }
    }

    private void showInfoDialog(Notice model) {
        if (model != null) {
            View layout = dt.popup.popupDialogWithoutTitle(R.layout.dialog_popup_notice_new);
            dt.setModalView(layout);
            //default cancel click listener
            dt.ui.button.getRes(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dt.popup.mPopupDialogNoTitle.dismiss();
                }
            });

            // Clears the modal view when the popup closes, whether through the cancel button or
            // any other dismissal.
            dt.popup.mPopupDialogNoTitle.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dt.setModalView(null);
                }
            });
            dt.mapper.UIFromModel(model, layout);

            // Builds "DesignationName , ComponentName" for the sender; because both joins are
            // inner joins, a user without a matching designation or component row gives no match.
            String designationComponent = repo.getFiledValue("DesignationComponent", "string", " select ( UserDesignation.DesignationName  || ' , ' " +
                    " ||  Component.ComponentName ) AS DesignationComponent" +
                    " from User " +
                    " INNER JOIN UserDesignation ON User.DesignationId = UserDesignation.DesignationId " +
                    " INNER JOIN Component ON User.ComponentId =  Component.ComponentId " +
                    " WHERE User.UserId = " + sqlLiteral(model.getMessageFrom()));
            String fullName = repo.getFiledValue("FullName", "string", " select FullName from User WHERE UserId = " + sqlLiteral(model.getMessageFrom()));
            dt.ui.editText.set(R.id.MessageFrom, fullName);
            dt.ui.editText.set(R.id.DesignationComponent, designationComponent);
            // The date is filled in and then disabled, so it can be read but not changed.
            dt.dateTime.datePicker(R.id.MessageDate, false, dt.dateTime.getCurrentDate(), "" , dt.dateTime.fineFormatDateFromString(model.getMessageDate()), R.string.hint_date);
            dt.ui.editText.enable(R.id.MessageDate, false);
        }

    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'; String.valueOf turns null into the text 'null'.
     */
    private static String sqlLiteral(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {

    }

    @Override
    protected int onOptionsMenuInflate() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push receiver is active only between onResume and onPause, so pushes refresh the
        // list only while the screen is in the foreground.
        dt.broadcast.registerLocalReceiver(new String[] {"pushNotification"});
    }

    @Override
    protected void onPause() {
        dt.broadcast.unregisterReceiver(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Back always opens MainActivity.
        dt.activity.call(MainActivity.class, "");
    }
}
