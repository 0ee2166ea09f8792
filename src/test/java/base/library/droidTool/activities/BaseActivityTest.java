/*
 * Robolectric tests of BaseActivity through an empty subclass bound to LnsFollowUp. They cover
 * filling audit and area columns on new and edited records, choosing add or update from an id
 * string, and saving the codes picked in the area dialog. Each test gets a fresh activity, built
 * after the preferences hold UserId 7 and GeoType "3", which is the current user the assertions
 * expect.
 */
package base.library.droidTool.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import base.library.droidTool.database.Repository;
import base.library.droidTool.geo.models.District;
import base.library.droidTool.geo.models.RcNSchool;
import base.library.droidTool.geo.models.Unions;
import base.library.droidTool.geo.models.Upazila;
import base.library.droidTool.geo.models.Village;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.config.Constants;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class FormActivity extends BaseActivity<LnsFollowUp> {
    }

    private FormActivity activity;

    @Before
    public void setUp() {
        // commit writes synchronously, so the values are in place before the activity is built on
        // the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt("UserId", 7).putString("userGeoType", "3").commit();
        activity = Robolectric.buildActivity(FormActivity.class).setup().get();
    }

    @Test
    public void newRecordGetsNewAuditValuesAndSelectedArea() {
        // The codes come in the order district, upazila, union, village, school, and the last one
        // lands in RcNSchoolCode.
        activity.setGeoValue("10", "1001", "100101", "10010101", "R1");
        activity.mIsSponsored = 1;
        LnsFollowUp record = new LnsFollowUp();
        // true marks a new record, so nothing comes from a stored one: the UUID is newly made,
        // Status is 0, and the user and GeoType come from the preferences.
        activity.setCommonModelValues(record, true);

        assertFalse(record.UUID.isEmpty());
        assertEquals(0, record.Status);
        assertEquals(7, record.UserId);
        assertEquals("3", record.GeoType);
        assertEquals("10", record.DistrictCode);
        assertEquals("R1", record.RcNSchoolCode);
        assertEquals(1, record.IsSponsored);
        assertTrue(record.DataCollectionDate.matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void editedRecordKeepsStoredValuesAndIsMarkedChanged() {
        LnsFollowUp stored = new LnsFollowUp();
        stored.UUID = "u-1";
        stored.ServerRecordId = 55;
        stored.UserId = 3;
        stored.Status = 1;
        stored.DataCollectionDate = "2024-01-02";
        stored.DistrictCode = "11";
        stored.UID = "UID-9";
        // Must come before setCommonModelValues, because it captures the stored record's values,
        // which the false call below copies back onto the form's record.
        activity.getCommonModelValues(stored);

        LnsFollowUp fromForm = new LnsFollowUp();
        // false marks an edit. Identity, creator, collection date and area come from the stored
        // record, ModifiedBy becomes the current user 7, and Status 1 turns into 2 to flag a
        // change after sync.
        activity.setCommonModelValues(fromForm, false);

        assertEquals("u-1", fromForm.UUID);
        assertEquals(55, fromForm.ServerRecordId);
        assertEquals(3, fromForm.UserId);
        assertEquals(7, fromForm.ModifiedBy);
        assertEquals(2, fromForm.Status);
        assertEquals("2024-01-02", fromForm.DataCollectionDate);
        assertEquals("11", fromForm.DistrictCode);
        assertEquals("UID-9", fromForm.UID);
    }

    @Test
    public void recordsAddUpdateAddsWithoutIdAndUpdatesWithOne() {
        // A one-slot array, because the anonymous class can only capture effectively final locals.
        final String[] chosen = new String[1];
        BaseActivity.RecordOperation operation = new BaseActivity.RecordOperation() {
            @Override
            public void AddRecord() {
                chosen[0] = "add";
            }

            @Override
            public void UpdateRecord(long recordId) {
                chosen[0] = "update " + recordId;
            }
        };
        // An empty id means a new record and calls AddRecord; "12" is parsed and passed to
        // UpdateRecord as the long 12.
        activity.RecordsAddUpdate("", operation);
        assertEquals("add", chosen[0]);
        activity.RecordsAddUpdate("12", operation);
        assertEquals("update 12", chosen[0]);
    }

    @Test
    public void geoDialogSavesTheChosenCodes() {
        // Two complete chains are seeded, so each district has exactly one upazila, union, village
        // and school. The codes grow by a digit per level, for example 02, 021, 0211, 02111, with
        // school S02.
        for (String d : new String[]{"01", "02"}) {
            District district = new District();
            district.DistrictCode = d;
            district.DistrictName = "District " + d;
            new Repository<>(activity, district).add(district);
            Upazila upazila = new Upazila();
            upazila.DistrictCode = d;
            upazila.UpazilaCode = d + "1";
            new Repository<>(activity, upazila).add(upazila);
            Unions union = new Unions();
            union.DistrictCode = d;
            union.UpazilaCode = d + "1";
            union.UnionCode = d + "11";
            new Repository<>(activity, union).add(union);
            Village village = new Village();
            village.DistrictCode = d;
            village.UpazilaCode = d + "1";
            village.UnionCode = d + "11";
            village.VillageCode = d + "111";
            new Repository<>(activity, village).add(village);
            RcNSchool school = new RcNSchool();
            school.DistrictCode = d;
            school.RcNSchoolCode = "S" + d;
            new Repository<>(activity, school).add(school);
        }
        // The listener saves the geo choice to preferences, which the last three assertions read
        // back.
        activity.onGeoCodeChange(new BaseActivity.onGeoChangeListener() {
            @Override
            public void onGeoCodeChange(String districtCode, String upazilaCode, String unionCode, String villageCode) {
                activity.saveGeoInPref();
            }
        });

        activity.inflateGeo(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.dtGeoDistrict)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The codes are comma-joined in the order district, upazila, union, village, school.
        assertEquals("02,021,0211,02111,S02", activity.geoManager.getSplitGeoCode());
        assertEquals("02", activity.dt.pref.getString("DistrictCode"));
        assertEquals("0211", activity.dt.pref.getString("UnionCode"));
        assertEquals("S02", activity.dt.pref.getString("RcNSchoolCode"));
    }
}
