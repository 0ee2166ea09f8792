/*
 * Base class for the app's Robolectric tests. Before each test it drains leftover background work,
 * resets the process-wide local broadcast manager, starts the replacement server and publishes its
 * URL in the server.url property, grants permissions and plants a last known GPS fix. After each
 * test it drains again, cancels WorkManager jobs, clears WorkManager's static instances and stops
 * the server. The helpers drive screens as a user would, and always pump the main looper through
 * idle or await so work queued on ApiMaster.WORKER, and what it posts back, finishes before
 * assertions run.
 */
package syvinex.education.savethechildren.bangladesh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.database.Repository;
import base.library.droidTool.geo.models.RcNSchool;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.LoginActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeSubItem;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

/**
 * What the app's tests share: the replacement server on 127.0.0.1 with the app pointed at it, the
 * permissions and a location fix a device would have, and running the main looper until the
 * background work (HTTP calls) is done.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The current test's Robolectric application, set in startServer and used by the helpers and
     * by stopServer.
     */
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Drains work an earlier test left running before anything of this test starts.
        settle();
        forgetReceivers();
        // The server is started with port 0, and the URL it returns is what the app reads through
        // this property.
        System.setProperty("server.url", ReplacementServer.start(0));
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks succeed without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A last known GPS fix stamped with the current time, for screens that read the location.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.36);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void stopServer() throws Exception {
        // this test's background work ends in this test, and the process-wide WorkManager built on
        // this test's application (its jobs, their database) is not handed to the next test
        settle();
        if (WorkManager.isInitialized()) {
            // Waits up to 10 s for the cancellation to finish; a timeout throws and fails the
            // teardown.
            WorkManager.getInstance(app).cancelAllWork().getResult().get(10, TimeUnit.SECONDS);
        }
        // Both static instances are nulled so the next test cannot reach the WorkManager built on
        // this test's application.
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        forgetReceivers();
        // The server stops last, after the draining above has let its calls finish.
        ReplacementServer.stop();
        System.clearProperty("server.url");
    }

    /**
     * Nulls a static field through reflection, private or not. A wrong field name throws
     * NoSuchFieldException.
     */
    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Lets the background work that is still under way (and what its answers start in turn) end
     * here, not in the next test.
     */
    private void settle() throws Exception {
        // Each of five rounds waits on an empty worker task and then pumps the looper for 50 ms,
        // giving work started by earlier answers several chances to finish.
        for (int i = 0; i < 5; i++) {
            ApiMaster.WORKER.submit(() -> { }).get(10, TimeUnit.SECONDS);
            idle(50);
        }
    }

    /**
     * LocalBroadcastManager is one instance per process: the receivers of the screens a test left
     * open would still get the next test's broadcasts.
     */
    private static void forgetReceivers() throws Exception {
        // The static mInstance is nulled so the manager's next use builds a new instance without
        // the old receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper for {@code millis} (its clock moving on as well, for frames and
     * delayed posts), letting background work post back; server calls already queued are waited
     * for however long they take (a loaded host may be slow).
     */
    protected void idle(long millis) {
        // The body runs at least once, so even idle(0) pumps the looper and waits on the worker
        // once.
        long end = System.currentTimeMillis() + millis;
        do {
            // Moves the looper's clock on 20 ms, running posts that fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Waits up to 60 s for an empty task to complete on the worker. A timeout or
                // failure becomes an IllegalStateException that fails the test.
                ApiMaster.WORKER.submit(() -> { }).get(60, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Runs whatever the worker posted back while the test thread was waiting.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real pause between rounds; an interrupt ends idle at once.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs the main looper until {@code done} holds (at most 10 s), then once more.
     */
    protected void await(BooleanSupplier done) {
        // The condition is checked before each 20 ms round. After 10 s the loop stops without
        // failing, and the caller's own checks decide the outcome.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
        }
        // The extra round runs whatever the condition becoming true set off.
        idle(20);
    }

    /**
     * Logs in as a user of the replacement server the way a user does (LoginActivity, then the
     * geography and centre downloads of SettingsGeoActivity) and keeps the first village and centre
     * of the user's area as the chosen working area. Returns the MainActivity the setup ends in.
     */
    protected Activity signIn(String user, String password) {
        // A fresh login screen: the credentials are typed into its fields and the button is
        // tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.Username)).setText(user);
        ((EditText) login.findViewById(R.id.Password)).setText(password);
        login.findViewById(R.id.mLoginBtn).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() below can still take it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The screen after login is cast to SettingsGeoActivity, so any other screen fails here
        // with a ClassCastException.
        SettingsGeoActivity geo = next(login);
        DroidTool dt = new DroidTool(login);
        // Each download is confirmed once to start. When its flag is set, it shows an alert with a
        // visible confirm button, which is confirmed too.
        geo.geoDownload(null);
        confirm();
        await(() -> dt.pref.getBoolean("UserGeo") && alertShown());
        confirm();
        geo.centerDownload(null);
        confirm();
        await(() -> dt.pref.getBoolean("RcNSchool") && alertShown());
        confirm();
        // Every area code comes from the same first stored centre, so the district, upazila,
        // union, village and centre codes agree with one another.
        RcNSchool centre = new Repository<>(app, new RcNSchool()).getAll("", RcNSchool[].class)[0];
        dt.pref.set("DistrictCode", centre.DistrictCode);
        dt.pref.set("UpazilaCode", centre.UpazilaCode);
        dt.pref.set("UnionCode", centre.UnionCode);
        dt.pref.set("VillageCode", centre.VillageCode);
        dt.pref.set("RcNSchoolCode", centre.RcNSchoolCode);
        // The geo settings screen is expected to have started the main screen by now.
        Activity main = next(geo);
        // Drops whatever else was started along the way so later next() calls see only what the
        // test starts.
        forgetStarted();
        return main;
    }

    /**
     * Opens a module from the Home tab of MainActivity the way a user does: taps the tile, then
     * (when {@code subItemRes} is not 0) the item of the sub-menu. Returns the screen it opens.
     */
    protected <T extends Activity> T openFromHome(Activity main, int tileRes, int subItemRes) {
        // The tile is found by its text among the rows of the Home list.
        tapRow(main.findViewById(R.id.mRecyclerViewHome), main.getString(tileRes));
        if (subItemRes != 0) {
            // The tile opens an alert whose list items are HomeSubItem, and every item whose title
            // resource matches is clicked.
            android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
                if (((HomeSubItem) menu.getListView().getAdapter().getItem(i)).getTitleRes() == subItemRes) {
                    shadowOf(menu).clickOnItem(i);
                }
            }
        }
        // Returns the screen the taps started, or null if none was started.
        return next(main);
    }

    /**
     * Taps the row of a list that shows the given text.
     */
    protected void tapRow(RecyclerView list, String text) {
        // a list loads its rows off the main thread
        await(() -> rowShowing(list, text) != null);
        // Looked up again because await only waits. If the row never showed within 10 s, the test
        // fails here.
        View row = rowShowing(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        row.performClick();
        idle(50);
    }

    /**
     * Scans only the rows the list currently has as children and returns the first one whose
     * subtree shows the text.
     */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string; a partial match
     * does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Downloads lookup tables the way a user does: the drawer's settings item, then a tap on each
     * row of SettingsActivity, confirmed, until the download has set the table's flag.
     *
     * @param rowsAndTags row id followed by its table name, e.g. R.id.user, "User".
     */
    protected void downloadLookups(Activity main, Object... rowsAndTags) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        // The settings item is expected to have started the settings screen from main.
        Activity settings = next(main);
        DroidTool dt = new DroidTool(settings);
        // Arguments are read in pairs. An odd count ends in ArrayIndexOutOfBoundsException, and a
        // wrong type in ClassCastException.
        for (int i = 0; i < rowsAndTags.length; i += 2) {
            String tag = (String) rowsAndTags[i + 1];
            settings.findViewById((Integer) rowsAndTags[i]).performClick();
            confirm();
            // Waits up to 10 s for the table's flag, then confirms the alert that reports the
            // download.
            await(() -> dt.pref.getBoolean(tag));
            confirm();
        }
    }

    /**
     * Stores an urban household of the working area as a Registration download leaves it (uploaded,
     * Status 1) and flags that download done; returns its RecordId.
     */
    protected long household(String homeNo, String homeName, String householdNo) {
        // Built on the application, so no screen needs to be open; the area codes read below are
        // the ones signIn saved.
        DroidTool dt = new DroidTool(app);
        dt.pref.set("Registration", true);
        Registration house = new Registration();
        house.HouseID = "1";
        house.HomeNo = homeNo;
        house.HomeName = homeName;
        house.HouseholdNo = householdNo;
        house.GeoType = "3";
        house.DistrictCode = dt.pref.getString("DistrictCode");
        house.UpazilaCode = dt.pref.getString("UpazilaCode");
        house.UnionCode = dt.pref.getString("UnionCode");
        house.VillageCode = dt.pref.getString("VillageCode");
        house.RcNSchoolCode = dt.pref.getString("RcNSchoolCode");
        house.Status = 1;
        Repository<Registration> houses = new Repository<>(app, house);
        // Leaves the RegistrationDetails field out of what the repository stores.
        houses.addExcludeFields("RegistrationDetails");
        // add returns the new record id as a string.
        return Long.parseLong(houses.add(house));
    }

    /**
     * Taps the confirm button of the alert on top.
     */
    protected boolean alertShown() {
        // Used as an await condition: true only when the latest dialog is showing with a visible
        // confirm button.
        Dialog alert = ShadowDialog.getLatestDialog();
        View button = alert == null ? null : alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        return alert.isShowing() && button != null && button.getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the confirm button of the latest dialog, which must exist, then pumps the looper 50
     * ms so the click's handler runs.
     */
    protected void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle(50);
    }

    /**
     * The host keeps one queue of started screens for the whole app: forgets those not opened yet,
     * so that only what the test does next counts.
     */
    protected void forgetStarted() {
        // Each call takes one intent off the queue, and the loop ends when the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /**
     * Starts the activity the given one started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // The intent is taken off the queue, so each started screen is built at most once through
        // this helper.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The class named in the intent is loaded and built with that same intent, so its extras
        // reach the new screen.
        Class<? extends Activity> type = classOf(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
