/*
 * Provides the steps the registration tests share. prepare signs in and downloads schools, slums
 * and reserved unique ids. registerHousehold drives the list, the household form and the member
 * form to register one household with one member. uploadedHousehold runs both and uploads the
 * result. The static helpers read and write fields, pick spinner answers, lay out RecyclerViews so
 * their rows exist and count list rows, and tick confirms the checklist dialog on top.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsActivity;

/**
 * What the registration module's tests share: the downloads registration needs, one household
 * registered through the forms, and filling views as a user does.
 */
public abstract class RegistrationSteps extends AppTest {

    /**
     * Signs in and downloads what registration needs: schools and slums (Settings), reserved ids.
     */
    public Activity prepare(String user, String password) {
        Activity main = signIn(user, password);
        // Settings is built directly rather than opened from main; each download button asks for
        // confirmation, and the idle lets that download finish before the next starts.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.school).performClick();
        confirm();
        idle(200);
        settings.findViewById(R.id.slum).performClick();
        confirm();
        idle(200);
        UniqueIdFetchActivity ids = Robolectric.buildActivity(UniqueIdFetchActivity.class).setup().get();
        // The View argument is null because the download is called directly rather than from a
        // click.
        ids.downloadUniqueId(null);
        confirm();
        idle(200);
        return main;
    }

    /**
     * Registers household 12 of slum 101 with one member through the list, the household form and
     * the member form; returns the household form after the member was saved.
     */
    public RegistrationActivity registerHousehold(RegistrationListActivity list) {
        list.addNewRecord(null);
        RegistrationActivity form = next(list);
        form.findViewById(R.id.HouseholdNo).performClick();
        text(form, R.id.HouseID, "12");
        text(form, R.id.HomeNo, "101");
        text(form, R.id.HeadOfTheFamily, "Rahima Begum");
        text(form, R.id.NumberOfMember, "1");
        // Only enabled spinners are changed, so the list can name spinners the form may have
        // locked.
        pick(form, R.id.HeadOccupationCode, R.id.MonthlyIncome, R.id.HouseCondition, R.id.MobileMessage, R.id.TVMessage,
                R.id.AssistRecycling, R.id.FiveHabitsPoster, R.id.WaterBoilMicking, R.id.DomesticAnimals);
        form.findViewById(R.id.Commodities).performClick();
        tick();
        // The home name is filled from the home number entered, and it is checked before saving.
        assertEquals("Bhashantek", text(form, R.id.HomeName));
        form.findViewById(R.id.mSaveMaster).performClick();
        confirm();

        // The household is saved and confirmed before the member form is opened, and the member
        // form is reached from the household form.
        form.addOrUpdateDetails(null);
        RegistrationDetailsActivity member = next(form);
        member.findViewById(R.id.UID).performClick();
        text(member, R.id.BenFName, "Mitu");
        text(member, R.id.BenLName, "Begum");
        text(member, R.id.DateOfBirth, "01-01-2014");
        text(member, R.id.AgeYear, "10");
        text(member, R.id.MobileNo, "01711000000");
        // Each multi-choice field opens a checklist dialog, which tick answers with its first box.
        member.findViewById(R.id.HasAutism).performClick();
        tick();
        member.findViewById(R.id.RcvSvcCode).performClick();
        tick();
        pick(member, R.id.Gender, R.id.Religion, R.id.RelationWithHead, R.id.MaritalStatus, R.id.Ethnicity,
                R.id.EduQualification, R.id.Schooling, R.id.SchoolType, R.id.GradeInSchool, R.id.IsChildLabor, R.id.OccupationCode,
                R.id.SvcRcvFromOrg, R.id.OtherNGO, R.id.BirthIdStatus, R.id.WantMobileMssg, R.id.SourceOfDOB);
        member.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        // Saving the member goes back to the household form, which is returned.
        return next(member);
    }

    /**
     * Signs in, registers one household with a member and uploads it; returns the main screen.
     */
    public Activity uploadedHousehold(String user, String password) {
        Activity main = prepare(user, password);
        RegistrationListActivity list = openFromHome(main, R.string.registration, R.string.registration);
        // The first upload runs before any household exists.
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(300);
        // Going back from the household form leaves the list; a new list is built so that it loads
        // and uploads the saved household.
        registerHousehold(list).onBackPressed();
        list = Robolectric.buildActivity(RegistrationListActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(500);
        forgetStarted();
        return main;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Picks the first answer of each spinner still open. */
    public static void pick(Activity a, int... ids) {
        for (int id : ids) {
            // Position 0 is not an answer, so setSelection(1) picks the first real one.
            Spinner s = a.findViewById(id);
            if (s.isEnabled()) {
                s.setSelection(1);
            }
        }
    }

    /** Ticks the first box of the checklist dialog on top and saves it. */
    public void tick() {
        // The cast to AlertDialog is what gives access to the positive button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.mMultiCheck3RecyclerView);
        layout(rv);
        ((CompoundButton) rv.getChildAt(0)).setChecked(true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    public static void layout(RecyclerView rv) {
        // A measure spec of 0 is UNSPECIFIED with size 0; laying out into a 1000 by 20000 box then
        // binds as many rows as fit, which is enough for the lists used here.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
    }

    public static int rows(Activity a) {
        // Counts the adapter's items rather than laid-out children, so it needs no prior layout.
        return ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }
}
