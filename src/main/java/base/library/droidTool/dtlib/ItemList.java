package base.library.droidTool.dtlib;

// placeholder: owner B2
public class ItemList {
    // placeholder: owner B2
    public interface onRecyclerViewItemClick {
        void onItemRowClick(Object item, int position);
    }
}
