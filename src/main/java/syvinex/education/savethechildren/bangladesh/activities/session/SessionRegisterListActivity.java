/*
 * Shows locally stored session records as a paged, searchable list, joining the session, group and
 * category tables into SessionList rows. onCreate wires up the search panel, the recycler, scroll
 * paging, the broadcast and the geo listeners, and every one of them ends in LoadList. LoadList
 * rebuilds or extends visitListArray and pushes it to the shared adapter. Swiping deletes a record
 * that has no server id from all four session tables. The download menu fetches sessions from the
 * server only after registration, group and category data exist, and a "FetchData" broadcast
 * reloads the list afterwards.
 */
package syvinex.education.savethechildren.bangladesh.activities.session;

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
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoTopicE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionList;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberGuardiansE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.utils.filter.SessionSearchPanel;

public class SessionRegisterListActivity extends BaseActivity<SessionList> {
    //Adapter
    LinkAdapter<SessionList> recordListAdapter;
    /**
     * Rows the adapter displays. A full reload replaces this with a new instance, so LoadList must
     * hand it to the adapter again through setItems.
     */
    ArrayList<SessionList> visitListArray = new ArrayList<>();

    //Repository
    Repository<SessionList> repoList = new Repository<>(this, new SessionList());
    /**
     * These four repositories hold one session's header, member rows, guardian rows and topic
     * rows, all keyed by RecordId, which is why a delete touches each of them.
     */
    Repository<SessionInfoE> repo = new Repository<>(this, new SessionInfoE());
    Repository<SessionMemberInfoE> repoDetails = new Repository<>(this, new SessionMemberInfoE());
    Repository<SessionMemberGuardiansE> repoGuardian = new Repository<>(this, new SessionMemberGuardiansE());
    Repository<SessionInfoTopicE> repoTopic = new Repository<>(this, new SessionInfoTopicE());

