/*
 * Lists the stored service points, each joined with its name, and serves as the entry point to the
 * registration screen. LoadList fills visitListArray, either fully or by appending a page when the
 * list scrolls. It uses sqlStatement, which the search panel callbacks set, so scroll pages keep
 * the active filter. The download menu starts a chain that runs through broadcast results:
 * categories, then names, then service points. After that the list reloads and the fetch history
 * for ServicePoint is cleared. Swiping deletes only records that have no server id. Geo changes
 * are saved to preferences, and the registration screen reads them back.
 */
package syvinex.education.savethechildren.bangladesh.activities.service_point;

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
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointCategory;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointList;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointNames;
import syvinex.education.savethechildren.bangladesh.utils.filter.ServicePointSearchPanel;

public class ServicePointListActivity extends BaseActivity<ServicePointList> {

    /**
     * Backs the recycler adapter. A full reload replaces this reference, and a scroll load appends
     * to it.
     */
    ArrayList<ServicePointList> visitListArray = new ArrayList<>();
    Repository<ServicePointList> repoList = new Repository<>(this, new ServicePointList());
    Repository<ServicePoint> repo = new Repository<>(this, new ServicePoint());
    Repository<ServicePointCategory> repoServicePointCategory = new Repository<>(this, new ServicePointCategory());
    Repository<ServicePointNames> repoServicePointNames = new Repository<>(this, new ServicePointNames());
    LinkAdapter<ServicePointList> recordListAdapter;
    /**
     * Set to true by both search callbacks and to false by refresh.
     */
    boolean searching = false;
    ServicePointSearchPanel searchPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.service_point_registration);

        // The panel is given the ServicePoint.Status column to filter on.
        searchPanel = new ServicePointSearchPanel(dt, "ServicePoint.Status");
        searchPanel.setPanelListener(new ServicePointSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String searchStatement) {
                searching = true;
                // Storing the statement lets later scroll loads page through the same filtered
                // results.
                sqlStatement = searchStatement;
                LoadList(false, searchStatement, 0);
            }

            @Override
            public void onFilterSearchClick(String searchStatement) {
                searching = true;
                sqlStatement = searchStatement;
                LoadList(false, searchStatement, 0);
            }


            @Override
            public void onRefreshClick() {
                searching = false;
                sqlStatement = "";
                // Refresh clears the stored filter so that scrolling pages through every record.
                LoadList(false, "", 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });

        searchPanel.initSearchPanel(geoManager);
        // Must run before ListManager below, because it creates the adapter that ListManager is
        // given.
        InitRecycler();
        LoadList(false, "", 0);
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView)
                .setListManagerListener(new onCustomListManagerCalled() {
                    @Override
                    public void onScroll() {
                        // Uses the RecordId of the last loaded row as the cursor. Rows are ordered
                        // by RecordId descending, so the next page continues with lower ids.
                        LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
                    }
                });


        super.initOnlyBroadCast(true, true, new OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {

                if (action.equals("FetchData")) {

                    // Each successful step starts the next one. A successful category fetch starts
                    // the name fetch for the current geo packet.
                    if (isSuccess && tableName.equals("ServicePointCategory")) {
                        dt.api.genericFetch(dt.gStr(R.string.sp_cat_name_warning), dt.gStr(R.string.fetch_fetching_text), "ServicePointNames", R.string.category_name_info, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repoServicePointNames}, true);
                    } else if (isSuccess && tableName.equals("ServicePointNames")) {
                        // A successful name fetch starts the fetch of the service point records
                        // themselves.
                        dt.api.fetch(repo.getNotSyncDataCount(), "ServicePoint",30, R.string.service_point_info, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
                    } else if (isSuccess && tableName.equals("ServicePoint")) {
                        // After the records arrive, any filter is dropped and the list reloads
                        // from the start.
                        sqlStatement = "";
                        LoadList(false, "", 0);
                        if (isSuccess) {
                            Repository<FetchHistory> repoHelp = new Repository<>(dt.c, new FetchHistory());
                            // The fetch history rows for the ServicePoint table, which is the
                            // simple class name of the model, are deleted.
                            repoHelp.removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                        }
                    } else {
                        dt.gStr(R.string.fetch_failed_text);
                    }
                }
            }
        });

        onGeoCodeChange(new onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String DistrictCode, String UpazilaCode, String UnionCode, String RcNSchoolCode) {
                // Saves the codes so the registration screen can restore them for a new record.
                saveGeoInPref();
            }
        });

        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(dt.pref.getString("DistrictCode"), dt.pref.getString("UpazilaCode"), dt.pref.getString("UnionCode"), dt.pref.getString("VillageCode"), dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {

        // Rows use the service point layout, and deleteRec is the view that the swipe handler
        // works with.
        dt.ui.listView.itemList.set(
                R.id.mRecylerView,
                visitListArray,
                R.layout.adapter_recycler_style_service_point_registration,
                R.id.deleteRec,
                1,
                false,
                R.drawable.ic_action_home
        );
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object data, int position) {

                ServicePointList obj = (ServicePointList) data;
                // The record id is sent as the extra, and ServicePointActivity loads that record
                // for editing.
                dt.activity.call(ServicePointActivity.class, Long.toString(obj.getRecordId()));

            }
        });

        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                ServicePointList obj = visitListArray.get(position);

                // Only rows with a ServerRecordId of 0 or less are deleted, from both the list and
                // the database. A row with ServerRecordId 12, for example, returns false and
                // nothing is removed here.
                if (obj.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + obj.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
                    return true;
                }
                return false;
            }
        });

        // Kept so that LoadList can replace the items and ListManager can page them.
        recordListAdapter = dt.ui.listView.itemList.adapter;

    }

    public void addNewRecord(View view) {

        // A new record can be added only after service points have been downloaded. Otherwise a
        // warning asks for a fetch.
        if (alreadyDownload("ServicePoint")) {
            dt.activity.call(ServicePointActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }

    }

    private void LoadList(boolean scrollLoad, String statement, long recordId) {

        // The inner join leaves out service points whose ServicePointId has no matching row in
        // ServicePointNames.
        statement = "INNER JOIN ServicePointNames ON ServicePoint.ServicePointId = ServicePointNames.ServicePointId WHERE " + statement;
        // Maps the ServicePointList model onto the ServicePoint table for this query.
        repoList.addInCustomTableMap("ServicePointList", "ServicePoint");
        // Grouping by RecordId keeps one row per record even if the join finds several names.
        // Records are ordered newest id first.
        ServicePointList[] dataList = repoList.getAllWithColumnTableName(" ServicePoint.RecordId, ServicePoint.ServerRecordId, ServicePointNames.ServicePointName, ServicePoint.LandMark, ServicePoint.VisitDate, ServicePoint.Status ", queryStatementInnerJoin(scrollLoad, statement, "ServicePoint", recordId, " group by ServicePoint.RecordId ", " ServicePoint.RecordId desc "), ServicePointList[].class);


        if (scrollLoad) {
            visitListArray.addAll(new ArrayList<ServicePointList>(Arrays.asList(dataList)));
        } else {
            // The old list is cleared before the reference is replaced. When the result is empty,
            // setItems below still hands the adapter the new list.
            visitListArray.clear();
            visitListArray = new ArrayList<ServicePointList>(Arrays.asList(dataList));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }

        // An empty list after a scroll load leaves the adapter untouched, while a full reload
        // always hands it the new list.
        if (!scrollLoad || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // The inherited isLoading flag is cleared once the page is in place.
        isLoading = false;
    }

    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }


    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {

            // Categories are downloaded only after registration data exists. Otherwise a dialog
            // offers to open the registration list.
            if (alreadyDownload("Registration")) {
                dt.api.genericFetch(dt.gStr(R.string.sp_cat_download_warning), dt.gStr(R.string.fetch_fetching_text), "ServicePointCategory", R.string.category_info, null, new Repository[]{repoServicePointCategory}, true);
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class,"");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for FetchData only while the screen is started, so the fetch chain
        // moves forward only while the list is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        // Unregisters before the superclass stops, which matches the registration done in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }


}
