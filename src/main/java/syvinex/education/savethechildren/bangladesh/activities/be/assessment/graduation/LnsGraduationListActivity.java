/*
 * Shows a paged list of LnsGraduation rows joined with their registration data, newest first.
 * Search, filter and refresh callbacks store their condition in sqlStatement, so scroll loading
 * keeps using the same condition. LoadList either replaces the backing list (a fresh load) or
 * appends to it (load-more). Each FetchData broadcast reloads the list; the receiver is registered
 * in onStart and unregistered in onStop. Clicking a row opens LnsGraduationActivity for that
 * record, and swiping deletes only rows that were never synced.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.assessment.graduation;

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
import syvinex.education.savethechildren.bangladesh.activities.group.GroupInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduationList;
import syvinex.education.savethechildren.bangladesh.utils.filter.LnsAssessmentSearchPanel;

public class LnsGraduationListActivity extends BaseActivity<LnsGraduationList> {
    LinkAdapter<LnsGraduationList> recordListAdapter;
    /**
     * This list backs the adapter. A fresh load replaces the list object, so LoadList hands it to
     * the adapter again each time.
     */
    ArrayList<LnsGraduationList> visitListArray = new ArrayList<>();
    Repository<LnsGraduation> repo = new Repository<>(this, new LnsGraduation());
    Repository<LnsGraduationList> repoList = new Repository<>(this, new LnsGraduationList());

    LnsAssessmentSearchPanel searchPanel;
    boolean searching = false;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        //Set Custom Page Title
        super.register(this, R.string.lns_graduation);

        // "LnsGraduation.Status" is the status column the panel filters on.
        searchPanel = new LnsAssessmentSearchPanel(dt, "LnsGraduation.Status", geoManager);
        //calling search panel listener
        searchPanel.setPanelListener(new LnsAssessmentSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String statment) {
                searching = true;
                // Stored so that onScroll can page with the same condition. Refresh clears it to
                // an empty string.
                sqlStatement = statment;
                LoadList(false, statment, 0);
            }

            @Override
            public void onFilterSearchClick(String statement) {
                searching = true;
                sqlStatement = statement;

                LoadList(false, statement, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        // Table name and date column used by the panel's search.
        searchPanel.initSearchPanel("LnsGraduation", "GraduationDate");

        // Must run before LoadList, because LoadList calls recordListAdapter, which is only
        // assigned at the end of InitRecycler.
        InitRecycler();
        LoadList(false, "", 0);
        ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // Passes the RecordId of the last loaded row as the paging boundary. The ordering
                // is RecordId DESC, so the next page continues below that id.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });

        //calling a broadcast
        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {

                // A fetch result drops any active filter and reloads from the start. On success,
                // history rows are removed for the model's simple class name, giving " TableName =
                // 'LnsGraduation' ".
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess) {
                        new Repository<>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String VillageWardCode) {
                saveGeoInPref();
            }
        });

        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"),
                    dt.pref.getString("UpazilaCode"),
                    dt.pref.getString("UnionCode"),
                    dt.pref.getString("VillageCode"),
                    dt.pref.getString("RcNSchoolCode"));
        }

    }

    private void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView,visitListArray, R.layout.adapter_recycler_style_lns_graduation_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object obj, int position) {
                LnsGraduationList record = (LnsGraduationList) obj;
                // The record id becomes the extra that puts the form into edit mode.
                dt.activity.call(LnsGraduationActivity.class, Long.toString(record.getRecordId()));
            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                LnsGraduationList inList = visitListArray.get(position);

                // Only rows without a positive ServerRecordId are deleted, both from the list and
                // from the table. Returning false rejects the swipe for rows already on the
                // server.
                if (inList.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + inList.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // Toggles the empty-list message after the row is removed.
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);

                    return true;
                } else {
                    return false;
                }

            }
        });
        recordListAdapter = dt.ui.listView.itemList.adapter;
    }


    public void addNewRecord(View view) {
        // New entries are allowed only after LnsGraduation data has been downloaded.
        if (alreadyDownload("LnsGraduation")) {
            dt.activity.call(LnsGraduationActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }

    /**
     * The caller's condition is placed after WHERE in a join that links each graduation UID to
     * RegistrationDetails and then to Registration.
     */
    private void LoadList(boolean isLoadMore, String whereClause, long recordId) {
        //where statement
        whereClause = "  INNER JOIN RegistrationDetails ON RegistrationDetails.UID = LnsGraduation.UID " +
                "INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId WHERE " +
                whereClause;

        // Registers LnsGraduationList against the LnsGraduation table name before the joined query
        // runs.
        repoList.addInCustomTableMap("LnsGraduationList", "LnsGraduation");
        // HomeNo and HouseID come from Registration, and the remaining columns come from
        // LnsGraduation.
        LnsGraduationList[] visitArray = repoList.getAllWithColumnTableName("Registration.HomeNo, Registration.HouseID, LnsGraduation.RecordId, LnsGraduation.ServerRecordId, LnsGraduation.BenName, " +
                " LnsGraduation.UID, LnsGraduation.Status, LnsGraduation.GraduationDate", queryStatementInnerJoin(isLoadMore, whereClause, "LnsGraduation", recordId, "", " LnsGraduation.RecordId DESC "),LnsGraduationList[].class);

        //initialize the recycle data
        if (isLoadMore) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(visitArray)));
        } else {
            visitListArray.clear();
            // The list is rebuilt as a new object, which is why setItems below is required. The
            // empty message is only toggled on fresh loads.
            visitListArray = new ArrayList<>(Arrays.asList(visitArray));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // A fresh load always refreshes the adapter, so an empty result clears the view. Load-more
        // refreshes only when the list has rows.
        if (!isLoadMore || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Clears the inherited loading flag after each load.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {

            // Registration data must be downloaded first, then GroupInfoE. If either is missing, a
            // dialog offers to open that screen instead of fetching.
            if (alreadyDownload("Registration")) {
                if (alreadyDownload("GroupInfoE")) {
                    dt.api.fetch(repo.getNotSyncDataCount(), "LnsGraduation", 30, R.string.lns_graduation, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), repo);
                } else {
                    dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_group_info), GroupInfoListActivity.class);
                }
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }


        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits FetchData handling to when the
        // screen is visible.
        LocalBroadcastManager.getInstance(LnsGraduationListActivity.this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(LnsGraduationListActivity.this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }
}
