/*
 * Pushes locally stored records to a server in batches, one table per call, with the table chosen
 * by a name string. For each known name, syncRecord builds a Repository over the matching model
 * from the DroidTool context taken from the ApiMaster. It reads the rows to send: up to 50 whose
 * Status is not 1, or Status 2 for push tasks, with no cap for the unused-id tables. For tables
 * that have child rows, it loads each parent's children and attaches them to the parent object. It
 * then calls ApiMaster.SyncApiCallResponse once for the batch and ApiMaster.SyncApiCall once per
 * record, or once in total for the unused-id tables. The result says whether the name was
 * recognised, not whether anything was sent.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import base.library.droidTool.DroidTool;
import base.library.droidTool.api.ApiMaster;
import base.library.droidTool.database.Repository;
import base.library.droidTool.model.crash.CrashInfo;

import java.util.Arrays;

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
import syvinex.education.savethechildren.bangladesh.models.eccd.es.campaign.EsMaterial;
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.RegistrationDetails;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUIdAndHHId;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoTopicE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberGuardiansE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionMemberInfoE;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorFamilyMember;

/**
 * Holds no records between calls, only the dt field. Every call queries the database again and
 * builds new Repository objects, so repeated calls for the same table read whatever rows match at
 * that moment.
 */
public class SyncDataHandler {

    /**
     * Taken from the ApiMaster at the start of each syncRecord call; its c member goes to every
     * Repository constructor. Because it is an instance field that is overwritten on entry, a
     * handler used with two ApiMaster objects keeps the one passed most recently.
     */
    DroidTool dt ;



