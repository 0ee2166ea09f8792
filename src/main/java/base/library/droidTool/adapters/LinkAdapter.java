/*
 * Binds any item type to a row layout by matching view id names to field names through reflection.
 * onCreateViewHolder inflates a row once, gathers its candidate views and wires the row, tap-view
 * and delete-view clicks; onBindViewHolder then matches each gathered view to a field through a
 * cached lookup and fills it, and check changes write back through the same Field. Listeners are
 * public fields read only when an event happens, so they can be set after the adapter is built.
 * Positions are read from the holder at event time, so rows that moved since binding still report
 * the right item.
 */
package base.library.droidTool.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import base.library.droidTool.dtlib.ItemList;

/**
 * RecyclerView adapter that fills each row from the fields of its item, linked by name: a row view whose id
 * name equals a field name of the item shows that field (any visibility, inherited fields included).
 * <ul>
 * <li>TextView (and EditText): the field's text; null shows empty.</li>
 * <li>CheckBox / Switch (CompoundButton): checked when the field is true, 1 or "1"; ticking writes the field
 * back (true/false, 1/0 or "1"/"0") and then calls the check listener.</li>
 * <li>ImageView: an int field is a drawable resource id and is shown.</li>
 * </ul>
 * Other plain ImageViews of the row (not linked to a field, not the delete or tap view) show the list's icon.
 * A click on the row calls the click listener with the item and its position; a click on the tap view calls
 * the tap listener; a click on the delete view, or swiping the row away, calls the swipe listener with the
 * position (see {@link ItemList}).
 *
 * @param <T> the item type.
 */
public class LinkAdapter<T> extends RecyclerView.Adapter<LinkAdapter.RowHolder> {
    private final int rowLayout;
    private ArrayList<T> items;
    private final int iconRes;
    private final int deleteViewId;
    private final int tapViewId;
    /**
     * Caches lookups under "class#name", storing misses as null too, so a name that matches no
     * field is searched only once per item class.
     */
    private final HashMap<String, Field> fields = new HashMap<>();

    /**
     * Row click: listener of a screen list or of a popup list.
     */
    public ItemList.onRecyclerViewItemClick clickListener;
    /**
     * Can be set alongside clickListener; a row click then reaches both.
     */
    public ItemList.onPopupRecyclerViewItemClick popupClickListener;
    /**
     * Tap on the row's tap view.
     */
    public ItemList.onRecyclerViewItemTap tapListener;
    /**
     * Swipe or delete-view click: returns true when the caller removed the row.
     */
    public ItemList.onRecyclerViewItemSwipe swipeListener;
    /**
     * Used only while swipeListener is null.
     */
    public ItemList.onPopupRecyclerViewItemSwipe popupSwipeListener;
    /**
     * Row check box ticked or cleared.
     */
    public ItemList.onRecyclerViewItemCheck checkListener;
    public ItemList.onPopupRecyclerViewItemCheck popupCheckListener;
    /**
     * False stops row clicks and swipes from reaching the listeners.
     */
    public boolean clickEnabled = true;
    /**
     * When false, swiped only redraws the row and canSwipe reports false.
     */
    public boolean swipeEnabled = true;

    /**
     * @param rowLayout    layout of one row.
     * @param items        the items shown, one per row.
     * @param iconRes      drawable shown in the row's plain image views, 0 for none.
     * @param deleteViewId id of the row view that deletes the row, 0 for none.
     * @param tapViewId    id of the row view whose tap calls the tap listener, 0 for none.
     */
    public LinkAdapter(int rowLayout, ArrayList<T> items, int iconRes, int deleteViewId, int tapViewId) {
        this.rowLayout = rowLayout;
        // A null list becomes an empty one, so getItemCount and the binds never meet null; a given
        // list is kept as it is, so the caller's later changes show after a notify.
        this.items = items != null ? items : new ArrayList<T>();
        this.iconRes = iconRes;
        this.deleteViewId = deleteViewId;
        this.tapViewId = tapViewId;
    }

