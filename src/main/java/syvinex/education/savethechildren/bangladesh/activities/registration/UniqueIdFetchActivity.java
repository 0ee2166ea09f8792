/*
 * Shows the locally stored reserved unique IDs and household IDs in two tab-switched panels, each
 * with a count of used and unused entries. onCreate builds one repository per ID type, loads both
 * tables into their lists, binds the lists to two recyclers and fills the count labels. While the
 * activity is started, fetch and sync broadcasts reload both lists and recompute the counts. The
 * toolbar download fetches a fresh batch only when no reserved IDs are held locally, while
 * downloadUniqueId sends a request carrying the current unused counts.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ItemList;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.RequestForUniqueId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUIdAndHHId;

public class UniqueIdFetchActivity extends BaseActivity<UnUsedUIdAndHHId> {

    /*
     * UnUsed Unique Id and Household Id List Page
     * */

    Repository<UnUsedUId> repoUnUsedUId;
    Repository<UnUsedHHId> repoUnUsedHHId;

    /**
     * dataList1 holds the unique IDs and dataList2 the household IDs; the loaders replace these
     * references on each reload, so refreshes reach the recyclers through setItems rather than
     * through the original list objects.
     */
    ArrayList<UnUsedUId> dataList1;
    ArrayList<UnUsedHHId> dataList2;
    LinkAdapter<UnUsedUId> recordListAdapter1;
    LinkAdapter<UnUsedHHId> recordListAdapter2;

    Handler handler;

    LinearLayout uid_part;
    LinearLayout hhid_part;
    TextView uid_tab;
    TextView hhid_tab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* @SetContentView : Apply Views In the Activity from layout using this */
        setContentView(R.layout.activity_unique_id_fetch);

        /*  @AppUtilityMethodSet : register the activity with its title */
        super.register(this, R.string.reserve_id);
        // The progress dialog is closed by the runnable posted below after a fixed 2000 ms, not
        // when loading finishes; the loads above run synchronously before that anyway.
        dt.alert.showProgress(dt.gStr(R.string.getting_ready));
        repoUnUsedUId = new Repository<>(this, new UnUsedUId());
        repoUnUsedHHId = new Repository<>(this, new UnUsedHHId());
        dataList1 = new ArrayList<>();
        dataList2 = new ArrayList<>();
        handler = new Handler();
        // Both lists must be loaded before initRecycler, because initRecycler hands dataList1 and
        // dataList2 to the recyclers.
        getUIdsList();
        getHHIdsList();
        initRecycler();
        initDataStatusCountUI();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dt.alert.hideDialog(dt.alert.progress);
            }
        }, 2000);

        uid_part = findViewById(R.id.uid_part);
        hhid_part = findViewById(R.id.hhid_part);
        uid_tab = dt.ui.textView.getObject(R.id.uid_tab);
        uid_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUIdPart();
            }
        });
        hhid_tab = dt.ui.textView.getObject(R.id.hhid_tab);
        hhid_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHHIdPart();
            }
        });


        /*broadcast receiver  */
        super.initOnlyBroadCast(false, true, new BaseActivity.OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                refreshList();
                initDataStatusCountUI();
            }
        });

    }

    private void initDataStatusCountUI() {
        // Used IDs are the total minus the not-synced ones, which count as unused. For example, 50
        // rows with 20 not synced show "30" and "/20".
        dt.ui.textView.set(R.id.usedIds, String.valueOf(repoUnUsedUId.getAllDataCount() - repoUnUsedUId.getNotSyncDataCount()));
        dt.ui.textView.set(R.id.unUsedIds, "/" + String.valueOf(repoUnUsedUId.getNotSyncDataCount()));
        dt.ui.textView.set(R.id.usedHHIds, String.valueOf(repoUnUsedHHId.getAllDataCount() - repoUnUsedHHId.getNotSyncDataCount()));
        dt.ui.textView.set(R.id.unUsedHHIds, "/" + String.valueOf(repoUnUsedHHId.getNotSyncDataCount()));
    }

    /**
     * The tab colours always change, but the panels swap only when the household panel is showing,
     * so tapping the already active tab just recolours it.
     */
    public void showUIdPart() {
        uid_tab.setTextColor(dt.c.getResources().getColor(R.color.md_red_700));
        hhid_tab.setTextColor(dt.c.getResources().getColor(R.color.black));
        if (hhid_part.getVisibility() == View.VISIBLE) {
            hhid_part.setVisibility(View.GONE);
            uid_part.setVisibility(View.VISIBLE);
        }
    }

    public void showHHIdPart() {
        hhid_tab.setTextColor(dt.c.getResources().getColor(R.color.md_red_700));
        uid_tab.setTextColor(dt.c.getResources().getColor(R.color.black));
        if (uid_part.getVisibility() == View.VISIBLE) {
            uid_part.setVisibility(View.GONE);
            hhid_part.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both tables are re-read and the new list objects are pushed into the adapters, since each
     * loader replaced the field the adapter was first given.
     */
    private void refreshList() {
        recordListAdapter1.setItems(getUIdsList());
        recordListAdapter2.setItems(getHHIdsList());
        recordListAdapter1.notifyDataSetChanged();
        recordListAdapter2.notifyDataSetChanged();
    }

    /**
     * Nothing happens unless a GPS value is available. The request carries the user id from
     * preferences and the not-synced counts of both ID types, and no repositories are passed to
     * store results.
     */
    public void downloadUniqueId(final View view) {
        if (dt.tools.getGPS() != null)
            dt.api.genericFetch(dt.gStr(R.string.id_download_warning), dt.gStr(R.string.fetch_fetching_text),
                    "UniqueId", R.string.reserve_id,
                    new RequestForUniqueId(dt.pref.getInt("UserId"), repoUnUsedUId.getNotSyncDataCount(),
                            repoUnUsedHHId.getNotSyncDataCount()), new Repository[0], true);
    }

    /**
     * Sends every local row of both ID types in one sync, with no batch limit.
     */
    public void syncUniqueId(final View view) {
        dt.api.syncRecordWithOutLimit("UnUsedUIdAndHHId", dt.gStr(R.string.reserve_id));
    }


    private ArrayList<UnUsedUId> getUIdsList() {
        UnUsedUId[] unUsedUIds = repoUnUsedUId.getAll("", UnUsedUId[].class);
        dataList1.clear();
        // clear empties the old list object, which the adapter may still reference, before the
        // field is pointed at a new list built from the query result.
        dataList1 = new ArrayList<>(Arrays.asList(unUsedUIds));
        dt.ui.listView.itemList.showHideNoRecordMessage(mContext, dataList1, R.id.mRecylerView1, R.id.mNoDataMessage1);
        return dataList1;
    }

    private ArrayList<UnUsedHHId> getHHIdsList() {
        UnUsedHHId[] unUsedHHIds = repoUnUsedHHId.getAll("", UnUsedHHId[].class);
        dataList2.clear();
        dataList2 = new ArrayList<>(Arrays.asList(unUsedHHIds));
        dt.ui.listView.itemList.showHideNoRecordMessage(mContext, dataList2, R.id.mRecylerView2, R.id.mNoDataMessage2);
        return dataList2;
    }


    public void initRecycler() {
        // itemList.adapter holds only the adapter from the most recent set call, so it is read
        // right after each set; reading it once after both calls would give the unique-ID adapter
        // twice.
        dt.ui.listView.itemList.set(R.id.mRecylerView2, dataList2, R.layout.adapter_hhid_list, 0, true, true, R.drawable.ic_action_home);
        recordListAdapter2 = dt.ui.listView.itemList.adapter;

        dt.ui.listView.itemList.set(R.id.mRecylerView1, dataList1, R.layout.adapter_uid_list, 0, true, true, R.drawable.ic_action_ben);
        recordListAdapter1 = dt.ui.listView.itemList.adapter;


        // The row click handler is empty, so tapping a row does nothing.
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object clickedItemObj, int position) {
            }
        });

    }


    /*fetch and sync broadcast*/
    @Override
    protected void onStart() {
        super.onStart();
        // One receiver is registered under two actions; the single unregisterReceiver in onStop
        // removes it for both filters.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("SyncData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }


    /*
     * Added options menu to toolbar
     */
    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_download) {  //Fetch
            // A new batch is fetched only when the count of both ID models is zero; otherwise a
            // warning is shown, so local reserved IDs are never overwritten by this fetch.
            if (dt.tools.repoCount(UnUsedUId.class, UnUsedHHId.class) > 0)
                dt.alert.showError(dt.gStr(R.string.common_warning_title), dt.gStr(R.string.unused_reserved_id), dt.gStr(R.string.ok));
            else
                dt.api.genericFetch(dt.gStr(R.string.fetch_warning_text), dt.gStr(R.string.fetch_fetching_text), "UnUsedUIdAndHHId", R.string.reserve_id, null, new Repository[]{repoUnUsedUId, repoUnUsedHHId}, true);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back navigation always opens MainActivity through dt.activity.call instead of returning
        // to the previous screen.
        dt.activity.call(MainActivity.class, "");
    }

}
