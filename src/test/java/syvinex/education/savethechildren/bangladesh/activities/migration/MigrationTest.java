package syvinex.education.savethechildren.bangladesh.activities.migration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationSteps;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

public class MigrationTest extends RegistrationSteps {

    @Test
    public void householdMigratesOutAndBackIn() {
        MigrationInfoListActivity list = openFromHome(uploadedHousehold("urban", "urban123"), R.string.registration, R.string.migrationInfo);
        shadowOf(list).clickMenuItem(R.id.action_download);
        idle(300);

        MigrationInfoActivity form = start(list, R.id.outOption, "");
        assertEquals("101", text(form, R.id.HomeNo));
        assertEquals("Dhaka", text(form, R.id.DistrictName));
        text(form, R.id.Remarks, "Moved to the village");
        form.migrateRecord(null);
        confirm();
        idle(500);
        confirm();
        list = next(form);
        assertEquals(1, rows(list));
        Repository<Registration> households = new Repository<>(app, new Registration());
        assertEquals("", households.getAll("", Registration[].class)[0].getHouseID());

        form = start(list, R.id.inOption, "12");
        assertEquals("101000021", text(form, R.id.HouseholdNo));
        text(form, R.id.Remarks, "Came back");
        form.migrateRecord(null);
        confirm();
        Dialog in = ShadowDialog.getLatestDialog();
        ((EditText) in.findViewById(R.id.HomeNoMigrationIn)).setText("101");
        ((EditText) in.findViewById(R.id.HomeNameMigrationIn)).setText("Bhashantek");
        ((EditText) in.findViewById(R.id.HouseIDMigrationIn)).setText("12");
        in.findViewById(R.id.btnMigrationIn).performClick();
        idle(1000);
        confirm();
        list = next(form);
        assertEquals(2, rows(list));
        assertEquals("12", households.getAll("", Registration[].class)[0].getHouseID());
    }

    /**
     * Opens the migration form from the list, picks the direction and a household migration, and
     * takes the first household the selector finds for {@code search}.
     */
    private MigrationInfoActivity start(MigrationInfoListActivity list, int direction, String search) {
        list.addNewRecord(null);
        MigrationInfoActivity form = next(list);
        form.findViewById(direction).performClick();
        form.findViewById(R.id.familyOption).performClick();
        form.findViewById(R.id.btnSearch).performClick();
        idle(200);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (!search.isEmpty()) {
            ((EditText) popup.findViewById(R.id.SearchText)).setText(search);
            popup.findViewById(R.id.searchButton).performClick();
            idle(300);
        }
        RecyclerView rv = popup.findViewById(R.id.mMigrationRecyclerView);
        layout(rv);
        rv.getChildAt(0).performClick();
        idle(300);
        return form;
    }
}
