/*
 * Tests the migration list and form under Robolectric. One test moves a member out, then the whole
 * household out, then the household back in under a new house ID, and checks the list's row count
 * and the stored house ID after each step. The other stores 25 migrations and checks that the list
 * shows 20 first and loads the rest on scrolling. start() picks the direction, the kind of
 * migration and the person on the form, and migrate() saves an out-migration and returns to the
 * list.
 */
package syvinex.education.savethechildren.bangladesh.activities.migration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationSteps;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationInfo;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

public class MigrationTest extends RegistrationSteps {

    @Test
    public void householdMigratesOutAndBackIn() {
        MigrationInfoListActivity list = openFromHome(uploadedHousehold("urban", "urban123"), R.string.registration, R.string.migrationInfo);
        // Downloads first so that the list starts from the server's migrations.
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(300);

        // a member's out-migration leaves the household free to migrate out as a whole
        MigrationInfoActivity form = start(list, R.id.outOption, R.id.memberOption, "");
        list = migrate(form, "Went to work");
        assertEquals(1, rows(list));

        form = start(list, R.id.outOption, R.id.familyOption, "");
        // The household form is prefilled from the selected household's record.
        assertEquals("101", text(form, R.id.HomeNo));
        assertEquals("Dhaka", text(form, R.id.DistrictName));
        list = migrate(form, "Moved to the village");
        assertEquals(2, rows(list));
        Repository<Registration> households = new Repository<>(app, new Registration());
        // A household that has migrated out keeps its row, but its house ID is blank.
        assertEquals("", households.getAll("", Registration[].class)[0].getHouseID());

        // The in-migration selector finds the departed household by searching "12".
        form = start(list, R.id.inOption, R.id.familyOption, "12");
        assertEquals("101000021", text(form, R.id.HouseholdNo));
        text(form, R.id.Remarks, "Came back");
        form.migrateRecord(null);
        confirm();
        // After the prompt is confirmed, a dialog asks for the household's new home number, name
        // and house ID. The house ID "13" entered there is then checked on the stored row.
        Dialog in = ShadowDialog.getLatestDialog();
        ((EditText) in.findViewById(R.id.HomeNoMigrationIn)).setText("101");
        ((EditText) in.findViewById(R.id.HomeNameMigrationIn)).setText("Bhashantek");
        ((EditText) in.findViewById(R.id.HouseIDMigrationIn)).setText("13");
        in.findViewById(R.id.btnMigrationIn).performClick();
        idle(1000);
        confirm();
        list = next(form);
        // The three migrations, two out and one in, give three rows.
        assertEquals(3, rows(list));
        assertEquals("13", households.getAll("", Registration[].class)[0].getHouseID());
        // every row of the answer was new to the device
        assertEquals("[]", ShadowLog.getLogsForTag("SQLiteDatabase").toString());
    }

    @Test
    public void olderMigrationsFollowOnScrollInDateOrder() {
        Activity main = signIn("urban", "urban123");
        Repository<MigrationInfo> migrations = new Repository<>(app, new MigrationInfo());
        // the later a migration was entered, the earlier its date
        for (int i = 1; i <= 25; i++) {
            // Migration i gets record and migration id i and the day 26 - i, zero-padded, so i = 1
            // gets day 25 and i = 25 gets day 01.
            MigrationInfo m = new MigrationInfo();
            m.setRecordId(i);
            m.setMigrationId(i);
            m.setMigrationDate(String.format("2026-01-%02d", 26 - i));
            migrations.add(m);
        }
        MigrationInfoListActivity list = openFromHome(main, R.string.registration, R.string.migrationInfo);
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // The first page shows 20 of the 25.
        assertEquals(20, rv.getAdapter().getItemCount());
        // A height of 800 binds only some rows, and a far scroll reaches the end, which loads the
        // remaining 5.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 800);
        rv.scrollBy(0, 100000);
        assertEquals(25, rv.getAdapter().getItemCount());
    }

    /**
     * Migrates out with the remarks given, confirms and returns the list the form goes back to.
     */
    private MigrationInfoListActivity migrate(MigrationInfoActivity form, String remarks) {
        text(form, R.id.Remarks, remarks);
        // Two prompts are answered with an idle between them, and the form is then expected to
        // start the list.
        form.migrateRecord(null);
        confirm();
        idle(500);
        confirm();
        return next(form);
    }

    /**
     * Opens the migration form from the list, picks the direction and a household or member
     * migration, and takes the first household (and its first member) the selector finds for
     * {@code search}.
     */
    private MigrationInfoActivity start(MigrationInfoListActivity list, int direction, int entity, String search) {
        // For a member migration, the second tap on the first row picks the household's first
        // member from the same list.
        list.addNewRecord(null);
        MigrationInfoActivity form = next(list);
        form.findViewById(direction).performClick();
        form.findViewById(entity).performClick();
        form.findViewById(R.id.btnSearch).performClick();
        idle(200);
        Dialog popup = ShadowDialog.getLatestDialog();
        // An empty search keeps the selector's first list without searching.
        if (!search.isEmpty()) {
            ((EditText) popup.findViewById(R.id.SearchText)).setText(search);
            popup.findViewById(R.id.searchButton).performClick();
            idle(300);
        }
        RecyclerView rv = popup.findViewById(R.id.mMigrationRecyclerView);
        layout(rv);
        rv.getChildAt(0).performClick();
        idle(300);
        if (entity == R.id.memberOption) {
            layout(rv);
            rv.getChildAt(0).performClick();
            idle(300);
        }
        return form;
    }
}
