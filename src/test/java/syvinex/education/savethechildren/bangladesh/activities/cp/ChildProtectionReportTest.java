/*
 * Drives one child-protection report through its whole life for a signed-in urban user. The report
 * is refused while its title is empty, then filled over four pages and saved. The saved row is
 * reopened, uploaded, removed locally and fetched again, and the fetched row must match what was
 * typed. Everything runs in one test method, so each step depends on the screens and records that
 * the steps before it left behind.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.HouseholdTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.cp.report.ChildProtectionReportActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.report.ChildProtectionReportListActivity;
import syvinex.education.savethechildren.bangladesh.models.cp.report.ChildProtectionReport;

public class ChildProtectionReportTest extends HouseholdTest {

    @Test
    public void reportOverFourPagesUploadedAndDownloaded() {
        Activity main = signIn("urban", "urban123");
        household(main);
        ChildProtectionReportListActivity list = openFromHome(main, R.string.registration, R.string.chiLd_protection_report_title);
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(1000);
        // The list's click handler is called directly with a null view, so it must not read its
        // argument.
        list.addNewRecord(null);
        ChildProtectionReportActivity form = next(list);
        View next = form.findViewById(R.id.mSaveRecord);

        // On a blank first page the next button must stop at the title and set an error on it
        // rather than move on.
        next.performClick();
        assertNotNull(((EditText) form.findViewById(R.id.ReportTitle)).getError());

        ((EditText) form.findViewById(R.id.ReportTitle)).setText("Absent from school");
        ((EditText) form.findViewById(R.id.ReporterName)).setText("Karim");
        ((EditText) form.findViewById(R.id.ReportTime)).setText("10:00 am");
        form.findViewById(R.id.BenId).performClick();
        pickChild();
        // With title, reporter, time and child filled, this click leaves page 1; the details field
        // shown next proves page 2 was reached.
        next.performClick();
        assertTrue(form.findViewById(R.id.ReportDetails).isShown());
        ((EditText) form.findViewById(R.id.ReportDetails)).setText("Works at a shop");
        // Page 2 is already showing, so three more clicks move to page 3, then page 4, and the
        // last one finishes the form; the list is expected to be the next screen.
        for (int page = 2; page <= 4; page++) {
            next.performClick();
        }
        list = next(form);
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        assertEquals(1, rows.getAdapter().getItemCount());

        tapRowAt(rows, 0);
        form = next(list);
        assertEquals("Absent from school", ((EditText) form.findViewById(R.id.ReportTitle)).getText().toString());

        // After the upload no row of the table may be left unsynced, otherwise the fetch below
        // would be checked against local data.
        upload(main, "ChildProtectionReport");
        Repository<ChildProtectionReport> repo = new Repository<>(app, new ChildProtectionReport());
        assertEquals(0, repo.getNotSyncDataCount());
        repo.removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(1000);
        // The fetched row must carry both the beneficiary name set by the picker and the free text
        // typed on page 2, so a picked field and a typed field both survive the round trip.
        assertEquals("Rina", repo.getAll("", ChildProtectionReport[].class)[0].BenName);
        assertEquals("Works at a shop", repo.getAll("", ChildProtectionReport[].class)[0].ReportDetails);
    }
}
