/*
 * Runs the client side of the API against ReplacementServer on a local port, covering login,
 * uploading a table and then downloading it into an empty database, and paged download. Each test
 * starts the server, sets server.url to the URL it returns, and collects every FetchData local
 * broadcast into fetched. awaitFetch then takes those broadcasts one per finished call, in order.
 */
package base.library.droidTool.dtlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.api.ApiResponse;
import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.api.GeoPacket;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.config.Constants;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.login.LoginUser;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;

/**
 * dt.api against the replacement server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {
    private DroidTool dt;
    private final List<Intent> fetched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server choose a free port, and the URL it returns is put in the property
        // the calls below read.
        System.setProperty("server.url", ReplacementServer.start(0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dt = new DroidTool(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetched.add(intent);
            }
        }, new IntentFilter("FetchData"));
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
        System.clearProperty("server.url");
    }

    /** Runs the main looper until the FetchData broadcast arrives. */
    private Intent awaitFetch() throws InterruptedException {
        // Polls at most 500 times, 20 ms apart, so about ten seconds. Each round idles the main
        // looper so that callbacks posted by the background call can run and send the broadcast.
        for (int i = 0; i < 500 && fetched.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("no FetchData broadcast", fetched.isEmpty());
        return fetched.remove(0);
    }

    @Test
    public void loginIsRefusedThenAccepted() throws Exception {
        Repository<UserInfo> users = new Repository<>(dt.c, new UserInfo());
        // Wrong password first: the failure broadcast carries IsSuccess false and the server's
        // message, and neither the user table nor the Login preference changes.
        dt.api.genericFetch("", "", "Login", R.string.login, new LoginUser("urban", "nope", "device-1"), new Repository[]{users}, false);
        Intent refused = awaitFetch();
        assertFalse(refused.getBooleanExtra("IsSuccess", true));
        assertEquals("Wrong user name or password", refused.getStringExtra("Message"));
        assertEquals(0, users.getAllDataCount());
        assertFalse(dt.pref.getBoolean("Login"));

        // Same user with the right password: the reply is stored through the users repository and
        // the Login preference is set.
        dt.api.genericFetch("", "", "Login", R.string.login, new LoginUser("urban", "urban123", "device-1"), new Repository[]{users}, false);
        Intent accepted = awaitFetch();
        assertTrue(accepted.getBooleanExtra("IsSuccess", false));
        assertEquals("Login", accepted.getStringExtra("TableName"));
        UserInfo[] stored = users.getAll("", UserInfo[].class);
        assertEquals(101, stored[0].getUserID());
        assertEquals("3", stored[0].getGeoType());
        assertTrue(dt.pref.getBoolean("Login"));
    }

    @Test
    public void uploadedTableComesBackIntoAnEmptyDatabase() throws Exception {
        dt.pref.set("UserId", 101);
        Repository<LnsFollowUp> repo = new Repository<>(dt.c, new LnsFollowUp());
        // Rows 0, 1 and 3 are in district 26 and row 2 is in 85. With row 3 refused, only rows 0
        // and 1 can come back from a district 26 download.
        String[] districts = {"26", "26", "85", "26"};
        for (int i = 0; i < districts.length; i++) {
            LnsFollowUp row = new LnsFollowUp();
            row.UUID = "uuid-" + i;
            row.BenName = "Child " + i;
            row.DistrictCode = districts[i];
            row.UserId = i < 3 ? 101 : 999; // the server refuses the unknown user's record
            repo.add(row);
        }
        // Every row just added counts here, which gives four pending rows.
        LnsFollowUp[] pending = repo.getAll("where Status != 1", LnsFollowUp[].class);
        ApiMaster<LnsFollowUp> master = new ApiMaster<>(dt);
        // Set up first with the repository and the count of pending rows, before any row is sent.
        master.SyncApiCallResponse(new Repository[]{repo}, pending.length);
        for (LnsFollowUp row : pending) {
            master.SyncApiCall("LnsFollowUp", row);
        }
        // After the four calls only the refused row is still unsynced, and the master keeps its
        // failure message.
        assertEquals(1, repo.getNotSyncDataCount());
        assertEquals("LnsFollowUp record of unknown user 999", master.getFailureMessage());
        assertEquals(3, ReplacementServer.data().rows("LnsFollowUp").size());

        // Deleting the database file leaves no local rows, so everything checked below comes from
        // the download.
        dt.c.deleteDatabase(Constants.DB_NAME);
        // The geo packet covers district 26 only, so uuid-0 and uuid-1 come back, each with Status
        // 1 and a server id, and the LnsFollowUp preference is set.
        dt.api.fetch(repo.getNotSyncDataCount(), "LnsFollowUp", 50, R.string.registration, dt.etc.getFetchGeoPacket("26"), repo);
        assertTrue(awaitFetch().getBooleanExtra("IsSuccess", false));
        LnsFollowUp[] back = repo.getAll("order by UUID", LnsFollowUp[].class);
        assertEquals(2, back.length);
        assertEquals("Child 0", back[0].BenName);
        assertEquals(1, back[0].getStatus());
        assertTrue(back[0].getServerRecordId() > 0);
        assertTrue(dt.pref.getBoolean("LnsFollowUp"));
    }

    @Test
    public void downloadComesInPages() throws Exception {
        for (int i = 0; i < 5; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("UUID", "uuid-" + i);
            row.addProperty("UserId", 102);
            // Posts five rows for user 102 straight into the server store, with nothing in the
            // local database.
            ReplacementServer.data().post("LnsFollowUp", row, 102);
        }
        // lastPage reports all five rows in TotalRecord while carrying only one row.
        ApiResponse lastPage = new ApiMaster<>(dt).fetchPage("LnsFollowUp", new GeoPacket(), 2, 4);
        assertEquals(5, lastPage.getTotalRecord());
        assertEquals(1, lastPage.getApiPacket().getPacketList().size());

        Repository<LnsFollowUp> repo = new Repository<>(dt.c, new LnsFollowUp());
        // All five rows must end up stored even though the server hands them out in pages, and
        // FetchHistory then records 5 fetched of 5 total.
        dt.api.fetch(0, "LnsFollowUp", 2, R.string.registration, new GeoPacket(), repo);
        assertTrue(awaitFetch().getBooleanExtra("IsSuccess", false));
        assertEquals(5, repo.getAllDataCount());
        FetchHistory history = new Repository<>(dt.c, new FetchHistory()).getAll("", FetchHistory[].class)[0];
        assertEquals(5, history.FetchedRecord);
        assertEquals(5, history.TotalRecord);
    }
}
