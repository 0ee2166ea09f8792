/*
 * Shows record lists in RecyclerViews: each set variant wraps the items in a new LinkAdapter with
 * a GridLayoutManager and stores it in adapter and recyclerView, replacing the previous ones;
 * variants taking an id find the RecyclerView in the modal view first, then the screen. Listener
 * setters act on that stored adapter, so they have to be called after the set call they belong to.
 * Popup lists go through initList, which takes their listeners directly and stores popupAdapter
 * without touching adapter or recyclerView. Swiping is handled by one ItemTouchHelper per
 * RecyclerView, which asks the current LinkAdapter whether it allows swiping.
 */
package base.library.droidTool.dtlib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;

/**
 * Lists of records shown in a RecyclerView: builds a {@link LinkAdapter} over the items and the row layout,
 * attaches it with a GridLayoutManager of the given columns, and passes row clicks, taps, checks and swipes
 * to the listeners. Listeners set after a set call belong to the adapter that call built ({@link #adapter});
 * the popup lists of selectors use {@link #initList} and {@link #popupAdapter}.
 * <p>
 * Parameters shared by the set overloads: recyclerView (id or view), items, rowLayout, deleteViewId (row view
 * whose click asks to delete the row like a swipe, 0 for none), columns, iconRes (drawable of the row's plain
 * image views).
 */
public class ItemList {
    DroidTool dt;
    /**
     * Weak keys let a RecyclerView be collected with its screen; the set is static, so a
     * RecyclerView gets one ItemTouchHelper however many ItemList instances or set calls reach it.
     */
    private static final Set<RecyclerView> listsWithSwipe = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Adapter of the last screen list built by a set call.
     */
    public LinkAdapter adapter;
    /**
     * Adapter of the last popup list built by initList.
     */
    public LinkAdapter popupAdapter;
    /**
     * RecyclerView of the last screen list built by a set call.
     */
    public RecyclerView recyclerView;

