/*
 * Records a group session for the urban user and checks that it survives saving, reopening,
 * editing and a round trip to the server. One group member is seeded and the group and
 * session-category lookups are downloaded first, because TypeId, CategoryId and GroupId are chosen
 * by those values. Saving writes a session row and a member row. keepsMembers and sessionComesBack
 * carry the edit check and the upload-download check.
 */
package syvinex.education.savethechildren.bangladesh.activities.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;

public class SessionInfoTest extends SessionAppTest {

    @Test
    public void groupSessionSavedUploadedDownloaded() {
        Activity main = signIn("urban", "urban123");
        seedGroupMember("1", "101", "G01");
        settingsDownload(R.id.group, "GroupNameE");
        settingsDownload(R.id.session, "SessionCategoryE");
        Activity list = openFromHome(main, R.string.session_sync, R.string.session_info);
        shadowOf(list).clickMenuItem(R.id.action_download);
        // The list's download counts as done once the SessionInfoE preference reads true; await
        // polls for it.
        await(() -> pref("SessionInfoE"));
        tapAdd(list);
        Activity form = open(list, SessionInfoActivity.class);
        select(form, R.id.TypeId, "1");
        select(form, R.id.CategoryId, "101");
        select(form, R.id.GroupId, "G01");
        ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 AM");
        pickTopic(form, R.id.TopicId);
        tick(form.findViewById(R.id.mRecyclerView));
        form.findViewById(R.id.mSaveMaster).performClick();
        // The member row is awaited first; the session count is then checked directly, and both
        // must be exactly 1.
        await(() -> count(SessionMemberInfoE.class) == 1);
        assertEquals(1, count(SessionInfoE.class));
        idle(200);
        list = open(form, SessionRegisterListActivity.class);
        tapRow(list.findViewById(R.id.mRecylerView), "Child protection");
        form = open(list, SessionInfoActivity.class);
        assertEquals("11:00 AM", ((EditText) form.findViewById(R.id.EndTime)).getText().toString());
        // keepsMembers returns a fresh list activity, so later taps go to that list, not the
        // earlier one.
        list = keepsMembers(form, SessionRegisterListActivity.class, "Child protection", R.id.GroupId, "G01");
        tapRow(list.findViewById(R.id.mRecylerView), "Child protection");
        form = open(list, SessionInfoActivity.class);
        // Tapping member Rina fills the form's MotherName with Amina, taken from that member's
        // record.
        tapRow(form.findViewById(R.id.mRecyclerView), "Rina");
        assertEquals("Amina", ((EditText) form.findViewById(R.id.MotherName)).getText().toString());

        sessionComesBack(main, list);
    }
}
