package syvinex.education.savethechildren.bangladesh.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.database.Repository;
import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.cm.SlumManagerActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.SlumManagerListActivity;
import syvinex.education.savethechildren.bangladesh.models.cm.SlumManager;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeItem;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;

/**
 * Groups, volunteers and facilitators, slum managers, NCTF members and book borrowing, each run
 * from the home tile through its list and form, uploaded from the Sync tab and downloaded again.
 */
public class CommunityModulesTest extends AppTest {

    @Test
    public void slumManagerSavedUploadedAndDownloadedAgain() {
        Activity main = signIn("urban", "urban123");
        DroidTool dt = new DroidTool(main);
        dt.pref.set("Registration", true);
        SlumManagerListActivity list = openFromHome(main, R.string.group_info, R.string.slum_manager);
        download(list, () -> dt.pref.getBoolean("SlumManager"));

        list.addNewRecord(null);
        SlumManagerActivity form = next(list);
        form.addOrUpdateMaster(null);
        assertNotNull(((EditText) form.findViewById(R.id.BenName)).getError());
        text(form, R.id.BenName, "Rahima Begum");
        text(form, R.id.HomeNo, "SL01");
        text(form, R.id.HomeName, "Bhashantek");
        pick(form, R.id.Gender, 1);
        pick(form, R.id.HasMobile, 1);
        text(form, R.id.MobileNo, "01711000000");
        form.addOrUpdateMaster(null);
        list = next(form);
        assertEquals("Rahima Begum", this.<SlumManager>rows(list).get(0).BenName);

        // opens again for editing
        tapRow(list.findViewById(R.id.mRecylerView), "Rahima Begum");
        form = next(list);
        assertEquals("Rahima Begum", ((EditText) form.findViewById(R.id.BenName)).getText().toString());

        sync(main, R.string.slum_manager, "SlumManager");
        assertEquals("Rahima Begum", server("SlumManager").get(0).get("BenName").getAsString());

        new Repository<>(app, new SlumManager()).removeAll("");
        SlumManagerListActivity again = openFromHome(main, R.string.group_info, R.string.slum_manager);
        download(again, () -> !rows(again).isEmpty());
        assertEquals("Rahima Begum", this.<SlumManager>rows(again).get(0).BenName);
    }

    // ------------------------------------------------------------------------------ helpers

    /**
     * Taps the Sync tab row {@code titleRes} and waits until the server holds rows of {@code table}.
     */
    private void sync(Activity main, int titleRes, String table) {
        tapRow(main.findViewById(R.id.mRecyclerViewSync), main.getString(titleRes));
        await(() -> !server(table).isEmpty());
    }

    /**
     * Taps the list's download item and waits until {@code done} holds.
     */
    private void download(Activity list, BooleanSupplier done) {
        shadowOf(list).clickMenuItem(R.id.action_download);
        await(done);
    }

    private List<JsonObject> server(String table) {
        return ReplacementServer.data().rows(table);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> rows(Activity list) {
        return ((LinkAdapter<T>) ((RecyclerView) list.findViewById(R.id.mRecylerView)).getAdapter()).getItems();
    }

    private static void text(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    private static void pick(Activity form, int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
    }
}
