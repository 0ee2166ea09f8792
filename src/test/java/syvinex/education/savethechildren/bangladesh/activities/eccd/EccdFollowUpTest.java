/*
 * Drives each ECCD follow-up job end to end under Robolectric, from the home screen through the
 * form to an upload and a download back from the server. A test signs in, seeds a registered
 * household (and for some jobs a group), opens the job's list, downloads, and adds a record that
 * must first be refused while its required field is empty. It then picks the beneficiary, fills
 * the form, saves, reopens the record from the list, and uploads it through the Sync tab's entry
 * before downloading it into an emptied table. benJob and groupJob share this path and differ only
 * in how the beneficiary is picked, and each test passes just its own fill step as a Consumer. The
 * `reopened` field lets a test act on the reopened record before the upload, and drainStarted
 * clears the queue of started screens so only those started by the following action remain.
 */
package syvinex.education.savethechildren.bangladesh.activities.eccd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.eccd.brain.MessageFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.elm.ElmHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaign;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterial;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupNameE;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.utils.selector.BenSelector;

/**
 * The ECCD follow-up jobs, each from its list through the form, upload and download.
 */
public class EccdFollowUpTest extends AppTest {

    @Test
    public void plpHomeVisit() {
        // PLP home visit: the form must already show the name of the picked child, which
        // seedFamily stores as "Child One", before three spinners are set to position 1.
        benJob(R.string.plp_home_visit_title, R.id.action_download, new PlpHomeVisit(), form -> {
            assertEquals("Child One", text(form, R.id.ChildName));
            select(form, R.id.CareGiverRelation, 1);
            select(form, R.id.Demonstrated, 1);
            select(form, R.id.CardDelivered, 1);
        });
    }

    @Test
    public void esFollowUp() {
        // The caregiver name comes from the child's record; member() fills it with "Mother One"
        // because the child has a non-empty MotherId.
        benJob(R.string.es_followup_sync, R.id.action_download, new EsFollowUp(), form -> {
            assertEquals("Mother One", text(form, R.id.CareGiverName));
            // "No": of the answers that follow, only the next campaign alert is asked (and kept)
            select(form, R.id.MessageReceived, 2);
            assertTrue(form.findViewById(R.id.NextCampaignAlert).isShown());
            assertFalse(form.findViewById(R.id.MessageUnderstood).isShown());
        });
    }

    @Test
    public void brainBoostFollowUp() {
        // Brain-boost follow-up: only three spinners are set and nothing beyond the shared path is
        // asserted.
        benJob(R.string.brain_boost_title, R.id.action_download, new MessageFollowUp(), form -> {
            select(form, R.id.MessageType, 1);
            select(form, R.id.Relation, 1);
            select(form, R.id.MessageReceived, 1);
        });
    }

    @Test
    public void materialSupportFollowUp() {
        // This job passes the upload item as its fetch item, so download() taps action_upload on
        // the list. The times are typed straight into their text fields.
        benJob(R.string.MaterialSupportFollowUp, R.id.action_upload, new MaterialSupportFollowUp(), form -> {
            ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 am");
            ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 am");
            // Each id names one option view, and the _0 or _1 suffix selects which option of its
            // question gets clicked. The views are clicked once each, in the listed order.
            for (int id : new int[]{R.id.IsMagicBagReceived_1, R.id.PlayedWithMaterial_1, R.id.ChangesNoticed_0,
                    R.id.HadPsychoSocialSupport_0, R.id.IsSupportHelpful_1}) {
                form.findViewById(id).performClick();
            }
        });
    }

