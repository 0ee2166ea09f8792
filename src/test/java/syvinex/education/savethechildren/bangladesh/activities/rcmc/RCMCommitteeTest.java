/*
 * Tests RCMC meetings in the session module, using SessionAppTest's form helpers. rcmcList seeds a
 * group member, downloads the group, session category and committee lookups, opens the list and
 * downloads the existing sessions. The first test checks that a meeting is not saved until a
 * committee member is ticked, then reopens it, checks its members are kept and that the session
 * comes back from the server. The second saves two meetings on different dates and checks that
 * moving one onto the other's date is refused and leaves both stored as they were.
 */
package syvinex.education.savethechildren.bangladesh.activities.rcmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import cn.pedant.SweetAlert.SweetAlertDialog;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;

public class RCMCommitteeTest extends SessionAppTest {

    @Test
    public void meetingSavedUploadedDownloaded() {
        Activity main = signIn("rural", "rural123");
        Activity list = rcmcList(main);
        tapAdd(list);
        Activity form = open(list, RCMCommitteeActivity.class);
        // Type "2" and category "202" are the same values that meeting uses for every RCMC meeting
        // here.
        select(form, R.id.TypeId, "2");
        select(form, R.id.CategoryId, "202");
        ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 AM");
        pickTopic(form, R.id.TopicId);
        // With no committee member ticked, the save stores no session.
        form.findViewById(R.id.mSaveMaster).performClick();
        assertEquals(0, count(SessionInfoE.class));
        // Ticking the first member lets the second save go through; the wait covers the member
        // row, and the session row is checked after it.
        tick(form.findViewById(R.id.mRecyclerView));
        form.findViewById(R.id.mSaveMaster).performClick();
        await(() -> count(SessionMemberInfoE.class) == 1);
        assertEquals(1, count(SessionInfoE.class));
        // The pause lets the save finish before the list is opened again.
        idle(200);
        list = open(form, RCMCommitteeListActivity.class);
        // Rows are found by their "RCMC meeting" label, and the reopened form shows the stored end
        // time.
        tapRow(list.findViewById(R.id.mRecylerView), "RCMC meeting");
        form = open(list, RCMCommitteeActivity.class);
        assertEquals("11:00 AM", ((EditText) form.findViewById(R.id.EndTime)).getText().toString());
        // The list returned by the member check is the one handed on to the download check.
        list = keepsMembers(form, RCMCommitteeListActivity.class, "RCMC meeting", R.id.CategoryId, "202");

        sessionComesBack(main, list);
    }

    @Test
    public void meetingMovedOntoAnotherMeetingsDateRefused() {
        Activity list = rcmcList(signIn("rural", "rural123"));
        // The second meeting is later, so it is listed first and is the row tapped below.
        list = meeting(list, "10-01-2025");
        list = meeting(list, "11-01-2025");
        // the later meeting, listed first, moved onto the earlier one's date
        tapRow(list.findViewById(R.id.mRecylerView), "RCMC meeting");
        Activity form = open(list, RCMCommitteeActivity.class);
        ((EditText) form.findViewById(R.id.SessionDate)).setText("10-01-2025");
        // The save raises a prompt that is confirmed; the refusal then arrives later as the latest
        // SweetAlert's content text.
        form.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        String refused = app.getString(R.string.alert_date_exist);
        await(() -> refused.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        assertEquals(refused, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The form takes day-month-year while sessions are stored year-month-day; one session on
        // each date shows the move was not saved.
        assertEquals(1, new Repository<>(app, new SessionInfoE()).getRecordCount(" where SessionDate = '2025-01-10'"));
        assertEquals(1, new Repository<>(app, new SessionInfoE()).getRecordCount(" where SessionDate = '2025-01-11'"));
    }

    /**
     * Seeds a group member, downloads what RCMC needs and opens its list with the sessions downloaded.
     */
    private Activity rcmcList(Activity main) {
        seedGroupMember("1", "101", "G01");
        settingsDownload(R.id.group, "GroupNameE");
        settingsDownload(R.id.session, "SessionCategoryE");
        settingsDownload(R.id.rcmc_committee, "RCMCommittee");
        Activity list = openFromHome(main, R.string.session_sync, R.string.rcmc_title);
        shadowOf(list).clickMenuItem(R.id.action_download);
        // The wait ends when the SessionInfoE flag read by pref turns true, which marks the
        // session download done.
        await(() -> pref("SessionInfoE"));
        return list;
    }

    /**
     * Adds an RCMC meeting on {@code date} with its first committee member present; returns the list.
     */
    private Activity meeting(Activity list, String date) {
        tapAdd(list);
        Activity form = open(list, RCMCommitteeActivity.class);
        select(form, R.id.TypeId, "2");
        select(form, R.id.CategoryId, "202");
        ((EditText) form.findViewById(R.id.SessionDate)).setText(date);
        ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 AM");
        pickTopic(form, R.id.TopicId);
        tick(form.findViewById(R.id.mRecyclerView));
        form.findViewById(R.id.mSaveMaster).performClick();
        // The save leads back to the list; waiting for that start makes sure the save finished
        // before the list is opened.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        idle(200);
        return open(form, RCMCommitteeListActivity.class);
    }
}
