/*
 * Covers sponsorship marking. A child of home 101 is marked in the add form and then opened in the
 * edit form, where a family member and the child's name and gender are set. The first test uploads
 * the registration before the sponsor details and checks that the server got one family member. It
 * then wipes the local table and downloads the marking back. The second test marks the same child
 * under two ids and checks that the edit form for the old id is not left covered by its loading
 * dialog. mark serves both tests and returns the list that the add form goes back to.
 */
package syvinex.education.savethechildren.bangladesh.activities.sponsorship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.HouseholdTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;

public class SponsorshipTest extends HouseholdTest {

    @Test
    public void markingSavedEditedUploadedAndDownloaded() {
        Activity main = signIn("urban", "urban123");
        household(main);
        SponsorshipListActivity list = mark(openFromHome(main, R.string.registration, R.string.sponsor_child_toolbar), "12345678");
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // MarkingCollection shows the number of marked children, 1 after a single marking.
        assertEquals("1", ((TextView) list.findViewById(R.id.MarkingCollection)).getText().toString());

        tapRowAt(rows, 0);
        SponsorshipActivity edit = next(list);
        assertEquals("12345678", ((EditText) edit.findViewById(R.id.ChildId)).getText().toString());

        // the edit form: the child as a family member, the child's name, saved over the visit
        idle(300);
        edit.findViewById(R.id.MemberId).performClick();
        idle(500);
        // MemberId opens a popup reached through edit.dt.ui; its row 0 is taken as the family
        // member, and after occupation and relation are set, addOrUpdateDetails adds it.
        tapRowAt(edit.dt.ui.mListPopupDialogNoTitle.findViewById(R.id.mGuardianSelectorRecyclerView), 0);
        ((Spinner) edit.findViewById(R.id.MemberOccupation)).setSelection(1);
        ((Spinner) edit.findViewById(R.id.RelationWithChild)).setSelection(3);
        edit.addOrUpdateDetails(null);
        ((TextView) edit.findViewById(R.id.BenName)).setText("Rina Khan");
        ((Spinner) edit.findViewById(R.id.Gender)).setSelection(2);
        edit.addOrUpdateMaster(null);
        confirm();
        idle(500);
        list = next(edit);
        idle(300);
        // The recycler is looked up again on the list that next(edit) returned, so the row read
        // shows the new name.
        rows = list.findViewById(R.id.mRecylerView);
        assertEquals("Rina Khan", ((TextView) row(rows, 0).findViewById(R.id.BenName)).getText().toString());

        // the child's new id went into the registration, which goes up first
        upload(main, "Registration");
        upload(main, "SponsorDetails");
        assertEquals(1, ReplacementServer.data().rows("SponsorDetails").get(0).getAsJsonArray("SponsorFamilyMember").size());
        Repository<SponsorDetails> repo = new Repository<>(app, new SponsorDetails());
        assertEquals(0, repo.getNotSyncDataCount());
        // With the local rows removed, the download must restore ChildId "12345678", and the list
        // must still show one row.
        repo.removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(1000);
        assertEquals("12345678", repo.getAll("", SponsorDetails[].class)[0].ChildId);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void childNoLongerRegisteredUnderItsIdFreesTheEditForm() {
        Activity main = signIn("urban", "urban123");
        household(main);
        SponsorshipListActivity list = mark(openFromHome(main, R.string.registration, R.string.sponsor_child_toolbar), "12345678");
        // the child marked again under a new id: the registration now holds that one
        list = mark(list, "87654321");
        ((EditText) list.findViewById(R.id.SearchChildId)).setText("12345678");
        list.findViewById(R.id.searchButton).performClick();
        idle(300);
        tapRowAt(list.findViewById(R.id.mRecylerView), 0);
        SponsorshipActivity edit = next(list);
        assertEquals("12345678", ((EditText) edit.findViewById(R.id.ChildId)).getText().toString());
        idle(500);
        // the loading dialog no longer covers the form
        Dialog loading = edit.dt.alert.progress;
        // Passes when the progress dialog is hidden, or when it is showing but its decor view is
        // not visible.
        assertFalse(loading.isShowing() && loading.getWindow().getDecorView().getVisibility() == View.VISIBLE);
    }

    /**
     * Marks the child of home 101 in the add form under the given child id, back to the list.
     */
    private SponsorshipListActivity mark(SponsorshipListActivity list, String childId) {
        list.addNewRecord(null);
        // Marking happens in SponsorshipActivityOld, a different class from the
        // SponsorshipActivity edit form.
        SponsorshipActivityOld add = next(list);
        add.findViewById(R.id.addChild).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        ((EditText) selector.findViewById(R.id.HomeNoSearch)).setText("101");
        selector.findViewById(R.id.mSearchBen).performClick();
        idle(500);
        // Row 0 of the home 101 search is taken, and the mother's name Amina must appear in the
        // add form to show the child was filled in.
        tapRowAt(selector.findViewById(R.id.mBenSelectorRecyclerView), 0);
        assertEquals("Amina", ((EditText) add.findViewById(R.id.MotherName)).getText().toString());
        ((Spinner) add.findViewById(R.id.VisitType)).setSelection(4);
        ((EditText) add.findViewById(R.id.ChildId)).setText(childId);
        ((EditText) add.findViewById(R.id.SponsorId)).setText("77");
        add.addOrUpdateMaster(null);
        list = next(add);
        idle(300);
        return list;
    }
}
