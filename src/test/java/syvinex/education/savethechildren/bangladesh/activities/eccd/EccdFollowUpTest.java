package syvinex.education.savethechildren.bangladesh.activities.eccd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Consumer;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.eccd.brain.BrainBoostFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.es.followup.EsFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.support.MaterialSupportFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.plp.PlpHomeVisitListActivity;
import syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler;
import syvinex.education.savethechildren.bangladesh.models.eccd.brain.MessageFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

/**
 * The ECCD follow-up jobs, each from its list through the form, upload and download.
 */
public class EccdFollowUpTest extends AppTest {

    @Test
    public void plpHomeVisit() {
        benJob(PlpHomeVisitListActivity.class, R.id.action_download, new PlpHomeVisit(), form -> {
            assertEquals("Child One", text(form, R.id.ChildName));
            select(form, R.id.CareGiverRelation, 1);
            select(form, R.id.Demonstrated, 1);
            select(form, R.id.CardDelivered, 1);
        });
    }

    @Test
    public void esFollowUp() {
        benJob(EsFollowUpListActivity.class, R.id.action_download, new EsFollowUp(), form -> {
            assertEquals("Mother One", text(form, R.id.CareGiverName));
            select(form, R.id.MessageReceived, 1);
        });
    }

    @Test
    public void brainBoostFollowUp() {
        benJob(BrainBoostFollowUpListActivity.class, R.id.action_download, new MessageFollowUp(), form -> {
            select(form, R.id.MessageType, 1);
            select(form, R.id.Relation, 1);
            select(form, R.id.MessageReceived, 1);
        });
    }

    @Test
    public void materialSupportFollowUp() {
        benJob(MaterialSupportFollowUpListActivity.class, R.id.action_upload, new MaterialSupportFollowUp(), form -> {
            ((EditText) form.findViewById(R.id.StartTime)).setText("10:00 am");
            ((EditText) form.findViewById(R.id.EndTime)).setText("11:00 am");
            for (int id : new int[]{R.id.IsMagicBagReceived_1, R.id.PlayedWithMaterial_1, R.id.ChangesNoticed_0,
                    R.id.HadPsychoSocialSupport_0, R.id.IsSupportHelpful_1}) {
                form.findViewById(id).performClick();
            }
        });
    }

    /**
     * A job whose form picks its beneficiary with BenSelector: the list's download item, a new
     * record refused while empty, then picked, filled and saved; it shows in the list, opens again,
     * goes up from the Sync tab and comes back by the list's download item into an empty table.
     */
    private <T> void benJob(Class<? extends Activity> listClass, int fetchItem, T model, Consumer<Activity> fill) {
        Activity main = signIn("urban", "urban123");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the setup's alerts start the main screen more than once
        }
        seedFamily(main);
        Activity list = Robolectric.buildActivity(listClass).setup().get();
        download(list, fetchItem);
        tap(list, "addNewRecord");
        Activity form = next(list);
        tap(form, "addOrUpdateMaster");
        assertNotNull(((TextView) form.findViewById(R.id.BenId)).getError());
        pickBen(form, R.id.BenId);
        fill.accept(form);
        tap(form, "addOrUpdateMaster");
        Activity saved = next(form);
        idleUntil(() -> rows(saved).getAdapter().getItemCount() > 0, 3000);
        list = saved;
        assertEquals(1, rows(list).getAdapter().getItemCount());
        row(rows(list), 0).performClick();
        form = next(list);
        assertFalse(text(form, R.id.BenId).isEmpty());
        uploadThenDownload(main, list, fetchItem, model);
    }

    // ------------------------------------------------------------------ helpers

    /** A household of the working area with a mother and a ten-month-old child. */
    private void seedFamily(Activity main) {
        DroidTool dt = new DroidTool(main);
        Registration reg = new Registration();
        reg.HouseID = "1";
        reg.Status = 1;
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

    /** Taps the list's download (or upload-then-download) item and lets the work finish. */
    private void download(Activity list, int item) {
        list.onOptionsItemSelected(new RoboMenuItem(item));
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button) != null) {
            confirm();
        }
        idle(1000);
    }

    /** Opens the beneficiary selector from the field, searches home 12 and picks the child (whose guardians are known). */
    private void pickBen(Activity form, int field) {
        form.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText home = d.findViewById(R.id.HomeNoSearch);
        home.setText("12");
        d.findViewById(R.id.mSearchBen).performClick();
        idle(500);
        RecyclerView rv = d.findViewById(R.id.mBenSelectorRecyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            row(rv, i).findViewsWithText(found, "Child One", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row(rv, i).performClick();
            }
        }
        idle(200);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Calls a public (View) method of the screen, as its layout's onClick does. */
    private static void tap(Activity a, String onClick) {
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
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        return rv != null ? rv : list.findViewById(R.id.mRecylerView);
    }

    /** Uploads the table from its Sync tab row, empties it and downloads it again from the list. */
    private <T> void uploadThenDownload(Activity main, Activity list, int fetchItem, T model) {
        DroidTool dt = new DroidTool(main);
        String tag = model.getClass().getSimpleName();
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
        download(list, fetchItem);
        assertEquals(1, repo.getRecordCount(""));
    }
}
