/*
 * Base for tests of screens that choose a registered beneficiary. It seeds one uploaded household
 * and child in the working area that signIn stored in preferences. It starts a Sync tab upload
 * through the handler that builds the tab's items, and lays lists out so their rows exist to tap.
 * pickChild searches by the seeded HomeNo, so household must run first.
 */
package syvinex.education.savethechildren.bangladesh;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * For the screens that pick a registered beneficiary: a household with one child, registered
 * and uploaded in the signed-in user's working area; uploading from the Sync tab; list rows.
 */
public abstract class HouseholdTest extends AppTest {

    /**
     * Stores a synced household (HomeNo 101, HouseID 1) with the child "Rina" (UID U1, born
     * 2015) whose parents and guardians are known, in the working area saved by signIn.
     */
    protected void household(Activity any) {
        // The area codes come from preferences, so signIn has to have stored the working area
        // first.
        DroidTool dt = new DroidTool(any);
        Registration reg = new Registration();
        reg.HouseID = "1";
        reg.HomeNo = "101";
        reg.HouseholdNo = "H101";
        reg.HomeName = "Home";
        reg.HeadOfTheFamily = "Karim";
        reg.Language = "1";
        reg.HouseCondition = "1";
        reg.FamilyTitle = "Khan";
        reg.setDistrictCode(dt.pref.getString("DistrictCode"));
        reg.setUpazilaCode(dt.pref.getString("UpazilaCode"));
        reg.setUnionCode(dt.pref.getString("UnionCode"));
        reg.setVillageCode(dt.pref.getString("VillageCode"));
        reg.setRcNSchoolCode(dt.pref.getString("RcNSchoolCode"));
        reg.setStatus(1);
        // The details field is left out, so only the household row is stored here and the child is
        // added separately below.
        Repository<Registration> repoReg = new Repository<>(app, new Registration());
        repoReg.addExcludeFields("RegistrationDetails");
        repoReg.add(reg);
        RegistrationDetails ben = new RegistrationDetails();
        // The child is linked to the first stored household, which is this one only while the
        // table held no other household.
        ben.RecordId = repoReg.getAll("", Registration[].class)[0].RecordId;
        ben.UID = "U1";
        ben.BenId = "1";
        ben.BenName = "Rina";
        ben.BenFName = "Rina";
        ben.BenMName = "";
        ben.BenLName = "";
        ben.FatherName = "Karim";
        ben.MotherName = "Amina";
        ben.Schooling = "";
        ben.SchoolType = "";
        ben.SchoolName = "";
        ben.GradeInSchool = "";
        ben.MobileNo = "";
        ben.ChildId = "";
        ben.SponsorId = "";
        ben.Gender = "2";
        ben.DateOfBirth = "2015-01-01";
        ben.BirthId = "";
        ben.FatherId = "F1";
        ben.MotherId = "M1";
        ben.CareGiverId = "M1";
        ben.CareGiverRelation = "2";
        // Status 1 marks the child as uploaded, like the household.
        ben.Status = 1;
        new Repository<>(app, new RegistrationDetails()).add(ben);
        // Flags the Registration download as done.
        dt.pref.set("Registration", true);
    }

    /**
     * Starts the upload of the Sync tab row with the given tag, as a tap on it does.
     */
    protected void upload(Activity main, String tag) {
        DroidTool dt = new DroidTool(main);
        ArrayList<SyncItem> items = new ArrayList<>();
        // onConfigSync fills the list with the Sync tab's items, and the item whose table name
        // equals the tag is uploaded.
        new SwitchBoardHandler(dt).onConfigSync(items);
        for (SyncItem item : items) {
            if (item.getTableName().equals(tag)) {
                // The item's own models, dependencies and messages are passed along, as a tap on
                // the row passes them.
                dt.api.syncRecordNew(tag, item.Title, item.getSyncModels(), item.getDependencyModels(),
                        item.getDependencyWhere(), item.getDependencyMessages());
            }
        }
        // 1.5 s of looper rounds, each also waiting on the worker, so the upload can finish.
        idle(1500);
    }

    /**
     * Lays out a list and returns the view of its row {@code pos}.
     */
    protected View row(RecyclerView list, int pos) {
        // Measures and lays out at a fixed 1080×1920 so the list binds its visible rows. A
        // position beyond that has no holder and gives a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Taps row {@code pos} of a list.
     */
    protected void tapRowAt(RecyclerView list, int pos) {
        row(list, pos).performClick();
        idle(100);
    }

    /**
     * Picks the household's child in the beneficiary selector dialog on top.
     */
    protected void pickChild() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.HomeNoSearch)).setText("101");
        dialog.findViewById(R.id.mSearchBen).performClick();
        // Gives the search time to fill the result list.
        idle(500);
        // Row 0 is taken to be the seeded child, the only household numbered 101.
        tapRowAt(dialog.findViewById(R.id.mBenSelectorRecyclerView), 0);
    }
}
