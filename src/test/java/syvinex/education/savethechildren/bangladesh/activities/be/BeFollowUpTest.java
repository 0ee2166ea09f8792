/*
 * Exercises each basic-education follow-up screen against seeded local data and a replacement
 * server. signInWithChild seeds the data: a household holding a child and her mother, a group with
 * the child as its only member, and two attended sessions. It also builds the shared main and dt
 * fields that every other helper reads, so it must run first. followUp then takes one screen
 * through the same path: download, a save refused without a child, a child picked with pick, the
 * form-specific fill, save, reopen, upload through the Sync tab with upload, an emptied table, and
 * a download back to one row. The CbRfc and list tests follow the same pattern with their own
 * steps.
 */
package syvinex.education.savethechildren.bangladesh.activities.be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.be.CbRfc.CbRfcFollowUpActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.CbRfc.CbRfcFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.fragments.SyncFragment;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails;
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.counselling.LnsParentalCounselling;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * The basic-education follow-ups: each form from its list, saved, listed, opened again, uploaded
 * from the Sync tab and downloaded back into an empty table.
 */
public class BeFollowUpTest extends AppTest {
    /**
     * The home activity returned by sign-in. upload searches its fragments for the Sync tab.
     */
    Activity main;
    /**
     * Built from main in signInWithChild. geo and download read and write preferences through it,
     * so neither can run before sign-in.
     */
    DroidTool dt;

    /**
     * Signs in and stores one registered child (UID U1, "Rina") of the working centre who is a
     * member of a running group, as the registration and group downloads would.
     */
    private void signInWithChild() {
        main = signIn("urban", "urban123");
        // dt must exist before the first geo call, since geo reads the area codes from its
        // preferences.
        dt = new DroidTool(main);
        Registration hh = new Registration();
        geo(hh);
        hh.HomeNo = "101";
        hh.HouseID = "1";
        hh.HouseholdNo = "H1";
        hh.HomeName = "Rose";
        hh.Status = 1;
        RegistrationDetails child = new RegistrationDetails();
        child.UID = "U1";
        child.BenId = "B1";
        child.BenName = "Rina";
        child.Gender = "2";
        child.DateOfBirth = "2015-01-01";
        child.FatherId = "U3";
        child.MotherId = "U2";
        // The child's caregiver is the mother U2, who is also stored in this household. The
        // guardian selector later offers her, and mBoostFollowUp checks for "Mina".
        child.CareGiverId = "U2";
        child.CareGiverRelation = "2";
        RegistrationDetails mother = new RegistrationDetails();
        mother.UID = "U2";
        mother.BenId = "B2";
        mother.BenName = "Mina";
        mother.Gender = "2";
        mother.DateOfBirth = "1990-01-01";
        mother.MobileNo = "01712345678";
        mother.FatherId = "U4";
        mother.MotherId = "U5";
        mother.CareGiverId = "U4";
        mother.CareGiverRelation = "1";
        hh.RegistrationDetails = new ArrayList<>(Arrays.asList(child, mother));
        // The household is stored in bulk under the key "HouseholdNo". Its HomeNo "101" is the
        // value that pick types into home searches.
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
        // The group holds only the child, so any member list built from it has exactly one row.
        group.GroupMemberInfoE = new ArrayList<>(Arrays.asList(member));
        new Repository<>(app, group).bulkAdd(new ArrayList<>(Arrays.asList(group)));
        // Two sessions on different dates, with the child present at both. lnsFollowUp expects the
        // form's last session date to be the later of the two.
        for (String date : new String[]{"2026-03-01", "2026-02-01"}) {
            SessionAttendance session = new SessionAttendance();
            geo(session);
            session.SessionDate = date;
            SessionAttendanceDetails present = new SessionAttendanceDetails();
            present.UID = "U1";
            present.Present = 1;
            session.SessionAttendanceDetails = new ArrayList<>(Arrays.asList(present));
            session.SessionAttendanceTopic = new ArrayList<>();
            new Repository<>(app, session).bulkAdd(new ArrayList<>(Arrays.asList(session)));
        }
        // Sets the same flags that a finished download sets, the ones download waits on, for the
        // two tables that were seeded by hand.
        dt.pref.set("Registration", true);
        dt.pref.set("GroupInfoE", true);
    }

