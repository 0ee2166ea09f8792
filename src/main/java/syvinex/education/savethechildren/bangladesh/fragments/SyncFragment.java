/*
 * Shows the sync menu as a list built by SwitchBoardHandler and rebuilds it whenever a sync
 * finishes. onViewCreated fills and binds the list, then hands a callback to the base fragment's
 * broadcast receiver. onStart and onStop attach and detach that receiver for the local "SyncData"
 * action, so refreshes arrive only while the fragment is started.
 */
package syvinex.education.savethechildren.bangladesh.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.fragments.BaseFragment;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;

public class SyncFragment extends BaseFragment<SyncItem> {
    LinkAdapter<SyncItem> listAdapter;
    ArrayList<SyncItem> itemList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first because itemList is a field that survives view rebuilds.
        itemList.clear();
        new SwitchBoardHandler(dt).onConfigSync(itemList);
        listAdapter = (LinkAdapter<SyncItem>) initListMain("Sync", R.id.mRecyclerViewSync, R.layout.sync_menu_item, itemList, 3);
        listAdapter.setItems(itemList);

        // rebuild the sync menu once a sync has finished
        super.initBroadCastReceiver(new onSyncDoneListener() {
            @Override
            public void onSyncDone() {
                itemList.clear();
                new SwitchBoardHandler(dt).onConfigSync(itemList);
                listAdapter.setItems(itemList);
                // Makes the recycler view redraw every row after the list has been replaced.
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("SyncData"));
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, which pairs it with the registration in onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sync;
    }
}
