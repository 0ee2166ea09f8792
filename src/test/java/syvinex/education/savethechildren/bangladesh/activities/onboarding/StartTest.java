/*
 * Covers the first screens: splash, login, geography setup and the main screen. The splash routes
 * by the stored Login and UserGeo preferences. With neither set it goes to the language choice and
 * then login; with Login only it goes to geography setup; with both it goes to the main screen.
 * Login is tried with an empty user name, a wrong password and the right one, after which the
 * user's preferences and row are stored. The last tests read the setup counts, the main screen's
 * tabs and drawer, and the sync tab's upload as seen by ReplacementServer.
 */
package syvinex.education.savethechildren.bangladesh.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

import android.widget.TextView;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;


import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The language alert appears asynchronously, so the test waits for it before clicking.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // not logged in: the language is picked first
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity next = next(splash);
        assertNotNull(next);
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void splashTakesALoggedInUserToSetupThenMain() {
        DroidTool dt = new DroidTool(app);
        dt.pref.set("Login", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the started intent queued, so getNextStartedActivity below can still read
        // it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(SettingsGeoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The preferences persist across activities, so a fresh splash with UserGeo also set skips
        // setup.
        dt.pref.set("UserGeo", true);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusedThenAccepted() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mLoginBtn).performClick();
        // With both fields empty, the click sets an error on the user-name field.
        assertNotNull(((EditText) login.findViewById(R.id.Username)).getError());

        ((EditText) login.findViewById(R.id.Username)).setText("urban");
        ((EditText) login.findViewById(R.id.Password)).setText("wrong");
        login.findViewById(R.id.mLoginBtn).performClick();
        // The refusal is shown in a SweetAlert dialog whose text starts with login_failed; confirm
        // closes it before the next try.
        await(() -> alertText() != null);
        assertTrue(alertText().startsWith(login.getString(R.string.login_failed)));
        confirm();

        ((EditText) login.findViewById(R.id.Password)).setText("urban123");
        login.findViewById(R.id.mLoginBtn).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The accepted login goes to geography setup, not straight to the main screen.
        assertEquals(SettingsGeoActivity.class, next(login).getClass());
        DroidTool dt = new DroidTool(login);
        assertTrue(dt.pref.getBoolean("Login"));
        // The user's id and geography type are stored as preferences, and one UserInfo row is
        // saved.
        assertEquals(101, dt.pref.getInt("UserId"));
        assertEquals("3", dt.pref.getString("userGeoType"));
        assertEquals(1, new Repository<>(app, new UserInfo()).getAllDataCount());
    }

    /**
     * Returns the latest dialog's SweetAlert content text, or null when that dialog has no such
     * view, so await can poll it before the alert exists.
     */
    private static String alertText() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void setupShowsGeographyAndCentreCounts() {
        signIn("urban", "urban123");
        SettingsGeoActivity geo = Robolectric.buildActivity(SettingsGeoActivity.class).setup().get();
        // One district and one centre are what the urban user's sign-in brings down.
        assertEquals("1", ((TextView) geo.findViewById(R.id.ItemDistrictCount)).getText().toString());
        assertEquals("1", ((TextView) geo.findViewById(R.id.ItemCenterCount)).getText().toString());
        // the urban area's two wards, each with its village
        for (int count : new int[]{R.id.ItemUnionsCount, R.id.ItemVillageCount}) {
            assertEquals("2", ((TextView) geo.findViewById(count)).getText().toString());
            ((View) geo.findViewById(count).getParent()).performClick();
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.mRecylerView2);
            assertEquals(2, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void mainShowsTabsDrawerAndOpensModulesFromHome() {
        Activity main = signIn("urban", "urban123");
        assertEquals(MainActivity.class, main.getClass());
        // Three tabs, with index 1, the middle one, selected on start.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The drawer header shows the full name stored at login.
        assertEquals(new DroidTool(main).pref.getString("userFullName"),
                ((TextView) main.findViewById(R.id.mNavTitle)).getText().toString());

        Activity list = openFromHome(main, R.string.registration, R.string.registration);
        assertEquals(RegistrationListActivity.class, list.getClass());
    }

    @Test
    public void syncTabUploadsUnsyncedRows() {
        Activity main = signIn("urban", "urban123");
        Repository<Registration> repo = new Repository<>(app, new Registration());
        // The RegistrationDetails field is left out of what the repository writes, so the
        // household is stored without a member list.
        repo.addExcludeFields("RegistrationDetails");
        Registration household = new Registration();
        household.HouseholdNo = "HH-1";
        household.UserId = 101;
        // A row added this way counts as not synced, which gives the sync tab something to upload.
        repo.add(household);

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle(50);
        tapRow(main.findViewById(R.id.mRecyclerViewSync), main.getString(R.string.registration));
        // The upload runs in the background; once no unsynced rows are left, the server must hold
        // exactly the one row.
        await(() -> repo.getNotSyncDataCount() == 0);
        assertEquals(0, repo.getNotSyncDataCount());
        assertEquals(1, ReplacementServer.data().rows("Registration").size());
    }
}