    /**
     * Copies the signed-in user's area codes from preferences into a model, so seeded rows belong
     * to the working area; GeoType is given a fixed value.
     */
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
        // The flag is cleared first, so the wait cannot pass on a true left over from an earlier
        // download.
        dt.pref.set(tag, false);
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> dt.pref.getBoolean(tag));
    }

    /** Taps a field that opens a selector, searches the child's home (if it asks) and picks the first row. */
    private void pick(Activity form, int field) {
        form.findViewById(field).performClick();
        idle(300);
        Dialog popup = null;
        // Several dialogs can still be in the shown list. The loop keeps the last one that is
        // showing and has selector content, which is the newest selector.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dtPopupContent) != null) {
                popup = d;
            }
        }
        // Selectors with a search button list nothing until searched. The home number "101"
        // matches the seeded household, so the child and mother are found.
        if (popup.findViewById(R.id.mSearchBen) != null) {
            EditText home = popup.findViewById(R.id.HomeNoSearch);
            if (home != null) {
                home.setText("101");
            }
            popup.findViewById(R.id.mSearchBen).performClick();
        }
        RecyclerView found = popup.findViewById(R.id.mBenSelectorRecyclerView);
        // Beneficiary selectors and guardian selectors use different recycler ids, so whichever
        // one exists is used.
        RecyclerView rows = found != null ? found : popup.findViewById(R.id.mGuardianSelectorRecyclerView);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out the recycler by itself. Without measure and layout,
        // getChildAt(0) has no row view to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        idle(200);
    }

    /**
     * Index 1 differs from the spinner's starting position 0, so the selection is a real change.
     */
    private static void choose(Activity form, int spinner) {
        ((Spinner) form.findViewById(spinner)).setSelection(1);
    }

    /**
     * Runs a follow-up from its list: the download item, a new form refused without a child, the
     * child picked, {@code fill} the rest, saved, listed, opened again (field {@code kept} shows
     * {@code value}), uploaded from the Sync tab row {@code syncTitle} and downloaded back.
     */
    private void followUp(int subItem, String tag, int syncTitle, int recycler,
                          java.util.function.Consumer<Activity> fill, int kept, String value) throws Exception {
        signInWithChild();
        Activity list = openFromHome(main, R.string.be_follow_up, subItem);
        download(list, tag);
        // Each list activity is a different class, so addNewRecord(View) is looked up by name and
        // invoked with a null view.
        list.getClass().getMethod("addNewRecord", View.class).invoke(list, (Object) null);
        Activity form = next(list);
        // Saving before a child is picked must be refused, and the refusal shows as an error on
        // BenId.
        form.findViewById(R.id.mSaveMaster).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());
        pick(form, R.id.BenId);
        text(form, R.id.StartTime, "10:00 am");
        text(form, R.id.EndTime, "11:00 am");
        fill.accept(form);
        form.findViewById(R.id.mSaveMaster).performClick();
        list = next(form);
        form = openRow(list, recycler);
        assertEquals("B1", ((EditText) form.findViewById(R.id.BenId)).getText().toString());
        // Each follow-up passes its own field and value to prove that a form-specific entry was
        // stored and shown again.
        assertEquals(value, ((TextView) form.findViewById(kept)).getText().toString());
        upload(syncTitle, tag);
        // The model class is built from the tag, for example "RfcFollowUp" gives
        // models.be.rfc.RfcFollowUp, and that table is emptied. The download below is then the
        // only way the list can get back to one row.
        new Repository<>(app, (Object) Class.forName("syvinex.education.savethechildren.bangladesh.models." + modelPackage(tag) + "." + tag).newInstance()).removeAll("");
        download(list, tag);
        assertEquals(1, list.<RecyclerView>findViewById(recycler).getAdapter().getItemCount());
    }

    /** Opens the first row of a list screen's recycler. */
    private <T extends Activity> T openRow(Activity list, int recycler) {
        // Lays the recycler out the same way pick does, so the first row has a view to click; next
        // then returns the screen that opens.
        RecyclerView rows = list.findViewById(recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).performClick();
        return next(list);
    }

    /**
     * Maps a table tag to its model subpackage. Any tag not listed, such as "CbRfcFollowUp", falls
     * to "be.cbrfc".
     */
    private static String modelPackage(String tag) {
        switch (tag) {
            case "LnsFollowUp": return "be.lns";
            case "RfcFollowUp": return "be.rfc";
            case "MBoostFollowUp": return "be.boost";
            case "BackToSchoolFollowUp": return "be.school";
            case "LnsParentalCounselling": return "be.counselling";
            default: return "be.cbrfc";
        }
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Taps the Sync tab row of a table and waits until the server holds {@code n} rows. */
    private void upload(int titleRes, String tag) {
        RecyclerView rows = null;
        // The Sync tab's recycler is found through the SyncFragment attached to main; if several
        // match, the last one wins.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof SyncFragment) {
                rows = f.getView().findViewById(R.id.mRecyclerViewSync);
            }
        }
        rows.measure(0, 0);
        // The tall layout gives every sync row a view, so tapRow can reach a title far down the
        // list.
        rows.layout(0, 0, 1000, 100000);
        tapRow(rows, main.getString(titleRes));
        // The upload is done once the replacement server holds exactly one row under the tag,
        // which is the one record saved in followUp.
        await(() -> ReplacementServer.data().rows(tag).size() == 1);
        assertEquals(1, ReplacementServer.data().rows(tag).size());
    }

    @Test
    public void lnsFollowUp() throws Exception {
        followUp(R.string.lns_followup_title, "LnsFollowUp", R.string.lns_followup, R.id.mRecylerView, form -> {
            assertEquals("Rina", ((EditText) form.findViewById(R.id.BenName)).getText().toString());
            // the latest session the child attended (seeded on 2026-03-01 and 2026-02-01)
            assertEquals(dt.dateTime.fineFormatDateFromString("2026-03-01"), ((TextView) form.findViewById(R.id.LastSessionDate)).getText().toString());
            text(form, R.id.Regularity, "Regular");
            text(form, R.id.LearningMaterials, "Books");
        }, R.id.LearningMaterials, "Books");
    }

    @Test
    public void rfcFollowUp() throws Exception {
        followUp(R.string.rfc_followup_title, "RfcFollowUp", R.string.rfc_followup_title, R.id.mRecylerView, form -> {
            text(form, R.id.BookName, "Tuntuni");
            text(form, R.id.BookContext, "Birds");
        }, R.id.BookName, "Tuntuni");
    }

    @Test
    public void mBoostFollowUp() throws Exception {
        followUp(R.string.mboost_followup_title, "MBoostFollowUp", R.string.mboost_followup_title, R.id.mRecylerView, form -> {
            // The guardian selector offers the child's household members, and the mother is the
            // one picked.
            pick(form, R.id.GuardianName);
            assertEquals("Mina", ((EditText) form.findViewById(R.id.GuardianName)).getText().toString());
            choose(form, R.id.Relation);
            text(form, R.id.Literacy, "Good");
            text(form, R.id.Numeracy, "Fair");
        }, R.id.Literacy, "Good");
    }

    @Test
    public void backToSchoolFollowUp() throws Exception {
        followUp(R.string.followup_back_to_school_title, "BackToSchoolFollowUp", R.string.back_school_sync, R.id.mRecylerView, form -> {
            choose(form, R.id.CurrentClass);
            choose(form, R.id.Regularity);
            text(form, R.id.Remarks, "Back");
        }, R.id.Remarks, "Back");
    }

    @Test
    public void lnsParentalCounselling() throws Exception {
        followUp(R.string.lns_parental_counselling_title, "LnsParentalCounselling", R.string.lns_guardian_sync, R.id.mRecylerView, form -> {
            pick(form, R.id.GuardianName);
            choose(form, R.id.Relation);
            text(form, R.id.Regularity, "Regular");
            text(form, R.id.Progress, "Better");
            // a contact number that is no mobile number is not saved
            text(form, R.id.Contact, "0271234567");
            form.findViewById(R.id.mSaveMaster).performClick();
            assertEquals(0, new Repository<>(app, new LnsParentalCounselling()).getRecordCount());
            text(form, R.id.Contact, "01712345678");
        }, R.id.Progress, "Better");
    }

    @Test
    public void cbRfcFollowUp() {
        signInWithChild();
        VolunteerAndFacilitator volunteer = new VolunteerAndFacilitator();
        volunteer.UID = "U2";
        volunteer.BenId = "B2";
        volunteer.BenName = "Mina";
        // The volunteer is the seeded mother, so the facilitator selector has exactly one person
        // to offer.
        volunteer.SessionName = "3,7";
        volunteer.Status = 1;
        new Repository<>(app, volunteer).add(volunteer);
        dt.pref.set("VolunteerAndFacilitator", true);
        downloadLookups(main, R.id.group, "GroupNameE");

        CbRfcFollowUpListActivity list = openFromHome(main, R.string.be_follow_up, R.string.CbRfcFollowUp);
        // fresh download: empty the table, upload what is left, then download what is new
        list.findViewById(R.id.fresh_download).performClick();
        // Fresh download asks for confirmation before it empties the table; confirm answers that
        // dialog.
        confirm();
        await(() -> dt.pref.getBoolean("CbRfcFollowUp"));
        list.addNewRecord(null);
        CbRfcFollowUpActivity form = next(list);
        form.findViewById(R.id.mSaveMaster).performClick();
        // Like BenId in the other forms, FacilitatorName must be flagged when the save runs with
        // no facilitator picked.
        assertNotNull(((EditText) form.findViewById(R.id.FacilitatorName)).getError());
        pick(form, R.id.FacilitatorName);
        assertEquals("Mina", ((EditText) form.findViewById(R.id.FacilitatorName)).getText().toString());
        text(form, R.id.EndTime, "11:00 am");
        choose(form, R.id.GroupId);
        choose(form, R.id.HomeNo);
        // Checks one answer in each required radio group so that the save goes through.
        for (int id : new int[]{R.id.PlanedSession_1, R.id.ScheduleSession_1, R.id.SessionEnvironment_1, R.id.SessionGreeting_1, R.id.StoryBookName_0, R.id.VolunteerTraining_1}) {
            ((RadioButton) form.findViewById(id)).setChecked(true);
        }
        form.findViewById(R.id.mSaveMaster).performClick();
        list = next(form);
        idle(500);
        // The list must first re-query the stored row; the reopened form is then checked for the
        // saved facilitator and for the exact radio button that was stored.
        CbRfcFollowUpActivity again = openRow(list, R.id.mRecyclerView);
        assertEquals("Mina", ((EditText) again.findViewById(R.id.FacilitatorName)).getText().toString());
        assertEquals(R.id.StoryBookName_0, ((RadioGroup) again.findViewById(R.id.StoryBookName)).getCheckedRadioButtonId());

        // the toolbar's upload sends the record, then the download brings the server's copy back
        shadowOf(list).clickMenuItem(R.id.action_upload);
        await(() -> ReplacementServer.data().rows("CbRfcFollowUp").size() == 1);
        // A ServerRecordId above zero shows that the local row took the server's id from the
        // upload answer.
        await(() -> new Repository<>(app, new CbRfcFollowUp()).getAll("", CbRfcFollowUp[].class)[0].ServerRecordId > 0);
        list.findViewById(R.id.fresh_download).performClick();
        confirm();
        // After the second fresh download, the table holds one row again and that row came back
        // from the server.
        await(() -> new Repository<>(app, new CbRfcFollowUp()).getRecordCount() == 1);
        assertEquals("Mina", new Repository<>(app, new CbRfcFollowUp()).getAll("", CbRfcFollowUp[].class)[0].FacilitatorName);
    }

    @Test
    public void lnsListSearchAndDelete() {
        // Signs in for the shared fields and seeded data. The two follow-ups below are stored
        // straight into the table, so the list starts with two rows.
        signInWithChild();
        Repository<LnsFollowUp> repo = new Repository<>(app, new LnsFollowUp());
        // One record has ServerRecordId 0, meaning it was never uploaded; the other has a non-zero
        // id, as a server-held record does. They also differ in date so the search can separate
        // them.
        for (String[] row : new String[][]{{"2026-01-05", "0"}, {"2026-02-07", "9"}}) {
            LnsFollowUp followUp = new LnsFollowUp();
            followUp.UID = "U1";
            followUp.BenId = "B1";
            followUp.BenName = "Rina";
            followUp.FollowUpDate = row[0];
            followUp.ServerRecordId = Long.parseLong(row[1]);
            repo.add(followUp);
        }
        Activity list = openFromHome(main, R.string.be_follow_up, R.string.lns_followup_title);
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        text(list, R.id.SearchDate, dt.dateTime.fineFormatDateFromString("2026-02-07"));
        list.findViewById(R.id.searchButton).performClick();
        // The date search keeps only the record on the searched date, and refresh brings both
        // back.
        assertEquals(1, rows.getAdapter().getItemCount());
        list.findViewById(R.id.refreshButton).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        // a record the server holds stays; one never uploaded goes, from the list and the table
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The first row's delete leaves both records, so that row is the server-held one. The
        // second row, never uploaded, is removed from the table and from the list.
        rows.getChildAt(0).findViewById(R.id.deleteRec).performClick();
        assertEquals(2, repo.getRecordCount());
        rows.getChildAt(1).findViewById(R.id.deleteRec).performClick();
        assertEquals(1, repo.getRecordCount());
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
