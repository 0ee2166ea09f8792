/*
 * Runs each community module through its whole cycle inside one test: sign in, seed local records,
 * open the list from a home tile, download, fill and save the form, reopen it, upload it, then
 * clear the local tables and download again. Most tests start with household(main), which stores
 * the household id in the house field that member() and chooseBeneficiary's search depend on, so
 * it must run before either of them. Each list's first download must finish before addNewRecord,
 * and the wait after each save or upload checks a flag, a started activity or the server's rows.
 */
package syvinex.education.savethechildren.bangladesh.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.SpinnerValue;

import replacement.server.ReplacementServer;

import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.be.bookborrowing.BookBorrowingActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.bookborrowing.BookBorrowingListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.SlumManagerActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.SlumManagerListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.VolunteerAndFacilitatorActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.VolunteerAndFacilitatorListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.nctf.NCTFListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.nctf.NCTFRegisterActivity;
import syvinex.education.savethechildren.bangladesh.activities.group.GroupInfoActivity;
import syvinex.education.savethechildren.bangladesh.activities.group.GroupInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BookList;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Borrow;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BorrowDetails;
import syvinex.education.savethechildren.bangladesh.models.cm.SlumManager;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitatorList;
import syvinex.education.savethechildren.bangladesh.models.cp.nctf.NCTFRegistration;
import syvinex.education.savethechildren.bangladesh.models.cp.nctf.NCTFRegistrationList;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupList;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * Groups, volunteers and facilitators, slum managers, NCTF members and book borrowing, each run
 * from the home tile through its list and form, uploaded from the Sync tab and downloaded again.
 */
public class CommunityModulesTest extends AppTest {

