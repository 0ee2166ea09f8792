/*
 * Runs child birth registration end to end on top of the household that household(main) creates. A
 * new form must refuse to save until a child is picked. After a child is picked, the birth id
 * entered is saved onto that child's registration detail row, and the saved record appears in the
 * list and opens again. The upload must leave nothing unsynced, and a download into the emptied
 * BirthRegistration table must bring the child's record back.
 */
package syvinex.education.savethechildren.bangladesh.activities.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.HouseholdTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.cp.birth.BirthRegistrationActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.birth.BirthRegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.models.cp.birth.BirthRegistration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

public class BirthRegistrationTest extends HouseholdTest {

    @Test
    public void registerBirthUploadAndDownload() {
        Activity main = signIn("urban", "urban123");
        household(main);
        BirthRegistrationListActivity list = openFromHome(main, R.string.registration, R.string.child_birth_reg);
        shadowOf(list).clickMenuItem(R.id.action_download);
        // The download is given a fixed wait rather than a completion flag before a new record is
        // added.
        idle(1000);
        list.addNewRecord(null);
        BirthRegistrationActivity form = next(list);

        // Saving with no child picked must be refused, and the refusal shows as an error on BenId.
        form.AddAndUpdateRecord(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());

        form.findViewById(R.id.BenId).performClick();
        pickChild();
        assertEquals("Rina", ((EditText) form.findViewById(R.id.BenName)).getText().toString());
        ((Spinner) form.findViewById(R.id.HasBirthId)).setSelection(1);
        ((EditText) form.findViewById(R.id.BirthId)).setText("20150001");
        // This save goes through: the list opens with one row, and the birth id is written onto
        // the child's RegistrationDetails row.
        form.AddAndUpdateRecord(null);
        list = next(form);
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("20150001", new Repository<>(app, new RegistrationDetails()).getAll("", RegistrationDetails[].class)[0].BirthId);

        // Opening the single row must restore the picked child's name on the form.
        tapRowAt(rows, 0);
        form = next(list);
        assertEquals("Rina", ((EditText) form.findViewById(R.id.BenName)).getText().toString());

        upload(main, "BirthRegistration");
        Repository<BirthRegistration> repo = new Repository<>(app, new BirthRegistration());
        assertEquals(0, repo.getNotSyncDataCount());
        // The local table is emptied after the upload, so the name read after the download comes
        // from the server's copy.
        repo.removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(1000);
        assertEquals("Rina", repo.getAll("", BirthRegistration[].class)[0].BenName);
    }
}
