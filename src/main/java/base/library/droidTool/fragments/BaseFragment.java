/*
 * Base for tab fragments that show home tiles or sync rows in a grid. onCreateView builds dt and
 * inflates the subclass layout. A subclass then calls initListMain once the view exists, and taps
 * come back through onItemTap. onItemTap sends a HomeItem to a handler class loaded by name and a
 * SyncItem to dt.api.syncRecordNew. The broadcast receiver only forwards to the listener stored by
 * initBroadCastReceiver.
 */
package base.library.droidTool.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.dtlib.ItemList;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeItem;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;

/**
 * Base of the main screen's tab fragments: inflates {@link #getLayout()}, builds {@code dt}, shows
 * the home tiles / sync rows in a grid and routes their taps: a home tile to the app's
 * onFragmentListener (handlers.SwitchBoardHandler, created by name) onMainItemClick, a sync row to
 * its upload (dt.api.syncRecordNew).
 *
 * @param <T> the item type of the fragment's list.
 */
public abstract class BaseFragment<T> extends Fragment {

    /**
     * What the app decides for the home and sync lists.
     */
    public interface onFragmentListener {
        /**
         * Of these methods, only onMainItemClick is called from this class.
         */
        void onConfigMain(ArrayList<HomeItem> homeItems);

        void onConfigSync(ArrayList<SyncItem> syncItems);

        void onMainItemClick(int titleId);

        void onSubItemClick(int titleId);
    }

    /**
     * Called when an upload has finished (SyncData broadcast).
     */
    public interface onSyncDoneListener {
        void onSyncDone();
    }

    /**
     * Name of the app class answering {@link onFragmentListener}; built with a DroidTool.
     */
    static final String SWITCH_BOARD_HANDLER = "syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler";

    /**
     * The fragment's library instance (context: the hosting Activity).
     */
    public DroidTool dt;

    /**
     * Null until initBroadCastReceiver is called; broadcasts received before then do nothing.
     */
    private onSyncDoneListener syncDoneListener;

    /**
     * Tells the listener of {@link #initBroadCastReceiver}; the fragment registers it for SyncData.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read; any broadcast this receiver gets counts as a
            // finished upload.
            if (syncDoneListener != null) {
                syncDoneListener.onSyncDone();
            }
        }
    };

    /**
     * @param fragment a new fragment.
     * @return the fragment, with an empty arguments bundle.
     */
    public static Fragment newInstance(Fragment fragment) {
        // Any arguments already set on the fragment are replaced.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * @return layout resource of the fragment.
     */
    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dt exists only from this point, so initListMain, onItemTap and switchBoard depend on the
        // view having been created.
        dt = new DroidTool(getActivity());
        return inflater.inflate(getLayout(), container, false);
    }

    /**
     * Shows the items in a grid in the fragment's RecyclerView; a tap on a {@link HomeItem} calls
     * onMainItemClick of the app's onFragmentListener with its title, a tap on a {@link SyncItem}
     * starts its upload.
     *
     * @param tag        name of the list (Home, Sync).
     * @param recyclerId id of the RecyclerView in the fragment's layout.
     * @param rowLayout  layout of one item.
     * @param items      the items.
     * @param columns    columns of the grid.
     * @return the list's LinkAdapter.
     */
    public Object initListMain(String tag, int recyclerId, int rowLayout, ArrayList<T> items, int columns) {
        // getView() is null until onCreateView has returned, so this must run after view creation,
        // for example in onViewCreated.
        RecyclerView recyclerView = getView().findViewById(recyclerId);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        LinkAdapter<T> adapter = new LinkAdapter<>(rowLayout, items, 0, 0, 0);
        // The listener drops the position and passes only the item on.
        adapter.clickListener = new ItemList.onRecyclerViewItemClick() {
            @Override
            public void onItemRowClick(Object item, int position) {
                onItemTap(item);
            }
        };
        recyclerView.setAdapter(adapter);
        // Returned as Object, so a caller that needs the adapter casts it.
        return adapter;
    }

    /**
     * Items of any other type are ignored.
     */
    private void onItemTap(Object item) {
        if (item instanceof HomeItem) {
            // A new handler is built on every tap, so none of its state lasts between taps.
            switchBoard().onMainItemClick(((HomeItem) item).getTitleRes());
        } else if (item instanceof SyncItem) {
            SyncItem sync = (SyncItem) item;
            dt.api.syncRecordNew(sync.getTableName(), sync.Title, sync.getSyncModels(),
                    sync.getDependencyModels(), sync.getDependencyWhere(), sync.getDependencyMessages());
        }
    }

    /**
     * @return the app's onFragmentListener, built by name with this fragment's DroidTool.
     */
    onFragmentListener switchBoard() {
        try {
            // The class needs a public constructor taking a DroidTool. Lookup and construction
            // failures become an IllegalStateException. A class that does not implement
            // onFragmentListener fails with a ClassCastException instead.
            return (onFragmentListener) Class.forName(SWITCH_BOARD_HANDLER)
                    .getConstructor(DroidTool.class).newInstance(dt);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(SWITCH_BOARD_HANDLER + " is missing", e);
        }
    }

    /**
     * @param listener told when {@link #mBroadcastReceiver} receives (an upload has finished).
     */
    public void initBroadCastReceiver(onSyncDoneListener listener) {
        // Only stores the listener; registering mBroadcastReceiver is not done here.
        syncDoneListener = listener;
    }
}
