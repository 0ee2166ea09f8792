/*
 * Shows the locally stored groups as a list, one row per group with its member count. Rows come
 * from joining member, group and group-name tables, newest RecordId first. The list reloads on
 * search, filter, refresh, page scroll and any FetchData broadcast. Tapping a row opens
 * GroupInfoActivity, and swiping deletes only groups that never reached the server. The download
 * menu checks the prerequisite downloads in a fixed chain before it fetches group data for the
 * chosen geo area.
 */
package syvinex.education.savethechildren.bangladesh.activities.group;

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
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupList;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.utils.filter.GroupSearchPanel;

public class GroupInfoListActivity extends BaseActivity<GroupList> {
    LinkAdapter<GroupList> recordListAdapter;
    /**
     * Non-scroll loads replace this list object, so the adapter and the swipe handler always read
     * the field rather than keep their own reference.
     */
    ArrayList<GroupList> visitListArray = new ArrayList<>();
    /**
     * Reads from the GroupMemberInfoE table under the GroupList model, through the mapping
     * LoadList registers before every query.
     */
    Repository<GroupList> repoList = new Repository<>(this,new GroupList());
    Repository<GroupInfoE> repo = new Repository<>(this,new GroupInfoE());
    Repository<GroupMemberInfoE> repoDetails = new Repository<>(this,new GroupMemberInfoE());
    GroupSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_group_register_data);
        super.register(this, R.string.group_info);

        searchPanel = new GroupSearchPanel(dt);
        //Initialize search panel
        searchPanel.setPanelListener(new GroupSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String searchText) {
                searching = true;
                // The condition is kept in sqlStatement so that later scroll loads page through
                // the same search result.
                sqlStatement = searchText;
                LoadList(false,sqlStatement,0);
            }

            @Override
            public void onFilterSearchClick(String filterString) {
                searching = true;
                sqlStatement = filterString;
                LoadList(false,sqlStatement,0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                LoadList(false,sqlStatement,0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager, mGeoType);

        // InitRecycler must run before the first LoadList and before ListManager, because both use
        // recordListAdapter, which InitRecycler assigns.
        InitRecycler();
        LoadList(false,"",0);
        //Set list manager and load more records on scroll
        super.ListManager(recordListAdapter,dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Rows are ordered by RecordId descending, so the last loaded row's RecordId is
                // the bound passed for the next page.
                LoadList(true,sqlStatement,visitListArray.get(visitListArray.size() -1).getRecordId());
            }
        });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch the search is dropped and the full list reloads. On success,
                // FetchHistory rows whose TableName is GroupInfoE's simple class name are removed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false,sqlStatement,0);
                    if (isSuccess) {
                        Repository<FetchHistory> repoAfterClearAll = new Repository<>(dt.c,new FetchHistory());
                        repoAfterClearAll.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String district, String upazila, String union, String village) {
                saveGeoInPref();
            }
        });

        // Saved geo codes are restored only when a district code was stored earlier.
        if(!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"),dt.pref.getString("VillageCode"),dt.pref.getString("RcNSchoolCode"));
    }

    private void InitRecycler(){
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_group_register_recycler_view, R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object selectedItem, int position) {
                GroupList selectedRow = (GroupList) selectedItem;
                dt.activity.call(GroupInfoActivity.class,Long.toString(selectedRow.getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                GroupList selectedRow = visitListArray.get(position);
                // Only groups with ServerRecordId of zero or less are deleted; returning false
                // leaves a synced row in place. The group row and all its member rows sharing that
                // RecordId are removed, then the list view and the empty message are updated.
                if(selectedRow.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + selectedRow.getRecordId(), null);
                    repoDetails.removeAll("RecordId = " + selectedRow.getRecordId());
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext,visitListArray,R.id.mRecylerView,R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });
        // The adapter built by itemList.set is kept so that LoadList can push new items into it.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View v){
        // A new group may be added only after GroupInfoE data has been downloaded once; otherwise
        // a warning asks for a fetch first.
        if(alreadyDownload("GroupInfoE"))
            dt.activity.call(GroupInfoActivity.class,"");
        else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    private void LoadList(boolean isScrolled,String extraStatement,long maxRecordId){
        // Each member row is joined to its group and then to the group name matched on GroupId,
        // CategoryId and TypeId. Because the joins are inner, a group with no member rows or no
        // matching name produces no row.
        String queryStatement = "INNER JOIN GroupInfoE ON GroupMemberInfoE.RecordId = GroupInfoE.RecordId" +
                " INNER JOIN GroupNameE ON GroupInfoE.GroupId = GroupNameE.GroupId " +
                " AND GroupInfoE.CategoryId = GroupNameE.CategoryId AND GroupInfoE.TypeId = GroupNameE.TypeId" +
                " WHERE " + extraStatement;
        repoList.addInCustomTableMap("GroupList","GroupMemberInfoE");
        // Grouping by GroupInfoE.RecordId folds member rows into one row per group. For example, a
        // group with three member UIDs yields one GroupList with MemberCount 3.
        // queryStatementInnerJoin receives the scroll flag, the last RecordId, the grouping and
        // the descending order.
        GroupList[] groupList = repoList.getAllWithColumnTableName(" GroupInfoE.RecordId, GroupInfoE.ServerRecordId, " +
                "GroupInfoE.TypeId, GroupInfoE.CategoryId, GroupInfoE.GroupId, GroupNameE.GroupName, " +
                "GroupInfoE.GroupFormationDate, COUNT(GroupMemberInfoE.UID) AS MemberCount, " +
                "GroupInfoE.Status ",queryStatementInnerJoin(isScrolled,queryStatement,"GroupInfoE",maxRecordId," group by GroupInfoE.RecordId "," GroupInfoE.RecordId desc "),GroupList[].class);

        // A scroll appends the next page. Any other load replaces the list and shows or hides the
        // no-data message.
        if (isScrolled)
            visitListArray.addAll(new ArrayList<>(Arrays.asList(groupList)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(groupList));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext,visitListArray,R.id.mRecylerView,R.id.mNoDataMessage);
        }
        // The adapter gets the list only when it has rows. An empty result is shown through the
        // no-data message set above.
        if(visitListArray.size()>0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the inherited isLoading flag once this load has finished.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        // Group data is fetched only after registration, group names and session categories have
        // been downloaded, in that order. The first missing one opens a dialog leading to the
        // screen that downloads it. The fetch passes the unsynced count, a size of 100 and both
        // group repositories.
        if(item.getItemId() == R.id.action_download){
            if(alreadyDownload("Registration")) {
                if(alreadyDownload("GroupNameE")) {
                    if (alreadyDownload("SessionCategoryE")) {
                        //Geo type "3" fetches by the split geo code, others by the full district to village chain
                        if (mGeoType.equals("3")) {
                            dt.api.fetch(repo.getNotSyncDataCount(), "GroupInfoE", 100, R.string.group_info, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo, repoDetails});
                        } else {
                            dt.api.fetch(repo.getNotSyncDataCount(), "GroupInfoE", 100, R.string.group_info, dt.etc.getFetchGeoPacket(geoManager.getDistrictCode() + "," + geoManager.getUpazilaCode() + "," + geoManager.getUnionCode() + "," + geoManager.getVillageCode()), new Repository[]{repo, repoDetails});
                        }
                    }
                    else
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_session_name), SettingsActivity.class);
                }
                else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_group_name), SettingsActivity.class);
            }
            else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of just finishing this screen.
        dt.activity.call(MainActivity.class,"");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The FetchData receiver is active only between onStart and onStop, so fetch results reach
        // this list only while it is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        // Unregistering pairs with the registration in onStart, so the receiver is not left
        // attached after the activity stops.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