    /**
     * Replaces the items shown (call notifyDataSetChanged after).
     *
     * @param items the new items.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    /**
     * @return the items shown.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        final RowHolder holder = new RowHolder(row);
        // The views are gathered once per holder, and every later bind of that holder reuses the
        // list.
        collect(row, holder.views);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION happens while the row is being removed or a layout is pending; such
                // clicks are ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || !clickEnabled) return;
                if (clickListener != null) clickListener.onItemRowClick(items.get(pos), pos);
                if (popupClickListener != null) popupClickListener.onItemRowClick(items.get(pos), pos);
            }
        });
        // The tap view's own click listener takes its taps, so a tap there does not also count as
        // a row click.
        View tapView = tapViewId != 0 ? row.findViewById(tapViewId) : null;
        if (tapView != null) {
            tapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && tapListener != null)
                        tapListener.onItemRowTap(items.get(pos), pos);
                }
            });
        }
        View deleteView = deleteViewId != 0 ? row.findViewById(deleteViewId) : null;
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // The delete view goes through the same path as a swipe, so the swipe listener
                    // decides removal in both cases.
                    if (pos != RecyclerView.NO_POSITION) swiped(pos);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        final T item = items.get(position);
        Resources res = holder.itemView.getResources();
        for (View v : holder.views) {
            String name;
            try {
                // The entry name is the part after "@+id/"; ids made at run time have no entry,
                // throw NotFoundException and leave the view unlinked.
                name = v.getId() != View.NO_ID ? res.getResourceEntryName(v.getId()) : null;
            } catch (Resources.NotFoundException e) {
                name = null;
            }
            // The item's own class is searched, so subclass fields link for items held as a
            // supertype.
            final Field f = name != null ? field(item.getClass(), name) : null;
            if (f == null) {
                // Only plain, unlinked ImageViews get the list icon: ImageButtons keep their own
                // image, and a delete or tap view that is an ImageView is excluded by its id.
                if (v instanceof ImageView && !(v instanceof ImageButton) && iconRes != 0
                        && v.getId() != deleteViewId && v.getId() != tapViewId)
                    ((ImageView) v).setImageResource(iconRes);
                continue;
            }
            Object value = read(f, item);
            // CompoundButton extends TextView, so it has to be tested first or check boxes would
            // get text.
            if (v instanceof CompoundButton) {
                CompoundButton cb = (CompoundButton) v;
                // The old listener is removed before setChecked; otherwise setting the state of a
                // recycled row would fire a listener still bound to another item and write into
                // it.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(isTrue(value));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        // The position is read at change time, not taken from the bind, so it
                        // stays correct after rows move.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        // The field is written before the listeners run, so they see the new
                        // value.
                        write(f, items.get(pos), checked);
                        if (checkListener != null) checkListener.onItemRowCheck(checked, items.get(pos), pos);
                        if (popupCheckListener != null) popupCheckListener.onItemRowCheck(checked, items.get(pos), pos);
                    }
                });
            } else if (v instanceof TextView) {
                ((TextView) v).setText(value == null ? "" : String.valueOf(value));
            } else if (v instanceof ImageView && value instanceof Integer && (Integer) value != 0) {
                ((ImageView) v).setImageResource((Integer) value);
            }
        }
    }

    /**
     * Hands a swipe (or delete click) of the row at position to the swipe listener; when no listener removed
     * it, the row is drawn again in place.
     *
     * @param position adapter position of the row.
     */
    public void swiped(int position) {
        boolean removed = false;
        // The screen listener wins; the popup listener is asked only when no screen listener is
        // set.
        if (swipeEnabled && swipeListener != null) removed = swipeListener.onItemRowClick(position);
        else if (swipeEnabled && popupSwipeListener != null) removed = popupSwipeListener.onItemRowClick(position);
        // A row that was not removed is rebound, which brings a swiped-away row back into place;
        // when the listener reports removal the adapter does nothing more.
        if (!removed) notifyItemChanged(position);
    }

    /**
     * @return whether rows of this adapter can be swiped away.
     */
    public boolean canSwipe() {
        return swipeEnabled && (swipeListener != null || popupSwipeListener != null);
    }

    private void collect(View v, ArrayList<View> out) {
        // A view is kept if it has an id, or if it is an ImageView even without one, so plain
        // images can still take the list icon; the row root is checked too.
        if (v.getId() != View.NO_ID || v instanceof ImageView) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private Field field(Class<?> type, String name) {
        String key = type.getName() + "#" + name;
        if (fields.containsKey(key)) return fields.get(key);
        Field found = null;
        // Walks up from the item's class, stopping at Object or at the first match, so a subclass
        // field hides a superclass field of the same name.
        for (Class<?> t = type; t != null && t != Object.class && found == null; t = t.getSuperclass()) {
            try {
                found = t.getDeclaredField(name);
                // setAccessible lets private and inherited fields be read and written.
                found.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
        }
        fields.put(key, found);
        return found;
    }

    private static Object read(Field f, Object item) {
        try {
            return f.get(item);
        } catch (IllegalAccessException e) {
            // An access failure shows as empty text, like a null field.
            return null;
        }
    }

    private static void write(Field f, Object item, boolean checked) {
        try {
            Class<?> t = f.getType();
            // Only boolean, int, long and String fields (primitive or boxed) are written; a check
            // box linked to any other type changes the screen only.
            if (t == boolean.class || t == Boolean.class) f.set(item, checked);
            else if (t == int.class || t == Integer.class) f.set(item, checked ? 1 : 0);
            else if (t == long.class || t == Long.class) f.set(item, checked ? 1L : 0L);
            else if (t == String.class) f.set(item, checked ? "1" : "0");
        } catch (IllegalAccessException ignored) {
        }
    }

    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        // Numbers are truncated before the test: 1 and 1.9 count as true, 0 and 2 as false.
        if (value instanceof Number) return ((Number) value).intValue() == 1;
        // For any other value the text decides: "1" or "true" in any case is true; "yes" and null
        // are false.
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    /**
     * Holds one row and its views that may be filled.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Filled once by onCreateViewHolder and reused by every bind of this holder.
         */
        final ArrayList<View> views = new ArrayList<>();

        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