    public ItemList(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Row click of a screen list.
     */
    public interface onRecyclerViewItemClick {
        void onItemRowClick(Object item, int position);
    }

    /**
     * Swipe (or delete-view click) on a screen list row.
     */
    public interface onRecyclerViewItemSwipe {
        /**
         * @return true when the row was removed; false draws it back.
         */
        boolean onItemRowClick(int position);
    }

    /**
     * Tap on the tap view of a screen list row.
     */
    public interface onRecyclerViewItemTap {
        void onItemRowTap(Object item, int position);
    }

    /**
     * Check box of a screen list row changed (the item's field is already written).
     */
    public interface onRecyclerViewItemCheck {
        void onItemRowCheck(boolean checked, Object item, int position);
    }

    /**
     * Row click of a popup list.
     */
    public interface onPopupRecyclerViewItemClick {
        void onItemRowClick(Object item, int position);
    }

    /**
     * Swipe on a popup list row.
     */
    public interface onPopupRecyclerViewItemSwipe {
        /**
         * @return true when the row was removed; false draws it back.
         */
        boolean onItemRowClick(int position);
    }

    /**
     * Check box of a popup list row changed (the item's field is already written).
     */
    public interface onPopupRecyclerViewItemCheck {
        void onItemRowCheck(boolean checked, Object item, int position);
    }

    /**
     * Builds a list on the screen.
     *
     * @param reverseLayout lay the rows out from the end.
     */
    public void set(int recyclerViewId, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, boolean reverseLayout, int iconRes) {
        // Vertical, with 0 as tap view id, so rows have no tap view.
        adapter = build(rv(recyclerViewId), items, rowLayout, deleteViewId, columns, RecyclerView.VERTICAL, reverseLayout, iconRes, 0);
    }

    /**
     * Builds a list on the screen.
     *
     * @param reverseLayout lay the rows out from the end.
     * @param orientation   RecyclerView.VERTICAL or HORIZONTAL.
     * @param swipeEnabled  whether rows can be swiped away.
     * @param clickEnabled  whether row clicks reach the click listener.
     */
    public void set(int recyclerViewId, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, boolean reverseLayout, int iconRes,
                    int orientation, boolean swipeEnabled, boolean clickEnabled) {
        adapter = build(rv(recyclerViewId), items, rowLayout, deleteViewId, columns, orientation, reverseLayout, iconRes, 0);
        // Written on the adapter just built, so they do not carry over to the next set call.
        adapter.swipeEnabled = swipeEnabled;
        adapter.clickEnabled = clickEnabled;
    }

    /**
     * Builds a one-column list on the screen.
     *
     * @param divider   draw a divider between rows.
     * @param fixedSize the list's size does not depend on its rows.
     */
    public void set(int recyclerViewId, ArrayList<?> items, int rowLayout, int deleteViewId, boolean divider, boolean fixedSize, int iconRes) {
        RecyclerView rv = rv(recyclerViewId);
        // Always one vertical, unreversed column; fixedSize and the divider apply to the
        // RecyclerView itself, so they stay for later lists built in it.
        adapter = build(rv, items, rowLayout, deleteViewId, 1, RecyclerView.VERTICAL, false, iconRes, 0);
        rv.setHasFixedSize(fixedSize);
        // Walks backwards so removing one divider does not shift the indexes still to visit: with
        // [Divider, X, Divider] it removes index 2, keeps 1 and removes 0, so repeated calls never
        // stack dividers.
        for (int i = rv.getItemDecorationCount() - 1; i >= 0; i--)
            if (rv.getItemDecorationAt(i) instanceof DividerItemDecoration) rv.removeItemDecorationAt(i);
        if (divider) rv.addItemDecoration(new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Builds a list in the given RecyclerView.
     *
     * @param orientation RecyclerView.VERTICAL or HORIZONTAL.
     */
    public void set(RecyclerView recyclerView, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int orientation, int iconRes) {
        // build also records this RecyclerView in recyclerView, whichever overload comes in.
        adapter = build(recyclerView, items, rowLayout, deleteViewId, columns, orientation, false, iconRes, 0);
    }

    /**
     * Builds a list on the screen.
     *
     * @param orientation RecyclerView.VERTICAL or HORIZONTAL.
     */
    public void set(int recyclerViewId, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int orientation, int iconRes) {
        set(rv(recyclerViewId), items, rowLayout, deleteViewId, columns, orientation, iconRes);
    }

    /**
     * Builds a list on the screen whose rows have a tap view (tap listener) besides the row click.
     *
     * @param tapViewId id of the row view that calls the tap listener.
     */
    public void setWithTap(int recyclerViewId, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int iconRes, int tapViewId) {
        // Always vertical and never reversed; columns still set the grid width.
        adapter = build(rv(recyclerViewId), items, rowLayout, deleteViewId, columns, RecyclerView.VERTICAL, false, iconRes, tapViewId);
    }

    /**
     * Same as {@link #setWithTap}.
     */
    public void setWithTap2(int recyclerViewId, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int iconRes, int tapViewId) {
        // Forwards unchanged, so it also replaces adapter and recyclerView.
        setWithTap(recyclerViewId, items, rowLayout, deleteViewId, columns, iconRes, tapViewId);
    }

    /**
     * Builds a list inside a popup (selectors); the listeners are given here, not set afterwards.
     *
     * @param orientation RecyclerView.VERTICAL or HORIZONTAL.
     * @param unused      always null.
     * @param tag         kept as the RecyclerView's tag.
     */
    public void initList(RecyclerView recyclerView, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int orientation, int iconRes,
                         onPopupRecyclerViewItemClick click, Object unused, onPopupRecyclerViewItemSwipe swipe, String tag) {
        // Forwards with a null check listener, so row checks in this popup call no listener.
        initList(recyclerView, items, rowLayout, deleteViewId, columns, orientation, iconRes, click, unused, swipe, null, tag);
    }

    /**
     * Builds a list inside a popup (selectors) with a row check listener.
     *
     * @param orientation RecyclerView.VERTICAL or HORIZONTAL.
     * @param unused      always null.
     * @param tag         kept as the RecyclerView's tag.
     */
    public void initList(RecyclerView recyclerView, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int orientation, int iconRes,
                         onPopupRecyclerViewItemClick click, Object unused, onPopupRecyclerViewItemSwipe swipe, onPopupRecyclerViewItemCheck check, String tag) {
        // Tap view id 0: popup rows have no tap view.
        LinkAdapter popup = new LinkAdapter(rowLayout, items, iconRes, deleteViewId, 0);
        popup.popupClickListener = click;
        popup.popupSwipeListener = swipe;
        popup.popupCheckListener = check;
        // attach is called directly instead of build, so adapter and recyclerView keep pointing at
        // the screen list.
        attach(recyclerView, popup, columns, orientation, false);
        // The tag is set after attaching and replaces any earlier tag of the RecyclerView.
        recyclerView.setTag(tag);
        // Replaces the previous popupAdapter; only the last popup list stays reachable through
        // this field.
        popupAdapter = popup;
    }

    /**
     * Sets the row click listener of {@link #adapter}.
     */
    public void setRecyclerViewItemClickListener(onRecyclerViewItemClick listener) {
        // Before any set call adapter is null and the listener is dropped; a later set call builds
        // a new adapter without it, so set listeners after building.
        if (adapter != null) adapter.clickListener = listener;
    }

    /**
     * Sets the swipe listener of {@link #adapter}.
     */
    public void setRecyclerViewItemSwipeListener(onRecyclerViewItemSwipe listener) {
        if (adapter != null) adapter.swipeListener = listener;
    }

    /**
     * Sets the tap listener of {@link #adapter}.
     */
    public void setRecyclerViewItemTapListener(onRecyclerViewItemTap listener) {
        if (adapter != null) adapter.tapListener = listener;
    }

    /**
     * Sets the check listener of {@link #adapter}.
     */
    public void setRecyclerViewItemCheckListener(onRecyclerViewItemCheck listener) {
        if (adapter != null) adapter.checkListener = listener;
    }

    /**
     * Shows the list when it has rows, else the no-record message, in the given screen.
     *
     * @param context        the screen (an Activity).
     * @param items          the list's items.
     * @param recyclerViewId id of the list.
     * @param messageViewId  id of the no-record message.
     */
    public void showHideNoRecordMessage(Context context, ArrayList<?> items, int recyclerViewId, int messageViewId) {
        // A null list counts as empty, so the message shows and the list hides.
        boolean empty = items == null || items.isEmpty();
        View list = find(context, recyclerViewId);
        View message = find(context, messageViewId);
        // Either view may be missing; only the ones found change visibility.
        if (list != null) list.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (message != null) message.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as {@link #showHideNoRecordMessage(Context, ArrayList, int, int)} in dt's screen.
     */
    public void showHideNoRecordMessage(ArrayList<?> items, int recyclerViewId, int messageViewId) {
        // Uses dt's context, so the screen is searched only when that context is an Activity.
        showHideNoRecordMessage(dt.c, items, recyclerViewId, messageViewId);
    }

    private LinkAdapter build(RecyclerView rv, ArrayList<?> items, int rowLayout, int deleteViewId, int columns, int orientation,
                              boolean reverseLayout, int iconRes, int tapViewId) {
        LinkAdapter built = new LinkAdapter(rowLayout, items, iconRes, deleteViewId, tapViewId);
        // The adapter is attached before recyclerView is updated; the caller stores the return
        // value in adapter.
        attach(rv, built, columns, orientation, reverseLayout);
        recyclerView = rv;
        return built;
    }

    private void attach(RecyclerView rv, LinkAdapter linkAdapter, int columns, int orientation, boolean reverseLayout) {
        // Any value other than HORIZONTAL, invalid ones included, lays the rows out vertically.
        int o = orientation == RecyclerView.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        // Columns below 1 become 1, so 0 or -2 gives a single column; with one column the grid
        // acts as a plain list.
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), Math.max(1, columns), o, reverseLayout));
        rv.setAdapter(linkAdapter);
        // add returns false for a RecyclerView already seen, so the helper is attached once;
        // because SwipeCallback reads the adapter at swipe time, it keeps working after the
        // adapter is replaced.
        if (listsWithSwipe.add(rv)) {
            ItemTouchHelper helper = new ItemTouchHelper(new SwipeCallback());
            helper.attachToRecyclerView(rv);
        }
    }

    /**
     * Looks a view up in dt's modal view first, then in the screen.
     */
    private View find(Context context, int id) {
        // The modal view wins when both it and the screen hold the id.
        View v = dt.modalView != null ? dt.modalView.findViewById(id) : null;
        // A context that is not an Activity has no screen to search, so only the modal view is
        // used.
        if (v == null && context instanceof Activity) v = ((Activity) context).findViewById(id);
        return v;
    }

    private RecyclerView rv(int id) {
        // The id must name a RecyclerView: another view type makes the cast throw, and a missing
        // view gives null, which attach then uses.
        return (RecyclerView) find(dt.c, id);
    }

    /**
     * Swipe left or right on rows of a LinkAdapter that has a swipe listener.
     */
    private static class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        SwipeCallback() {
            // No drag directions; swipe left and right.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public int getSwipeDirs(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
            // The helper is shared per RecyclerView, so whether rows can be swiped is decided by
            // the adapter currently attached; other adapters get no swipe.
            RecyclerView.Adapter<?> a = rv.getAdapter();
            return a instanceof LinkAdapter && ((LinkAdapter) a).canSwipe() ? super.getSwipeDirs(rv, holder) : 0;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
            // Drag is off, so no move is ever accepted.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            // The parent is null once the row view is detached, and the position is NO_POSITION
            // while the row's removal is pending; either case skips the call.
            RecyclerView rv = (RecyclerView) holder.itemView.getParent();
            int pos = holder.getAdapterPosition();
            if (rv != null && rv.getAdapter() instanceof LinkAdapter && pos != RecyclerView.NO_POSITION)
                ((LinkAdapter) rv.getAdapter()).swiped(pos);
        }

    }
}