    @Test
    public void esCampaign() {
        // Written out by hand instead of through benJob because it also checks the swipe-card
        // dialog and the nested EsMaterial rows, both on the form and in the upload sent to the
        // server.
        Activity main = start();
        Activity list = openFromHome(main, R.string.eccd_follow_up, R.string.es_campaign_sync);
        // The download counts as done once the preference named after the model's class, here
        // "EsCampaign", reads true.
        download(list, R.id.action_download, () -> prefSet(main, new EsCampaign()));
        tap(list, "addNewRecord");
        Activity form = next(list);
        // Saving before any beneficiary is picked must leave an error on BenId.
        save(form);
        assertNotNull(((TextView) form.findViewById(R.id.BenId)).getError());
        pickBen(form, R.id.BenId);
        // The esCard handler opens a dialog that must contain the swipe-card list. It is dismissed
        // again so that later lookups of the latest dialog find the checklist dialogs.
        tap(form, "esCard");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mSwipeCardRecyclerView));
        ShadowDialog.getLatestDialog().dismiss();
        tick(form, R.id.Message);
        tick(form, R.id.MaterialId);
        save(form);
        confirm();
        // Going back from the form starts the list again as a new activity, so the list has to be
        // fetched again from the form.
        form.onBackPressed();
        list = next(form);
        // One saved campaign gives exactly one row.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        row(rows(list), 0).performClick();
        form = next(list);
        // When the record is reopened, the Message text ticked before must be filled in again.
        assertFalse(text(form, R.id.Message).isEmpty());
        tap(form, "oldMaterial");
        // The old-material dialog lists the single material ticked through MaterialId.
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerViewMaterial)).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();
        save(form);
        confirm();
        // The material goes into its own EsMaterial table, one row for the one ticked item.
        assertEquals(1, new Repository<>(app, new EsMaterial()).getRecordCount(""));
        uploadThenDownload(main, list, R.id.action_download, new EsCampaign());
        // The server's stored campaign row carries its materials as a nested JSON array with one
        // entry.
        assertEquals(1, ReplacementServer.data().rows("EsCampaign").get(0).getAsJsonArray("EsMaterial").size());
    }

    @Test
    public void elmHomeVisit() {
        // ELM home visits use group category "303". Its two checklist fields open dialogs that use
        // different recycler views, so each tick names its own list id.
        groupJob(R.string.elm_home_visit_title, R.id.action_download, "303", new ElmHomeVisit(), form -> {
            tick(form, R.id.CardsPracticed, R.id.mMultiCheck3RecyclerView);
            tick(form, R.id.CardsReceived, R.id.mMultiCheck1RecyclerView);
            select(form, R.id.RelationWithChild, 1);
            select(form, R.id.ItemsDeveloped, 1);
        });
    }

    @Test
    public void ffiFollowUp() {
        // The FFI job saves the reopened record again before the upload, and answers the two
        // prompts that the second save raises.
        reopened = form -> {
            save(form);
            confirm();
            confirm();
        };
        groupJob(R.string.FfiFollowUp, R.id.action_upload, "305", new FfiFollowUp(), form -> {
            ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 am");
            ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 am");
            // The context field opens a multi-check dialog. Its first row is tapped and the dialog
            // is closed with btnCancel, yet the assertion below requires that the field still took
            // the text.
            form.findViewById(R.id.QualityTimeContext).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            row(d.findViewById(R.id.mMultiCheckRecyclerView), 0).performClick();
            d.findViewById(R.id.btnCancel).performClick();
            idle(50);
            assertFalse(text(form, R.id.QualityTimeContext).isEmpty());
            form.findViewById(R.id.FatherPractice_1).performClick();
            form.findViewById(R.id.FatherInterest_1).performClick();
            select(form, R.id.QualityTimeDuration, 1);
        });
        // The stored follow-up holds the child's UID from seedFamily ("1010002"), reached through
        // the mother's membership in the group and then her household.
        assertEquals("1010002", new Repository<>(app, new FfiFollowUp()).getAll("", FfiFollowUp[].class)[0].ChildUID);
    }

    @Test
    public void cbEyppFollowUp() {
        // CB-EYPP picks a facilitator rather than a beneficiary. It therefore seeds a GroupNameE
        // group and a VolunteerAndFacilitator row for the father, and sets that table's preference
        // flag to true, the same kind of per-table flag that prefSet reads.
        Activity main = start();
        GroupNameE group = new GroupNameE();
        group.GroupId = "104";
        group.TypeId = "1";
        group.CategoryId = "104";
        group.GroupName = "CB-EYPP group";
        group.GeoType = "4";
        new Repository<>(app, group).add(group);
        VolunteerAndFacilitator volunteer = new VolunteerAndFacilitator();
        volunteer.UID = "1010003";
        volunteer.BenId = "1010003";
        volunteer.BenName = "Father One";
        volunteer.SessionName = "2,8";
        volunteer.Status = 1;
        new Repository<>(app, volunteer).add(volunteer);
        new DroidTool(main).pref.set("VolunteerAndFacilitator", true);
        Activity list = openFromHome(main, R.string.eccd_follow_up, R.string.CbEyppFollowUp);
        download(list, R.id.action_upload, () -> prefSet(main, new CbEyppFollowUp()));
        tap(list, "addNewRecord");
        Activity form = next(list);
        save(form);
        // The first save is refused with an error on FacilitatorName.
        assertNotNull(((TextView) form.findViewById(R.id.FacilitatorName)).getError());
        pick(form, R.id.FacilitatorName, R.id.mBenSelectorRecyclerView, "Father One");
        ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 am");
        ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 am");
        // Position 1 of the group spinner is expected to be the one seeded group, "CB-EYPP group".
        select(form, R.id.GroupId, 1);
        for (int id : new int[]{R.id.ScheduleSession_1, R.id.SessionGreeting_1, R.id.PlanedSession_1, R.id.NecessaryMaterials_1,
                R.id.ActiveParticipation_1, R.id.SafeSessionForChild_1, R.id.VolunteerTraining_0}) {
            form.findViewById(id).performClick();
        }
        // The reopened form is checked on FacilitatorName, because this form is not driven through
        // BenId.
        saveReopenSync(main, form, R.id.action_upload, new CbEyppFollowUp(), R.id.FacilitatorName);
    }

    @Test
    public void plpOffersChildrenNotYetInEarlyStimulation() {
        // BenSelector is built on a bare Activity with a null second argument; only
        // isEnableForService is exercised. The ten-month-old child (UID 1010002) is offered for
        // PlpHomeVisit until an EsCampaign row with that UID exists, and is refused afterwards.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BenSelector selector = new BenSelector(new DroidTool(screen), null);
        assertTrue(selector.isEnableForService("PlpHomeVisit", 1, "1010002", "1", "", months(-10)));
        EsCampaign visit = new EsCampaign();
        visit.UID = "1010002";
        Repository<EsCampaign> visits = new Repository<>(app, visit);
        // The campaign row is stored without its EsMaterial field, in the same way seedGroup
        // stores a group without its members.
        visits.addExcludeFields("EsMaterial");
        visits.add(visit);
        assertFalse(selector.isEnableForService("PlpHomeVisit", 1, "1010002", "1", "", months(-10)));
    }

    /**
     * A job whose form picks a member of an ECCD group (GroupBenSelector) and then a child of the
     * member's household (ElmChildSelector); otherwise as {@link #benJob}.
     */
    private <T> void groupJob(int subItem, int fetchItem, String category, T model, Consumer<Activity> fill) {
        Activity main = start();
        // Seeds a group of the given category whose only member is the mother, so the group
        // selector can offer only her.
        seedGroup(main, category);
        Activity list = openFromHome(main, R.string.eccd_follow_up, subItem);
        download(list, fetchItem, () -> prefSet(main, model));
        tap(list, "addNewRecord");
        Activity form = next(list);
        save(form);
        assertNotNull(((TextView) form.findViewById(R.id.BenId)).getError());
        // The member selector shows the mother. The guardian selector then lists her household's
        // child, whose MotherId is 1010001.
        pick(form, R.id.BenId, R.id.mBenSelectorRecyclerView, "Mother One");
        pick(form, R.id.ChildName, R.id.mGuardianSelectorRecyclerView, "Child One");
        fill.accept(form);
        saveReopenSync(main, form, fetchItem, model);
    }

    /**
     * A job whose form picks its beneficiary with BenSelector: the list's download item, a new
     * record refused while empty, then picked, filled and saved; it shows in the list, opens again,
     * goes up from the Sync tab and comes back by the list's download item into an empty table.
     */
    private <T> void benJob(int subItem, int fetchItem, T model, Consumer<Activity> fill) {
        Activity main = start();
        Activity list = openFromHome(main, R.string.eccd_follow_up, subItem);
        download(list, fetchItem, () -> prefSet(main, model));
        tap(list, "addNewRecord");
        Activity form = next(list);
        save(form);
        assertNotNull(((TextView) form.findViewById(R.id.BenId)).getError());
        // pickBen picks "Child One", whose parents and caregiver are filled in by member().
        pickBen(form, R.id.BenId);
        fill.accept(form);
        saveReopenSync(main, form, fetchItem, model);
    }

    /** Saves the form, finds the record in the list, opens it again, uploads and downloads it. */
    private <T> void saveReopenSync(Activity main, Activity form, int fetchItem, T model) {
        // Defaults the field checked on the reopened form to BenId.
        saveReopenSync(main, form, fetchItem, model, R.id.BenId);
    }

    private <T> void saveReopenSync(Activity main, Activity form, int fetchItem, T model, int shownField) {
        // Clears earlier started screens so that the peek below sees only what this save starts.
        drainStarted(form);
        save(form);
        // If the save itself started the list, nothing has to be answered; otherwise an alert is
        // confirmed first.
        if (shadowOf(form).peekNextStartedActivity() == null) {
            confirm(); // forms that thank for the record before going back to the list
        }
        Activity list = next(form);
        // The list fills its adapter after it starts, so the count is awaited before exactly one
        // row is required.
        await(() -> rows(list).getAdapter().getItemCount() > 0);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        row(rows(list), 0).performClick();
        Activity again = next(list);
        assertFalse(text(again, shownField).isEmpty());
        // No-op unless a test set `reopened`, as ffiFollowUp does.
        reopened.accept(again);
        // The upload and download go through `main` for DroidTool and through `list` for the menu
        // item, so both screens stay in use.
        uploadThenDownload(main, list, fetchItem, model);
    }

    // ------------------------------------------------------------------ helpers

    /** What a job does on its record opened again from the list (an edit), before the upload. */
    private Consumer<Activity> reopened = form -> { };

    /** Presses the form's save button. */
    private void save(Activity form) {
        // Drains first so any screen queued after the click was started by the save; idle(50) lets
        // the work the click posted run.
        drainStarted(form);
        form.findViewById(R.id.mSaveMaster).performClick();
        idle(50);
    }

    private static boolean prefSet(Activity main, Object model) {
        // Reads the boolean preference keyed by the model's simple class name, for example
        // "PlpHomeVisit". It serves as the done condition of the first download.
        return new DroidTool(main).pref.getBoolean(model.getClass().getSimpleName());
    }

    /** Signs in as the urban user, whose working area holds one registered household. */
    private Activity start() {
        Activity main = signIn("urban", "urban123");
        // Drops the screens started while signing in before any list is opened.
        drainStarted(main);
        // Seeds the household after the sign-in, so that it sits in the signed-in user's working
        // area.
        seedFamily(main);
        return main;
    }

    /** Forgets the screens started so far (alerts of the setup start the main screen again). */
    private static void drainStarted(Activity any) {
        // getNextStartedActivity removes the head of the queue on each call, so the loop ends once
        // the queue is empty.
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Opens a checklist field's dialog, ticks its first item and saves. */
    private void tick(Activity form, int field) {
        // Uses mMultiCheck3RecyclerView, the list that Message, MaterialId and CardsPracticed
        // share.
        tick(form, field, R.id.mMultiCheck3RecyclerView);
    }

    private void tick(Activity form, int field, int listId) {
        // Clicks the field, takes the newest AlertDialog, taps its first row in listId and presses
        // the positive button. Afterwards the field must show some text.
        form.findViewById(field).performClick();
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        row(d.findViewById(listId), 0).performClick();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(text(form, field).isEmpty());
    }

    /** A synced household of the working area: a mother, her ten-month-old child, the father. */
    private void seedFamily(Activity main) {
        // The household is stored under home number "12", which pick() types into the search. All
        // three members share the record id returned here.
        long id = household("12", "Rahman Bari", "2601010101001");
        member(id, "1010001", "Mother One", "2", years(-25), "", "");
        // The child's parent ids point at the other two members. The mother has no parent ids, and
        // the father's parent ids belong to no seeded person.
        member(id, "1010002", "Child One", "1", months(-10), "1010001", "1010003");
        member(id, "1010003", "Father One", "1", years(-30), "1019001", "1019002");
    }

    /**
     * The parent names are fixed strings whenever the id is set, and the caregiver copies the
     * mother. The child therefore gets CareGiverId 1010001, CareGiverName "Mother One" and
     * relation "1", while the mother gets empty values for all three.
     */
    private void member(long recordId, String uid, String name, String gender, String dob, String motherId, String fatherId) {
        RegistrationDetails m = new RegistrationDetails();
        m.RecordId = recordId;
        m.UID = uid;
        m.BenId = uid;
        m.BenName = name;
        m.Gender = gender;
        m.DateOfBirth = dob;
        m.MotherId = motherId;
        m.MotherName = motherId.isEmpty() ? "" : "Mother One";
        m.FatherId = fatherId;
        m.FatherName = fatherId.isEmpty() ? "" : "Father One";
        m.CareGiverId = motherId;
        m.CareGiverName = m.MotherName;
        m.CareGiverRelation = motherId.isEmpty() ? "" : "1";
        m.MigrationStatus = 0;
        m.Status = 1;
        new Repository<>(app, new RegistrationDetails()).add(m);
    }

    private static String years(int n) {
        // Shifts today's date by n years and formats it as yyyy-MM-dd; Locale.US keeps the digits
        // ASCII. years(-25), for example, yields the date 25 years ago today.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static String months(int n) {
        // months(-10) gives the birth date of a ten-month-old. Calendar.add clamps the day when
        // the target month is shorter, so the 31st becomes the 30th or an earlier day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * Taps the list's download (or upload-then-download) item and waits until the work is done; a
     * list with the blinking fresh-download view shows its label.
     */
    private void download(Activity list, int item, BooleanSupplier done) {
        // A list without the fresh_download view passes; one that has it must show non-empty text.
        TextView fresh = list.findViewById(R.id.fresh_download);
        assertTrue(fresh == null || fresh.getText().length() > 0);
        list.onOptionsItemSelected(new RoboMenuItem(item));
        // Allows up to three await() rounds, and stops as soon as `done` holds.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            await(done); // a loaded host takes its time over the download
        }
    }

    /** Opens the beneficiary selector from the field and picks the child (whose guardians are known). */
    private void pickBen(Activity form, int field) {
        pick(form, field, R.id.mBenSelectorRecyclerView, "Child One");
    }

    /** Opens a selector from the field, searches home 12 where it asks, and picks the named person. */
    private void pick(Activity form, int field, int listId, String name) {
        // Of all dialogs shown so far, keeps the last one that is still showing and contains
        // listId, so a closed selector from an earlier pick is skipped.
        form.findViewById(field).performClick();
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            d = shown.isShowing() && shown.findViewById(listId) != null ? shown : d;
        }
        // Only selectors with a search button need the home number. The number "12" matches the
        // household stored by seedFamily.
        if (d.findViewById(R.id.mSearchBen) != null) {
            ((EditText) d.findViewById(R.id.HomeNoSearch)).setText("12");
            d.findViewById(R.id.mSearchBen).performClick();
        }
        RecyclerView rv = d.findViewById(listId);
        await(() -> rv.getAdapter().getItemCount() > 0);
        // row() lays out the list so that its rows are bound before tapRow looks for the name.
        row(rv, 0);
        tapRow(rv, name);
        idle(100);
    }

    /** A group of the working area of the given ECCD category (type 3) with the mother as member. */
    private void seedGroup(Activity main, String category) {
        // The geography codes are copied from the signed-in user's preferences, so the group falls
        // within the user's working area. GroupId becomes "G" plus the category, for example
        // "G303".
        DroidTool dt = new DroidTool(main);
        GroupInfoE group = new GroupInfoE();
        group.TypeId = "3";
        group.CategoryId = category;
        group.GroupId = "G" + category;
        group.Status = 1;
        group.GeoType = "3";
        group.DistrictCode = dt.pref.getString("DistrictCode");
        group.UpazilaCode = dt.pref.getString("UpazilaCode");
        group.UnionCode = dt.pref.getString("UnionCode");
        group.VillageCode = dt.pref.getString("VillageCode");
        group.RcNSchoolCode = dt.pref.getString("RcNSchoolCode");
        Repository<GroupInfoE> repo = new Repository<>(app, group);
        repo.addExcludeFields("GroupMemberInfoE");
        GroupMemberInfoE member = new GroupMemberInfoE();
        // add() returns the new record id as a string, which links the member row to the group.
        member.RecordId = Long.parseLong(repo.add(group));
        member.UID = "1010001";
        member.BenId = "1010001";
        member.BenName = "Mother One";
        new Repository<>(app, member).add(member);
        // Sets the group table's preference flag to true.
        dt.pref.set("GroupInfoE", true);
    }

    private static View row(RecyclerView rv, int position) {
        // A list that was never measured binds no view holders. Laying it out at 1000 by 2000
        // binds the first rows, and findViewHolderForAdapterPosition returns null for any position
        // that is not bound.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Calls a public (View) method of the screen, as its layout's onClick does. */
    private static void tap(Activity a, String onClick) {
        // The named method must be public and take a single View, as a layout's onClick handler
        // does. A missing method or a thrown exception becomes an IllegalStateException, and the
        // main looper is idled afterwards so that posted work and started screens settle.
        drainStarted(a);
        try {
            a.getClass().getMethod(onClick, View.class).invoke(a, (View) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity list) {
        // List layouts name the recycler either mRecyclerView or mRecylerView, so both ids are
        // tried.
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        return rv != null ? rv : list.findViewById(R.id.mRecylerView);
    }

    /** Uploads the table from its Sync tab row, empties it and downloads it again from the list. */
    private <T> void uploadThenDownload(Activity main, Activity list, int fetchItem, T model) {
        DroidTool dt = new DroidTool(main);
        String tag = model.getClass().getSimpleName();
        ArrayList<SyncItem> items = new ArrayList<>();
        // Builds the Sync tab's entries, then starts the upload only for the entry whose table
        // name equals the model's simple class name.
        new SwitchBoardHandler(dt).onConfigSync(items);
        for (SyncItem s : items) {
            if (s.getTableName().equals(tag)) {
                dt.api.syncRecordNew(s.getTableName(), s.Title, s.getSyncModels(), s.getDependencyModels(),
                        s.getDependencyWhere(), s.getDependencyMessages());
            }
        }
        Repository<T> repo = new Repository<>(app, model);
        // The upload counts as done once no unsynced rows remain.
        await(() -> repo.getNotSyncDataCount() == 0);
        assertEquals(0, repo.getNotSyncDataCount());
        repo.removeAll("");
        // Clears the fetch history along with the table, so the next download fetches the rows
        // again.
        new Repository<>(app, new base.library.droidTool.api.FetchHistory()).removeAll("");
        // The download must bring back exactly the one uploaded record.
        download(list, fetchItem, () -> repo.getRecordCount("") > 0);
        assertEquals(1, repo.getRecordCount(""));
    }
}

