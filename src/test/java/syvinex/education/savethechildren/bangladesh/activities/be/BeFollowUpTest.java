package syvinex.education.savethechildren.bangladesh.activities.be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.be.lns.LnsFollowUpActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.lns.LnsFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.fragments.SyncFragment;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * The basic-education follow-ups: each form from its list, saved, listed, opened again, uploaded
 * from the Sync tab and downloaded back into an empty table.
 */
public class BeFollowUpTest extends AppTest {
    Activity main;
    DroidTool dt;

    /**
     * Signs in and stores one registered child (UID U1, "Rina") of the working centre who is a
     * member of a running group, as the registration and group downloads would.
     */
    private void signInWithChild() {
        main = signIn("urban", "urban123");
        dt = new DroidTool(main);
        Registration hh = new Registration();
        geo(hh);
        hh.HomeNo = "101";
        hh.HouseID = "1";
        hh.HouseholdNo = "H1";
        RegistrationDetails child = new RegistrationDetails();
        child.UID = "U1";
        child.BenId = "B1";
        child.BenName = "Rina";
        child.Gender = "2";
        child.DateOfBirth = "2015-01-01";
        hh.RegistrationDetails = new ArrayList<>(Arrays.asList(child));
        new Repository<>(app, hh).bulkAdd(new ArrayList<>(Arrays.asList(hh)), "HouseholdNo");
        GroupInfoE group = new GroupInfoE();
        geo(group);
        group.TypeId = "3";
        group.CategoryId = "301";
        group.GroupId = "1";
        GroupMemberInfoE member = new GroupMemberInfoE();
        member.UID = "U1";
        member.BenId = "B1";
        member.BenName = "Rina";
        group.GroupMemberInfoE = new ArrayList<>(Arrays.asList(member));
        new Repository<>(app, group).bulkAdd(new ArrayList<>(Arrays.asList(group)));
        dt.pref.set("Registration", true);
        dt.pref.set("GroupInfoE", true);
    }

    private void geo(syvinex.education.savethechildren.bangladesh.models.utils.BaseModel m) {
        m.DistrictCode = dt.pref.getString("DistrictCode");
        m.UpazilaCode = dt.pref.getString("UpazilaCode");
        m.UnionCode = dt.pref.getString("UnionCode");
        m.VillageCode = dt.pref.getString("VillageCode");
        m.RcNSchoolCode = dt.pref.getString("RcNSchoolCode");
        m.GeoType = "3";
    }

    /** Taps the list's download item and waits for the answer. */
    private void download(Activity list, String tag) {
        dt.pref.set(tag, false);
        shadowOf(list).clickMenuItem(R.id.action_download);
        idleUntil(() -> dt.pref.getBoolean(tag));
    }

    /** Taps a field that opens a selector, searches and picks the first row. */
    private void pick(Activity form, int field) {
        form.findViewById(field).performClick();
        idle(100);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.mSearchBen).performClick();
        idle(500);
        RecyclerView rows = popup.findViewById(R.id.mBenSelectorRecyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        idle(200);
    }

    /** Opens the first row of a list screen's recycler. */
    private <T extends Activity> T openRow(Activity list, int recycler) {
        RecyclerView rows = list.findViewById(recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        return next(list);
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Taps the Sync tab row of a table and waits until the server holds {@code n} rows. */
    private void upload(int titleRes, String tag) {
        RecyclerView rows = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SyncFragment) {
                rows = f.getView().findViewById(R.id.mRecyclerViewSync);
            }
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 100000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.Title)).getText().toString().equals(main.getString(titleRes))) {
                row.performClick();
            }
        }
        idleUntil(() -> ReplacementServer.data().rows(tag).size() == 1);
        assertEquals(1, ReplacementServer.data().rows(tag).size());
    }

    @Test
    public void lnsFollowUp() {
        signInWithChild();
        LnsFollowUpListActivity list = Robolectric.buildActivity(LnsFollowUpListActivity.class).setup().get();
        download(list, "LnsFollowUp");
        list.addNewRecord(null);
        LnsFollowUpActivity form = next(list);
        form.addOrUpdateMaster(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());
        pick(form, R.id.BenId);
        assertEquals("Rina", ((EditText) form.findViewById(R.id.BenName)).getText().toString());
        text(form, R.id.StartTime, "10:00 am");
        text(form, R.id.EndTime, "11:00 am");
        text(form, R.id.Regularity, "Regular");
        text(form, R.id.LearningMaterials, "Books");
        form.addOrUpdateMaster(null);
        list = next(form);
        form = openRow(list, R.id.mRecylerView);
        assertEquals("B1", ((EditText) form.findViewById(R.id.BenId)).getText().toString());
        assertEquals("Books", ((EditText) form.findViewById(R.id.LearningMaterials)).getText().toString());
        upload(R.string.lns_followup, "LnsFollowUp");
        new Repository<>(app, new LnsFollowUp()).removeAll("");
        download(list, "LnsFollowUp");
        assertEquals(1, list.<RecyclerView>findViewById(R.id.mRecylerView).getAdapter().getItemCount());
    }
}
