/*
 * Drives one schooling record from start to end on an urban household that has already been
 * uploaded. The list downloads first. A new form then takes child 101 through the beneficiary
 * selector dialog, fills every choice field and saves back to the list. After that, the main
 * screen's sync page uploads the schooling rows and waits until none are left unsynced. The local
 * table is then wiped and downloaded again, and the single record must come back. Each step works
 * on the activity that next hands back, so the screens must be visited in this order.
 */
package syvinex.education.savethechildren.bangladesh.activities.schooling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationSteps;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;

public class SchoolingTest extends RegistrationSteps {

    @Test
    public void childSchoolingSavedUploadedAndDownloaded() {
        Activity main = uploadedHousehold("urban", "urban123");
        SchoolingInfoListActivity list = openFromHome(main, R.string.registration, R.string.schooling_info);
        // The download runs before any record is added, and idle gives its request time to finish.
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(300);
        list.addNewRecord(null);
        SchoolingInfoActivity form = next(list);

        // the child is picked from its household; its guardians are asked for first
        form.findViewById(R.id.BenId).performClick();
        // The latest dialog is the selector opened by tapping BenId; searching home number 101
        // fills its recycler.
        Dialog selector = ShadowDialog.getLatestDialog();
        ((EditText) selector.findViewById(R.id.HomeNoSearch)).setText("101");
        selector.findViewById(R.id.mSearchBen).performClick();
        idle(300);
        RecyclerView children = selector.findViewById(R.id.mBenSelectorRecyclerView);
        // A RecyclerView has no child views until it is laid out, so getChildAt(0) needs this call
        // first.
        layout(children);
        children.getChildAt(0).performClick();
        // Picking the child opens a second dialog, whose btnSave must be pressed before the name
        // reaches the form; the asserted name keeps its double space exactly.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        idle(200);
        assertEquals("Mitu  Begum", text(form, R.id.BenName));

        pick(form, R.id.EduQualification, R.id.Schooling, R.id.SchoolType, R.id.GradeInSchool, R.id.ConnectedToProgram,
                R.id.ParentalDiscussion, R.id.ImportanceOfEducation, R.id.ParentsInterested, R.id.AdmittedSchool, R.id.AdmissionGradeInSchool,
                R.id.PreviousConnectedProgram, R.id.CurrentConnectedProgram);
        // pick sets every listed field, and these two grades are then set to position 2, replacing
        // whatever pick chose for them.
        for (int id : new int[]{R.id.GradeInSchool, R.id.AdmissionGradeInSchool}) {
            ((Spinner) form.findViewById(id)).setSelection(2);
        }
        forgetStarted();
        form.findViewById(R.id.mSaveMaster).performClick();
        list = next(form);
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        assertEquals(1, rows.getAdapter().getItemCount());

        // This repository on app reads the same schooling table the screens wrote.
        Repository<SchoolingInfo> records = new Repository<>(app, new SchoolingInfo());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle(50);
        RecyclerView sync = main.findViewById(R.id.mRecyclerViewSync);
        layout(sync);
        tapRow(sync, main.getString(R.string.schooling_info));
        await(() -> records.getNotSyncDataCount() == 0);

        // removeAll("") empties the local table, so the download alone must bring back exactly one
        // record, checked in both the table and the list adapter.
        records.removeAll("");
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(500);
        assertEquals(1, records.getAllDataCount());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.mRecylerView)).getAdapter().getItemCount());
    }
}
