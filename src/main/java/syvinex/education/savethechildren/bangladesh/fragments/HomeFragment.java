/*
 * Shows the home menu as a list. SwitchBoardHandler fills itemList with HomeItem entries, then the
 * base fragment's list setup binds them to the recycler view, and the adapter receives the same
 * list.
 */
package syvinex.education.savethechildren.bangladesh.fragments;

import android.os.Bundle;
import android.view.View;

import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.fragments.BaseFragment;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeItem;

public class HomeFragment extends BaseFragment<HomeItem> {
    LinkAdapter<HomeItem> listAdapter;
    ArrayList<HomeItem> itemList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // itemList is a field that outlives the view, so it is emptied first to avoid duplicate
        // entries when the view is rebuilt.
        itemList.clear();
        new SwitchBoardHandler(dt).onConfigMain(itemList);
        listAdapter = (LinkAdapter<HomeItem>) initListMain("Home", R.id.mRecyclerViewHome, R.layout.home_menu_item, itemList, 2);
        listAdapter.setItems(itemList);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }
}
