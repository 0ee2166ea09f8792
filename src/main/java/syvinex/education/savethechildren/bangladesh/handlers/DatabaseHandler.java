/*
 * Builds and upgrades the app's local SQLite schema by handing one model object at a time to the
 * library's Repository helper. createTable runs one create call per model, each with a column name
 * and a flag, and so builds the full current set of tables in a single pass. alterTable walks the
 * version numbers from the stored schema up to the current one, replaying each version's creates,
 * drops and added columns in ascending order. Both methods work on the SQLiteDatabase their caller
 * passes in and share only the Context kept at construction, which every Repository receives. The
 * tables alterTable creates are created in createTable with the same arguments, except PushTask's
 * first key, so fresh and upgraded installs end with the same key layout.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import base.library.droidTool.api.FetchHistory;
import base.library.droidTool.database.Repository;
import base.library.droidTool.geo.models.District;
import base.library.droidTool.geo.models.RcNSchool;
import base.library.droidTool.geo.models.Unions;
import base.library.droidTool.geo.models.Upazila;
import base.library.droidTool.geo.models.Village;
import base.library.droidTool.model.InternetDataUsages;
import base.library.droidTool.model.crash.CrashInfo;

import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceDetails;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendanceTopic;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessment;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Book;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Borrow;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.BorrowDetails;
import syvinex.education.savethechildren.bangladesh.models.be.boost.MBoostFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.cbrfc.CbRfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.counselling.LnsParentalCounselling;
import syvinex.education.savethechildren.bangladesh.models.be.lns.LnsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.rfc.RfcFollowUp;
import syvinex.education.savethechildren.bangladesh.models.be.school.BackToSchoolFollowUp;
import syvinex.education.savethechildren.bangladesh.models.cm.SlumManager;
import syvinex.education.savethechildren.bangladesh.models.cm.VolunteerAndFacilitator;
import syvinex.education.savethechildren.bangladesh.models.cp.birth.BirthRegistration;
import syvinex.education.savethechildren.bangladesh.models.cp.nctf.NCTFRegistration;
import syvinex.education.savethechildren.bangladesh.models.cp.report.ChildProtectionReport;
import syvinex.education.savethechildren.bangladesh.models.eccd.brain.MessageFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.cbeypp.CbEyppFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.elm.ElmHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaign;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsCampaignDetails;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterial;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterialIndex;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMessage;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupNameE;
import syvinex.education.savethechildren.bangladesh.models.login.Component;
import syvinex.education.savethechildren.bangladesh.models.login.InterventionInfo;
import syvinex.education.savethechildren.bangladesh.models.login.User;
import syvinex.education.savethechildren.bangladesh.models.login.UserDesignation;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationInfo;
import syvinex.education.savethechildren.bangladesh.models.push.Notice;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.push.PushVerification;
import syvinex.education.savethechildren.bangladesh.models.rcmc.RCMCommittee;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.SchoolList;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointCategory;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointNames;
import syvinex.education.savethechildren.bangladesh.models.session.SessionCategoryE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoTopicE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberGuardiansE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorPhotoInfo;
import syvinex.education.savethechildren.bangladesh.models.target.TargetAchievement;
import syvinex.education.savethechildren.bangladesh.models.verification.DataVerification;

/**
 * Opens no database, starts no transaction and keeps no version number of its own; opening,
 * versioning and any transaction around these calls belong to the caller that supplies the
 * SQLiteDatabase.
 */
public class DatabaseHandler {
    /**
     * Context given to every Repository built below; set once in the constructor and never
     * reassigned here, though being package-private it can be read or replaced from the same
     * package.
     */
    Context mContext;

    /**
     * Stores the context only, so constructing the handler has no effect on any database until
     * createTable or alterTable runs.
     */
    public DatabaseHandler(Context context) {
        this.mContext = context;
    }


    /**
     * Issues one create per model in a fixed sequence, each on a fresh Repository paired with a
     * new instance of that model type. No exception is caught here, so if one create throws, the
     * pass stops there and the exception reaches the caller, with the earlier creates already
     * issued on db.
     */
    public void createTable(SQLiteDatabase db) {
        // Reassigned for every table, so no Repository is used for more than the single call that
        // follows its construction.
        Repository repository;

        // The string passed to create and the flag beside it vary by table: most tables using
        // RecordId or RowId pass true, while tables using their own code column, such as
        // RcNSchoolCode, MigrationId, GroupId, UserId, ComponentId, DesignationId and
        // InterventionCode, pass false.
        repository = new Repository(mContext, new CatchmentArea());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new InternetDataUsages());
        repository.create(db, "RecordId", true);

