/*
 * Records an IMC tracking call for a beneficiary in a seeded group and sends it through the server
 * twice. The list is opened from the navigation drawer and primed by its fresh-download view. An
 * empty save is refused on the mobile number. The filled form is saved, uploaded, reopened and
 * saved again. The second upload must leave one server row, and the fresh download must leave one
 * local row.
 */
package syvinex.education.savethechildren.bangladesh.activities.imc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;

public class ImcTrackingTest extends SessionAppTest {

    @Test
    public void callRecordedUploadedDownloaded() {
        Activity main = signIn("urban", "urban123");
        seedGroupMember("1", "101", "G01");
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.imc_tracking, 0);
        Activity list = next(main);
        list.findViewById(R.id.fresh_download).performClick();
        confirm();
        // The wait ends once the "ImcTracking" preference is true.
        await(() -> pref("ImcTracking"));
        tapAdd(list);
        Activity form = open(list, ImcTrackingActivity.class);
        form.findViewById(R.id.mSaveRecord).performClick();
        // Saving an empty form must raise the mobile-number toast, so that check comes first.
        assertTrue(ShadowToast.showedToast("Invalid mobile number: "));
        form.findViewById(R.id.BenId).performClick();
        pickBeneficiary();
        select(form, R.id.BenAgeTypeId, "2");
        select(form, R.id.BenTypeId, "11");
        select(form, R.id.MobileOwnerId, "2");
        ((EditText) form.findViewById(R.id.MobileNo)).setText("01711000001");
        tick(form.findViewById(R.id.ProgrammaticMessageId));
        tick(form.findViewById(R.id.ProgrammaticFollowUpId));
        form.findViewById(R.id.HaveComplaintFeedback_0).performClick();
        form.findViewById(R.id.mSaveRecord).performClick();
        idle(200);
        assertEquals(1, count(ImcTracking.class));
        confirm();
        list = open(form, ImcTrackingListActivity.class);
        shadowOf(list).clickMenuItem(R.id.action_upload);
        // After the first upload the row counts as synced; the edit below has to make it unsynced
        // again for the second upload to matter.
        await(() -> new Repository<>(app, new ImcTracking()).getNotSyncDataCount() == 0);
        tapRow(list.findViewById(R.id.mRecyclerView), "Rina");
        form = open(list, ImcTrackingActivity.class);
        // The reopened form must show the stored beneficiary id.
        assertEquals("B1", ((EditText) form.findViewById(R.id.BenId)).getText().toString());
        form.findViewById(R.id.mSaveRecord).performClick();
        // The edited save shows a confirm, then another alert that is awaited and confirmed.
        confirm();
        await(this::alertShown);
        confirm();

        shadowOf(list).clickMenuItem(R.id.action_upload);
        await(() -> new Repository<>(app, new ImcTracking()).getNotSyncDataCount() == 0);
        assertEquals(0, new Repository<>(app, new ImcTracking()).getNotSyncDataCount());
        // The edit must update the server's row, not add one, so the table still has one row.
        assertEquals(1, ReplacementServer.data().rows("ImcTracking").size());
        list.findViewById(R.id.fresh_download).performClick();
        confirm();
        // Fetched again, the local table must still hold a single record.
        await(() -> count(ImcTracking.class) == 1);
        assertEquals(1, count(ImcTracking.class));
    }
}
