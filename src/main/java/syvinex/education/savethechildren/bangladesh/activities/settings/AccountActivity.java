/*
 * Shows the first stored UserInfo record on an account screen that has a collapsing toolbar.
 * onCreate sets the layout, registers with the base activity, sets up the toolbar with an up
 * arrow, and then reads all UserInfo rows through the repository. The first row is handed to
 * mapper.UIFromModel. Back and up navigation both open MainActivity instead of finishing. No
 * options-menu clicks are handled.
 */
package syvinex.education.savethechildren.bangladesh.activities.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;

public class AccountActivity extends BaseActivity<UserInfo> {

    /**
     * Created during field initialisation with this activity as its first argument. It is only
     * read in initUi, after onCreate has set the layout.
     */
    Repository<UserInfo> repo = new Repository<UserInfo>(this, new UserInfo());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        super.register(this, 0);
        setupToolbar();
        initUi();
    }

    private void setupToolbar() {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)
                findViewById(R.id.profile_toolbar_layout);
        collapsingToolbar.setTitle(getString(R.string.drawer_manage_account));

        Toolbar toolbar = findViewById(R.id.profile_toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden so that only the collapsing layout shows the text
        // set above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    private void initUi() {
        UserInfo[] userInfo = repo.getAll("", UserInfo[].class);
        // At least one stored UserInfo is needed: if the returned array is empty, index 0 throws
        // ArrayIndexOutOfBoundsException.
        dt.mapper.UIFromModel(userInfo[0]);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the overridden back handler, so both routes lead to
        // MainActivity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        dt.activity.call(MainActivity.class, "");
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {

    }

    @Override
    protected int onOptionsMenuInflate() {
        return 0;
    }

}
