/*
 * Registers a rural service point from start to end. Lookups are downloaded, and saving an empty
 * form must be refused. Then the spinners are filled, the record is saved and its row is reopened
 * to see the values restored. Finally the table is uploaded, wiped and downloaded again.
 */
package syvinex.education.savethechildren.bangladesh.activities.service_point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import base.library.droidTool.database.Repository;
import syvinex.education.savethechildren.bangladesh.HouseholdTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;

public class ServicePointTest extends HouseholdTest {

    /** The list's download: categories, then names (each confirmed), then service points. */
    private void download(Activity list) {
        // The two confirm calls answer the two questions the download asks in turn, and each long
        // idle lets one stage finish before the next.
        shadowOf(list).clickMenuItem(R.id.action_download);
        confirm();
        idle(1000);
        confirm();
        idle(1000);
    }

    @Test
    public void ruralServicePointSavedUploadedAndDownloaded() {
        Activity main = signIn("rural", "rural123");
        household(main);
        ServicePointListActivity list = openFromHome(main, R.string.registration, R.string.service_point_registration);
        download(list);
        list.addNewRecord(null);
        ServicePointActivity form = next(list);

        // Saving with nothing filled stops at validation and leaves an error on LandMark; no row
        // is written, as the later count of one shows.
        form.AddAndUpdateRecord(null);
        assertNotNull(((EditText) form.findViewById(R.id.LandMark)).getError());

        ((Spinner) form.findViewById(R.id.ServicePointCategoryId)).setSelection(1);
        // The category is set and given time to settle before ServicePointId is chosen, so the
        // point is picked after its category.
        idle(50);
        ((Spinner) form.findViewById(R.id.ServicePointId)).setSelection(1);
        ((Spinner) form.findViewById(R.id.CSGId)).setSelection(1);
        ((EditText) form.findViewById(R.id.LandMark)).setText("Near the mosque");
        form.AddAndUpdateRecord(null);
        list = next(form);
        RecyclerView rows = list.findViewById(R.id.mRecylerView);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Tapping the row reopens the form on the saved record, and the land mark and spinner
        // position 1 must come back unchanged.
        tapRowAt(rows, 0);
        form = next(list);
        assertEquals("Near the mosque", ((EditText) form.findViewById(R.id.LandMark)).getText().toString());
        assertEquals(1, ((Spinner) form.findViewById(R.id.ServicePointId)).getSelectedItemPosition());

        // upload pushes the ServicePoint table; with nothing left unsynced, the local rows are
        // removed, and the second download must restore a row whose ServicePointId is "SP01".
        upload(main, "ServicePoint");
        Repository<ServicePoint> repo = new Repository<>(app, new ServicePoint());
        assertEquals(0, repo.getNotSyncDataCount());
        repo.removeAll("");
        download(list);
        assertEquals("SP01", repo.getAll("", ServicePoint[].class)[0].ServicePointId);
    }
}