    /**
     * Dispatches on an exact, case-sensitive match of tableName against the case labels. A null
     * tableName makes the string switch throw NullPointerException, and a null apiMaster fails one
     * line earlier. Returns true for every recognised name, even when the query finds nothing.
     * Returns false only from the default branch, where no repository is built and apiMaster is
     * used only to read its dt field.
     */
    public boolean syncRecord(ApiMaster apiMaster,String tableName) {
        // Must come before the switch, since every branch reads dt.c. Without this line, the first
        // call on a new handler would meet a null dt.
        dt = apiMaster.dt ;
        // Every case declares its locals in the single switch block, and Java scopes them to that
        // whole block. That is why each case needs its own distinct variable names.
        switch (tableName) {
            case "SponsorDetails":
                // Each Repository is built from the shared context dt.c and a new instance of the
                // model type it serves.
                Repository<SponsorDetails> sponsorDetails = new Repository<>(dt.c, new SponsorDetails());
                Repository<SponsorFamilyMember> sponsorFamilyMembers = new Repository<>(dt.c, new SponsorFamilyMember());
                // The first argument is the row filter and the second is the ordering and cap: at
                // most 50 rows whose Status is not 1, highest RecordId first. With 120 such rows,
                // this call reads the 50 with the largest RecordId values and leaves the other 70
                // untouched. The same filter and cap strings recur, written out separately, in
                // every batched case below.
                SponsorDetails[] sponsorDetailsRecord = sponsorDetails.get("Status != 1", "order by RecordId Desc Limit 50", SponsorDetails[].class);
                // Called once, before any SyncApiCall of the batch, with this case's repositories
                // and the number of parent records read; here both the parent and the child
                // repository are passed. With zero rows it is still called, with a count of 0, and
                // the loop below does not run.
                apiMaster.SyncApiCallResponse(new Repository[]{sponsorDetails, sponsorFamilyMembers}, sponsorDetailsRecord.length);

                // Records are handled in the order the query returned them. Each iteration runs
                // one more query for that sponsor's family members, so a full batch of 50 means 50
                // extra reads.
                for (int i = 0; i < sponsorDetailsRecord.length; i++) {
                    // Children are selected by passing the RecordId-based filter from
                    // apiMaster.getId to a Repository built anew for each parent, rather than the
                    // sponsorFamilyMembers repository above. The empty second argument supplies no
                    // ordering or limit text, so every row matching the filter is attached.
                    SponsorFamilyMember[] s1 = new Repository<SponsorFamilyMember>(dt.c, new SponsorFamilyMember()).get(apiMaster.getId("RecordId", sponsorDetailsRecord[i].getRecordId()), "", SponsorFamilyMember[].class);
                    // Arrays.asList gives a fixed-size list view backed by the array, so the
                    // parent carries exactly the rows just read. If the query yields an empty
                    // array, the list is empty.
                    sponsorDetailsRecord[i].setSponsorFamilyMember(Arrays.asList(s1));
                    // The record handed over here already carries its children. Calling this
                    // before the setter would pass a parent whose family-member list had not been
                    // set.
                    apiMaster.SyncApiCall(tableName, sponsorDetailsRecord[i]);

                }
                break;
            case "EsCampaign":
                Repository<EsCampaign> esCampaigns = new Repository<>(dt.c, new EsCampaign());
                Repository<EsMaterial> esMaterials = new Repository<>(dt.c, new EsMaterial());
                EsCampaign[] esCampaignRecord = esCampaigns.get("Status != 1", "order by RecordId Desc Limit 50", EsCampaign[].class);
                // Only the campaign repository is passed here, although materials are read through
                // esMaterials. Unlike the sponsor case, esMaterials is built once and reused for
                // every campaign in the loop.
                apiMaster.SyncApiCallResponse(new Repository[]{esCampaigns}, esCampaignRecord.length);
                for (int i = 0; i < esCampaignRecord.length; i++) {
                    // Same getId filter on RecordId with no ordering text, so each campaign
                    // receives all of its material rows before it is sent.
                    EsMaterial[] s1 = esMaterials.get(apiMaster.getId("RecordId", esCampaignRecord[i].getRecordId()), "", EsMaterial[].class);
                    esCampaignRecord[i].setEsMaterial(Arrays.asList(s1));
                    apiMaster.SyncApiCall(tableName, esCampaignRecord[i]);
                }
                break;
            case "LnsAssessment":
                Repository<LnsAssessment> lnsAssessment = new Repository<>(dt.c, new LnsAssessment());
                // Single-table shape: no child rows are read, so each record is sent exactly as
                // the query returned it.
                LnsAssessment[] lnsAssessmentRecord = lnsAssessment.get("Status != 1", "order by RecordId Desc Limit 50", LnsAssessment[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{lnsAssessment}, lnsAssessmentRecord.length);
                // The caller's tableName goes unchanged into every SyncApiCall, so one string both
                // selects the case here and is handed on to ApiMaster.
                for (int i = 0; i < lnsAssessmentRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, lnsAssessmentRecord[i]);

                }
                break;
            case "LnsGraduation":
                Repository<LnsGraduation> lnsGraduation = new Repository<>(dt.c, new LnsGraduation());
                // Same single-table shape as LnsAssessment, differing only in model type and array
                // class.
                LnsGraduation[] lnsGraduationRecord = lnsGraduation.get("Status != 1", "order by RecordId Desc Limit 50", LnsGraduation[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{lnsGraduation}, lnsGraduationRecord.length);
                for (int i = 0; i < lnsGraduationRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, lnsGraduationRecord[i]);
                }
                break;
            // This case and the ones through BirthRegistration repeat the single-table shape.
            // Changing the shared filter or cap means editing each case, because every case spells
            // out its own strings.
            case "VolunteerAndFacilitator":
                Repository<VolunteerAndFacilitator> volunteerAndFacilitatorRepository = new Repository<>(dt.c, new VolunteerAndFacilitator());
                VolunteerAndFacilitator[] volunteerAndFacilitatorRecord = volunteerAndFacilitatorRepository.get("Status != 1", "order by RecordId Desc Limit 50", VolunteerAndFacilitator[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{volunteerAndFacilitatorRepository}, volunteerAndFacilitatorRecord.length);
                for (int i = 0; i < volunteerAndFacilitatorRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, volunteerAndFacilitatorRecord[i]);
                }
                break;
            case "NCTFRegistration":
                Repository<NCTFRegistration> nctfRegistrationRepository = new Repository<>(dt.c, new NCTFRegistration());
                NCTFRegistration[] nctFRegistrationRecord = nctfRegistrationRepository.get("Status != 1", "order by RecordId Desc Limit 50", NCTFRegistration[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{nctfRegistrationRepository}, nctFRegistrationRecord.length);
                for (int i = 0; i < nctFRegistrationRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, nctFRegistrationRecord[i]);
                }
                break;
            case "BirthRegistration":
                Repository<BirthRegistration> birthRegistrationRepository = new Repository<>(dt.c, new BirthRegistration());
                BirthRegistration[] birthRegistrationRecord = birthRegistrationRepository.get("Status != 1", "order by RecordId Desc Limit 50", BirthRegistration[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{birthRegistrationRepository}, birthRegistrationRecord.length);
                for (int i = 0; i < birthRegistrationRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, birthRegistrationRecord[i]);
                }
                break;
            case "Registration":
                Repository<Registration> registrationRepository = new Repository<>(dt.c, new Registration());
                Repository<RegistrationDetails> registrationDetailsRepository = new Repository<>(dt.c, new RegistrationDetails());
                Registration[] registrationRecord = registrationRepository.get("Status != 1", "order by RecordId Desc Limit 50", Registration[].class);
                // As in the sponsor case, both the parent and the details repository go to
                // SyncApiCallResponse, with the parent count.
                apiMaster.SyncApiCallResponse(new Repository[]{registrationRepository, registrationDetailsRepository}, registrationRecord.length);
                for (int i = 0; i < registrationRecord.length; i++) {
                    // Unlike the other parent-child cases, the child filter comes from
                    // apiMaster.getNotSyncedId instead of getId. A new RegistrationDetails
                    // repository is also built for each record instead of reusing
                    // registrationDetailsRepository.
                    RegistrationDetails[] details = new Repository<RegistrationDetails>(dt.c, new RegistrationDetails()).get(apiMaster.getNotSyncedId("RecordId", registrationRecord[i].getRecordId()), "", RegistrationDetails[].class);
                    // The details must be set before the SyncApiCall below, for the same reason as
                    // the sponsor family members.
                    registrationRecord[i].setRegistrationDetails(Arrays.asList(details));
                    apiMaster.SyncApiCall(tableName, registrationRecord[i]);
                }
                break;
            case "CrashInfo":
                // CrashInfo is the library's own model from the droidTool crash package, yet it
                // goes through the same single-table path as the app's forms.
                Repository<CrashInfo> crashInfoRepository = new Repository<>(dt.c, new CrashInfo());
                CrashInfo[] crashInfoRecord = crashInfoRepository.get("Status != 1", "order by RecordId Desc Limit 50", CrashInfo[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{crashInfoRepository}, crashInfoRecord.length);
                for (int i = 0; i < crashInfoRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, crashInfoRecord[i]);
                }
                break;
            case "UnUsedUIdAndHHId":
                Repository<UnUsedUId> unUsedUIdRepository = new Repository<>(dt.c, new UnUsedUId());
                Repository<UnUsedHHId> unUsedHHIdRepository = new Repository<>(dt.c, new UnUsedHHId());

                // A single container gathers both id lists, so this table is sent as one object
                // rather than one record per row.
                UnUsedUIdAndHHId unUsedUIdAndHHId = new UnUsedUIdAndHHId();
                // There is no Limit here: every unused UId row whose Status is not 1 is read,
                // highest RecordId first. The household-id query on the next line works the same
                // way.
                UnUsedUId[] unUsedUIdRecords = unUsedUIdRepository.get("Status != 1", "order by RecordId Desc", UnUsedUId[].class);
                UnUsedHHId[] unUsedHHIdRecords = unUsedHHIdRepository.get("Status != 1", "order by RecordId Desc", UnUsedHHId[].class);
                // Both arrays are wrapped as fixed-size list views and set on the one container
                // before it is sent.
                unUsedUIdAndHHId.setUnUsedUId(Arrays.asList(unUsedUIdRecords));
                unUsedUIdAndHHId.setUnUsedHHId(Arrays.asList(unUsedHHIdRecords));
                // This case uses the overload of SyncApiCallResponse that takes the table name
                // instead of repositories and a count. It is reached even when both queries find
                // no rows.
                apiMaster.SyncApiCallResponse(tableName);
                // Exactly one SyncApiCall follows, however many ids were found. With 3 UIds and 0
                // HHIds, the container holds lists of sizes 3 and 0 and is still sent.
                apiMaster.SyncApiCall(tableName, unUsedUIdAndHHId);
                break;
            case "SessionAttendance":
                Repository<SessionAttendance> sessionAttendanceRepository = new Repository<>(dt.c, new SessionAttendance());
                Repository<SessionAttendanceDetails> sessionAttendanceDetailsRepository = new Repository<>(dt.c, new SessionAttendanceDetails());
                Repository<SessionAttendanceTopic> sessionAttendanceTopicRepository = new Repository<>(dt.c, new SessionAttendanceTopic());
                SessionAttendance[] sessionAttendanceRecord = sessionAttendanceRepository.get("Status != 1", "order by RecordId Desc Limit 50", SessionAttendance[].class);
                // Only the attendance repository goes to SyncApiCallResponse; the details and
                // topic repositories are used only for reading.
                apiMaster.SyncApiCallResponse(new Repository[]{sessionAttendanceRepository}, sessionAttendanceRecord.length);
                for (int i = 0; i < sessionAttendanceRecord.length; i++) {
                    // Details and topics are both read with the same getId filter on the session's
                    // RecordId. That makes two extra queries per session, up to 100 for a full
                    // batch of 50.
                    sessionAttendanceRecord[i].setSessionAttendanceDetails(Arrays.asList(sessionAttendanceDetailsRepository.get(apiMaster.getId("RecordId", sessionAttendanceRecord[i].getRecordId()), "", SessionAttendanceDetails[].class)));
                    sessionAttendanceRecord[i].setSessionAttendanceTopic(Arrays.asList(sessionAttendanceTopicRepository.get(apiMaster.getId("RecordId", sessionAttendanceRecord[i].getRecordId()), "", SessionAttendanceTopic[].class)));
                    // Sent only after both child lists are set on the session record.
                    apiMaster.SyncApiCall(tableName, sessionAttendanceRecord[i]);
                }
                break;
            case "Borrow":
                Repository<Borrow> borrowRepository = new Repository<>(dt.c, new Borrow());
                Repository<BorrowDetails> borrowDetailsRepository = new Repository<>(dt.c, new BorrowDetails());
                Borrow[] borrows = borrowRepository.get("Status != 1", "order by RecordId Desc Limit 50", Borrow[].class);
                // Like the sponsor case, Borrow passes both repositories. Unlike it, Borrow reuses
                // borrowDetailsRepository for every borrow's details.
                apiMaster.SyncApiCallResponse(new Repository[]{borrowRepository, borrowDetailsRepository}, borrows.length);
                for (int i = 0; i < borrows.length; i++) {
                    // Each borrow's details are read and attached in one statement, just before
                    // that borrow is sent.
                    borrows[i].setBorrowDetails(Arrays.asList(borrowDetailsRepository.get(apiMaster.getId("RecordId", borrows[i].getRecordId()), "", BorrowDetails[].class)));
                    apiMaster.SyncApiCall(tableName, borrows[i]);
                }
                break;
            case "Book":
                Repository<Book> bookRepository = new Repository<>(dt.c, new Book());
                // Books have no child rows and follow the single-table shape.
                Book[] books = bookRepository.get("Status != 1", "order by RecordId Desc Limit 50", Book[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{bookRepository}, books.length);
                for (int i = 0; i < books.length; i++) {
                    apiMaster.SyncApiCall(tableName, books[i]);
                }
                break;
            // This case and the ones through EsFollowUp repeat the single-table shape. Each keeps
            // its own copy of the filter and limit strings, so they change independently.
            case "LnsParentalCounselling":
                Repository<LnsParentalCounselling> lnsParentalCounsellingRepository = new Repository<>(dt.c, new LnsParentalCounselling());
                LnsParentalCounselling[] lnsParentalCounsellingRecord = lnsParentalCounsellingRepository.get("Status != 1", "order by RecordId Desc Limit 50", LnsParentalCounselling[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{lnsParentalCounsellingRepository}, lnsParentalCounsellingRecord.length);
                for (int i = 0; i < lnsParentalCounsellingRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, lnsParentalCounsellingRecord[i]);
                }
                break;
            case "BackToSchoolFollowUp":
                Repository<BackToSchoolFollowUp> backToSchoolFollowUpRepository = new Repository<>(dt.c, new BackToSchoolFollowUp());
                BackToSchoolFollowUp[] backToSchoolFollowUpRecord = backToSchoolFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", BackToSchoolFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{backToSchoolFollowUpRepository}, backToSchoolFollowUpRecord.length);
                for (int i = 0; i < backToSchoolFollowUpRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, backToSchoolFollowUpRecord[i]);
                }
                break;
            case "LnsFollowUp":
                Repository<LnsFollowUp> lnsFollowUpRepository = new Repository<>(dt.c, new LnsFollowUp());
                LnsFollowUp[] lnsFollowUpRecord = lnsFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", LnsFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{lnsFollowUpRepository}, lnsFollowUpRecord.length);
                for (int i = 0; i < lnsFollowUpRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, lnsFollowUpRecord[i]);
                }
                break;
            case "MBoostFollowUp":
                Repository<MBoostFollowUp> mBoostFollowUpRepository = new Repository<>(dt.c, new MBoostFollowUp());
                MBoostFollowUp[] mBoostFollowUpRecord = mBoostFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", MBoostFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{mBoostFollowUpRepository}, mBoostFollowUpRecord.length);
                for (int i = 0; i < mBoostFollowUpRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, mBoostFollowUpRecord[i]);
                }
                break;
            case "RfcFollowUp":
                Repository<RfcFollowUp> rfcFollowUpRepository = new Repository<>(dt.c, new RfcFollowUp());
                // The loop runs zero times when no RfcFollowUp row matches, leaving only the
                // SyncApiCallResponse call with a count of 0.
                RfcFollowUp[] rfcFollowUpRecord = rfcFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", RfcFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{rfcFollowUpRepository}, rfcFollowUpRecord.length);
                for (int i = 0; i < rfcFollowUpRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, rfcFollowUpRecord[i]);
                }
                break;
            case "ElmHomeVisit":
                Repository<ElmHomeVisit> elmHomeVisitRepository = new Repository<>(dt.c, new ElmHomeVisit());
                ElmHomeVisit[] elmHomeVisitRecord = elmHomeVisitRepository.get("Status != 1", "order by RecordId Desc Limit 50", ElmHomeVisit[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{elmHomeVisitRepository}, elmHomeVisitRecord.length);
                for (int i = 0; i < elmHomeVisitRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, elmHomeVisitRecord[i]);
                }
                break;
            case "PlpHomeVisit":
                Repository<PlpHomeVisit> plpHomeVisitRepository = new Repository<>(dt.c, new PlpHomeVisit());
                PlpHomeVisit[] plpHomeVisitRecord = plpHomeVisitRepository.get("Status != 1", "order by RecordId Desc Limit 50", PlpHomeVisit[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{plpHomeVisitRepository}, plpHomeVisitRecord.length);
                for (int i = 0; i < plpHomeVisitRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, plpHomeVisitRecord[i]);
                }
                break;
            case "MessageFollowUp":
                Repository<MessageFollowUp> messageFollowUpRepository = new Repository<>(dt.c, new MessageFollowUp());
                // Same single-table shape; only the model type and array class differ.
                MessageFollowUp[] messageFollowUpRecord = messageFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", MessageFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{messageFollowUpRepository}, messageFollowUpRecord.length);
                for (int i = 0; i < messageFollowUpRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, messageFollowUpRecord[i]);
                }
                break;
            case "EsFollowUp":
                Repository<EsFollowUp> esFollowUpRepository = new Repository<>(dt.c, new EsFollowUp());
                EsFollowUp[] esFollowUpRecord = esFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", EsFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{esFollowUpRepository}, esFollowUpRecord.length);
                for (int i = 0; i < esFollowUpRecord.length; i++) {
                    apiMaster.SyncApiCall(tableName, esFollowUpRecord[i]);
                }
                break;
            case "GroupInfoE":
                Repository<GroupInfoE> groupInfoERepository = new Repository<>(dt.c, new GroupInfoE());
                Repository<GroupMemberInfoE> groupMemberInfoERepository = new Repository<>(dt.c, new GroupMemberInfoE());
                GroupInfoE[] groupInfoERecord = groupInfoERepository.get("Status != 1", "order by RecordId Desc Limit 50", GroupInfoE[].class);
                // Both the group and group-member repositories are passed to SyncApiCallResponse.
                apiMaster.SyncApiCallResponse(new Repository[]{groupInfoERepository, groupMemberInfoERepository}, groupInfoERecord.length);
                for (int i = 0; i < groupInfoERecord.length; i++) {
                    // Members are read through the shared groupMemberInfoERepository with the
                    // getId filter on the group's RecordId, then attached before the group is
                    // sent.
                    groupInfoERecord[i].setGroupMemberInfoE(Arrays.asList(groupMemberInfoERepository.get(apiMaster.getId("RecordId", groupInfoERecord[i].getRecordId()), "", GroupMemberInfoE[].class)));
                    apiMaster.SyncApiCall(tableName, groupInfoERecord[i]);
                }
                break;
            case "SessionInfoE":
                Repository<SessionInfoE> sessionInfoERepository = new Repository<>(dt.c, new SessionInfoE());
                SessionInfoE[] sessionInfoERecord = sessionInfoERepository.get("Status != 1", "order by RecordId Desc Limit 50", SessionInfoE[].class);
                // Only the session repository is passed. The member, topic and guardian
                // repositories used below are never handed to SyncApiCallResponse.
                apiMaster.SyncApiCallResponse(new Repository[]{sessionInfoERepository}, sessionInfoERecord.length);
                for (int i = 0; i < sessionInfoERecord.length; i++) {
                    // Three child lists are attached per session, each read through a newly built
                    // repository with the same getId filter. A full batch of 50 therefore makes
                    // 150 extra queries and builds 150 child repositories.
                    sessionInfoERecord[i].setSessionMemberInfoE(Arrays.asList(new Repository<SessionMemberInfoE>(dt.c, new SessionMemberInfoE()).get(apiMaster.getId("RecordId", sessionInfoERecord[i].getRecordId()), "", SessionMemberInfoE[].class)));
                    sessionInfoERecord[i].setSessionInfoTopicE(Arrays.asList(new Repository<SessionInfoTopicE>(dt.c, new SessionInfoTopicE()).get(apiMaster.getId("RecordId", sessionInfoERecord[i].getRecordId()), "", SessionInfoTopicE[].class)));
                    sessionInfoERecord[i].setSessionMemberGuardiansE(Arrays.asList(new Repository<SessionMemberGuardiansE>(dt.c, new SessionMemberGuardiansE()).get(apiMaster.getId("RecordId", sessionInfoERecord[i].getRecordId()), "", SessionMemberGuardiansE[].class)));
                    // The session is sent after all three lists are set; if any setter is moved
                    // below this line, that list is unset when the session is handed over.
                    apiMaster.SyncApiCall(tableName, sessionInfoERecord[i]);
                }
                break;
            case "PushTask":
                Repository<PushTask> pushTaskRepository = new Repository<>(dt.c, new PushTask());
                // Push tasks use a different filter from every other case: only rows whose Status
                // is exactly 2, rather than any status other than 1. The leading and trailing
                // spaces are part of the filter string passed to the repository.
                PushTask[] pushTasks = pushTaskRepository.get(" Status = 2 ", "order by RecordId Desc Limit 50", PushTask[].class);
                // The count passed is the number of push tasks matching the Status 2 filter,
                // capped at 50 like the other batched tables.
                apiMaster.SyncApiCallResponse(new Repository[]{pushTaskRepository}, pushTasks.length);
                for (int i = 0; i < pushTasks.length; i++) {
                    apiMaster.SyncApiCall(tableName, pushTasks[i]);
                }
                break;
            case "ServicePoint":
                Repository<ServicePoint> servicePointRepository = new Repository<>(dt.c, new ServicePoint());
                // This case and the ones through ChildProtectionReport follow the single-table
                // shape, each with its own copy of the filter and limit strings.
                ServicePoint[] servicePoint = servicePointRepository.get("Status != 1", "order by RecordId Desc Limit 50", ServicePoint[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{servicePointRepository}, servicePoint.length);
                for (int i = 0; i < servicePoint.length; i++) {
                    apiMaster.SyncApiCall(tableName, servicePoint[i]);
                }
                break;
            case "SPChildVisit":
                Repository<SPChildVisit> spChildVisitRepository = new Repository<>(dt.c, new SPChildVisit());
                SPChildVisit[] spChildVisit = spChildVisitRepository.get("Status != 1", "order by RecordId Desc Limit 50", SPChildVisit[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{spChildVisitRepository}, spChildVisit.length);
                for (int i = 0; i < spChildVisit.length; i++) {
                    apiMaster.SyncApiCall(tableName, spChildVisit[i]);
                }
                break;
            case "SchoolingInfo":
                Repository<SchoolingInfo> schoolingInfoRepository = new Repository<>(dt.c, new SchoolingInfo());
                SchoolingInfo[] schoolingInfo = schoolingInfoRepository.get("Status != 1", "order by RecordId Desc Limit 50", SchoolingInfo[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{schoolingInfoRepository}, schoolingInfo.length);
                for (int i = 0; i < schoolingInfo.length; i++) {
                    apiMaster.SyncApiCall(tableName, schoolingInfo[i]);
                }
                break;
            case "MaterialDistributionUrban":
                Repository<MaterialDistributionUrban> materialDistributionUrbanRepository = new Repository<>(dt.c, new MaterialDistributionUrban());
                // Same single-table shape; every matching row, up to 50, becomes its own
                // SyncApiCall.
                MaterialDistributionUrban[] materialDistributionUrban = materialDistributionUrbanRepository.get("Status != 1", "order by RecordId Desc Limit 50", MaterialDistributionUrban[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{materialDistributionUrbanRepository}, materialDistributionUrban.length);
                for (int i = 0; i < materialDistributionUrban.length; i++) {
                    apiMaster.SyncApiCall(tableName, materialDistributionUrban[i]);
                }
                break;
            case "ImcTracking":
                Repository<ImcTracking> imcTrackingRepository = new Repository<>(dt.c, new ImcTracking());
                ImcTracking[] imcTracking = imcTrackingRepository.get("Status != 1", "order by RecordId Desc Limit 50", ImcTracking[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{imcTrackingRepository}, imcTracking.length);
                for (int i = 0; i < imcTracking.length; i++) {
                    apiMaster.SyncApiCall(tableName, imcTracking[i]);
                }
                break;
            case "FfiFollowUp":
                Repository<FfiFollowUp> ffiFollowUpRepository = new Repository<>(dt.c, new FfiFollowUp());
                FfiFollowUp[] ffiFollowUp = ffiFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", FfiFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{ffiFollowUpRepository}, ffiFollowUp.length);
                for (int i = 0; i < ffiFollowUp.length; i++) {
                    apiMaster.SyncApiCall(tableName, ffiFollowUp[i]);
                }
                break;
            case "CbRfcFollowUp":
                Repository<CbRfcFollowUp> cbRfcFollowUpRepository = new Repository<>(dt.c, new CbRfcFollowUp());
                // Same shape again: SyncApiCallResponse first with the count, then one SyncApiCall
                // per record.
                CbRfcFollowUp[] cbRfcFollowUp = cbRfcFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", CbRfcFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{cbRfcFollowUpRepository}, cbRfcFollowUp.length);
                for (int i = 0; i < cbRfcFollowUp.length; i++) {
                    apiMaster.SyncApiCall(tableName, cbRfcFollowUp[i]);
                }
                break;
            case "MaterialSupportFollowUp":
                Repository<MaterialSupportFollowUp> materialSupportFollowUpRepository = new Repository<>(dt.c, new MaterialSupportFollowUp());
                MaterialSupportFollowUp[] materialSupportFollowUp = materialSupportFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", MaterialSupportFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{materialSupportFollowUpRepository}, materialSupportFollowUp.length);
                for (int i = 0; i < materialSupportFollowUp.length; i++) {
                    apiMaster.SyncApiCall(tableName, materialSupportFollowUp[i]);
                }
                break;
            case "CbEyppFollowUp":
                Repository<CbEyppFollowUp> cbEyppFollowUpRepository = new Repository<>(dt.c, new CbEyppFollowUp());
                CbEyppFollowUp[] cbEyppFollowUp = cbEyppFollowUpRepository.get("Status != 1", "order by RecordId Desc Limit 50", CbEyppFollowUp[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{cbEyppFollowUpRepository}, cbEyppFollowUp.length);
                for (int i = 0; i < cbEyppFollowUp.length; i++) {
                    apiMaster.SyncApiCall(tableName, cbEyppFollowUp[i]);
                }
                break;
            case "SlumManager":
                Repository<SlumManager> slumManagerRepository = new Repository<>(dt.c, new SlumManager());
                SlumManager[] slumManager = slumManagerRepository.get("Status != 1", "order by RecordId Desc Limit 50", SlumManager[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{slumManagerRepository}, slumManager.length);
                for (int i = 0; i < slumManager.length; i++) {
                    apiMaster.SyncApiCall(tableName, slumManager[i]);
                }
                break;
            case "ChildProtectionReport":
                Repository<ChildProtectionReport> childProtectionReportRepository = new Repository<>(dt.c, new ChildProtectionReport());
                // The last recognised case; like the others, it ends in break and so reaches the
                // true return below.
                ChildProtectionReport[] childProtectionReport = childProtectionReportRepository.get("Status != 1", "order by RecordId Desc Limit 50", ChildProtectionReport[].class);
                apiMaster.SyncApiCallResponse(new Repository[]{childProtectionReportRepository}, childProtectionReport.length);
                for (int i = 0; i < childProtectionReport.length; i++) {
                    apiMaster.SyncApiCall(tableName, childProtectionReport[i]);
                }
                break;
            default:
                // Returning false here is the only sign of an unsupported or misspelled name. A
                // recognised table with no rows to send still returns true.
                return false;
        }
        // Reached by every recognised case after its break. True means the name was handled, not
        // that any record was found or that any SyncApiCall succeeded.
        return true;
    }



}
