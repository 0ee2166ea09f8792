/*
 * Builds the app's main screen around a handler class created by reflection in onCreate, which
 * answers for tab fragments, per-tab titles and drawer taps. After setContentView a subclass calls
 * register, initTabs, initViewPager and initNavigationDrawer in that order: the pager links to
 * tabs only if initTabs ran first, and the drawer toggle hangs on the toolbar from register. When
 * the options menu is created, subclass hooks run and labelTabs is posted, which borrows
 * onTabReady to name every tab. Broadcasts reach one shared receiver and go on to whatever
 * listener initOnlyBroadCast stored.
 */
package base.library.droidTool.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * Base of the app's main screen: toolbar with a menu and a notification badge, tabs over a
 * ViewPager of fragments, a navigation drawer and the receiver of broadcasts. The tab fragments,
 * the toolbar title per tab and the drawer actions come from the app's onBoardListener
 * (handlers.OnBoardHandler, created here by name since the library does not know the app's classes).
 */
public class BaseOnBoardingActivity extends AppCompatActivity {

    /**
     * What the app decides for the main screen.
     */
    public interface onBoardListener {
        /**
         * Tab {@code index} became current (sets the toolbar title).
         */
        void onTabReady(ActionBar ab, int index);

        /**
         * @return the fragment of tab {@code index}.
         */
        Fragment onTabSwitched(int index);

        /**
         * A drawer item was chosen.
         */
        void onDrawerMenuSelect(int itemId);
    }

    /**
     * Called after the options menu is inflated.
     */
    public interface optionMenuInflate {
        /**
         * Gets the menu after the menu resource from onOptionsMenuInflate (if any) is inflated and
         * before the tabs are labelled, so it can bind action views such as the badge.
         */
        void onInflate(Menu menu);
    }

    /**
     * Receives every broadcast {@link #mBroadcastReceiver} is registered for.
     */
    public interface OnBroadcastReceivedListener {
        /**
         * Receives every action from every registerReceivers call through one receiver, so the
         * implementation has to tell actions apart from intent.getAction().
         */
        void notifyAfterReceived(Context context, Intent intent);
    }

    /**
     * The count shown on a menu item (the view bound by {@link #setMenuItemClick}).
     */
    public class Badge {
        /**
         * Stays null until setMenuItemClick binds a view; until then setNumber and clear do
         * nothing.
         */
        View view;

        /**
         * Shows {@code number} on the badge.
         */
        public void setNumber(int number) {
            if (view == null) return;
            // A badge view that is not a TextView is still shown, just without the number.
            if (view instanceof TextView) ((TextView) view).setText(String.valueOf(number));
            view.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the badge.
         */
        public void clear() {
            if (view == null) return;
            if (view instanceof TextView) ((TextView) view).setText("");
            // GONE rather than INVISIBLE, so the badge gives up its space in the action layout.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Name of the app class answering {@link onBoardListener}; built with a DroidTool.
     */
    static final String ON_BOARD_HANDLER = "syvinex.education.savethechildren.bangladesh.handlers.OnBoardHandler";

    /**
     * The screen's library instance.
     */
    public DroidTool dt;
    /**
     * The badge of the menu item bound by {@link #setMenuItemClick}.
     */
    public Badge badge = new Badge();
    /**
     * The app's answers for tabs and drawer.
     */
    public onBoardListener onBoardListener;

    /**
     * Null until initOnlyBroadCast; broadcasts arriving before that are dropped.
     */
    private OnBroadcastReceivedListener broadcastListener;
    /**
     * Set by register; null means no extra menu callback.
     */
    private optionMenuInflate menuInflate;
    /**
     * Set by register and used later by onCreateOptionsMenu and the drawer toggle, so register
     * must come before both.
     */
    private Toolbar toolbar;
    /**
     * Null when initTabs is never called; initViewPager and labelTabs then skip the tabs.
     */
    private TabLayout tabLayout;
    /**
     * Set by initViewPager; labelTabs reads its current item.
     */
    private ViewPager viewPager;
    /**
     * Set by initNavigationDrawer; setHeaderFooterContent needs it, so it must come after.
     */
    private NavigationView navigationView;
    /**
     * View ids kept so the header and footer texts can be set at any later time.
     */
    private int navTitleId, navSubTitleId, navFooterId;

    /**
     * Forwards every broadcast it receives to the listener of {@link #initOnlyBroadCast}.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver stays registered even without a listener; it simply drops what it gets.
            if (broadcastListener != null) {
                broadcastListener.notifyAfterReceived(context, intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library instance comes first because the handler's constructor takes it.
        dt = new DroidTool(this);
        try {
            // The handler needs a public constructor taking a DroidTool; a class that is found but
            // does not implement onBoardListener fails here with a ClassCastException, outside the
            // catch.
            onBoardListener = (onBoardListener) Class.forName(ON_BOARD_HANDLER)
                    .getConstructor(DroidTool.class).newInstance(dt);
        } catch (ReflectiveOperationException e) {
            // Stopping the screen here beats a null onBoardListener, which the pager, tab
            // labelling and drawer all call without a check.
            throw new IllegalStateException(ON_BOARD_HANDLER + " is missing", e);
        }
    }

    /**
     * Sets the Toolbar as the action bar with its title and keeps the menu callback.
     *
     * @param activity  this screen.
     * @param toolbarId id of the Toolbar.
     * @param titleRes  string resource of the title.
     * @param fontRes   string resource naming the font file under assets/ (the app's title view uses it).
     * @param inflate   called after the options menu is inflated.
     */
    public void register(Activity activity, int toolbarId, int titleRes, int fontRes, optionMenuInflate inflate) {
        // The Toolbar is found in the current content view, so setContentView must already have
        // run.
        toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(dt.gStr(titleRes));
        // the app shows the title in its own title view (set per tab through onTabReady)
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Kept for onCreateOptionsMenu, which the system calls later, after the action bar is
        // installed.
        menuInflate = inflate;
    }

    /**
     * @return menu resource of the options menu, 0 for none.
     */
    protected int onOptionsMenuInflate() {
        // 0 means no menu resource is inflated; the menuInflate callback still runs.
        return 0;
    }

    /**
     * Called for a tap on an options menu item.
     */
    protected void onOptionsItemClick(MenuItem item) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes = onOptionsMenuInflate();
        if (menuRes != 0) {
            // The menu resource is inflated before the callback, so the callback can find its
            // items.
            getMenuInflater().inflate(menuRes, menu);
        }
        if (menuInflate != null) {
            menuInflate.onInflate(menu);
        }
        // the title view of the action layout is in the window only after the menu is laid out
        toolbar.post(this::labelTabs);
        // Returning true lets the menu show even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes to the superclass so the up arrow or drawer toggle keeps its
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Every other item goes to the hook and counts as handled.
        onOptionsItemClick(item);
        return true;
    }

    /**
     * Binds a menu item's action view: a tap on it acts as a tap on the item, and its view
     * {@code badgeId} becomes {@link #badge}.
     *
     * @param menu    the options menu.
     * @param itemId  the item.
     * @param badgeId the badge view inside the item's action layout.
     * @return the action view (null when the item has none).
     */
    public View setMenuItemClick(Menu menu, int itemId, int badgeId) {
        final MenuItem item = menu.findItem(itemId);
        // A tap on a custom action view does not reach onOptionsItemSelected by itself, so the
        // click listener below sends it to the same hook.
        View view = item.getActionView();
        if (view != null) {
            // There is a single badge; binding a second item moves the badge to that item's view.
            badge.view = view.findViewById(badgeId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemClick(item);
                }
            });
        }
        return view;
    }

    /**
     * @param tabsId id of the TabLayout.
     */
    public void initTabs(int tabsId) {
        // Must run before initViewPager, since that is where the pager and tabs get linked.
        tabLayout = findViewById(tabsId);
    }

    /**
     * Shows the onBoardListener's fragments in the ViewPager, one per tab; a page change tells
     * onTabReady.
     *
     * @param viewPagerId id of the ViewPager.
     * @param pages       number of tabs.
     * @param startPage   tab shown first.
     */
    public void initViewPager(int viewPagerId, final int pages, int startPage) {
        viewPager = findViewById(viewPagerId);
        // A limit equal to the page count keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(pages);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a position only when no fragment for it exists
                // yet, so onTabSwitched is normally called once per tab.
                return onBoardListener.onTabSwitched(position);
            }

            @Override
            public int getCount() {
                return pages;
            }
        });
        if (tabLayout != null) {
            // This creates one tab per page, with no text yet because the adapter has no page
            // titles; labelTabs names them later.
            tabLayout.setupWithViewPager(viewPager);
        }
        // The listener is added before setCurrentItem, so moving to a start page other than the
        // current one fires onPageSelected and sets that tab's title. With startPage 0 no page
        // change happens, and the title comes from the last step of labelTabs.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onBoardListener.onTabReady(getSupportActionBar(), position);
            }
        });
        viewPager.setCurrentItem(startPage);
    }

    /**
     * Names the tabs with the title onTabReady gives each (read from the toolbar's title view,
     * which exists once the menu is laid out), then restores the current tab's title.
     */
    private void labelTabs() {
        // Looks up, at run time, an id named "title" in the app's package; 0 means the app defines
        // none.
        int titleId = getResources().getIdentifier("title", "id", getPackageName());
        TextView title = titleId != 0 ? findViewById(titleId) : null;
        // Without tabs, a pager or the title view, the tabs simply keep no text.
        if (tabLayout == null || viewPager == null || title == null) {
            return;
        }
        // onTabReady writes each tab's title into the title view, and that text becomes the tab's
        // label. With 3 tabs it is called for 0, 1 and 2, and once more for the current tab below.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            onBoardListener.onTabReady(getSupportActionBar(), i);
            tabLayout.getTabAt(i).setText(title.getText());
        }
        // The loop left the title of the last tab in the view, so the current tab's title is set
        // again.
        onBoardListener.onTabReady(getSupportActionBar(), viewPager.getCurrentItem());
    }

    /**
     * Sets up the drawer: toggle on the toolbar, item taps go to onBoardListener.onDrawerMenuSelect.
     *
     * @param navigationViewId id of the NavigationView.
     * @param drawerId         id of the DrawerLayout.
     * @param titleId          id of the header's title TextView.
     * @param subTitleId       id of the header's subtitle TextView.
     * @param footerId         id of the footer TextView.
     */
    public void initNavigationDrawer(int navigationViewId, int drawerId, int titleId, int subTitleId, int footerId) {
        navigationView = findViewById(navigationViewId);
        final DrawerLayout drawer = findViewById(drawerId);
        navTitleId = titleId;
        navSubTitleId = subTitleId;
        navFooterId = footerId;
        // The toggle puts the drawer icon on the toolbar from register; app_name serves as both
        // the open and the close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // Sets the toggle icon to match whether the drawer is open now.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The drawer is closed before the handler runs, so a screen the handler opens is
                // not covered by it.
                drawer.closeDrawers();
                onBoardListener.onDrawerMenuSelect(item.getItemId());
                // True marks the tapped item as selected in the drawer.
                return true;
            }
        });
    }

    /**
     * @param title    text of the drawer header's title.
     * @param subTitle text of the drawer header's subtitle.
     * @param footer   text of the drawer footer.
     */
    public void setHeaderFooterContent(String title, String subTitle, String footer) {
        // Uses the ids saved by initNavigationDrawer, so that call must come first.
        setText(navTitleId, title);
        setText(navSubTitleId, subTitle);
        setText(navFooterId, footer);
    }

    /**
     * Searches the NavigationView itself, then its first header, then the whole screen, so a
     * footer outside the NavigationView is still found; an id found nowhere is skipped without
     * error.
     */
    private void setText(int id, String text) {
        TextView view = navigationView.findViewById(id);
        if (view == null && navigationView.getHeaderCount() > 0) {
            view = navigationView.getHeaderView(0).findViewById(id);
        }
        if (view == null) {
            view = findViewById(id);
        }
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * @param listener receives what {@link #mBroadcastReceiver} receives.
     */
    public void initOnlyBroadCast(OnBroadcastReceivedListener listener) {
        // A later call replaces the listener; null stops forwarding.
        broadcastListener = listener;
    }

    /**
     * Registers {@link #mBroadcastReceiver} for these (system) broadcast actions.
     *
     * @param actions e.g. android.net.conn.CONNECTIVITY_CHANGE.
     */
    public void registerReceivers(String... actions) {
        IntentFilter filter = new IntentFilter();
        // With no actions the filter matches nothing, and the receiver stays silent.
        for (String action : actions) {
            filter.addAction(action);
        }
        // The export flag exists from API 33; RECEIVER_EXPORTED lets broadcasts from outside the
        // app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
    }
}
