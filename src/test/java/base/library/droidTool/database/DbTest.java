package base.library.droidTool.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import syvinex.education.savethechildren.bangladesh.config.Constants;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;

@RunWith(RobolectricTestRunner.class)
public class DbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> names(SQLiteDatabase db, String sql) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a query
        // without a name column.
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        return names;
    }

    @Test
    public void openingCreatesEveryTableOfDatabaseHandler() {
        List<String> tables = names(new Db(context).getReadableDatabase(), "SELECT name FROM sqlite_master WHERE type='table'");
        // One space-separated list is split into table names, and each missing table fails with
        // its own name in the message.
        for (String table : ("BackToSchoolFollowUp BirthRegistration Book Borrow BorrowDetails CatchmentArea CbEyppFollowUp"
                + " CbRfcFollowUp ChildProtectionReport Component CrashInfo DataVerification District ElmHomeVisit EsCampaign"
                + " EsFollowUp EsMaterial EsMaterialIndex EsMessage FetchHistory FfiFollowUp GroupInfoE GroupMemberInfoE"
                + " GroupNameE ImcTracking InternetDataUsages InterventionInfo LnsAssessment LnsFollowUp LnsGraduation"
                + " LnsParentalCounselling MBoostFollowUp MaterialDistributionUrban MaterialSupportFollowUp MessageFollowUp"
                + " MigrationInfo NCTFRegistration Notice PlpHomeVisit PushTask PushVerification RCMCommittee RcNSchool"
                + " Registration RegistrationDetails RfcFollowUp SPChildVisit SchoolList SchoolingInfo ServicePoint"
                + " ServicePointCategory ServicePointNames SessionAttendance SessionAttendanceDetails SessionAttendanceTopic"
                + " SessionCategoryE SessionInfoE SessionInfoTopicE SessionMemberGuardiansE SessionMemberInfoE SlumManager"
                + " SponsorDetails SponsorFamilyMember SponsorPhotoInfo TargetAchievement UnUsedHHId UnUsedUId Unions Upazila"
                + " User UserDesignation UserInfo Village VolunteerAndFacilitator").split(" ")) {
            assertTrue(table + " missing", tables.contains(table));
        }
    }

    @Test
    public void upgradeRunsAlterTable() {
        // Creates the file that Db will open, with a bare RegistrationDetails table and stored
        // version 19, then closes it so Db opens the same file afresh.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(Constants.DB_NAME), null);
        old.execSQL("CREATE TABLE RegistrationDetails(RowId INTEGER PRIMARY KEY AUTOINCREMENT)");
        old.setVersion(19);
        old.close();
        List<String> columns = names(new Db(context).getReadableDatabase(), "PRAGMA table_info(RegistrationDetails)");
        assertTrue(columns.contains("SourceOfDOB"));
    }

    @Test
    public void baseModelColumnsRoundTripWithTypedGet() {
        Repository<Registration> repo = new Repository<>(context, new Registration());
        // Keeps the field named RegistrationDetails out of what add writes.
        repo.addExcludeFields("RegistrationDetails");
        Registration reg = new Registration();
        reg.HouseholdNo = "HH-7";
        reg.DistrictCode = "47";
        reg.Status = 2;
        reg.UserId = 12;
        repo.add(reg);

        // Reads back by HouseholdNo. Exactly one row shows that add inserted once, and a RecordId
        // above 0 shows that the insert assigned an id.
        Registration[] read = repo.get("HouseholdNo = 'HH-7'", "", Registration[].class);
        assertEquals(1, read.length);
        assertEquals("47", read[0].getDistrictCode());
        assertEquals(2, read[0].getStatus());
        assertEquals(12, read[0].getUserId());
        assertTrue(read[0].getRecordId() > 0);
    }
}
