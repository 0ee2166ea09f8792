/*
 * Lists locally stored sessions whose CategoryId is '202', with a per-session member count, and
 * lets the user search, filter, page, open, add, delete unsynced sessions and fetch sessions from
 * the server. Search-panel callbacks, the scroll listener and the FetchData broadcast all store a
 * condition in sqlStatement and call LoadList. LoadList builds a joined query, reads SessionList
 * rows through repoList and pushes them into the adapter that InitRecycler created. InitRecycler
 * must run before the first LoadList. The broadcast receiver is registered in onStart and removed
 * in onStop.
 */
package syvinex.education.savethechildren.bangladesh.activities.rcmc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.rcmc.RCMCommittee;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoTopicE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionList;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberGuardiansE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.utils.filter.RCMCSessionSearchPanel;

public class RCMCommitteeListActivity extends BaseActivity<SessionList> {

    /**
     * Backing list for the recycler. A fresh LoadList replaces it and paging appends to it. Its
     * last element's RecordId is the cursor for the next page.
     */
    ArrayList<SessionList> visitListArray = new ArrayList<>();
    /**
     * Reads the joined list rows. The other session repositories are used for swipe deletion and
     * as fetch targets.
     */
    Repository<SessionList> repoList = new Repository<>(this, new SessionList());
    Repository<SessionInfoE> repo = new Repository<>(this, new SessionInfoE());
    Repository<SessionMemberInfoE> repoDetails = new Repository<>(this, new SessionMemberInfoE());
    Repository<SessionMemberGuardiansE> repoGuardian = new Repository<>(this, new SessionMemberGuardiansE());
    Repository<SessionInfoTopicE> repoTopic = new Repository<>(this, new SessionInfoTopicE());
    Repository<RCMCommittee> repoRCMCommittee = new Repository<>(this, new RCMCommittee());
    LinkAdapter<SessionList> recordListAdapter;
    String language;
    RCMCSessionSearchPanel searchPanel;
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.rcmc_title);

        // Each search callback stores its condition in sqlStatement, so later scroll paging keeps
        // applying the same filter.
        searchPanel = new RCMCSessionSearchPanel(dt);
        searchPanel.setPanelListener(new RCMCSessionSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String searchString) {
                searching = true;
                sqlStatement = searchString;
                LoadList(false, searchString, 0);
            }

            @Override
            public void onFilterSearchClick(String searchFilterString) {
                searching = true;
                sqlStatement = searchFilterString;
                LoadList(false, searchFilterString, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                // Refresh also clears the date field, so the panel matches the now unfiltered
                // list.
                dt.ui.editText.set(R.id.SearchDate, "");
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager, mGeoType);

        language = dt.pref.getString("Language");

        // Must come before LoadList, because LoadList calls recordListAdapter, which stays null
        // until InitRecycler assigns it.
        InitRecycler();
        LoadList(false, "", 0);

        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Pages by passing isAdded true and the last loaded row's RecordId. With the
                // descending RecordId order, this is the smallest id loaded so far.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });

        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // Only FetchData results are handled. isSuccess picks which set of codes is
                // checked, and unknown codes fall back to the finished text. For example,
                // isSuccess true with code "Empty" gives title plus fetch_empty_text.
                if (action.equals("FetchData")) {

                    String message;

                    if (isSuccess) {
                        if (code.equals("Success"))
                            message = title + " " + getString(R.string.fetch_sucess_text);
                        else if (code.equals("Saved"))
                            message = title + " " + getString(R.string.fetch_saved_text);
                        else if (code.equals("Empty"))
                            message = title + " " + getString(R.string.fetch_empty_text);
                        else
                            message = title + " " + getString(R.string.fetch_finished_text);

                    } else {
                        if (code.equals("Failure"))
                            message = title + " " + getString(R.string.fetch_failed_text);
                        else if (code.equals("NotSaved"))
                            message = title + " " + getString(R.string.fetch_not_saved_text);
                        else if (code.equals("Partial"))
                            message = title + " " + getString(R.string.fetch_partial_text);
                        else
                            message = title + " " + getString(R.string.fetch_finished_text);
                    }
                    // After any fetch result, the search is cleared and the list is rebuilt from
                    // scratch, so newly fetched sessions show up.
                    sqlStatement = "";
                    LoadList(false, "", 0);

                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upozilaCode, String unionCode, String rnNschoolCode) {
                // Each geo selection change is persisted, so the restore block below can reapply
                // it on the next launch.
                saveGeoInPref();
            }
        });

        // Restores the saved geo selection only when a district code has been stored.
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode")))
            setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode")
                    , dt.pref.getString("RcNSchoolCode")
            );
    }

    public void InitRecycler() {
        // Binds visitListArray to the recycler with the generic session row layout. The adapter
        // created here is taken below as recordListAdapter.
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_generic_session, R.id.deleteRec, 1, false, R.drawable.ic_action_home);

        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object clickedRowData, int rowIndex) {
                // Opens the committee screen for the clicked session, passing its RecordId as a
                // string.
                dt.activity.call(RCMCommitteeActivity.class, Long.toString(((SessionList) clickedRowData).getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int itemPosition) {

                SessionList item = visitListArray.get(itemPosition);

                // Only records not yet synced to the server can be deleted
                if (item.getServerRecordId() <= 0) {
                    // Removes the row from the in-memory list first. It then deletes the session
                    // row and its member, guardian and topic rows that share the same RecordId.
                    // The method returns true only when this deletion happened.
                    visitListArray.remove(itemPosition);
                    repo.remove("RecordId = " + item.getRecordId(), null);
                    repoDetails.removeAll("RecordId = " + item.getRecordId());
                    repoGuardian.removeAll("RecordId = " + item.getRecordId());
                    repoTopic.removeAll("RecordId = " + item.getRecordId());
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();

                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                } else {
                    return false;
                }
            }
        });


        // Keeps the adapter so LoadList and ListManager update the same instance.
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }

    public void addNewRecord(View view) {
        // New sessions are allowed only after SessionInfoE data has been downloaded. The screen is
        // opened with an empty id rather than a record id.
        if (alreadyDownload("SessionInfoE")) {
            dt.activity.call(RCMCommitteeActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }


    private void LoadList(final boolean isAdded, String searchString, long lastId) {

        // Members are inner-joined to sessions, while group and category names are left-joined, so
        // a session with no matching group or category row still appears. searchString is
        // concatenated as-is after AND in the WHERE clause.
        String query = "INNER JOIN SessionInfoE ON SessionMemberInfoE.RecordId = SessionInfoE.RecordId " +
                      "LEFT JOIN GroupNameE ON SessionInfoE.GroupId = GroupNameE.GroupId " +
                      "LEFT JOIN SessionCategoryE ON SessionInfoE.CategoryId = SessionCategoryE.CategoryId " +
                      "WHERE SessionInfoE.CategoryId = '202' AND " + searchString;


        // Uses CategoryName for "bn" and CategoryNameEn otherwise. GroupName is empty when GroupId
        // is '0'; otherwise it is the name wrapped as " (name)", so group "A" becomes " (A)".
        // MemberCount adds present members to all guardians: 5 present members and 2 guardians
        // give 7.
        String mColFor_List_Page = language.equals("bn") ?  "SessionInfoE.RecordId, SessionInfoE.ServerRecordId, SessionInfoE.CategoryId, SessionCategoryE.CategoryName, " +
                "case when SessionInfoE.GroupId = '0' then '' else ' '||'('||GroupNameE.GroupName||')' end as GroupName, " +
                " SessionInfoE.SessionDate, " +
                " (SELECT COUNT(*) FROM SessionMemberInfoE where SessionMemberInfoE.RecordId = SessionInfoE.RecordId AND SessionMemberInfoE.Present = '1') + " +
                "(SELECT COUNT(*) from SessionMemberGuardiansE where SessionMemberGuardiansE.RecordId = SessionInfoE.RecordId) AS MemberCount, " +
                " SessionInfoE.Status ":
                "SessionInfoE.RecordId, SessionInfoE.ServerRecordId, SessionInfoE.CategoryId, (SessionCategoryE.CategoryNameEn) AS CategoryName, " +
                        "case when SessionInfoE.GroupId = '0' then '' else ' '||'('||GroupNameE.GroupName||')' end as GroupName, " +
                        "  SessionInfoE.SessionDate, " +
                        " (SELECT COUNT(*) FROM SessionMemberInfoE where SessionMemberInfoE.RecordId = SessionInfoE.RecordId AND SessionMemberInfoE.Present = '1') + " +
                        "(SELECT COUNT(*) from SessionMemberGuardiansE where SessionMemberGuardiansE.RecordId = SessionInfoE.RecordId) AS MemberCount, " +
                        " SessionInfoE.Status ";


        // Maps SessionList to the SessionMemberInfoE table. The group by on SessionInfoE.RecordId
        // then collapses the inner join's one row per member into one row per session.
        repoList.addInCustomTableMap("SessionList", "SessionMemberInfoE");
        SessionList[] list = repoList.getAllWithColumnTableName(mColFor_List_Page,queryStatementInnerJoin(isAdded, query,
                "SessionInfoE", lastId, " group by SessionInfoE.RecordId", " SessionInfoE.RecordId desc "), SessionList[].class);


        // Paging appends the new page. A fresh load swaps in a new list object, which is why
        // setItems is called again below.
        if (isAdded)
            visitListArray.addAll(new ArrayList(Arrays.asList(list)));

        else {
            visitListArray.clear();
            visitListArray = new ArrayList(Arrays.asList(list));

            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // Skips the adapter update only when a paging call finds the list empty.
        if (!isAdded || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the loading flag so the list manager may request the next page.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {

            // Sessions can be fetched only after Registration, GroupNameE, SessionCategoryE and
            // RCMCommittee are downloaded, checked in that order. The first missing one shows a
            // dialog leading to Settings, or to the registration list for Registration.
            if (alreadyDownload("Registration")) {
                if (alreadyDownload("GroupNameE")) {
                    if (alreadyDownload("SessionCategoryE")) {
                        if (alreadyDownload("RCMCommittee")) {
                            // Passes the unsynced session count, the geo packet and the four
                            // repositories that store fetched sessions, members, guardians and
                            // topics. The result arrives later as a FetchData broadcast.
                            dt.api.fetch(repo.getNotSyncDataCount(), "SessionInfoE", 100, R.string.session_sync,
                                    dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()),
                                    new Repository[]{repo, repoDetails, repoGuardian, repoTopic});
                        } else
                            dt.etc.activityLaunchDialog(false, dt.gStr(R.string.settings_DownloadRCMCommittee), SettingsActivity.class);

                    } else {
                        dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_session_name), SettingsActivity.class);

                    }
                } else
                    dt.etc.activityLaunchDialog(false, dt.gStr(R.string.download_group_name), SettingsActivity.class);
            } else
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" +
                        dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);


        }
    }


    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so fetch results are received only while the
        // screen is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));

    }

    @Override
    protected void onStop() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
