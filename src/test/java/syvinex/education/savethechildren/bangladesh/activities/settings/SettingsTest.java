/*
 * Exercises the settings screen reached from the drawer: the lookup downloads with their count
 * labels, the reserved household and member ids, the background upload switch, the language
 * choice, push token registration and the update check. openSettings signs in as urban, opens
 * settings through the drawer and keeps a DroidTool on that screen. The tap helper clicks a row,
 * confirms and waits for both the download flag and a closed progress dialog. The count labels
 * have the form " (n ...", and the expected numbers come from the rows ReplacementServer holds for
 * each tag.
 */
package syvinex.education.savethechildren.bangladesh.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.SplashActivity;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;

/**
 * The settings screen, opened from the drawer of the main screen: lookup downloads, reserved ids,
 * background upload, language, push token and update check.
 */
public class SettingsTest extends AppTest {
    private Activity main;
    private SettingsActivity settings;
    private DroidTool dt;

    @Before
    public void openSettings() {
        main = signIn("urban", "urban123");
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        settings = next(main);
        dt = new DroidTool(settings);
        // The idle lets the screen fill its count labels before any test reads them.
        idle(300);
    }

    /**
     * Returns a label's current text; each count label starts with " (" followed by the number and
     * a space.
     */
    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Taps a row, confirms its question and waits for the download of {@code tag}. */
    private void tap(int row, String tag) {
        settings.findViewById(row).performClick();
        confirm();
        // done when the counts are shown again (their progress dialog closes)
        await(() -> dt.pref.getBoolean(tag) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lookupDownloadsShowTheirCounts() {
        // Before any download, the user label shows a count of 0.
        assertTrue(text(R.id.user_downloaded).startsWith(" (0 "));
        int[] rows = {R.id.school, R.id.slum, R.id.group, R.id.session, R.id.user, R.id.designation, R.id.component,
                R.id.intervention, R.id.rcmc_committee};
        int[] counts = {R.id.school_downloaded, R.id.slum_downloaded, R.id.group_downloaded, R.id.session_downloaded,
                R.id.user_downloaded, R.id.designation_downloaded, R.id.component_downloaded,
                R.id.intervention_downloaded, R.id.rcmc_committee_downloaded};
        String[] tags = {"SchoolList", "CatchmentArea", "GroupNameE", "SessionCategoryE", "User", "UserDesignation",
                "Component", "InterventionInfo", "RCMCommittee"};
        // a second download replaces the first: the server's rows, once each
        for (int i = 0; i < rows.length * 2; i++) {
            tap(rows[i % rows.length], tags[i % rows.length]);
        }
        // schools of the working area's district only
        assertTrue(text(R.id.school_downloaded).startsWith(" (1 "));
        for (int i = 1; i < counts.length; i++) {
            assertTrue(text(counts[i]), text(counts[i]).startsWith(" (" + ReplacementServer.data().rows(tags[i]).size() + " "));
        }
    }

    @Test
    public void reservedIdsAreReportedAndRestored() {
        tap(R.id.download, "UniqueId");
        // The first download reserves 20 household ids and 20 member ids.
        assertTrue(text(R.id.unused), text(R.id.unused).startsWith(" (20 HHID and 20 UID"));
        // restoring is refused while free ids are held
        settings.findViewById(R.id.history).performClick();
        // The refusal arrives as a SweetAlertDialog with the unused_reserved_id text, and confirm
        // closes it before the next steps.
        assertEquals(settings.getString(R.string.unused_reserved_id),
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        confirm();

        // two household ids and one member id get used, the rest is reported to the server
        Repository<UnUsedHHId> hh = new Repository<>(app, new UnUsedHHId());
        Repository<UnUsedUId> uid = new Repository<>(app, new UnUsedUId());
        // getLastNotUsedId takes a free id and updateIdStatus marks it with status 1; this is done
        // twice for HHId and once for UID.
        hh.updateIdStatus("HHId", hh.getLastNotUsedId("HHId"), 1);
        hh.updateIdStatus("HHId", hh.getLastNotUsedId("HHId"), 1);
        uid.updateIdStatus("UID", uid.getLastNotUsedId("UID"), 1);
        // The upload sends the unused ids, and await holds until its progress dialog closes.
        settings.findViewById(R.id.upload).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Both local tables are cleared before the restore, so the counts afterwards come only
        // from the server: 20 − 2 = 18 household ids and 20 − 1 = 19 member ids.
        hh.remove("", null);
        uid.remove("", null);
        tap(R.id.history, "UnUsedUIdAndHHId");
        assertEquals(18, hh.getAllDataCount());
        assertEquals(19, uid.getAllDataCount());
        assertTrue(text(R.id.unused), text(R.id.unused).startsWith(" (18 HHID and 19 UID"));
    }

    @Test
    public void backgroundUploadSwitchesOnAndOff() {
        // An unsynced household with HouseholdNo "101-HH-1" and UserId 101 gives the background
        // work a row to send.
        Registration household = new Registration();
        household.HouseholdNo = "101-HH-1";
        household.UserId = 101;
        Repository<Registration> households = new Repository<>(app, new Registration());
        households.addExcludeFields("RegistrationDetails");
        households.add(household);
        // The first click schedules BackgroundSyncData and relabels the switch with stop_option;
        // await then waits until the server holds a Registration row with the same HouseholdNo.
        settings.findViewById(R.id.background_sync).performClick();
        assertEquals(settings.getString(R.string.stop_option), text(R.id.background_sync_text));
        assertTrue(dt.scheduler.isWorkScheduled("BackgroundSyncData"));
        await(() -> !ReplacementServer.data().rows("Registration").isEmpty());
        assertEquals("101-HH-1", ReplacementServer.data().rows("Registration").get(0).get("HouseholdNo").getAsString());

        // A second click cancels the work, and the label returns to start_option.
        settings.findViewById(R.id.background_sync).performClick();
        assertEquals(settings.getString(R.string.start_option), text(R.id.background_sync_text));
        assertTrue(!dt.scheduler.isWorkScheduled("BackgroundSyncData"));
    }

    @Test
    public void languageChoiceRestartsIntoMain() {
        settings.findViewById(R.id.language).performClick();
        // Item 0 of the language list stores "bn" and restarts into MainActivity, whose drawer
        // title is then in Bangla.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("bn", dt.pref.getString("Language"));
        Activity bangla = next(settings);
        assertEquals(MainActivity.class, bangla.getClass());
        assertEquals("সেটিংস", drawerSettings(bangla));
        // a new start of the app (its resources in English again) keeps the choice
        RuntimeEnvironment.setQualifiers("en");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals("সেটিংস", drawerSettings(next(splash)));

        // and back to English the same way, from the drawer of the Bangla main screen
        ((NavigationView) bangla.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity again = next(bangla);
        again.findViewById(R.id.language).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Settings", drawerSettings(next(again)));
    }

    /**
     * Reads the title of the settings item from the drawer menu, so it shows the language in
     * force.
     */
    private static String drawerSettings(Activity main) {
        return ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().findItem(R.id.settings).getTitle().toString();
    }

    @Test
    public void pushTokenIsRegisteredAgain() {
        // A new token is stored before the tap, and the server's first PushRegister row must carry
        // "token-2".
        dt.pref.set("PushToken", "token-2");
        settings.findViewById(R.id.token).performClick();
        await(() -> !ReplacementServer.data().rows("PushRegister").isEmpty());
        assertEquals("token-2", ReplacementServer.data().rows("PushRegister").get(0).get("Token").getAsString());
    }

    @Test
    public void updateCheckAsksTheServer() {
        settings.findViewById(R.id.getAppUpdate).performClick();
        // The toast is compared with a literal text, not with a string resource.
        await(() -> "The app is up to date".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The app is up to date", ShadowToast.getTextOfLatestToast());
    }
}
