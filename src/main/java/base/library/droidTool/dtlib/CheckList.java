/*
 * Keeps named multiple-choice lists whose entries carry their own checked flag, shows them as
 * check-box grids, and turns the ticks into comma-joined codes or texts and back again. A list is
 * put in once with set. The show methods hand its entry objects themselves to an adapter, so
 * ticking a box changes the entry in listHashMap directly and the getters see it with no save
 * step. Every method reads a key through entries, so an unknown key acts as an empty list: nothing
 * is shown, getters return "" and setters change nothing.
 */
package base.library.droidTool.dtlib;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.R;
import base.library.droidTool.model.ListCheckBox;

/**
 * Multiple-choice lists kept by key: each key holds a list of {@link ListCheckBox} whose checked states are
 * the selection. A list is shown as check boxes in a RecyclerView (usually of a modal); the selection is read
 * back as codes (comma separated, as stored in the record) or texts (shown in the form).
 */
public class CheckList {
    DroidTool dt;

    /**
     * The lists by key.
     */
    public HashMap<String, ArrayList<ListCheckBox>> listHashMap = new HashMap<>();

    public CheckList(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Keeps a list under a key (replacing what was there).
     *
     * @param key  the list's key (usually the id name of the field showing it).
     * @param list the entries.
     * @return this.
     */
    public CheckList set(String key, ArrayList<ListCheckBox> list) {
        listHashMap.put(key, list);
        return this;
    }

    /**
     * Shows every entry of the list as check boxes.
     *
     * @param key          the list's key.
     * @param recyclerView the RecyclerView showing it.
     * @param columns      number of columns.
     */
    public void setRecyclerView(String key, View recyclerView, int columns) {
        show(recyclerView, entries(key), columns);
    }

    /**
     * Shows the entries of one type id and tag as check boxes.
     *
     * @param key          the list's key.
     * @param typeId       the entries' type id.
     * @param tag          the entries' tag; empty or null matches any tag.
     * @param recyclerView the RecyclerView showing them.
     * @param columns      number of columns.
     */
    public void setRecyclerViewType(String key, int typeId, String tag, View recyclerView, int columns) {
        ArrayList<ListCheckBox> shown = new ArrayList<>();
        for (ListCheckBox item : entries(key)) {
            // The type id must match exactly, and the tag counts only when one is given. For
            // example, typeId 2 with tag "1" shows the entries of type 2 tagged "1", while tag ""
            // shows every entry of type 2.
            if (item.getCheckboxTypeId() == typeId && (TextUtils.isEmpty(tag) || tag.equals(item.getCheckboxTag())))
                shown.add(item);
        }
        // shown is a new list but holds the same entry objects, so ticks made in this grid still
        // reach the stored list.
        show(recyclerView, shown, columns);
    }

    /**
     * @param key the list's key.
     * @return the codes of the checked entries, comma separated ("" when none).
     */
    public String getSelectedIndexCode(String key) {
        ArrayList<String> codes = new ArrayList<>();
        // Codes follow the list's order, not the order of ticking; entries with codes 5 and 7
        // checked give "5,7".
        for (ListCheckBox item : entries(key)) if (item.isCheckState()) codes.add(item.getCheckboxCode());
        return TextUtils.join(",", codes);
    }

    /**
     * @param key the list's key.
     * @return the texts of the checked entries, comma separated ("" when none).
     */
    public String getSelectedText(String key) {
        ArrayList<String> texts = new ArrayList<>();
        // Texts are joined with ", " for display while codes use "," with no space; split trims
        // either form.
        for (ListCheckBox item : entries(key)) if (item.isCheckState()) texts.add(item.checkboxText);
        return TextUtils.join(", ", texts);
    }

    /**
     * Checks exactly the entries whose codes are given.
     *
     * @param key   the list's key.
     * @param codes comma-separated codes.
     */
    public void setSelectedIndexCode(String key, String codes) {
        ArrayList<String> wanted = split(codes);
        // Every entry is set to true or false, so earlier ticks that are not in codes are cleared.
        // A code that no entry has is ignored.
        for (ListCheckBox item : entries(key)) item.checkState = wanted.contains(item.getCheckboxCode());
    }

    /**
     * Checks exactly the typed entries given as "typeId:tag-code", comma separated (e.g. "2:1-5,2:1-7").
     *
     * @param key   the list's key.
     * @param typed comma-separated typeId:tag-code triples.
     */
    public void setSelectedIndexType(String key, String typed) {
        ArrayList<String> wanted = split(typed);
        // Each entry is matched on its own typeId:tag-code key; type 2, tag "1" and code "5" give
        // "2:1-5". The same code under another type or tag stays unchecked.
        for (ListCheckBox item : entries(key))
            item.checkState = wanted.contains(item.getCheckboxTypeId() + ":" + item.getCheckboxTag() + "-" + item.getCheckboxCode());
    }

    /**
     * Clears every check of the list.
     *
     * @param key the list's key.
     */
    public void clearSelectedIndex(String key) {
        for (ListCheckBox item : entries(key)) item.checkState = false;
    }

    private ArrayList<ListCheckBox> entries(String key) {
        ArrayList<ListCheckBox> list = listHashMap.get(key);
        // Returns a new empty list for a missing key, so callers' loops run zero times. That list
        // is not stored, so writing to it has no effect.
        return list != null ? list : new ArrayList<ListCheckBox>();
    }

    private static ArrayList<String> split(String joined) {
        ArrayList<String> parts = new ArrayList<>();
        if (joined == null) return parts;
        // Blank parts are dropped and the others trimmed, so " 5, ,7" gives ["5", "7"]. null gives
        // an empty list, which makes the setters uncheck everything.
        for (String p : joined.split(",")) if (!p.trim().isEmpty()) parts.add(p.trim());
        return parts;
    }

    private void show(View recyclerView, ArrayList<ListCheckBox> shown, int columns) {
        // The view passed in must be a RecyclerView, or this cast fails.
        RecyclerView rv = (RecyclerView) recyclerView;
        // Math.max keeps at least one column, so a count of 0 or less still shows a single column.
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), Math.max(1, columns)));
        // Each call sets a new adapter, replacing the old one; the adapter holds the list passed
        // in, not a copy.
        rv.setAdapter(new CheckAdapter(shown));
    }

    /**
     * One check box per entry; ticking it sets the entry's checked state.
     */
    private static class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.Holder> {
        private final ArrayList<ListCheckBox> items;

        CheckAdapter(ArrayList<ListCheckBox> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dt_check_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final ListCheckBox item = items.get(position);
            // The root of the row layout is cast straight to CheckBox.
            CheckBox box = (CheckBox) holder.itemView;
            // Rows are recycled, so the old listener is detached before setChecked. Otherwise
            // showing this entry's state would fire the previous entry's listener and overwrite
            // that entry's checkState.
            box.setOnCheckedChangeListener(null);
            box.setText(item.checkboxText);
            box.setChecked(item.isCheckState());
            // The listener captures this row's entry, so a tick writes the checkState of the entry
            // shown, which the getters read later.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    item.checkState = checked;
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
