/*
 * List screen for brain-boost follow-up records. LoadList joins MessageFollowUp with
 * RegistrationDetails and Registration, newest first, and hands the rows to the recycler adapter
 * page by page as the list is scrolled. The search panel stores its filter in sqlStatement, which
 * later page loads reuse, and a FetchData broadcast clears that filter and reloads. Tapping a row
 * opens the edit screen with its RecordId, and a swipe deletes only rows the server does not yet
 * have. The receiver is registered in onStart and removed in onStop.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd.brain;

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
import base.library.droidTool.model.SpinnerValue;

import java.util.ArrayList;
import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.eccd.brain.MessageFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.brain.MessageFollowUpList;
import syvinex.education.savethechildren.bangladesh.utils.filter.BrainBoostFollowUpSearchPanel;

public class BrainBoostFollowUpListActivity extends BaseActivity<MessageFollowUpList> {

    LinkAdapter<MessageFollowUpList> recordListAdapter;
    ArrayList<MessageFollowUpList> visitListArray = new ArrayList<>();
    /**
     * repoList reads the joined list rows, while repo works on the MessageFollowUp table for
     * deletes, counts and fetches.
     */
    Repository<MessageFollowUpList> repoList = new Repository<>(this, new MessageFollowUpList());
    Repository<MessageFollowUp> repo = new Repository<>(this, new MessageFollowUp());
    BrainBoostFollowUpSearchPanel searchPanel;
    /**
     * Set to true by either search and to false by refresh.
     */
    boolean searching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_list_register_data);
        super.register(this, R.string.brain_boost_title);
        searchPanel = new BrainBoostFollowUpSearchPanel(dt, "MessageFollowUp.Status");
        searchPanel.setPanelListener(new BrainBoostFollowUpSearchPanel.searchPanelListener() {
            @Override
            public void onSearchClick(String query) {
                searching = true;
                // The filter is kept so that pages loaded on scroll use the same condition.
                sqlStatement = query;
                LoadList(false, query, 0);
            }

            @Override
            public void onFilterSearchClick(String query) {
                searching = true;
                sqlStatement = query;
                LoadList(false, query, 0);
            }

            @Override
            public void onRefreshClick() {
                searching = false;
                // Refresh clears the filter and reloads the first page.
                sqlStatement = "";
                LoadList(false, sqlStatement, 0);
            }

            @Override
            public void onGeoClick() {
                inflateGeo(false);
            }
        });
        searchPanel.initSearchPanel(geoManager);
        InitRecycler();
        LoadList(false, "", 0);

        /** Loads the next page when the list is scrolled to its end*/
        super.ListManager(recordListAdapter, dt.ui.listView.itemList.recyclerView).setListManagerListener(new BaseActivity.onCustomListManagerCalled() {
            @Override
            public void onScroll() {
                // The next page is keyed by the RecordId of the last row shown, since rows are
                // ordered by RecordId descending.
                LoadList(true, sqlStatement, visitListArray.get(visitListArray.size() - 1).getRecordId());
            }
        });


        /** Broadcast receiver defined on BaseActivity*/
        super.initOnlyBroadCast(true, true, new BaseActivity.OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                // After a fetch, the unfiltered list is reloaded. After a successful fetch,
                // the fetch history rows for the MessageFollowUp table are removed.
                if (action.equals("FetchData")) {
                    sqlStatement = "";
                    LoadList(false, "", 0);
                    if (isSuccess) {
                        // Clears the FetchHistory rows whose TableName is the simple class name of
                        // the follow-up model.
                        new Repository<FetchHistory>(dt.c, new FetchHistory()).removeAll(" TableName = '" + repo.object.getClass().getSimpleName() + "' ");
                    }
                }
            }
        });

        onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String mDistrictCode, String mUpazillaCode, String mUnionCode, String mMauzaCode) {
                // Saved geo codes are read back at start by both this screen and the edit screen.
                saveGeoInPref();
            }
        });
        if (!TextUtils.isEmpty(dt.pref.getString("DistrictCode"))) {
            super.setGeoValue(
                    dt.pref.getString("DistrictCode")
                    , dt.pref.getString("UpazilaCode")
                    , dt.pref.getString("UnionCode")
                    , dt.pref.getString("VillageCode")
                    , dt.pref.getString("RcNSchoolCode"));
        }
    }

    public void InitRecycler() {
        dt.ui.listView.itemList.set(R.id.mRecylerView, visitListArray, R.layout.adapter_recycler_style_message_followup_list, R.id.deleteRec, 1, false, R.drawable.ic_action_home);
        dt.ui.listView.itemList.setRecyclerViewItemClickListener(new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object Row, int position) {
                // The row's RecordId becomes the extra that the edit screen loads.
                dt.activity.call(BrainBoostFollowUpActivity.class, Long.toString(((MessageFollowUpList) Row).getRecordId()));
            }
        });
        dt.ui.listView.itemList.setRecyclerViewItemSwipeListener(new ItemList.onRecyclerViewItemSwipe() {
            @Override
            public boolean onItemRowClick(int position) {
                MessageFollowUpList visit = visitListArray.get(position);
                // Only rows with a ServerRecordId of zero or less are removed from the list and
                // the database; returning false keeps rows that the server has.
                if (visit.getServerRecordId() <= 0) {
                    visitListArray.remove(position);
                    repo.remove("RecordId = " + visit.getRecordId(), null);
                    dt.ui.listView.itemList.adapter.notifyDataSetChanged();
                    // The empty-list message appears once the last row is removed.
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
        // A new visit can be added only after follow-up data has been downloaded.
        if (alreadyDownload("MessageFollowUp")) {
            dt.activity.call(BrainBoostFollowUpActivity.class, "");
        } else {
            dt.alert.showWarningWithOneButton(dt.gStr(R.string.fetch_request_text));
        }
    }

    /** Loads a page of follow-up records; appends to the current list when isAppend is true. */
    private void LoadList(boolean isAppend, String query, long lastRecId) {
        String tableName = "MessageFollowUp";
        // The caller's filter follows WHERE. The joins link each follow-up by UID to
        // RegistrationDetails, then to Registration for HomeNo and HouseID.
        query = " INNER JOIN RegistrationDetails ON RegistrationDetails.UID = MessageFollowUp.UID INNER JOIN Registration ON Registration.RecordId = RegistrationDetails.RecordId WHERE " + query;

        // Maps the list model onto the MessageFollowUp table so that its columns resolve.
        repoList.addInCustomTableMap("MessageFollowUpList", tableName);
        MessageFollowUpList[] visitListData = repoList.getAllWithColumnTableName(
                " Registration.HomeNo, Registration.HouseID, MessageFollowUp.RecordId, MessageFollowUp.ServerRecordId, MessageFollowUp.BenId, MessageFollowUp.UID, MessageFollowUp.BenName, MessageFollowUp.MessageType, MessageFollowUp.VisitNo, MessageFollowUp.VisitDate, MessageFollowUp.Status "
                , queryStatementInnerJoin(isAppend, query, tableName, lastRecId, "", " MessageFollowUp.RecordId DESC ")
                , MessageFollowUpList[].class);

        if (isAppend) {
            visitListArray.addAll(new ArrayList<>(Arrays.asList(visitListData)));
        } else {
            visitListArray.clear();
            // A fresh list replaces the old one, so the adapter receives the new reference through
            // setItems below.
            visitListArray = new ArrayList<>(Arrays.asList(visitListData));
            dt.ui.listView.itemList.showHideNoRecordMessage(mContext, visitListArray, R.id.mRecylerView, R.id.mNoDataMessage);
        }
        // An append that leaves the list empty skips the adapter refresh.
        if (!isAppend || visitListArray.size() > 0) {
            recordListAdapter.setItems(visitListArray);
            recordListAdapter.notifyDataSetChanged();
        }
        // Cleared so the scroll listener can ask for another page.
        isLoading = false;
    }

    private ArrayList<MessageFollowUp> listWithMessageType(ArrayList<MessageFollowUp> mListVisit) {
        for (int i = 0; i < mListVisit.size(); i++) {
            // Replaces each stored message type code with its display text from
            // followupMessageType.
            mListVisit.get(i).setMessageType(getSpinnerValueText(mListVisit.get(i).getMessageType(), SpinnerData.followupMessageType));
        }
        return mListVisit;
    }

    /**
     * Case-insensitive linear search of the value codes. For example, a value matching
     * data[1].valueText returns data[1].displayText, and no match returns an empty string.
     */
    public String getSpinnerValueText(String value, SpinnerValue[] data) {
        for (int i = 0; i < data.length; i++) {
            if (data[i].valueText.equalsIgnoreCase(value)) {
                return data[i].displayText;
            }
        }
        return "";
    }

    /** ON OPTION ITEM CLICK */

    @Override
    protected void onOptionsItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_download) {
            // Follow-ups are fetched only after Registration data exists; otherwise a dialog
            // offers to open the registration list.
            if (alreadyDownload("Registration")) {
                // The count of unsynced rows is passed together with the table name, the screen
                // title, the geo packet and the repository to update.
                dt.api.fetch(repo.getNotSyncDataCount(), "MessageFollowUp", 30, R.string.brain_boost_title, dt.etc.getFetchGeoPacket(geoManager.getSplitGeoCode()), new Repository[]{repo});
            } else {
                dt.etc.activityLaunchDialog(true, dt.gStr(R.string.download_registration_data) + "\n" + dt.gStr(R.string.want_to_download_registration_data), RegistrationListActivity.class);
            }
        }
    }

    /** ON BACK PRESS*/
    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for FetchData only while the screen is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }


    @Override
    protected int onOptionsMenuInflate() {
        return R.menu.list_page_menu;
    }
}
