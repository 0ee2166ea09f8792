/*
 * Drives the session attendance screens end to end: a signed-in user fetches the group and session
 * lookups, fills a new attendance form for one seeded group member, adds remarks through that
 * member's popup and saves. The saved session is then opened again from the list, uploaded from
 * the Sync tab and downloaded into emptied tables. The master table SessionAttendance and its
 * detail table SessionAttendanceDetails are checked together at every stage, and each must end
 * with exactly one row whose remarks survive the round trip.
 */
package syvinex.education.savethechildren.bangladesh.activities.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails;

public class SessionAttendanceTest extends SessionAppTest {

    @Test
    public void attendanceSavedUploadedDownloaded() {
        Activity main = signIn("urban", "urban123");
        seedGroupMember("3", "301", "30101");
        // The group and session-category lookups are fetched before the form opens, because the
        // type, category and group selectors below choose from them.
        settingsDownload(R.id.group, "GroupNameE");
        settingsDownload(R.id.session, "SessionCategoryE");
        Activity list = openFromHome(main, R.string.session_sync, R.string.session_attendence_title);
        shadowOf(list).clickMenuItem(R.id.action_download);
        // The list download reports completion through a preference named after the table, so the
        // test polls that flag before it adds a record.
        await(() -> pref("SessionAttendance"));
        tapAdd(list);
        Activity form = open(list, SessionAttendanceActivity.class);
        select(form, R.id.TypeId, "3");
        select(form, R.id.CategoryId, "301");
        select(form, R.id.GroupId, "30101");
        ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 AM");
        pickTopic(form, R.id.SessionAttendanceTopic);
        tick(form.findViewById(R.id.mRecyclerView));
        // The one seeded member is ticked present, so the rate is 1 of 1 and is shown as "100 %".
        assertEquals("100 %", ((TextView) form.findViewById(R.id.AttendanceRate)).getText().toString());
        // the member's tap button opens the attendance popup, whose remarks go with the member
        ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.customButton).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.Remarks)).setText("came late");
        popup.findViewById(R.id.btnSave).performClick();
        // Gives the popup's save time to apply before the master save reads the member rows.
        idle(50);
        form.findViewById(R.id.mSaveMaster).performClick();
        // The wait is on the detail count because the save writes the master row and its member
        // rows together. The master count is then checked once the details exist.
        await(() -> count(SessionAttendanceDetails.class) == 1);
        assertEquals(1, count(SessionAttendance.class));
        // The remarks typed in the popup must land on the single detail row, not on the master.
        assertEquals("came late", new Repository<>(app, new SessionAttendanceDetails()).getAll("", SessionAttendanceDetails[].class)[0].Remarks);
        idle(200);
        list = open(form, SessionAttendanceListActivity.class);
        tapRow(list.findViewById(R.id.mRecylerView), "LNS session");
        form = open(list, SessionAttendanceActivity.class);
        // The reopened form must show the end time that was stored, which proves the list row
        // opens the saved session.
        assertEquals("11:00 AM", ((EditText) form.findViewById(R.id.EndTime)).getText().toString());
        list = keepsMembers(form, SessionAttendanceListActivity.class, "LNS session", R.id.GroupId, "30101");

        syncFromTab(main, R.string.session_attendence_title);
        // The upload counts as finished once no master row is left unsynced.
        await(() -> new Repository<>(app, new SessionAttendance()).getNotSyncDataCount() == 0);
        // Both tables are emptied, so the rows checked after the download can only have come from
        // the server.
        new Repository<>(app, new SessionAttendance()).removeAll("");
        new Repository<>(app, new SessionAttendanceDetails()).removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> count(SessionAttendanceDetails.class) == 1);
        assertEquals(1, count(SessionAttendance.class));
        assertEquals("came late", new Repository<>(app, new SessionAttendanceDetails()).getAll("", SessionAttendanceDetails[].class)[0].Remarks);
    }
}
