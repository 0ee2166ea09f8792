/*
 * Lists saved session-attendance records, one row per SessionAttendance, by building a SQL join
 * over SessionAttendanceDetails, SessionCategoryE and GroupNameE and mapping each row into a
 * SessionAttendanceList. The search panel, scroll paging, the FetchData broadcast and geo
 * selection all funnel into LoadList. They share the inherited sqlStatement field as the current
 * WHERE condition, and the searching flag decides whether paging keeps that condition. Swiping
 * deletes records that were never synced; the download menu item checks prerequisite tables in a
 * fixed order before fetching attendance from the server.
 */
package syvinex.education.savethechildren.bangladesh.activities.attendance;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceList;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceTopic;
import syvinex.education.savethechildren.bangladesh.utils.filter.AttendanceSearchPanel;

public class SessionAttendanceListActivity extends BaseActivity<SessionAttendanceList> {

    /**
     * Backing list for the recycler; a fresh LoadList replaces it with a new instance, so the
     * adapter must be handed the list again through setItems after every load.
     */
    ArrayList<SessionAttendanceList> visitListArray = new ArrayList<>();
    Repository<SessionAttendanceList> repoAttendanceList = new Repository<>(this, new SessionAttendanceList());
    /**
     * A record spans these three tables, all keyed by RecordId; they are deleted together on swipe
     * and passed together to the fetch call.
     */
    Repository<SessionAttendance> repo = new Repository<>(this, new SessionAttendance());
    Repository<SessionAttendanceDetails> repoDetails = new Repository<>(this, new SessionAttendanceDetails());
    Repository<SessionAttendanceTopic> repoTopic = new Repository<>(this, new SessionAttendanceTopic());
    LinkAdapter<SessionAttendanceList> recordListAdapter;
    AttendanceSearchPanel searchPanel;
    /**
     * True after a search or filter and false after refresh; onScroll reads it to decide whether
     * the next page keeps sqlStatement as its filter.
     */
    boolean searching = false;
    /**
     * Read once in onCreate; "bn" selects the CategoryName column in LoadList, and any other value
     * selects CategoryNameEn.
     */
    String language;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.session_attendence_title);

        searchPanel = new AttendanceSearchPanel(dt);
        searchPanel.setPanelListener(new AttendanceSearchPanel.searchPanelListener() {

            @Override
            public void onSearchClick(String str) {
                searching = true;
                // This assigns the inherited sqlStatement field, not LoadList's local variable of
                // the same name; LoadList receives the value as strLike and reloads from offset 0.
                sqlStatement = str;
                LoadList(false, sqlStatement, 0);
            }
            @Override
            public void onFilterSearchClick(String str) {
                searching = true;
                sqlStatement = str;
                LoadList(false, sqlStatement, 0);
            }
            @Override
            public void onRefreshClick() {
                searching = false;
                // Refresh also empties the date field, so the panel shows no leftover filter once
                // the unfiltered list is back.
                sqlStatement = "";
                dt.ui.editText.set(R.id.SearchDate, "");
                LoadList(false, sqlStatement, 0);
            }
            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager, mGeoType);

        language = dt.pref.getString("Language");

        // InitRecycler must run before LoadList, because LoadList calls recordListAdapter.setItems
        // and that field is assigned only at the end of InitRecycler.
        InitRecycler();
        LoadList(false, "", 0);

        // For the next page, the RecordId of the last loaded row is the offset; rows are sorted by
        // RecordId descending, so if the last shown id is 57 the next page is built from 57.
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                if (searching) {
                    LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
                } else {
                    LoadList(true, "", visitListArray.get(visitListArray.size() - 1).getRecordId());
                }
            }
        });

        initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch finishes, the list reloads with no filter whether or not the fetch
                // succeeded. Only on success are the FetchHistory rows whose TableName is the
                // simple class name of repo's object, SessionAttendance, removed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, sqlStatement, 0);
                    if (isSuccess) {
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() +"' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                // Each geo change is written to preferences, and the check below restores it on
                // the next launch.
                saveGeoInPref();
            }
        });

        // The saved geo codes are restored only when a district code is stored; an empty district
        // means nothing was saved.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_session_attendance_list,
                R.id.deleteRec, 1, false, R.drawable.ic_action_attendance_small);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object Items, int position) {
                // A tap opens SessionAttendanceActivity with the RecordId as a string, while
                // addNewRecord passes an empty string to start a new record.
                SessionAttendanceList list = (SessionAttendanceList) Items;
                dt.activity.call(SessionAttendanceActivity.class, Long.toString(list.getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                SessionAttendanceList list = visitListArray.get(position);
                // Only records with ServerRecordId of zero or less, never synced to the server,
                // are removed: from the list and from all three tables by RecordId. Returning true
                // accepts the swipe; synced records return false and stay.
                if(list.getServerRecordId() <=0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + list.getRecordId(), null);
                    repoDetails.removeAll("RecordId = " + list.getRecordId());
                    repoTopic.removeAll("RecordId = " + list.getRecordId());
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }

                return false;
            }
        });
        // This reference is kept for LoadList and for the ListManager scroll listener set up in
        // onCreate.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {
        // A new record can be added only after SessionAttendance data has been downloaded;
        // otherwise the user sees the fetch-request warning.
        if(alreadyDownload("SessionAttendance")) {
            dt.activity.call(SessionAttendanceActivity.class, "");
        }else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // Prerequisites are checked in order: Registration, then GroupNameE, then
            // SessionCategoryE. The first missing one opens a dialog leading to the screen that
            // downloads it, and the fetch runs only when all three are present.
            if(!alreadyDownload("Registration")){
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            } else if(!alreadyDownload("GroupNameE")){
                dt.etc.activityLaunchDialog( false, dt.gStr(R.string.download_group_name), SettingsActivity.class);
            } else if(!alreadyDownload("SessionCategoryE")){
                dt.etc.activityLaunchDialog( false, dt.gStr(R.string.download_session_name), SettingsActivity.class);
            } else {
                // With geo type "3" the packet comes from geoManager.getSplitGeoCode(); otherwise
                // the four codes are joined with commas, for example "10,20,30,40".
                if(mGeoType.equals("3")){
                    dt.api.fetch(repo.getNotSyncDataCount(), "SessionAttendance",100, R.string.session_attendence_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo, repoDetails, repoTopic});
                }else{
                    dt.api.fetch(repo.getNotSyncDataCount(),"SessionAttendance",100, R.string.session_attendence_title, dt.etc.getFetchGeoPacket(geoManager.getDistrictCode() + "," + geoManager.getUpazilaCode() + "," + geoManager.getUnionCode() + "," + geoManager.getVillageCode()), new Repository[]{repo, repoDetails, repoTopic});
                }
            }

        }
    }

    private void LoadList(boolean isLoadMore, String strLike, long offSetRecordId) {

        String tableName = "SessionAttendance";
        // The fragment has no SELECT or FROM part; it is passed to queryStatementInnerJoin
        // together with the table name, paging offset, grouping and ordering.
        String sqlStatement =   "LEFT JOIN SessionAttendance ON SessionAttendanceDetails.RecordId = SessionAttendance.RecordId " +
                                "LEFT JOIN SessionCategoryE ON SessionAttendance.CategoryId = SessionCategoryE.CategoryId " +
                                "LEFT JOIN GroupNameE ON SessionAttendance.GroupId = GroupNameE.GroupId " +
                                "WHERE " + strLike;
        String tableColumn = "";

        if(language.equals("bn")) {
            // A GroupId of '0' yields an empty GroupName; any other value yields a leading space
            // and the name in brackets, such as " (Alpha)". MemberCount counts only detail rows
            // with Present = '1', so five members with three present gives 3.
            tableColumn = tableName +".RecordId, " + tableName +".ServerRecordId, " + tableName + ".CategoryId, SessionCategoryE.CategoryName, " +
                    "case when " + tableName + ".GroupId = '0' then '' else ' '||'('||GroupNameE.GroupName||')' end as GroupName, " +
                    tableName + ".SessionDate, " +
                    " (SELECT COUNT(*) FROM SessionAttendanceDetails where "+ tableName +".RecordId = SessionAttendanceDetails.RecordId AND SessionAttendanceDetails.Present = '1') AS MemberCount, " +
                    " " + tableName + ".Status ";
        }else{
            // This differs from the bn branch only in the category name, taken from
            // CategoryNameEn.
            tableColumn = tableName +".RecordId, " + tableName +".ServerRecordId, " + tableName + ".CategoryId, (SessionCategoryE.CategoryNameEn ) AS CategoryName, " +
                    "case when " + tableName + ".GroupId = '0' then '' else ' '||'('||GroupNameE.GroupName||')' end as GroupName, " +
                    tableName + ".SessionDate, " +
                    " (SELECT COUNT(*) FROM SessionAttendanceDetails where "+ tableName +".RecordId = SessionAttendanceDetails.RecordId AND SessionAttendanceDetails.Present = '1') AS MemberCount, " +
                    " " + tableName + ".Status ";
        }
        // Joining the details table yields one row per member, so grouping by RecordId collapses
        // them to one row per attendance record. Descending RecordId order is what the scroll
        // offset depends on.
        String groupBy = " group by " + tableName + ".RecordId ";
        String orderBy = " " + tableName + ".RecordId DESC ";
        sqlStatement = queryStatementInnerJoin(isLoadMore, sqlStatement, tableName, offSetRecordId, groupBy, orderBy);

        repoAttendanceList.addInCustomTableMap("SessionAttendanceList", "SessionAttendanceDetails");
        SessionAttendanceList[] listArray = repoAttendanceList.getAllWithColumnTableName(tableColumn, sqlStatement, SessionAttendanceList[].class);
        // Load-more appends to the existing list; a fresh load swaps in a new list and updates the
        // no-record message.
        if (isLoadMore) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(listArray)));
        } else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(listArray));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // A fresh load always updates the adapter, even when empty, so stale rows are cleared;
        // load-more updates it only when the list has rows.
        if (!isLoadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Cleared after every load, including an empty one.
        isLoading = false;
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The FetchData receiver is registered only between onStart and onStop, so broadcasts sent
        // while the screen is hidden do not reload the list.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

}
