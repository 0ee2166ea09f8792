/*
 * Saves an urban material distribution for a grouped beneficiary and checks it on reopening,
 * upload and fresh download. A second test saves two distributions of different material types for
 * the same beneficiary. It then checks that reopening one and switching it to the other's type is
 * refused. The lookup downloads in distributions must run before the form opens, since its
 * component and intervention spinners read them.
 */
package syvinex.education.savethechildren.bangladesh.activities.material_distribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import base.library.droidTool.database.Repository;
import base.library.droidTool.model.SpinnerValue;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.SessionAppTest;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;

public class MaterialDistributionTest extends SessionAppTest {

    @Test
    public void distributionSavedUploadedDownloaded() {
        Activity main = signIn("urban", "urban123");
        Activity list = distributions(main);
        tapAdd(list);
        Activity form = open(list, MaterialDistributionUrbanActivity.class);
        select(form, R.id.MaterialTypeId, "3");
        form.findViewById(R.id.BenId).performClick();
        pickBeneficiary();
        // Picking the beneficiary must fill the name field on the form.
        assertEquals("Rina", ((EditText) form.findViewById(R.id.BenName)).getText().toString());
        select(form, R.id.ComponentId, "2");
        // the interventions follow the component
        Spinner intervention = form.findViewById(R.id.InterventionCode);
        // Choosing component 2 refills the intervention spinner, whose last item must then be 7.
        assertEquals("7", ((SpinnerValue) intervention.getItemAtPosition(intervention.getCount() - 1)).valueText);
        select(form, R.id.InterventionCode, "7");
        form.findViewById(R.id.mSaveMaster).performClick();
        // Saving adds exactly one row before the dialog is confirmed.
        assertEquals(1, count(MaterialDistributionUrban.class));
        confirm();
        list = open(form, MaterialDistributionUrbanListActivity.class);
        tapRow(list.findViewById(R.id.mRecyclerView), "Rina");
        form = open(list, MaterialDistributionUrbanActivity.class);
        // The reopened record must restore intervention 7, so the dependent spinner is refilled
        // and selected again.
        assertEquals("7", ((SpinnerValue) ((Spinner) form.findViewById(R.id.InterventionCode)).getSelectedItem()).valueText);

        shadowOf(list).clickMenuItem(R.id.action_upload);
        // No row may stay unsynced after the upload, so the fetch below is checked against the
        // server's copy.
        await(() -> new Repository<>(app, new MaterialDistributionUrban()).getNotSyncDataCount() == 0);
        assertEquals(0, new Repository<>(app, new MaterialDistributionUrban()).getNotSyncDataCount());
        list.findViewById(R.id.fresh_download).performClick();
        confirm();
        await(() -> count(MaterialDistributionUrban.class) == 1);
        // The fresh download must leave exactly one distribution, so fetching the uploaded row
        // does not duplicate it.
        assertEquals(1, count(MaterialDistributionUrban.class));
    }

    @Test
    public void materialTheBeneficiaryAlreadyHasRefusedOnEdit() {
        Activity list = distributions(signIn("urban", "urban123"));
        list = distribute(list, "3");
        // The second save, for type 4, must be allowed, since the first record for the same
        // beneficiary has type 3.
        list = distribute(list, "4");
        tapRow(list.findViewById(R.id.mRecyclerView), "Rina");
        Activity form = open(list, MaterialDistributionUrbanActivity.class);
        // the reopened record takes the other record's material
        String type = ((SpinnerValue) ((Spinner) form.findViewById(R.id.MaterialTypeId)).getSelectedItem()).valueText;
        // Whichever record opens, its type is switched to the other one's, so the edit would give
        // the beneficiary two records of one type.
        select(form, R.id.MaterialTypeId, type.equals("3") ? "4" : "3");
        form.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        // The save must be refused with the ben-already-exists toast.
        assertEquals(app.getString(R.string.ben_already_exist), ShadowToast.getTextOfLatestToast());
        Repository<MaterialDistributionUrban> repo = new Repository<>(app, new MaterialDistributionUrban());
        assertEquals(1, repo.getRecordCount(" MaterialTypeId = '3' ", 0));
        // Each type still has one row, so the refused edit changed nothing stored.
        assertEquals(1, repo.getRecordCount(" MaterialTypeId = '4' ", 0));
    }

    /**
     * The distribution list, with Rina in a group and the lookups and distributions downloaded.
     */
    private Activity distributions(Activity main) {
        seedGroupMember("1", "101", "G01");
        // The component and intervention lookups are fetched through the settings screen before
        // the form is opened.
        settingsDownload(R.id.component, "Component");
        settingsDownload(R.id.intervention, "InterventionInfo");
        Activity list = openFromHome(main, R.string.session_sync, R.string.material_distribution);
        // The wait ends once the "MaterialDistributionUrban" preference is true.
        list.findViewById(R.id.fresh_download).performClick();
        confirm();
        await(() -> pref("MaterialDistributionUrban"));
        return list;
    }

    /**
     * Saves a distribution of the given material type to Rina, back to the list.
     */
    private Activity distribute(Activity list, String materialType) {
        tapAdd(list);
        Activity form = open(list, MaterialDistributionUrbanActivity.class);
        select(form, R.id.MaterialTypeId, materialType);
        form.findViewById(R.id.BenId).performClick();
        pickBeneficiary();
        form.findViewById(R.id.mSaveMaster).performClick();
        confirm();
        // The list screen is returned so that the next call can add another record or open a row.
        return open(form, MaterialDistributionUrbanListActivity.class);
    }
}