    /**
     * Set to true by the search and filter callbacks and to false on refresh.
     */
    boolean searching = false;
    String language;
    SessionSearchPanel searchPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.session_sync);

        // Each search callback stores its SQL in sqlStatement, so scroll paging and later reloads
        // keep the same filter.
        searchPanel = new SessionSearchPanel(dt);
        searchPanel.setPanelListener(new SessionSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                LoadList(false, sql, 0);
            }

            @Override
            public void onFilterSearchClick(String sql) {
                searching = true;
                sqlStatement = sql;
                LoadList(false, sql, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                // Refresh clears both the date field and the stored filter, so the list reloads
                // unfiltered from the first page.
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
        // Must run before the first LoadList, because LoadList calls setItems on
        // recordListAdapter, which is assigned here.
        InitRecycler();

        LoadList(false, "", 0);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Uses the last shown RecordId as the paging cursor. Rows are ordered by RecordId
                // descending, so the next page continues below it; after RecordId 40, for example,
                // the next page holds lower ids.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch, the list reloads without a filter. On success, the FetchHistory
                // rows for the SessionInfoE table (the simple class name of repo's object) are
                // removed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, sqlStatement, 0);
                    if (isSuccess) {
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });
        super.onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String district, String upazila, String union, String ward) {
                // Saving the new geo codes lets the check below restore them the next time the
                // activity is created.
                saveGeoInPref();
            }
        });

        // The saved geo is restored only when a district code was stored; otherwise the geo
        // selector keeps its defaults.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_generic_session, R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object object, int pos) {
                SessionList data = (SessionList) object;
                // Opens the session editor with the record id as a string; addNewRecord passes an
                // empty string to open a new session.
                dt.activity.call(SessionInfoActivity.class, Long.toString(data.getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                SessionList data = visitListArray.get(position);
                // A positive ServerRecordId marks a session already on the server, and returning
                // false refuses the swipe. Local-only sessions are removed from the list and from
                // every table. RecordId 57, for example, deletes the header, member, guardian and
                // topic rows with RecordId = 57.
                if (data.getServerRecordId() > 0) {
                    return false;
                } else {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + data.getRecordId(), null);
                    repoDetails.removeAll("RecordId = " + data.getRecordId());
                    repoGuardian.removeAll("RecordId = " + data.getRecordId());
                    repoTopic.removeAll("RecordId = " + data.getRecordId());
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }
            }
        });
        // Keeps the adapter that ItemList created, so LoadList and ListManager update the same
        // instance.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {
        // A new session can be created only after session data has been downloaded at least once;
        // otherwise a warning is shown.
        if (alreadyDownload("SessionInfoE")) {
            dt.activity.call(SessionInfoActivity.class, "");
        } else
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
    }

    private void LoadList(boolean isLoadMore, String clause, long maxRecordId) {
        // The query starts from SessionMemberInfoE and excludes category 202. The caller's clause
        // is appended after AND, so it must be a condition fragment that fits there.
        String connectedTabels = "LEFT JOIN SessionInfoE ON SessionMemberInfoE.RecordId = SessionInfoE.RecordId" +
                " LEFT JOIN GroupNameE ON SessionInfoE.GroupId = GroupNameE.GroupId" +
                " LEFT JOIN SessionCategoryE ON SessionInfoE.CategoryId = SessionCategoryE.CategoryId" +
                " WHERE SessionInfoE.CategoryId <> '202' AND " + clause;
        String columns;
        // In Bengali mode the category name comes from CategoryName, and otherwise from
        // CategoryNameEn under the same alias. GroupName is empty when GroupId is '0', and
        // otherwise " (name)". MemberCount adds members marked present to all guardians, so 12
        // present plus 3 guardians gives 15.
        columns = (language.equals("bn")) ? "SessionInfoE.RecordId, SessionInfoE.ServerRecordId, SessionInfoE.CategoryId, SessionCategoryE.CategoryName, " +
                "case when SessionInfoE.GroupId = '0' then '' else ' '||'('||GroupNameE.GroupName||')' end as GroupName, " +
                " SessionInfoE.SessionDate, " +
                " (SELECT COUNT(*) FROM SessionMemberInfoE where SessionMemberInfoE.RecordId = SessionInfoE.RecordId AND SessionMemberInfoE.Present = '1') +" +
                " (SELECT COUNT(*) from SessionMemberGuardiansE where SessionMemberGuardiansE.RecordId = SessionInfoE.RecordId) AS MemberCount, " +
                " SessionInfoE.Status " :
                "SessionInfoE.RecordId, SessionInfoE.ServerRecordId, SessionInfoE.CategoryId, (SessionCategoryE.CategoryNameEn) AS CategoryName, " +
                        "case when SessionInfoE.GroupId = '0' then '' else ' '||'('||GroupNameE.GroupName||')' end as GroupName, " +
                        " SessionInfoE.SessionDate, " +
                        " (SELECT COUNT(*) FROM SessionMemberInfoE where SessionMemberInfoE.RecordId = SessionInfoE.RecordId AND SessionMemberInfoE.Present = '1') +" +
                        " (SELECT COUNT(*) from SessionMemberGuardiansE where SessionMemberGuardiansE.RecordId = SessionInfoE.RecordId) AS MemberCount, " +
                        " SessionInfoE.Status ";
        // Maps SessionList to SessionMemberInfoE as the query table. The "group by
        // SessionInfoE.RecordId" collapses the one-row-per-member join into one row per session.
        repoList.addInCustomTableMap("SessionList", "SessionMemberInfoE");
        SessionList[] dataList = repoList.getAllWithColumnTableName(columns, queryStatementInnerJoin(isLoadMore, connectedTabels, "SessionInfoE", maxRecordId, " group by SessionInfoE.RecordId", " SessionInfoE.RecordId desc "), SessionList[].class);

        // Load-more appends the page, while a full reload replaces the list and updates the
        // empty-list message.
        if (isLoadMore)
            visitListArray.addAll(new ArrayList<>(Arrays.asList(dataList)));
        else {
            visitListArray.clear();
            visitListArray = new ArrayList<>(Arrays.asList(dataList));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // A full reload always refreshes the adapter, even when empty, so stale rows disappear; a
        // load-more refreshes it only when the list has rows.
        if (!isLoadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the base class loading flag once this page has been applied.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Each prerequisite is checked in order: registration, then group names, then session
        // categories. The first one missing opens a dialog that leads to the screen where it is
        // downloaded.
        if (id == R.id.action_download) {

            if (alreadyDownload("Registration")) {
                if (alreadyDownload("GroupNameE")) {
                    if (alreadyDownload("SessionCategoryE")) {
                        // Geo type "3" sends geoManager's split geo code, and any other type sends
                        // district, upazila, union and village codes joined by commas. Both send
                        // the unsynced count, a batch of 100 and all four repositories.
                        if (mGeoType.equals("3")) {
                            dt.api.fetch(repo.getNotSyncDataCount(), "SessionInfoE", 100, R.string.session, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo, repoDetails, repoGuardian, repoTopic);
                        } else {
                            dt.api.fetch(repo.getNotSyncDataCount(), "SessionInfoE", 100, R.string.session, dt.etc.getFetchGeoPacket(geoManager.getDistrictCode() + "," + geoManager.getUpazilaCode() + "," + geoManager.getUnionCode() + "," + geoManager.getVillageCode()), repo, repoDetails, repoGuardian, repoTopic);
                        }
                    } else
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_session_name), SettingsActivity.class);
                } else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_group_name), SettingsActivity.class);
            } else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always navigates to MainActivity instead of returning to whatever screen opened
        // this one.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The FetchData receiver is registered only while the activity is visible and is
        // unregistered in onStop before super runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
