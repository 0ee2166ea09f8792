/*
 * Checks the drawer's account items for a signed-in urban user: the profile screen, the database
 * backup and logout. Before each test, the main screen and a DroidTool on it are made in
 * signInAsUrban, and drawer fires a menu item as if it were tapped. Logout is refused while a
 * record is unsynced. Otherwise it clears the users and UserId and starts SplashActivity. When the
 * server refuses the user, logout is forced, and afterwards another user can sign in with a
 * profile of their own.
 */
package syvinex.education.savethechildren.bangladesh.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.LoginActivity;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.SplashActivity;
import syvinex.education.savethechildren.bangladesh.config.Constants;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.utils.manager.DataSyncManager;

/**
 * The drawer items of the main screen for the user's account: my account, data backup, logout.
 */
public class AccountTest extends AppTest {
    private Activity main;
    private DroidTool dt;

    @Before
    public void signInAsUrban() {
        main = signIn("urban", "urban123");
        dt = new DroidTool(main);
    }

    /**
     * performIdentifierAction runs the item's handler without opening the drawer, and the short
     * idle lets the work it posts run.
     */
    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle(50);
    }

    @Test
    public void myAccountShowsTheUser() {
        drawer(R.id.my_account);
        AccountActivity account = next(main);
        assertEquals(account.getString(R.string.drawer_manage_account),
                ((CollapsingToolbarLayout) account.findViewById(R.id.profile_toolbar_layout)).getTitle().toString());
        assertEquals("urban", ((TextView) account.findViewById(R.id.UserName)).getText().toString());
        // The full name is compared with what sign-in stored, so the test does not depend on a
        // fixed value.
        assertEquals(dt.pref.getString("userFullName"), ((TextView) account.findViewById(R.id.FullName)).getText().toString());
    }

    @Test
    public void backupCopiesTheDatabase() {
        // The backup is expected in the app's external files folder, under the same name as the
        // live database.
        File copy = new File(app.getExternalFilesDir(null), Constants.DB_NAME);
        drawer(R.id.data_backup);
        confirm();
        assertTrue(copy.length() > 0);
        // length() is 0 for a missing file, which the first assert rules out, and an equal length
        // to the live database shows a full copy.
        assertEquals(app.getDatabasePath(Constants.DB_NAME).length(), copy.length());
    }

    @Test
    public void logoutIsRefusedWhileRecordsAreNotUploaded() {
        // With RegistrationDetails excluded, an empty Registration goes in as a plain unsynced
        // row, and that row is what blocks logout.
        Repository<Registration> households = new Repository<>(app, new Registration());
        households.addExcludeFields("RegistrationDetails");
        households.add(new Registration());
        drawer(R.id.logout);
        confirm();
        await(() -> main.getString(R.string.sync_alert_before_logout).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.sync_alert_before_logout), ShadowToast.getTextOfLatestToast());
        // UserId is still 101, so the refused logout cleared nothing.
        assertEquals(101, dt.pref.getInt("UserId"));
    }

    @Test
    public void logoutClearsTheDataAndReturnsToTheStart() {
        drawer(R.id.logout);
        confirm();
        // await waits until a started activity is queued; getNextStartedActivity then takes it off
        // the queue.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(0, new Repository<>(app, new UserInfo()).getAllDataCount());
        assertEquals(0, dt.pref.getInt("UserId"));
        assertEquals(main.getString(R.string.successfully_logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserTheServerRefusesIsLoggedOutAndMaySyncAfterTheNextLogin() {
        // With UserId set to 999, the User fetch is refused by the server, which must set
        // UnAuthorize.
        dt.pref.set("UserId", 999);
        dt.api.genericFetch("", "", "User", R.string.user_info, null, new Repository[]{new Repository<>(app, new UserInfo())}, false);
        await(() -> dt.pref.getBoolean("UnAuthorize"));
        // While UnAuthorize is set, DataSyncManager reports sync as invalid; confirm then answers
        // the logout dialog.
        assertFalse(new DataSyncManager(dt).isValid());
        confirm();
        assertFalse(dt.pref.getBoolean("Login"));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A fresh LoginActivity signs in as rural, and isValid turns true again after that login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.Username)).setText("rural");
        ((EditText) login.findViewById(R.id.Password)).setText("rural123");
        login.findViewById(R.id.mLoginBtn).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(new DataSyncManager(new DroidTool(login)).isValid());
        // the next user gets a profile of their own, not the one before
        Activity ruralMain = next(login);
        // The DroidTool built on the old main screen reads the new userGeoType "1", and the new
        // main screen's title and subtitle belong to the rural user.
        assertEquals("1", dt.pref.getString("userGeoType"));
        assertEquals("Karim Uddin-02", ((TextView) ruralMain.findViewById(R.id.mNavTitle)).getText().toString());
        assertEquals("CF", ((TextView) ruralMain.findViewById(R.id.mNavSubTitle)).getText().toString());
    }
}
