package base.library.droidTool.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import base.library.droidTool.dtlib.ItemList;

// placeholder: owner B2 (rows are inflated but not bound; B2's adapter binds fields by view id name)
public class LinkAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int rowLayout;
    private ArrayList<T> items;
    // placeholder: owner B2
    public ItemList.onRecyclerViewItemClick clickListener;

    // placeholder: owner B2
    public LinkAdapter(int rowLayout, ArrayList<T> items, int iconRes, int deleteViewId, int tapViewId) {
        this.rowLayout = rowLayout;
        this.items = items;
    }

    // placeholder: owner B2
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(v -> clickListener.onItemRowClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
