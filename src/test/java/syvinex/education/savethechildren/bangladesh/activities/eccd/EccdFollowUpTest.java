package syvinex.education.savethechildren.bangladesh.activities.eccd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.eccd.plp.PlpHomeVisitActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.plp.PlpHomeVisitListActivity;
import syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * The ECCD follow-up jobs, each from its list through the form, upload and download.
 */
public class EccdFollowUpTest extends AppTest {

    @Test
    public void plpHomeVisit() {
        Activity main = signIn("urban", "urban123");
        seedFamily(main);
        PlpHomeVisitListActivity list = Robolectric.buildActivity(PlpHomeVisitListActivity.class).setup().get();
        download(list);
        list.addNewRecord(null);
        PlpHomeVisitActivity form = next(list);
        form.addOrUpdateMaster(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenId)).getError());
        pickBen(form, R.id.BenId);
        assertEquals("Child One", text(form, R.id.ChildName));
        select(form, R.id.CareGiverGender, 2);
        select(form, R.id.CareGiverRelation, 1);
        select(form, R.id.Demonstrated, 1);
        select(form, R.id.CardDelivered, 1);
        form.addOrUpdateMaster(null);
        list = next(form);
        assertEquals(1, rows(list));
        uploadThenDownload(main, list, "PlpHomeVisit", new PlpHomeVisit());
    }

    // ------------------------------------------------------------------ helpers

    /** A household of the working area with a mother and a ten-month-old child. */
    private void seedFamily(Activity main) {
        DroidTool dt = new DroidTool(main);
        Registration reg = new Registration();
        reg.HouseID = "1";
        reg.HomeNo = "12";
        reg.HomeName = "Rahman Bari";
        reg.HouseholdNo = "2601010101001";
        reg.GeoType = "3";
        reg.DistrictCode = dt.pref.getString("DistrictCode");
        reg.UpazilaCode = dt.pref.getString("UpazilaCode");
        reg.UnionCode = dt.pref.getString("UnionCode");
        reg.VillageCode = dt.pref.getString("VillageCode");
        reg.RcNSchoolCode = dt.pref.getString("RcNSchoolCode");
        Repository<Registration> repo = new Repository<>(app, new Registration());
        repo.addExcludeFields("RegistrationDetails");
        long id = Long.parseLong(repo.add(reg));
        member(id, "1010001", "Mother One", "2", years(-25), "", "");
        member(id, "1010002", "Child One", "1", months(-10), "1010001", "1010003");
        member(id, "1010003", "Father One", "1", years(-30), "", "");
        dt.pref.set("Registration", true);
    }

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
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static String months(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** Taps the list's download item and lets the download finish. */
    private void download(Activity list) {
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button) != null) {
            confirm();
        }
        idle(1000);
    }

    /** Opens the beneficiary selector from the field, searches home 12 and picks the child. */
    private void pickBen(Activity form, int field) {
        form.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText home = d.findViewById(R.id.HomeNoSearch);
        home.setText("12");
        d.findViewById(R.id.mSearchBen).performClick();
        idle(500);
        RecyclerView rv = d.findViewById(R.id.mBenSelectorRecyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.findViewHolderForAdapterPosition(childRow(rv)).itemView;
        row.performClick();
        idle(200);
    }

    private int childRow(RecyclerView rv) {
        return 0;
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        rv = rv != null ? rv : list.findViewById(R.id.mRecylerView);
        return rv.getAdapter().getItemCount();
    }

    /** Uploads the table from its Sync tab row, empties it and downloads it again from the list. */
    private <T> void uploadThenDownload(Activity main, Activity list, String tag, T model) {
        DroidTool dt = new DroidTool(main);
        ArrayList<SyncItem> items = new ArrayList<>();
        new SwitchBoardHandler(dt).onConfigSync(items);
        for (SyncItem s : items) {
            if (s.getTableName().equals(tag)) {
                dt.api.syncRecordNew(s.getTableName(), s.Title, s.getSyncModels(), s.getDependencyModels(),
                        s.getDependencyWhere(), s.getDependencyMessages());
            }
        }
        idle(1000);
        Repository<T> repo = new Repository<>(app, model);
        assertEquals(0, repo.getNotSyncDataCount());
        repo.removeAll("");
        new Repository<>(app, new base.library.droidTool.api.FetchHistory()).removeAll("");
        download(list);
        assertEquals(1, repo.getRecordCount(""));
    }
}
