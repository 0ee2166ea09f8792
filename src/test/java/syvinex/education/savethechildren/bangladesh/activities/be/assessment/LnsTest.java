/*
 * Covers the LNS assessment and graduation screens under one session-app setup. In each test, a
 * group member is seeded, the list downloads, and a new record is saved for the member picked in
 * the group. The record is then found again from the list, uploaded from the Sync tab, and brought
 * back into an emptied table by the list's download. The assessment test also checks that a
 * missing score blocks the save and that the date search filters by the record's date. The
 * graduation test also checks that a record held on the server cannot be deleted from the list.
 */
package syvinex.education.savethechildren.bangladesh.activities.be.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.activities.be.assessment.graduation.LnsGraduationActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.assessment.graduation.LnsGraduationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.assessment.scoring.LnsAssessmentActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.assessment.scoring.LnsAssessmentListActivity;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessment;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;

public class LnsTest extends SessionAppTest {

    @Test
    public void assessmentSavedListedUploadedDownloaded() {
        Activity main = signIn("urban", "urban123");
        seedGroupMember("3", "301", "30101");
        Activity list = openFromHome(main, R.string.session_sync, R.string.lns_assesment);
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> pref("LnsAssessment"));
        tapAdd(list);
        Activity form = open(list, LnsAssessmentActivity.class);
        select(form, R.id.GroupId, "30101");
        form.findViewById(R.id.BenId).performClick();
        pickBeneficiary();
        // Chooses the assessment type, month and year by value, and then fills four of the five
        // scores.
        select(form, R.id.AssessmentTypeId, "1");
        select(form, R.id.Month, "1");
        select(form, R.id.Year, "7");
        for (int id : new int[]{R.id.Q1Score, R.id.Q2Score, R.id.Q3Score, R.id.Q4Score}) {
            ((EditText) form.findViewById(id)).setText("3");
        }
        // With the fifth score empty, the save stores nothing and marks Q5Score with an error.
        form.findViewById(R.id.mSaveRecord).performClick();
        assertEquals(0, count(LnsAssessment.class));
        assertNotNull(((EditText) form.findViewById(R.id.Q5Score)).getError());
        ((EditText) form.findViewById(R.id.Q5Score)).setText("4");
        form.findViewById(R.id.mSaveRecord).performClick();
        assertEquals(1, count(LnsAssessment.class));

        form.onBackPressed();
        list = open(form, LnsAssessmentListActivity.class);
        // the date search finds the assessment on its own date only
        ((EditText) list.findViewById(R.id.SearchDate)).setText("01-01-2020");
        list.findViewById(R.id.searchButton).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.mNoDataMessage).getVisibility());
        ((EditText) list.findViewById(R.id.SearchDate)).setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        list.findViewById(R.id.searchButton).performClick();
        idle(100);
        tapRow(list.findViewById(R.id.mRecylerView), "Rina");
        form = open(list, LnsAssessmentActivity.class);
        // The reopened form must show the score entered after the refused save.
        assertEquals("4", ((EditText) form.findViewById(R.id.Q5Score)).getText().toString());

        syncFromTab(main, R.string.lns_assesment);
        await(() -> new Repository<>(app, new LnsAssessment()).getNotSyncDataCount() == 0);
        // The table is emptied after the upload, so the one row counted after the download must
        // come from the server.
        new Repository<>(app, new LnsAssessment()).removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> count(LnsAssessment.class) == 1);
        assertEquals(1, count(LnsAssessment.class));
    }

    @Test
    public void graduationSavedUploadedDownloaded() {
        Activity main = signIn("urban", "urban123");
        seedGroupMember("3", "301", "30102");
        Activity list = openFromHome(main, R.string.session_sync, R.string.lns_graduation);
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> pref("LnsGraduation"));
        tapAdd(list);
        Activity form = open(list, LnsGraduationActivity.class);
        // A different group id is seeded here than in the assessment test, and the form's group is
        // selected to match it.
        select(form, R.id.GroupId, "30102");
        form.findViewById(R.id.BenId).performClick();
        pickBeneficiary();
        select(form, R.id.AssessmentTypeId, "2");
        select(form, R.id.Month, "2");
        select(form, R.id.Year, "7");
        ((EditText) form.findViewById(R.id.IsGraduate)).setText("1");
        form.findViewById(R.id.mSaveRecord).performClick();
        form.onBackPressed();
        list = open(form, LnsGraduationListActivity.class);
        tapRow(list.findViewById(R.id.mRecylerView), "Rina");

        syncFromTab(main, R.string.lns_graduation);
        await(() -> new Repository<>(app, new LnsGraduation()).getNotSyncDataCount() == 0);
        new Repository<>(app, new LnsGraduation()).removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> count(LnsGraduation.class) == 1);
        // a record the server holds is not deleted from the list
        ((RecyclerView) list.findViewById(R.id.mRecylerView)).getChildAt(0).findViewById(R.id.deleteRec).performClick();
        assertEquals(1, count(LnsGraduation.class));
    }
}
