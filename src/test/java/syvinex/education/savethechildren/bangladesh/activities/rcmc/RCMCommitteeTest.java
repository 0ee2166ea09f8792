package syvinex.education.savethechildren.bangladesh.activities.rcmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;

public class RCMCommitteeTest extends SessionAppTest {

    @Test
    public void meetingSavedUploadedDownloaded() {
        Activity main = signIn("rural", "rural123");
        seedGroupMember("1", "101", "G01");
        settingsDownload(R.id.group, "GroupNameE");
        settingsDownload(R.id.session, "SessionCategoryE");
        settingsDownload(R.id.rcmc_committee, "RCMCommittee");
        Activity list = openFromHome(main, R.string.session_sync, R.string.rcmc_title);
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> pref("SessionInfoE"));
        tapAdd(list);
        Activity form = open(list, RCMCommitteeActivity.class);
        select(form, R.id.TypeId, "2");
        select(form, R.id.CategoryId, "202");
        ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 AM");
        ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 AM");
        pickTopic(form, R.id.TopicId);
        form.findViewById(R.id.mSaveMaster).performClick();
        assertEquals(0, count(SessionInfoE.class));
        tick(form.findViewById(R.id.mRecyclerView));
        form.findViewById(R.id.mSaveMaster).performClick();
        await(() -> count(SessionMemberInfoE.class) == 1);
        assertEquals(1, count(SessionInfoE.class));
        idle(200);
        list = open(form, RCMCommitteeListActivity.class);
        tapRow(list.findViewById(R.id.mRecylerView), "RCMC meeting");
        form = open(list, RCMCommitteeActivity.class);
        assertEquals("11:00 AM", ((EditText) form.findViewById(R.id.EndTime)).getText().toString());
        list = keepsMembers(form, RCMCommitteeListActivity.class, "RCMC meeting", R.id.CategoryId, "202");

        sessionComesBack(main, list);
    }
}