    @Test
    public void slumManagerSavedUploadedAndDownloadedAgain() {
        Activity main = signIn("urban", "urban123");
        DroidTool dt = new DroidTool(main);
        // No household is seeded here, so the Registration flag is set by hand; the list's own
        // download counts as done once the SlumManager flag turns true.
        dt.pref.set("Registration", true);
        SlumManagerListActivity list = openFromHome(main, R.string.group_info, R.string.slum_manager);
        download(list, () -> dt.pref.getBoolean("SlumManager"));

        list.addNewRecord(null);
        SlumManagerActivity form = next(list);
        // The first save of the empty form must leave an error on the name field and keep the form
        // open; next(list) is only called after the second save.
        form.addOrUpdateMaster(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenName)).getError());
        text(form, R.id.BenName, "Rahima Begum");
        text(form, R.id.HomeNo, "SL01");
        text(form, R.id.HomeName, "Bhashantek");
        // Spinner choices are made by position, so a change in the order of a spinner's entries
        // changes what these tests save.
        pick(form, R.id.Gender, 1);
        pick(form, R.id.HasMobile, 1);
        text(form, R.id.MobileNo, "01711000000");
        form.addOrUpdateMaster(null);
        list = next(form);
        assertEquals("Rahima Begum", this.<SlumManager>rows(list).get(0).BenName);

        // opens again for editing
        tapRow(list.findViewById(R.id.mRecylerView), "Rahima Begum");
        // The reopened form is only read here, never saved again.
        form = next(list);
        assertEquals("Rahima Begum", ((EditText) form.findViewById(R.id.BenName)).getText().toString());

        // sync returns once the server holds at least one SlumManager row, so get(0) below reads
        // the record just uploaded.
        sync(main, R.string.slum_manager, "SlumManager");
        assertEquals("Rahima Begum", server("SlumManager").get(0).get("BenName").getAsString());

        // With the local table emptied, the record seen after the download can only have come from
        // the server.
        new Repository<>(app, new SlumManager()).removeAll("");
        SlumManagerListActivity again = openFromHome(main, R.string.group_info, R.string.slum_manager);
        // The SlumManager flag is still true from the first download, so this wait checks for list
        // rows instead.
        download(again, () -> !rows(again).isEmpty());
        assertEquals("Rahima Begum", this.<SlumManager>rows(again).get(0).BenName);
        // a record the server holds stays when its row is deleted
        deleteRow(again.findViewById(R.id.mRecylerView), 0);
        assertEquals(1, new Repository<>(app, new SlumManager()).getRecordCount());
    }

    @Test
    public void groupWithMemberSavedUploadedAndDownloadedAgain() {
        Activity main = signIn("urban", "urban123");
        DroidTool dt = household(main);
        // A second member of the same household, sponsored with id 7, gives the sponsored filter
        // below a row to remove.
        member(house, "U4", "B4", SPONSORED, "7");
        GroupInfoListActivity list = openFromHome(main, R.string.group_info, R.string.group_info);
        // group and session names come first, from the settings the list sends the user to
        shadowOf(list).clickMenuItem(R.id.action_download);
        confirm();
        // After confirm() accepts the prompt, next(list) picks up the settings screen that the
        // download item opened; each settings row then runs its own download, which counts as
        // finished when its flag turns true.
        SettingsActivity settings = next(list);
        settings.findViewById(R.id.group).performClick();
        confirm();
        await(() -> dt.pref.getBoolean("GroupNameE"));
        settings.findViewById(R.id.session).performClick();
        confirm();
        await(() -> dt.pref.getBoolean("SessionCategoryE"));
        download(list, () -> dt.pref.getBoolean("GroupInfoE"));

        list.addNewRecord(null);
        GroupInfoActivity form = next(list);
        form.addOrUpdateMaster(null);
        // Saving with no type, category or group chosen shows the missing_data toast instead of a
        // field error.
        assertEquals(app.getString(R.string.missing_data), ShadowToast.getTextOfLatestToast());
        pick(form, R.id.TypeId, 1);
        pick(form, R.id.CategoryId, 1);
        pick(form, R.id.GroupId, 1);
        pick(form, R.id.GroupYear, 1);
        chooseBeneficiary(form);
        text(form, R.id.MemberRemarks, "joins late");
        // addOrUpdateDetails adds the chosen member, with its remarks, as one row of the member
        // list.
        form.addOrUpdateDetails(null);
        RecyclerView members = form.findViewById(R.id.mRecyclerView);
        assertEquals(1, members.getAdapter().getItemCount());
        // The one member is active, so the inactive view lists 0 rows and the active view lists 1
        // again.
        form.findViewById(R.id.InactiveGroupMembers).performClick();
        assertEquals(0, ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        form.findViewById(R.id.ActiveGroupMembers).performClick();
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        // a sponsored member swiped away under the sponsored filter leaves the group
        chooseBeneficiary(form, SPONSORED);
        form.addOrUpdateDetails(null);
        form.findViewById(R.id.IsGroupMembersSponsored).performClick();
        deleteRow(form.findViewById(R.id.mRecyclerView), 0);
        // Clears the record of started activities, so the wait below only ends when this save
        // starts the list.
        forgetStarted();
        form.addOrUpdateMaster(null);
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        list = next(form);
        // Only the first member is left after the sponsored one was swiped away, and no row with
        // UID U4 is stored.
        assertEquals(1, this.<GroupList>rows(list).get(0).MemberCount);
        assertEquals(0, new Repository<>(app, new GroupMemberInfoE()).getRecordCount(" where UID = 'U4'"));
        // search by member name, then the filter dialog (my data)
        RecyclerView groups = list.findViewById(R.id.mRecylerView);
        text(list, R.id.SearchBenName, "Nobody");
        list.findViewById(R.id.searchButton).performClick();
        // A name that matches no member hides the recycler view (GONE); the member's own name
        // shows it again (VISIBLE).
        assertEquals(View.GONE, groups.getVisibility());
        text(list, R.id.SearchBenName, "Karima");
        list.findViewById(R.id.searchButton).performClick();
        assertEquals(View.VISIBLE, groups.getVisibility());
        // In the filter dialog, myData followed by its search keeps the saved group visible.
        list.findViewById(R.id.filterButton).performClick();
        idle(100);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.myData).performClick();
        filter.findViewById(R.id.searchButton).performClick();
        assertEquals(View.VISIBLE, groups.getVisibility());
        idle(100);

        tapRow(groups, "Adolescent club");
        GroupInfoActivity edit = next(list);
        // Position 1 of GroupId, chosen when the group was created, is the entry with value G01,
        // whose row reads Adolescent club.
        assertEquals("G01", ((SpinnerValue) ((Spinner) edit.findViewById(R.id.GroupId)).getSelectedItem()).valueText);
        // the member is listed again and, saved unchanged, kept; another group empties the list
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        forgetStarted();
        edit.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        GroupInfoListActivity saved = next(edit);
        tapRow(saved.findViewById(R.id.mRecylerView), "Adolescent club");
        GroupInfoActivity other = next(saved);
        // Moving GroupId to position 0 empties the member list that the saved group had shown.
        pick(other, R.id.GroupId, 0);
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        sync(main, R.string.group_info, "GroupInfoE");
        // The upload nests the group's members in a GroupMemberInfoE array, so the one saved
        // member shows up inside the group's JSON row with its remarks.
        assertEquals(1, server("GroupInfoE").get(0).getAsJsonArray("GroupMemberInfoE").size());
        assertEquals("joins late", server("GroupInfoE").get(0).getAsJsonArray("GroupMemberInfoE").get(0).getAsJsonObject().get("MemberRemarks").getAsString());

        // Both tables are cleared so that the downloaded group and its member count come from the
        // server alone.
        new Repository<>(app, new GroupInfoE()).removeAll("");
        new Repository<>(app, new GroupMemberInfoE()).removeAll("");
        GroupInfoListActivity again = openFromHome(main, R.string.group_info, R.string.group_info);
        download(again, () -> !rows(again).isEmpty());
        assertEquals(1, this.<GroupList>rows(again).get(0).MemberCount);
    }

    @Test
    public void volunteerSavedUploadedAndDownloadedAgain() {
        Activity main = signIn("urban", "urban123");
        DroidTool dt = household(main);
        VolunteerAndFacilitatorListActivity list = openFromHome(main, R.string.group_info, R.string.volunteer_and_facilator_reg);
        download(list, () -> dt.pref.getBoolean("VolunteerAndFacilitator"));

        list.addNewRecord(null);
        VolunteerAndFacilitatorActivity form = next(list);
        // Saving before a beneficiary is chosen puts an error on BenId and keeps the form open.
        form.AddAndUpdateRecord(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());
        chooseBeneficiary(form);
        text(form, R.id.ComponentName, "Basic Education");
        text(form, R.id.SessionName, "Reading");
        pick(form, R.id.GotSGOrientation, 1);
        pick(form, R.id.HasMobile, 2);
        form.AddAndUpdateRecord(null);
        list = next(form);
        assertEquals(BEN, this.<VolunteerAndFacilitatorList>rows(list).get(0).BenName);
        // a second record for the same beneficiary is refused
        list.addNewRecord(null);
        VolunteerAndFacilitatorActivity second = next(list);
        chooseBeneficiary(second);
        text(second, R.id.ComponentName, "Basic Education");
        text(second, R.id.SessionName, "Reading");
        pick(second, R.id.GotSGOrientation, 1);
        pick(second, R.id.HasMobile, 2);
        second.AddAndUpdateRecord(null);
        // The refusal shows as a dialog whose content is the ben_already_exist text, and the
        // record count stays at 1.
        assertEquals(app.getString(R.string.ben_already_exist), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals(1, new Repository<>(app, new VolunteerAndFacilitator()).getRecordCount());
        assertEquals(View.GONE, search(list, "Nobody"));
        assertEquals(View.VISIBLE, search(list, "Karima"));

        tapRow(list.findViewById(R.id.mRecylerView), BEN);
        form = next(list);
        // The reopened record shows B1, the BenId of the member with UID U1 that the household
        // helper stored.
        assertEquals("B1", ((EditText) form.findViewById(R.id.BenId)).getText().toString());

        // The Sync row is found by the cv_sync title, while the server rows are looked up by the
        // VolunteerAndFacilitator table name.
        sync(main, R.string.cv_sync, "VolunteerAndFacilitator");
        assertEquals("U1", server("VolunteerAndFacilitator").get(0).get("UID").getAsString());

        new Repository<>(app, new VolunteerAndFacilitator()).removeAll("");
        VolunteerAndFacilitatorListActivity again = openFromHome(main, R.string.group_info, R.string.volunteer_and_facilator_reg);
        download(again, () -> !rows(again).isEmpty());
        assertEquals(BEN, this.<VolunteerAndFacilitatorList>rows(again).get(0).BenName);
    }

    @Test
    public void nctfMemberSavedUploadedAndDownloadedAgain() {
        Activity main = signIn("urban", "urban123");
        DroidTool dt = household(main);
        NCTFListActivity list = openFromHome(main, R.string.group_info, R.string.nctf_title_main);
        download(list, () -> dt.pref.getBoolean("NCTFRegistration"));

        list.addNewRecord(null);
        NCTFRegisterActivity form = next(list);
        form.AddAndUpdateRecord(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());
        chooseBeneficiary(form);
        // This number differs from the empty MobileNo that member() stores, so the check below can
        // only pass if the save copies it into the registration.
        text(form, R.id.MobileNo, "01722000000");
        form.AddAndUpdateRecord(null);
        list = next(form);
        assertEquals(BEN, this.<NCTFRegistrationList>rows(list).get(0).BenName);
        assertEquals(View.GONE, search(list, "Nobody"));
        assertEquals(View.VISIBLE, search(list, "Karima"));
        // the edited mobile number goes back to the member's registration
        assertEquals("01722000000", new Repository<>(app, new RegistrationDetails()).getAll("", RegistrationDetails[].class)[0].MobileNo);

        tapRow(list.findViewById(R.id.mRecylerView), BEN);
        form = next(list);
        assertEquals("B1", ((EditText) form.findViewById(R.id.BenId)).getText().toString());

        sync(main, R.string.nctf_sync, "NCTFRegistration");
        // The uploaded row carries the member's UID U1, not only the BenId shown on the form.
        assertEquals("U1", server("NCTFRegistration").get(0).get("UID").getAsString());

        new Repository<>(app, new NCTFRegistration()).removeAll("");
        NCTFListActivity again = openFromHome(main, R.string.group_info, R.string.nctf_title_main);
        download(again, () -> !rows(again).isEmpty());
        assertEquals(BEN, this.<NCTFRegistrationList>rows(again).get(0).BenName);
    }

    @Test
    public void bookBorrowingSavedUploadedAndDownloadedAgain() {
        Activity main = signIn("urban", "urban123");
        DroidTool dt = household(main);
        // The member must already belong to a group (category 302) and the session lookups must be
        // downloaded before the book list is opened.
        groupOfTheMember(dt);
        downloadLookups(main, R.id.session, "SessionCategoryE");
        // 0 is passed as the second title, so only the home tile itself is used.
        BookBorrowingListActivity list = openFromHome(main, R.string.book_borrowing_title, 0);
        // One download item fills two tables in turn: the Borrow flag turns true first, then a
        // prompt must be confirmed before the Book flag follows.
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(() -> dt.pref.getBoolean("Borrow"));
        confirm();
        await(() -> dt.pref.getBoolean("Book"));

        list.addNewRecord(null);
        BookBorrowingActivity form = next(list);
        form.addOrUpdateMaster(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());
        form.findViewById(R.id.BenId).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        // the selector opens on the borrowers' group category
        assertEquals("Book reading", ((Spinner) selector.findViewById(R.id.CategoryIdSearch)).getSelectedItem().toString());
        selector.findViewById(R.id.mSearchBen).performClick();
        RecyclerView found = selector.findViewById(R.id.mBenSelectorRecyclerView);
        await(() -> found.getAdapter().getItemCount() > 0);
        tapRow(found, BEN);
        // The first book is added without a return date; the second gets a return date equal to
        // its issue date, so of the 2 rows only the first is still due.
        pick(form, R.id.BookId, 1);
        form.addOrUpdateDetails(null);
        pick(form, R.id.BookId, 2);
        text(form, R.id.ReturnDate, ((EditText) form.findViewById(R.id.IssueDate)).getText().toString());
        form.addOrUpdateDetails(null);
        RecyclerView books = form.findViewById(R.id.mRecyclerView);
        assertEquals(2, books.getAdapter().getItemCount());
        // due: only the book not returned
        form.findViewById(R.id.DueBook).performClick();
        books = form.findViewById(R.id.mRecyclerView);
        assertEquals(1, books.getAdapter().getItemCount());
        // a book added under the due view shows every row; deleting it leaves the other two
        pick(form, R.id.BookId, 1);
        form.addOrUpdateDetails(null);
        assertEquals(3, books.getAdapter().getItemCount());
        // The book added under the due view sits at position 2, so deleting that row leaves the
        // two earlier books.
        deleteRow(books, 2);
        assertEquals(2, books.getAdapter().getItemCount());
        form.findViewById(R.id.AllBooks).performClick();
        books = form.findViewById(R.id.mRecyclerView);
        // Deleting row 1 (the returned book) leaves only the first book, which is still due; that
        // gives BorrowedBooks 1 after the save.
        deleteRow(books, 1);
        assertEquals(1, books.getAdapter().getItemCount());
        form.addOrUpdateMaster(null);
        list = next(form);
        assertEquals(1, this.<BookList>rows(list).get(0).BorrowedBooks);
        assertEquals(View.GONE, search(list, "Nobody"));
        assertEquals(View.VISIBLE, search(list, "Karima"));

        tapRow(list.findViewById(R.id.mRecylerView), BEN);
        form = next(list);
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        sync(main, R.string.book_borrowing_title, "Borrow");
        // Borrowed books travel as a BorrowDetails array inside the Borrow row, and only the one
        // book left after the deletes is sent.
        assertEquals(1, server("Borrow").get(0).getAsJsonArray("BorrowDetails").size());

        new Repository<>(app, new Borrow()).removeAll("");
        new Repository<>(app, new BorrowDetails()).removeAll("");
        BookBorrowingListActivity again = openFromHome(main, R.string.book_borrowing_title, 0);
        shadowOf(again).clickMenuItem(R.id.action_download);
        // The Borrow flag is still set from the first download, so the wait checks for list rows
        // instead.
        await(() -> !rows(again).isEmpty());
        assertEquals(BEN, this.<BookList>rows(again).get(0).BenName);
    }

    // ------------------------------------------------------------------------------ helpers

    private static final String BEN = "Karima Khatun";
    /**
     * Used only with sponsor id 7, for the member the sponsored filter removes.
     */
    private static final String SPONSORED = "Salma Akter";

    /**
     * Record id of the seeded household, set by household(Activity) and used by every member()
     * call that follows.
     */
    private long house;

    /**
     * A household of the working area with one member aged 16 whose guardians are known, as a
     * Registration download leaves it; returns the tool of {@code main}.
     */
    private DroidTool household(Activity main) {
        // The first argument, 101, is the home number that chooseBeneficiary types into the
        // selector's search.
        house = household("101", "Pallabi", "2601010101101");
        member(house, "U1", "B1", BEN, null);
        return new DroidTool(main);
    }

    /**
     * A member aged 16 of household {@code house} whose guardians are known, sponsored when
     * {@code sponsorId} is given.
     */
    private void member(long house, String uid, String benId, String name, String sponsorId) {
        RegistrationDetails member = new RegistrationDetails();
        member.RecordId = house;
        member.UID = uid;
        member.BenId = benId;
        member.BenName = name;
        member.SponsorId = sponsorId;
        // IsSponsored is 1 exactly when a sponsor id is given, and 0 for null.
        member.IsSponsored = sponsorId == null ? 0 : 1;
        member.Gender = "2";
        // Goes back 16 × 366 = 5856 days. Sixteen years hold at most 5844 days and seventeen at
        // least 6209, so the member is always 16. The 16L keeps the product, 505,958,400,000 ms,
        // from overflowing int.
        member.DateOfBirth = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 16L * 366 * 86400000));
        member.FatherId = "U2";
        member.FatherName = "Abdul Karim";
        member.MotherId = "U3";
        member.MotherName = "Amena Begum";
        member.CareGiverId = "U3";
        member.CareGiverRelation = "2";
        // The chained assignment sets all five fields to the empty string instead of leaving them
        // null.
        member.MobileNo = member.EduQualification = member.SchoolName = member.OccupationCode = member.HasAutism = "";
        member.Status = 1;
        new Repository<>(app, member).add(member);
    }

    /**
     * A group of the working area holding the household's member, as a group download leaves it.
     */
    private void groupOfTheMember(DroidTool dt) {
        // The codes, year and dates are fixed, while the location comes from the signed-in user's
        // preferences, so the group falls in the working area.
        GroupInfoE group = new GroupInfoE();
        group.TypeId = "3";
        group.CategoryId = "302";
        group.GroupId = "30201";
        group.GroupYear = 2024;
        group.GroupFormationDate = "2024-01-10";
        group.GeoType = "3";
        group.DistrictCode = dt.pref.getString("DistrictCode");
        group.UpazilaCode = dt.pref.getString("UpazilaCode");
        group.UnionCode = dt.pref.getString("UnionCode");
        group.VillageCode = dt.pref.getString("VillageCode");
        group.RcNSchoolCode = dt.pref.getString("RcNSchoolCode");
        group.Status = 1;
        Repository<GroupInfoE> groups = new Repository<>(app, group);
        // Keeps the member list out of the group's own row; the member is stored separately,
        // linked by RecordId to the id that add returns as a string.
        groups.addExcludeFields("GroupMemberInfoE");
        GroupMemberInfoE member = new GroupMemberInfoE();
        member.RecordId = Long.parseLong(groups.add(group));
        member.UID = "U1";
        member.BenId = "B1";
        member.BenName = BEN;
        // Enrolled on the group's formation date with an empty drop-out date, the member counts as
        // still in the group.
        member.EnrolledDate = "2024-01-10";
        member.DropOutDate = "";
        member.Status = 1;
        new Repository<>(app, member).add(member);
    }

    private void chooseBeneficiary(Activity form) {
        chooseBeneficiary(form, BEN);
    }

    /**
     * Picks the household's member {@code name} in the beneficiary selector that the form's BenId opens.
     */
    private void chooseBeneficiary(Activity form, String name) {
        // The selector is taken as the latest dialog, so it must be the one that this BenId click
        // opened.
        form.findViewById(R.id.BenId).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        EditText homeNo = selector.findViewById(R.id.HomeNoSearch);
        homeNo.requestFocus();
        homeNo.setText("101");
        ((EditText) selector.findViewById(R.id.BenNameSearch)).setText(name);
        selector.findViewById(R.id.mSearchBen).performClick();
        RecyclerView found = selector.findViewById(R.id.mBenSelectorRecyclerView);
        // The search results arrive later, so the test polls until the adapter has any row, then
        // taps the row with the given name, not simply the first one.
        await(() -> found.getAdapter().getItemCount() > 0);
        tapRow(found, name);
    }

    /**
     * Taps the Sync tab row {@code titleRes} and waits until the server holds rows of {@code table}.
     */
    @SuppressWarnings("unchecked")
    private void sync(Activity main, int titleRes, String table) {
        // Scrolls to the grid position of the item whose table name matches, so that its row is
        // laid out before tapRow looks it up by title. If several items match, the last one wins.
        RecyclerView grid = main.findViewById(R.id.mRecyclerViewSync);
        List<SyncItem> items = ((LinkAdapter<SyncItem>) grid.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTableName().equals(table)) {
                grid.scrollToPosition(i);
            }
        }
        idle(50);
        tapRow(grid, main.getString(titleRes));
        // Only proves that the server holds at least one row of the table, not that every local
        // record was sent.
        await(() -> !server(table).isEmpty());
    }

    /**
     * Taps the list's download item and waits until {@code done} holds.
     */
    private void download(Activity list, BooleanSupplier done) {
        // Works only where the list's download needs no prompt; the group and book tests click the
        // item themselves for that reason.
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(done);
    }

    /**
     * Searches the list by name; returns whether the list shows (VISIBLE) or its no-data message (GONE).
     */
    private int search(Activity list, String name) {
        text(list, R.id.SearchBenName, name);
        list.findViewById(R.id.searchButton).performClick();
        idle(100);
        // Reports the visibility of the recycler view itself, which the list sets to GONE when the
        // search finds nothing.
        return list.findViewById(R.id.mRecylerView).getVisibility();
    }

    /**
     * Taps the delete view of the row at {@code position}.
     */
    private void deleteRow(RecyclerView list, int position) {
        // The row must be laid out after the idle, or findViewHolderForAdapterPosition gives null
        // and the click fails.
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.deleteRec).performClick();
        idle(50);
    }

    private List<JsonObject> server(String table) {
        // Rows the replacement server has received for the table, as JSON objects, in the order
        // that get(0) reads them.
        return ReplacementServer.data().rows(table);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> rows(Activity list) {
        // The cast is unchecked: the caller picks T through this.<X>rows, and a wrong type fails
        // only when an element is used.
        return ((LinkAdapter<T>) ((RecyclerView) list.findViewById(R.id.mRecylerView)).getAdapter()).getItems();
    }

    private static void text(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    private void pick(Activity form, int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
        // Idles after the selection so that whatever it sets off has run before the next step
        // reads the form; text() has no such pause.
        idle(20);
    }
}
