/*
 * Records a child visit for the urban user, from validation through editing, search, upload and
 * download. A household is made first, and saving without a child must be refused. Then a child
 * and one visit purpose are chosen. The list is filtered by name and a row is reopened to check
 * its values. After upload and a wipe, the download must bring the visit back, and the list then
 * keeps it when delete is tapped.
 */
package syvinex.education.savethechildren.bangladesh.activities.spchildvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.HouseholdTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;

public class SPChildVisitTest extends HouseholdTest {

    @Test
    public void visitSavedEditedUploadedAndDownloaded() {
        Activity main = signIn("urban", "urban123");
        household(main);
        SPChildVisitListActivity list = openFromHome(main, R.string.registration, R.string.sp_child_visit);
        list.addNewRecord(null);
        SPChildVisitActivity form = next(list);

        // Saving before any child is chosen must leave an error on BenId.
        form.addOrUpdateMaster(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());

        form.findViewById(R.id.BenId).performClick();
        pickChild();
        form.findViewById(R.id.PurposeOfVisit).performClick();
        AlertDialog purposes = ShadowAlertDialog.getLatestAlertDialog();
        // The purposes dialog is a multi-check list; ticking row 0 and pressing the positive
        // button writes text into PurposeOfVisit, which must not be empty.
        tapRowAt(purposes.findViewById(R.id.mMultiCheck3RecyclerView), 0);
        purposes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        String purpose = ((EditText) form.findViewById(R.id.PurposeOfVisit)).getText().toString();
        assertFalse(purpose.isEmpty());
        form.addOrUpdateMaster(null);
        list = next(form);
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The search filters the same adapter in place: "Zed" matches nothing and "Rin" matches
        // Rina, so the count goes 1, 0, 1.
        search(list, "Zed");
        assertEquals(0, rows.getAdapter().getItemCount());
        search(list, "Rin");
        assertEquals(1, rows.getAdapter().getItemCount());

        tapRowAt(rows, 0);
        form = next(list);
        assertEquals("Rina", ((EditText) form.findViewById(R.id.BenName)).getText().toString());
        // The purpose text captured before saving must come back unchanged when the record is
        // reopened.
        assertEquals(purpose, ((EditText) form.findViewById(R.id.PurposeOfVisit)).getText().toString());

        upload(main, "SPChildVisit");
        Repository<SPChildVisit> repo = new Repository<>(app, new SPChildVisit());
        assertEquals(0, repo.getNotSyncDataCount());
        repo.removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(1000);
        assertEquals("Rina", repo.getAll("", SPChildVisit[].class)[0].BenName);
        // an uploaded visit is not deleted from the list
        row(rows, 0).findViewById(R.id.deleteRec).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, repo.getRecordCount());
    }

    /**
     * Types the name into the search box and presses search; idle lets the list refresh before its
     * count is read.
     */
    private void search(Activity list, String name) {
        ((EditText) list.findViewById(R.id.SearchBenName)).setText(name);
        list.findViewById(R.id.searchButton).performClick();
        idle(50);
    }
}
