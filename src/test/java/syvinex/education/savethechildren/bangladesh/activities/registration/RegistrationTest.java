/*
 * Tests household registration screens under Robolectric: a household is registered, uploaded,
 * cleared by a fresh download and opened again with its member. Other tests cover a refusal when
 * the head of the family is missing, and forms opening for an enumerator whose name holds no
 * number. Further tests check the generated household numbers of a rural user, and the list's
 * search, filter, refresh and delete of an unsynced household. Each test opens the list from the
 * home screen and first taps upload, so that the first download has run.
 */
package syvinex.education.savethechildren.bangladesh.activities.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;

public class RegistrationTest extends RegistrationSteps {

    @Test
    public void householdRegisteredUploadedAndDownloadedAgain() {
        RegistrationListActivity list = openFromHome(prepare("urban", "urban123"), R.string.registration, R.string.registration);
        // nothing to upload yet: the upload is followed by the first download
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(300);

        // The saved household's form lists its one member, and the list then counts one household.
        RegistrationActivity form = registerHousehold(list);
        assertEquals(1, rows(form));
        form.onBackPressed();
        list = next(form);
        idle(300);
        assertEquals("1", text(list, R.id.data_count));
        assertEquals(1, rows(list));

        Repository<Registration> households = new Repository<>(app, new Registration());
        // After the upload no unsynced household remains.
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(500);
        assertEquals(0, households.getNotSyncDataCount());

        // The fresh-download view asks for confirmation, then reloads the household and its single
        // member from the server.
        list.findViewById(R.id.fresh_download).performClick();
        confirm();
        idle(1000);
        assertEquals(1, rows(list));
        Registration[] back = households.getAll("", Registration[].class);
        assertEquals("Rahima Begum", back[0].getHeadOfTheFamily());
        assertEquals(1, new Repository<>(app, new RegistrationDetails()).getAllDataCount());

        // opens again with its member
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        layout(rv);
        rv.getChildAt(0).performClick();
        form = next(list);
        // The reopened household shows house ID "12" and its one member.
        assertEquals("12", text(form, R.id.HouseID));
        assertEquals(1, rows(form));
    }

    @Test
    public void householdWithoutHeadIsRefused() {
        RegistrationListActivity list = openFromHome(prepare("urban", "urban123"), R.string.registration, R.string.registration);
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(300);
        list.addNewRecord(null);
        RegistrationActivity form = next(list);
        form.findViewById(R.id.HouseholdNo).performClick();
        text(form, R.id.HouseID, "12");
        text(form, R.id.HomeNo, "101");
        // Saving with house ID and home number but no head of the family sets an error on
        // HeadOfTheFamily and stores nothing.
        form.findViewById(R.id.mSaveMaster).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.HeadOfTheFamily)).getError());
        assertEquals(0, new Repository<>(app, new Registration()).getAllDataCount());
    }

    @Test
    public void enumeratorWithoutNumberInNameRegistersMembers() {
        RegistrationListActivity list = openFromHome(prepare("urban", "urban123"), R.string.registration, R.string.registration);
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(300);
        DroidTool dt = new DroidTool(list);
        // A name with no dash or number still opens the member form for this enumerator.
        dt.pref.set("userDesignation", "Enumerator");
        dt.pref.set("userFullName", "Nasrin Akter");
        RegistrationActivity form = registerHousehold(list);
        assertEquals(1, rows(form));
        // a word after the dash instead of a number opens both forms too
        dt.pref.set("userFullName", "Nasrin-Akter");
        form.addOrUpdateDetails(null);
        // Both the member form and a new household form open with empty fields.
        assertEquals("", text(next(form), R.id.BenFName));
        list.addNewRecord(null);
        assertEquals("", text(next(list), R.id.HouseID));
    }

    @Test
    public void ruralHouseholdsGetGeneratedNumbers() {
        RegistrationListActivity list = openFromHome(prepare("rural", "rural123"), R.string.registration, R.string.registration);
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(300);
        list.addNewRecord(null);
        RegistrationActivity form = next(list);
        // Each household number is this prefix, the device id and a five-digit count: the first is
        // 00001 and the next one 00002. The first member's UID equals the household number.
        String prefix = "851551511" + new DroidTool(form).pref.getString("DeviceId");
        assertEquals(prefix + "00001", text(form, R.id.HouseholdNo));
        text(form, R.id.HouseID, "H-7");
        text(form, R.id.HeadOfTheFamily, "Karim Mia");
        pick(form, R.id.MonthlyIncome, R.id.HouseCondition);
        form.findViewById(R.id.Commodities).performClick();
        tick();
        form.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        form.addOrUpdateDetails(null);
        RegistrationDetailsActivity member = next(form);
        assertEquals(prefix + "00001", text(member, R.id.UID));

        form.onBackPressed();
        list = next(form);
        list.addNewRecord(null);
        assertEquals(prefix + "00002", text(next(list), R.id.HouseholdNo));
    }

    @Test
    public void listSearchesAndDeletesUnsyncedHousehold() {
        RegistrationListActivity list = openFromHome(prepare("urban", "urban123"), R.string.registration, R.string.registration);
        shadowOf(list).clickMenuItem(R.id.action_upload);
        idle(300);
        registerHousehold(list).onBackPressed();
        // A new list activity is built directly, so it reads the saved household from the
        // database.
        list = Robolectric.buildActivity(RegistrationListActivity.class).setup().get();
        idle(300);

        // A home-number search for "999" finds nothing, a name filter for "Mitu" finds the one
        // household, and refresh brings back the full list.
        text(list, R.id.SearchHomeNo, "999");
        list.findViewById(R.id.searchButton).performClick();
        idle(300);
        assertEquals("0", text(list, R.id.data_count));
        list.findViewById(R.id.filterButton).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.BenNameSearch)).setText("Mitu");
        filter.findViewById(R.id.searchButton).performClick();
        idle(300);
        assertEquals("1", text(list, R.id.data_count));
        list.findViewById(R.id.refreshButton).performClick();
        idle(300);
        assertEquals(1, rows(list));

        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        layout(rv);
        // Deleting the unsynced household removes both its row and its member rows.
        rv.getChildAt(0).findViewById(R.id.deleteRec).performClick();
        idle(100);
        assertEquals(0, new Repository<>(app, new Registration()).getAllDataCount());
        assertEquals(0, new Repository<>(app, new RegistrationDetails()).getAllDataCount());
    }
}