        // The four geography tables, UserInfo and DataVerification pass an empty string with
        // false; these six are the only create calls in this method that name no column.
        repository = new Repository(mContext, new District());
        repository.create(db, "", false);

        repository = new Repository(mContext, new Upazila());
        repository.create(db, "", false);

        repository = new Repository(mContext, new Unions());
        repository.create(db, "", false);

        repository = new Repository(mContext, new Village());
        repository.create(db, "", false);

        // RcNSchool is created with its code column here, and upgrades later add columns to it in
        // versions 9 and 11, so changes to this table have to line up with both places.
        repository = new Repository(mContext, new RcNSchool());
        repository.create(db, "RcNSchoolCode", false);

        // UserInfo gets a DeviceId column in version 12 of alterTable; a fresh install reaches its
        // columns only through this create.
        repository = new Repository(mContext, new UserInfo());
        repository.create(db, "", false);

        repository = new Repository(mContext, new CrashInfo());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new FetchHistory());
        repository.create(db, "RecordId", true);

        // UnUsedUId and UnUsedHHId are dropped and recreated with these same arguments in version
        // 6, so the key layout here matches what upgraded devices have.
        repository = new Repository(mContext, new UnUsedUId());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new UnUsedHHId());
        repository.create(db, "RecordId", true);

        /*0-------------------------------- Registration --------------------------------0*/
        repository = new Repository(mContext, new Registration());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new RegistrationDetails());
        // Detail tables such as RegistrationDetails, GroupMemberInfoE, SessionAttendanceDetails,
        // BorrowDetails and the session member, topic and guardian tables use RowId, while the
        // header table created just before each uses RecordId.
        repository.create(db, "RowId", true);

        /*0-------------------------------- Group --------------------------------0*/
        repository = new Repository(mContext, new GroupInfoE());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new GroupMemberInfoE());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new LnsFollowUp());
        repository.create(db, "RecordId", true);


        repository = new Repository(mContext, new RfcFollowUp());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new MBoostFollowUp());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new BackToSchoolFollowUp());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new LnsParentalCounselling());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new ElmHomeVisit());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new MessageFollowUp());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new PlpHomeVisit());
        repository.create(db, "RecordId", true);

        /*0-------------------------------- Imc Tracking--------------------------0*/
        repository = new Repository(mContext, new ImcTracking());
        repository.create(db, "RecordId", true);


        /*0-------------------------------- School attendance --------------------------------0*/
        repository = new Repository(mContext, new SessionAttendance());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new SessionAttendanceDetails());
        repository.create(db, "RowId", true);

        /*0------- Book Borrowing -------0*/
        repository = new Repository(mContext, new Borrow());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new BorrowDetails());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new Book());
        // Book is the only table in this method created with BookId, and it passes true like the
        // RecordId tables.
        repository.create(db, "BookId", true);

        /* 0-------Migration Info -----------0*/
        repository = new Repository(mContext, new MigrationInfo());
        // MigrationInfo uses its MigrationId column with false and has no counterpart in
        // alterTable, so only fresh installs build it through this method.
        repository.create(db, "MigrationId", false);

        /*0-------------------------------- Session --------------------------------0*/
        repository = new Repository(mContext, new SessionInfoE());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new SessionMemberInfoE());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new SessionInfoTopicE());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new SessionMemberGuardiansE());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new SessionCategoryE());
        repository.create(db, "RecordId", true);

        // GroupNameE uses GroupId with false; version 12 later adds a GeoType column to it.
        repository = new Repository(mContext, new GroupNameE());
        repository.create(db, "GroupId", false);

        repository = new Repository(mContext, new EsFollowUp());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new EsCampaign());
        repository.create(db, "RecordId", true);

        // SponsorDetails uses the same arguments that version 2 of alterTable passes when it drops
        // and rebuilds this table.
        repository = new Repository(mContext, new SponsorDetails());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new BirthRegistration());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new VolunteerAndFacilitator());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new NCTFRegistration());
        repository.create(db, "RecordId", true);

        /*0-------------------------------Assessment --------------------------0*/
        repository = new Repository(mContext, new LnsAssessment());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new LnsGraduation());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new EsMessage());
        repository.create(db, "RecordId", true);

        // SessionAttendanceTopic follows the detail-table pattern with RowId and true, the same
        // pair version 2 uses when it first adds the table.
        repository = new Repository(mContext, new SessionAttendanceTopic());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new SponsorFamilyMember());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new ChildProtectionReport());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new SlumManager());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new EsMaterial());
        repository.create(db, "RowId", true);

        repository = new Repository(mContext, new EsMaterialIndex());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new TargetAchievement());
        repository.create(db, "RecordId", true);

        /*Push Notification*/
        repository = new Repository(mContext, new PushVerification());
        repository.create(db, "RecordId", true);

        /*Data Verification*/
        repository = new Repository(mContext, new DataVerification());
        // DataVerification passes an empty string with false, matching the call made when version
        // 4 adds the table.
        repository.create(db, "", false);

        repository = new Repository(mContext, new PushTask());
        // PushTask uses RecordId here; version 5 first created it with TaskId, and versions 6 and
        // 7 rebuild it with RecordId, so upgraded devices end up with this layout.
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new Notice());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new SchoolList());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new ServicePoint());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new ServicePointCategory());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new ServicePointNames());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new SPChildVisit());
        repository.create(db, "RecordId", true);


        repository = new Repository(mContext, new User());
        // User, Component and UserDesignation each use their own id column with false, the same
        // three calls version 10 makes.
        repository.create(db, "UserId", false);

        repository = new Repository(mContext, new Component());
        repository.create(db, "ComponentId", false);

        repository = new Repository(mContext, new UserDesignation());
        repository.create(db, "DesignationId", false);

        repository = new Repository(mContext, new SponsorPhotoInfo());
        repository.create(db, "RecordId", true);


        repository = new Repository(mContext, new SchoolingInfo());
        repository.create(db, "RecordId", true);

        repository = new Repository(mContext, new MaterialDistributionUrban());
        repository.create(db, "RecordId", true);

        /*Rcmc*/
        repository = new Repository(mContext, new RCMCommittee());
        // RCMCommittee is the only table here that passes RecordId together with false; version 16
        // uses the same pair.
        repository.create(db, "RecordId", false);


        /*IMC tracking [*/
        repository = new Repository(mContext, new ImcTracking());
        repository.create(db, "RecordId", true);
        /*IMC tracking ]*/

        //material distribution urban
        repository = new Repository(mContext, new MaterialDistributionUrban());
        repository.create(db, "RecordId", true);

        /*//FFIFollowUp [*/
        repository = new Repository(mContext, new FfiFollowUp());
        repository.create(db, "RecordId", true);
        /*FFIFollowUp ]*/

        repository = new Repository(mContext, new MaterialSupportFollowUp());
        repository.create(db, "RecordId", true);

        /*//RFC Follow up [*/
        repository = new Repository(mContext, new CbRfcFollowUp());
        repository.create(db, "RecordId", true);
        /*RFC Follow up ]*/


        /*//CBEypp Follow up [*/
        repository = new Repository(mContext, new CbEyppFollowUp());
        repository.create(db, "RecordId", true);
        /*CBEypp Follow up ]*/

        /*//Intervntion [*/
        repository = new Repository(mContext, new InterventionInfo());
        // InterventionInfo, created last here, uses its InterventionCode column with false,
        // matching version 19 of alterTable.
        repository.create(db, "InterventionCode", false);
        /*Intervntion ]*/
    }

    /**
     * Brings a database stored at existingVersion up to databaseVersion by running, for each
     * version number in between, the switch case holding the changes that lead to that number.
     * Within a case the calls run top to bottom and cases run in ascending order, which matters
     * wherever a later version drops and rebuilds a table an earlier version created or altered.
     * Nothing is returned, so success and failure look the same to the caller.
     */
    public void alterTable(SQLiteDatabase db, int existingVersion, int databaseVersion) {
        Repository repository;
        // Starts one past the stored version, since that version's changes are already present;
        // for example existingVersion 17 with databaseVersion 20 runs cases 18, 19 and 20. If
        // existingVersion is at or above databaseVersion, the loop body never runs.
        int nextVersion = existingVersion + 1;
        // apply each version's schema changes in turn; stop at the first failure
        while (nextVersion <= databaseVersion) {
            // The try wraps one version at a time, so an exception stops the remaining versions
            // only; calls already made earlier in the failing case are not undone here.
            try {
                // Version numbers with no case, such as 1 or anything above 20, fall through the
                // switch and only advance the counter.
                switch (nextVersion) {
                    case 2: // alter Registration, RegistrationDetails etc.
                        repository = new Repository(mContext, new GroupMemberInfoE());
                        // Each alterTable string lists columns as Name-TYPE entries separated by
                        // commas; here GroupMemberInfoE gains one INTEGER column, UserId.
                        repository.alterTable(db, "UserId-INTEGER");

                        repository = new Repository(mContext, new Registration());
                        // Registration gains eight TEXT columns in one call; the pieces
                        // concatenate into a single string, so every piece but the last must end
                        // with a comma or the next must start with one.
                        repository.alterTable(db, "WordNo-TEXT,"
                                + "ParaMahalla-TEXT,"
                                + "ToiletType-TEXT,SourceOfWater-TEXT,Religion-TEXT,MonthlyExpenditure-TEXT,"
                                + "SeparateKitchen-TEXT,ElectricityFacility-TEXT"
                        );
                        repository = new Repository(mContext, new RegistrationDetails());
                        // RegistrationDetails gains twelve columns, ten TEXT and the two INTEGER
                        // ids at the end; here the separating commas lead each piece rather than
                        // trail it.
                        repository.alterTable(db, "MarriageDate-TEXT"
                                + ",Ethnicity-TEXT"
                                + ",SchoolSection-TEXT"
                                + ",SchoolRoll-TEXT,DirectBeneficiary-TEXT,EngagedNgoRural-TEXT,"
                                + "NgoNameRural-TEXT,NgoEngagementRural-TEXT,BirthIdStatus-TEXT"
                                + ",IsPregnant-TEXT,ChildId-INTEGER,SponsorId-INTEGER"
                        );

                        repository = new Repository(mContext, new SponsorDetails());
                        // The drop runs before the create, so SponsorDetails is rebuilt from the
                        // current model instead of being altered column by column; version 13
                        // later adds ten more columns to this rebuilt table.
                        repository.dropTable(db);

                        repository = new Repository(mContext, new SponsorDetails());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new SponsorFamilyMember());
                        repository.create(db, "RowId", true);

                        repository = new Repository(mContext, new EsCampaign());
                        // EsCampaign and EsCampaignDetails are both dropped, but only EsCampaign
                        // is created again below; createTable never creates EsCampaignDetails
                        // either, so neither path has that table after version 2.
                        repository.dropTable(db);

                        repository = new Repository(mContext, new EsCampaignDetails());
                        repository.dropTable(db);

                        repository = new Repository(mContext, new EsCampaign());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new EsMessage());
                        // EsMessage is first created here, and version 3 drops and creates it
                        // again, so a device upgrading through versions 2 and 3 builds it twice.
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new BirthRegistration());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new VolunteerAndFacilitator());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new NCTFRegistration());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new LnsAssessment());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new LnsGraduation());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new SessionAttendanceTopic());
                        repository.create(db, "RowId", true);

                        break;
                    // Version 3 adds four tables, rebuilds EsMessage with the drop before the
                    // create, and adds two TEXT columns to ElmHomeVisit.
                    case 3:
                        repository = new Repository(mContext, new ChildProtectionReport());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new SlumManager());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new EsMaterial());
                        repository.create(db, "RowId", true);

                        repository = new Repository(mContext, new EsMessage());
                        repository.dropTable(db);

                        repository = new Repository(mContext, new EsMessage());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new ElmHomeVisit());
                        // ElmHomeVisit gains RelationWithChild and ChildUID; createTable builds
                        // this table with no such call, so fresh installs get their columns only
                        // through that create.
                        repository.alterTable(db, "RelationWithChild-TEXT,ChildUID-TEXT");

                        repository = new Repository(mContext, new EsMaterialIndex());
                        repository.create(db, "RecordId", true);
                        break;
                    case 4: // target and verification
                        repository = new Repository(mContext, new TargetAchievement());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new PushVerification());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new DataVerification());
                        // DataVerification passes an empty string with false, the same pair
                        // createTable uses.
                        repository.create(db, "", false);
                        break;
                    case 5: // new push create
                        repository = new Repository(mContext, new PushVerification());
                        // PushVerification gains an INTEGER Status column here, but version 6
                        // drops and recreates the whole table, so for a device moving through
                        // versions 5 and 6 together the table that remains is the one version 6
                        // creates.
                        repository.alterTable(db, "Status-INTEGER");

                        repository = new Repository(mContext, new PushTask());
                        // PushTask is created with TaskId here; versions 6 and 7 both drop it and
                        // create it with RecordId. From stored version 4 to 7, PushTask is
                        // therefore created three times and dropped twice, ending with the
                        // RecordId layout createTable uses.
                        repository.create(db, "TaskId", true);

                        break;
                    // Version 6 rebuilds PushVerification, PushTask, UnUsedUId and UnUsedHHId,
                    // each by a drop followed by a create, and adds columns to TargetAchievement
                    // and BirthRegistration.
                    case 6:
                        repository = new Repository(mContext, new Notice());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new PushVerification());
                        repository.dropTable(db);

                        repository = new Repository(mContext, new PushVerification());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new SchoolList());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new PushTask());
                        repository.dropTable(db);

                        repository = new Repository(mContext, new PushTask());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new TargetAchievement());
                        // TaskTag goes onto the TargetAchievement table that version 4 created.
                        repository.alterTable(db, "TaskTag-TEXT");

                        repository = new Repository(mContext, new BirthRegistration());
                        // Three TEXT columns; the comma ending the first piece separates
                        // CompletionStatus from WhoHelped once the pieces join.
                        repository.alterTable(db, "SubmissionStatus-TEXT,CompletionStatus-TEXT,"
                                + "WhoHelped-TEXT");

                        repository = new Repository(mContext, new UnUsedUId());
                        // Both unused-id tables are dropped before either is recreated; the order
                        // between the two pairs has no effect on the result, since neither call
                        // touches the other table.
                        repository.dropTable(db);

                        repository = new Repository(mContext, new UnUsedHHId());
                        repository.dropTable(db);

                        repository = new Repository(mContext, new UnUsedUId());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new UnUsedHHId());
                        repository.create(db, "RecordId", true);

                        break;
                    // Version 7 drops and recreates PushTask once more with the same arguments as
                    // version 6, then adds ServicePoint.
                    case 7:
                        repository = new Repository(mContext, new PushTask());
                        repository.dropTable(db);

                        repository = new Repository(mContext, new PushTask());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new ServicePoint());
                        repository.create(db, "RecordId", true);
                        break;
                    case 8:
                        repository = new Repository(mContext, new ServicePoint());
                        // ServicePoint, created in version 7, gains UUID and VisitDate here, and
                        // three related tables are added after it.
                        repository.alterTable(db, "UUID-TEXT,VisitDate-TEXT");

                        repository = new Repository(mContext, new ServicePointCategory());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new ServicePointNames());
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new SPChildVisit());
                        repository.create(db, "RecordId", true);
                        break;
                    case 9:
                        repository = new Repository(mContext, new SponsorFamilyMember());
                        // SponsorFamilyMember, created in version 2, gains three TEXT name
                        // columns.
                        repository.alterTable(db, "MemberBenFName-TEXT"
                                + ",MemberBenMName-TEXT"
                                + ",MemberBenLName-TEXT");

                        repository = new Repository(mContext, new RcNSchool());
                        // RcNSchool gains a type id and two type name columns; version 11 adds
                        // four location code columns to the same table, seven added columns in
                        // all.
                        repository.alterTable(db,"RcNSchoolTypeId-INTEGER,"+
                            "RcNSchoolTypeNameBangla-TEXT,"+
                            "RcNSchoolTypeNameEnglish-TEXT");
                        break;
                    // Version 10 adds the User, Component and UserDesignation tables with their
                    // own id columns and false, then extends SlumManager, PushTask and
                    // PushVerification.
                    case 10:
                        repository = new Repository(mContext, new User());
                        repository.create(db, "UserId", false);

                        repository = new Repository(mContext, new Component());
                        repository.create(db, "ComponentId", false);

                        repository = new Repository(mContext, new UserDesignation());
                        repository.create(db, "DesignationId", false);

                        repository = new Repository(mContext, new SlumManager());
                        // SlumManager gains seven columns, the two counts as INTEGER and the rest
                        // as TEXT.
                        repository.alterTable(db, "UnderEighteenCount-INTEGER,"
                                + "ICDPCount-INTEGER,"
                                + "OccupationCode-TEXT"
                                + ",MobileNo-TEXT"
                                + ",HomeName-TEXT"
                                + ",Gender-TEXT"
                                + ",AgeInYear-TEXT");

                        repository = new Repository(mContext, new PushTask());
                        // PushTask and PushVerification both receive an INTEGER SeenStatus column,
                        // so the two tables carry the same name and type for it.
                        repository.alterTable(db, "MessageFromName-TEXT,SeenStatus-INTEGER");

                        repository = new Repository(mContext, new PushVerification());
                        repository.alterTable(db, "SeenStatus-INTEGER");
                        break;
                    // Version 11 changes only RcNSchool, adding four TEXT location codes next to
                    // the type columns from version 9.
                    case 11:
                        repository = new Repository(mContext, new RcNSchool());
                        repository.alterTable(db, "DistrictCode-TEXT,UpazilaCode-TEXT," +
                                "UnionCode-TEXT,VillageCode-TEXT");
                        break;
                    // Version 12 adds DeviceId to Registration, RegistrationDetails and UserInfo,
                    // GroupYear to GroupInfoE, GeoType to GroupNameE and SessionCategoryE, and two
                    // TEXT columns to SessionInfoE.
                    case 12:
                        repository = new Repository(mContext, new Registration());
                        repository.alterTable(db, "DeviceId-TEXT");

                        repository = new Repository(mContext, new RegistrationDetails());
                        repository.alterTable(db, "DeviceId-TEXT");

                        repository = new Repository(mContext, new UserInfo());
                        repository.alterTable(db, "DeviceId-TEXT");

                        repository = new Repository(mContext, new GroupInfoE());
                        repository.alterTable(db, "GroupYear-INTEGER");

                        repository = new Repository(mContext, new GroupNameE());
                        repository.alterTable(db, "GeoType-TEXT");

                        repository = new Repository(mContext, new SessionCategoryE());
                        repository.alterTable(db, "GeoType-TEXT");

                        repository = new Repository(mContext, new SessionInfoE());
                        repository.alterTable(db, "GovtStaffInfo-TEXT,KeyPerson-TEXT");

                        break;
                    case 13:

                        repository = new Repository(mContext, new SponsorDetails());
                        // SponsorDetails gains ten TEXT columns on the table rebuilt in version 2,
                        // then SponsorFamilyMember gains one and SponsorPhotoInfo is created.
                        repository.alterTable(db, "BenFName-TEXT"
                                + ",BenMName-TEXT"
                                + ",BenLName-TEXT"
                                + ",Gender-TEXT"
                                + ",DateOfBirth-TEXT"
                                + ",FatherName-TEXT"
                                + ",MotherName-TEXT"
                                + ",SponsorHouseId-TEXT"
                                + ",SponsorFamilyId-TEXT"
                                + ",SponsorAddress-TEXT");

                        repository = new Repository(mContext, new SponsorFamilyMember());
                        repository.alterTable(db, "SponsorMemberId-TEXT");

                        repository = new Repository(mContext, new SponsorPhotoInfo());
                        repository.create(db, "RecordId", true);

                        break;
                    case 14:

                        repository = new Repository(mContext, new SchoolingInfo());
                        // Version 14 adds SchoolingInfo and a Religion column on
                        // RegistrationDetails; version 2 put a Religion column on Registration, a
                        // separate table.
                        repository.create(db, "RecordId", true);

                        repository = new Repository(mContext, new RegistrationDetails());
                        repository.alterTable(db,"Religion-TEXT");

                        break;
                    case 15:

                        repository = new Repository(mContext, new PushTask());
                        // This Status column goes on PushTask; PushVerification received its own
                        // Status column in version 5.
                        repository.alterTable(db, "TaskRemarks-TEXT,Status-INTEGER");

                        repository = new Repository(mContext, new MaterialDistributionUrban());
                        // MaterialDistributionUrban is first created here and gets an INTEGER
                        // InterventionCode column in version 19.
                        repository.create(db, "RecordId", true);

                        break;
                    case 16:
                        repository = new Repository(mContext, new RCMCommittee());
                        // RCMCommittee uses RecordId with false, the same pair createTable passes;
                        // version 18 later adds ExitDate and IsActive to it.
                        repository.create(db, "RecordId", false);

                        repository = new Repository(mContext, new ImcTracking());
                        repository.create(db, "RecordId", true);


                        repository = new Repository(mContext, new SlumManager());
                        // SlumManager and VolunteerAndFacilitator each gain the same TEXT
                        // HasMobile column.
                        repository.alterTable(db,"HasMobile-TEXT");

                        repository = new Repository(mContext, new VolunteerAndFacilitator());
                        repository.alterTable(db,"HasMobile-TEXT");

                        break;
                    case 17:
                        //School attendance
                        repository = new Repository(mContext, new SessionAttendance());
                        // Version 17 changes only SessionAttendance, adding one TEXT column.
                        repository.alterTable(db,"TopicOthers-TEXT");

                        break;
                    case 18:
                        //In active
                        repository = new Repository(mContext, new RCMCommittee());
                        // RCMCommittee, SlumManager and VolunteerAndFacilitator all gain the same
                        // ExitDate TEXT and IsActive INTEGER pair.
                        repository.alterTable(db,"ExitDate-TEXT,IsActive-INTEGER");

                        repository = new Repository(mContext, new SlumManager());
                        repository.alterTable(db,"ExitDate-TEXT,IsActive-INTEGER");

                        repository = new Repository(mContext, new VolunteerAndFacilitator());
                        // VolunteerAndFacilitator also gets GotSGOrientation, three columns in one
                        // call.
                        repository.alterTable(db,"ExitDate-TEXT,IsActive-INTEGER,"
                            +"GotSGOrientation-INTEGER");

                        //Community member columns
                        repository = new Repository(mContext, new EsCampaign());
                        // EsCampaign gains two INTEGER columns and TotalPresentCommunityMembers as
                        // TEXT.
                        repository.alterTable(db,"CommunityMemberPresence-INTEGER,"
                            +"CommunityMemberTypeId-INTEGER,"+
                            "TotalPresentCommunityMembers-TEXT");

                        repository = new Repository(mContext, new MaterialDistributionUrban());
                        repository.create(db,"RecordId",true);
                        break;
                    case 19:
                        // Version 19 adds four follow-up tables, an INTEGER InterventionCode
                        // column on MaterialDistributionUrban and the InterventionInfo table.
                        repository = new Repository(mContext, new FfiFollowUp());
                        repository.create(db,"RecordId",true);

                        repository = new Repository(mContext, new MaterialSupportFollowUp());
                        repository.create(db,"RecordId",true);

                        //RFC Follow up add
                        repository = new Repository(mContext, new CbRfcFollowUp());
                        repository.create(db,"RecordId",true);

                        //CBEypp Follow up add
                        repository = new Repository(mContext, new CbEyppFollowUp());
                        repository.create(db,"RecordId",true);

                        //New Intervention add
                        repository = new Repository(mContext, new MaterialDistributionUrban());
                        repository.alterTable(db,"InterventionCode-INTEGER");

                        repository = new Repository(mContext, new InterventionInfo());
                        // InterventionInfo uses its InterventionCode column with false, the same
                        // pair createTable passes.
                        repository.create(db,"InterventionCode",false);
                        break;
                    case 20:

                        // Version 20 is the highest case; with databaseVersion above 20 the loop
                        // keeps counting without making changes.
                        repository = new Repository(mContext, new RegistrationDetails());
                        repository.alterTable(db,"SourceOfDOB-TEXT");

                        break;
                }


                // Reached only when the whole case finished without throwing.
                nextVersion++;
            } catch (Exception e) {
                // The trace goes to standard error and the exception is not rethrown, so the
                // caller sees a normal return.
                e.printStackTrace();
                // Setting the counter past databaseVersion ends the loop at its next check. With
                // stored version 16 and target 20, a throw in version 18 leaves versions 19 and 20
                // unapplied, while version 17 and the calls of version 18 made before the throw
                // remain.
                nextVersion = databaseVersion + 1;
            }
        }
    }

}
