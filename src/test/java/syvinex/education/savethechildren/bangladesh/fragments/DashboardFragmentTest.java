/*
 * Exercises the dashboard in MainActivity under Robolectric, with ReplacementServer as the remote
 * side. The first test seeds local Borrow rows and server-side DataVerification operations,
 * delivers a verification push, opens MainActivity from the notification's intent and taps update.
 * It then checks the local rows and each operation's OperationStatus. The second test seeds a
 * Registration dated today, downloads and filters targets, then reads the chart's bars and opens
 * the data usage screen.
 */
package syvinex.education.savethechildren.bangladesh.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import base.library.droidTool.activities.InternetDataUsagesActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.InternetDataUsages;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.target.TargetAchievementActivity;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Borrow;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BorrowDetails;
import syvinex.education.savethechildren.bangladesh.services.FCMService;

public class DashboardFragmentTest extends AppTest {

    /**
     * Both repositories are set at the start of the test, before borrow() is called, and borrow()
     * uses both.
     */
    private Repository<Borrow> borrows;
    private Repository<BorrowDetails> details;

    /**
     * Adds one Borrow and one BorrowDetails linked to it through the id that add returns, parsed
     * as a long. Two calls leave two parents and two children, so the later counts of 1 show that
     * the delete took a child with it.
     */
    private void borrow(String uuid) {
        Borrow b = new Borrow();
        b.UUID = uuid;
        b.BenName = "Rina";
        BorrowDetails d = new BorrowDetails();
        d.RecordId = Long.parseLong(borrows.add(b));
        d.BookName = "Book";
        details.add(d);
    }

    /**
     * A verification push opens the dashboard, which shows its message; "update" fetches the
     * server's corrections, applies an update and a delete (with child rows), and reports them
     * done; a correction naming an unknown table is not reported.
     */
    @Test
    public void updateAppliesTheServersCorrections() {
        signIn("urban", "urban123");
        borrows = new Repository<>(app, new Borrow());
        borrows.addExcludeFields("BorrowDetails");
        details = new Repository<>(app, new BorrowDetails());
        borrow("B-1");
        borrow("B-2");
        // The server's copy of B-1 carries RecordId 77, yet the checks below expect the local row
        // to keep RecordId 1 while taking the new name. The update therefore keeps the local key.
        ReplacementServer.data().add("Borrow", "UUID", "B-1", "BenName", "Rina Akter", "RecordId", 77);
        // Operation 1 (type 1) updates B-1, and operation 2 (type 2) deletes B-2 with its
        // BorrowDetails rows. Operation 3 names a table that does not exist and must stay at
        // OperationStatus 0.
        ReplacementServer.data().add("DataVerification", "OperationId", 1, "OperationType", 1, "TableName", "Borrow",
                "UUID", "B-1", "PrimaryKey", "RecordId", "ChildTables", "", "OperationStatus", 0);
        ReplacementServer.data().add("DataVerification", "OperationId", 2, "OperationType", 2, "TableName", "Borrow",
                "UUID", "B-2", "PrimaryKey", "RecordId", "ChildTables", "BorrowDetails", "OperationStatus", 0);
        ReplacementServer.data().add("DataVerification", "OperationId", 3, "OperationType", 2, "TableName", "Nothing",
                "UUID", "N-1", "PrimaryKey", "RecordId", "ChildTables", "", "OperationStatus", 0);
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage.Builder("server")
                .addData("ModelName", "PushVerification").addData("Title", "Corrections")
                .addData("Message", "Two borrowings corrected").addData("NotifiedBy", "5").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved intent inside the posted notification's PendingIntent starts MainActivity as a
        // tap on the notification would.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Opened from this push, MainActivity lands on page index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Two borrowings corrected", ((TextView) main.findViewById(R.id.verification)).getText().toString());

        main.findViewById(R.id.update).performClick();
        // The update runs asynchronously, and the update_finish toast is the test's signal that it
        // is done.
        await(() -> main.getString(R.string.update_finish).equals(ShadowToast.getTextOfLatestToast()));
        Borrow[] left = borrows.getAll("", Borrow[].class);
        assertEquals(1, left.length);
        assertEquals("Rina Akter", left[0].BenName);
        assertEquals(1, left[0].RecordId);
        assertEquals(1, details.getAll("", BorrowDetails[].class).length);
        List<JsonObject> ops = ReplacementServer.data().rows("DataVerification");
        // The test relies on rows coming back in the order they were added, so indexes 0 to 2
        // match operations 1 to 3.
        assertEquals(1, ops.get(0).get("OperationStatus").getAsInt());
        assertEquals(1, ops.get(1).get("OperationStatus").getAsInt());
        assertEquals(0, ops.get(2).get("OperationStatus").getAsInt());
    }

    /**
     * "target" downloads the user's targets for the period, the radios filter them by
     * intervention, and back on the dashboard the chart shows the achievement per tag; "internet"
     * opens the data usage screen with the row the scheduled usage job saved.
     */
    @Test
    public void targetsAreDownloadedFilteredAndCharted() {
        MainActivity main = (MainActivity) signIn("urban", "urban123");
        // Locale.US keeps the digits ASCII. A date of today puts this Registration inside the
        // period the downloaded targets cover.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ReplacementServer.data().add("Registration", "HouseholdNo", "H1", "UserId", 101, "DataCollectionDate", today);
        main.findViewById(R.id.target).performClick();
        TargetAchievementActivity targets = next(main);
        RecyclerView list = targets.findViewById(R.id.mRecyclerView);

        targets.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        confirm();
        await(() -> list.getAdapter().getItemCount() == 2);
        // Filtering by eccdTA leaves nothing, while beTA keeps both rows, so both targets fall
        // under that radio's intervention.
        targets.findViewById(R.id.eccdTA).performClick();
        assertEquals(View.VISIBLE, targets.findViewById(R.id.mNoDataMessage).getVisibility());
        targets.findViewById(R.id.beTA).performClick();
        assertTrue(list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);

        targets.onBackPressed();
        MainActivity back = next(targets);
        // These are the entries of the first data set, one stacked bar per tag, read through
        // getYVals below. The exact 2f expected with zero tolerance means the value arrives whole,
        // since 1 of 40 would be 2.5.
        List<BarEntry> bars = ((BarChart) back.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries();
        assertEquals(2, bars.size());
        // Registration: 1 of 40 = 2 %
        assertEquals(2f, bars.get(0).getYVals()[1], 0f);

        // the hourly usage job MainActivity scheduled has saved a row
        await(() -> new Repository<>(app, new InternetDataUsages()).getRecordCount() > 0);
        back.findViewById(R.id.internet).performClick();
        Activity usage = next(back);
        assertEquals(InternetDataUsagesActivity.class, usage.getClass());
        // This view is hidden because the usage job's row exists, which is why the await above
        // comes first.
        assertEquals(View.GONE, usage.findViewById(R.id.dtNoUsages).getVisibility());
    }
}
