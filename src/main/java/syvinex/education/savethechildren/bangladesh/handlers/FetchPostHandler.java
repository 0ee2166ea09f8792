/*
 * Stores data received from a server in local repositories, using a model name to choose which
 * class the payload is mapped to and which Repository receives it. The caller passes either a
 * single payload in item (Login, UserGeo, UniqueId, UnUsedUIdAndHHId) or a list in items (every
 * other case). Each branch maps that input through DroidTool's mapper, casts the result, and hands
 * it to a new Repository built for that model. One call handles exactly one model name, so any
 * order between models is left to the caller. The method reports 1 when a branch finished or no
 * branch matched, and 0 when anything threw.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import android.content.Context;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;
import base.library.droidTool.geo.models.District;
import base.library.droidTool.geo.models.RcNSchool;
import base.library.droidTool.geo.models.Unions;
import base.library.droidTool.geo.models.Upazila;
import base.library.droidTool.geo.models.UserGeo;
import base.library.droidTool.geo.models.Village;

import java.util.ArrayList;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessment;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Book;
import syvinex.education.savethechildren.bangladesh.models.be.bookborrowing.Borrow;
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
import syvinex.education.savethechildren.bangladesh.models.eccd.es.followup.EsFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.ffi.FfiFollowUp;
import syvinex.education.savethechildren.bangladesh.models.eccd.material_distribution.MaterialDistributionUrban;
import syvinex.education.savethechildren.bangladesh.models.eccd.plp.PlpHomeVisit;
import syvinex.education.savethechildren.bangladesh.models.eccd.support.MaterialSupportFollowUp;
import syvinex.education.savethechildren.bangladesh.models.group.GroupInfoE;
import syvinex.education.savethechildren.bangladesh.models.group.GroupNameE;
import syvinex.education.savethechildren.bangladesh.models.login.Component;
import syvinex.education.savethechildren.bangladesh.models.login.InterventionInfo;
import syvinex.education.savethechildren.bangladesh.models.login.LoginResponse;
import syvinex.education.savethechildren.bangladesh.models.login.User;
import syvinex.education.savethechildren.bangladesh.models.login.UserDesignation;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationInfo;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.rcmc.RCMCommittee;
import syvinex.education.savethechildren.bangladesh.models.registration.CatchmentArea;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.registration.SchoolList;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.HHIdList;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UIdList;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UnUsedUIdAndHHId;
import syvinex.education.savethechildren.bangladesh.models.registration.uniqueid.UniqueId;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointCategory;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePointNames;
import syvinex.education.savethechildren.bangladesh.models.session.SessionCategoryE;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;

/**
 * Holds no fields, so instances carry no state between calls and can be shared. T is
 * unconstrained: item and items go straight to the mapper, so any element type the mapper can read
 * will do, and the casts below are what fix the real model types.
 */
public class FetchPostHandler<T> {
    /**
     * The return value is a success flag, not a count: 1 does not mean any rows were written,
     * since an unmatched modelName or an empty list also yields 1. A branch uses either item or
     * items and ignores the other, so the unused one may be null.
     */
    public int OnDataReceived(Context context, String modelName, List<T> items, T item) {
        // A fresh DroidTool is built from the context on every call; its mapper does all the
        // conversion, and its pref supplies the stored user id in the UniqueId case.
        DroidTool droidTool = new DroidTool(context);
        // Everything, including the switch itself, sits inside this try, so any exception from
        // mapping, a cast or a repository write ends the call with 0 instead of propagating.
        try {
            // Switching on a null modelName throws NullPointerException, which the catch turns
            // into 0. Matching is exact and case-sensitive; apart from Login, which maps to
            // LoginResponse, each label equals the simple name of the class its branch maps to.
            switch (modelName) {
                case "Login": {
                    // Reads the single item, not items. If the mapper's result is not a
                    // LoginResponse, the cast throws ClassCastException and the method returns 0
                    // with nothing stored.
                    LoginResponse loginResponse = (LoginResponse) droidTool.mapper.JsonToModel(item, LoginResponse.class);
                    Repository<UserInfo> userInfoRepo = new Repository<>(context, new UserInfo());
                    // This branch stores only the UserInfo taken from the response, and it writes
                    // that one object through add rather than a list.
                    userInfoRepo.add(loginResponse.getUserInfo());
                    return 1;
                }
                case "UserGeo": {
                    // One UserGeo payload carries four geographic levels, and each level is
                    // written to its own repository.
                    UserGeo userGeo = (UserGeo) droidTool.mapper.JsonToModel(item, UserGeo.class);
                    Repository<District> districtRepo = new Repository<>(context, new District());
                    Repository<Upazila> upazilaRepo = new Repository<>(context, new Upazila());
                    Repository<Unions> unionsRepo = new Repository<>(context, new Unions());
                    Repository<Village> villageRepo = new Repository<>(context, new Village());
                    // The getters' lists are cast to raw ArrayList, so a getter returning another
                    // List implementation throws ClassCastException and the call returns 0.
                    districtRepo.add((ArrayList) userGeo.getDistrict());
                    upazilaRepo.add((ArrayList) userGeo.getUpazila());
                    unionsRepo.add((ArrayList) userGeo.getUnions());
                    // The writes run district, upazila, unions, village in turn. Nothing in this
                    // method undoes the earlier writes if a later one throws, even though the
                    // method then returns 0.
                    villageRepo.add((ArrayList) userGeo.getVillage());
                    return 1;
                }
                case "UniqueId": {
                    // A single-object payload holding two id lists from the server; the entries
                    // are re-wrapped below rather than stored directly.
                    UniqueId uniqueId = (UniqueId) droidTool.mapper.JsonToModel(item, UniqueId.class);
                    // A null list passes the cast but fails at size() below with
                    // NullPointerException, giving 0. If that happens on the HH list, the UID
                    // write just before it is not undone here.
                    ArrayList<UIdList> uIdList = (ArrayList<UIdList>) uniqueId.getUIdList();
                    ArrayList<HHIdList> hhIdList = (ArrayList<HHIdList>) uniqueId.getHHIdList();
                    Repository<UnUsedUId> unUsedUIdRepo = new Repository<>(context, new UnUsedUId());
                    Repository<UnUsedHHId> unUsedHHIdRepo = new Repository<>(context, new UnUsedHHId());
                    // Read once from preferences, so every UnUsedUId and UnUsedHHId row built
                    // below gets the same user id.
                    int userId = droidTool.pref.getInt("UserId");
                    // An empty list skips the repository call entirely, so no write is attempted
                    // for it.
                    if (uIdList.size() > 0) {
                        ArrayList<UnUsedUId> ids = new ArrayList<>();
                        // Copies only the UID from each server entry into a new UnUsedUId. For
                        // example, three entries and a stored UserId of 42 give three rows, each
                        // with UserId 42 and its own UID.
                        for (int i = 0; i < uIdList.size(); i++) {
                            UnUsedUId mdl = new UnUsedUId();
                            mdl.setUID(uIdList.get(i).getUID());
                            mdl.setUserId(userId);
                            ids.add(mdl);
                        }
                        // The whole batch is written with one add call after the loop, so a
                        // failure inside the loop stores none of the UIDs.
                        unUsedUIdRepo.add(ids);
                    }
                    // Household ids get the same conversion, which runs only after the UID batch
                    // has been written.
                    if (hhIdList.size() > 0) {
                        ArrayList<UnUsedHHId> ids = new ArrayList<>();
                        for (int i = 0; i < hhIdList.size(); i++) {
                            UnUsedHHId mdl = new UnUsedHHId();
                            // Only the HHId is copied; no other field of the server entry is
                            // carried over.
                            mdl.setHHId(hhIdList.get(i).getHHId());
                            mdl.setUserId(userId);
                            ids.add(mdl);
                        }
                        unUsedHHIdRepo.add(ids);
                    }

                    // Returns 1 even when both lists were empty and nothing was written.
                    return 1;
                }
                case "UnUsedUIdAndHHId": {
                    // Unlike UniqueId, these lists already have the stored model types and are
                    // written as delivered, without setting the user id from preferences.
                    UnUsedUIdAndHHId uIdAndHHIdRList = (UnUsedUIdAndHHId) droidTool.mapper.JsonToModel(item, UnUsedUIdAndHHId.class);
                    Repository<UnUsedUId> unUsedUIdRepo = new Repository<>(context, new UnUsedUId());
                    Repository<UnUsedHHId> unUsedHHIdRepo = new Repository<>(context, new UnUsedHHId());
                    // There is no emptiness check here: an empty list is still passed to add. A
                    // failure on the UID write skips the HH write.
                    unUsedUIdRepo.add((ArrayList) uIdAndHHIdRList.getUnUsedUId());
                    unUsedHHIdRepo.add((ArrayList) uIdAndHHIdRList.getUnUsedHHId());
                    return 1;
                }
                case "SchoolList": {
                    // List cases start here and read items, not item. The raw ArrayList cast
                    // throws ClassCastException if the caller passed another List implementation,
                    // and the cast of the result is unchecked, so element types are not verified
                    // at this point.
                    ArrayList<SchoolList> schoolList = (ArrayList<SchoolList>) droidTool.mapper.JsonToModel((ArrayList) items, SchoolList.class);
                    Repository<SchoolList> schoolListRepo = new Repository<>(context, new SchoolList());
                    // The whole list is mapped before any write, so a mapping error stores nothing
                    // for this model.
                    schoolListRepo.bulkAdd(schoolList);
                    return 1;
                }
                case "CatchmentArea": {
                    ArrayList<CatchmentArea> catchmentList = (ArrayList<CatchmentArea>) droidTool.mapper.JsonToModel((ArrayList) items, CatchmentArea.class);
                    Repository<CatchmentArea> catchmentAreaRepo = new Repository<>(context, new CatchmentArea());
                    // Uses add rather than bulkAdd; this is the only list case that does.
                    catchmentAreaRepo.add(catchmentList);
                    return 1;
                }
                case "Registration": {
                    ArrayList<Registration> registrationList = (ArrayList<Registration>) droidTool.mapper.JsonToModel((ArrayList) items, Registration.class);
                    Repository<Registration> registrationRepo = new Repository<>(context, new Registration());
                    // Passes the field name HouseholdNo as a second argument to bulkAdd; PushTask
                    // is the only other case that supplies one.
                    registrationRepo.bulkAdd(registrationList, "HouseholdNo");
                    return 1;
                }
                // From here on, each list case repeats one shape: map items to the model class,
                // build a Repository from the context and an empty instance of that model, and
                // bulkAdd the result.
                case "SponsorDetails": {
                    ArrayList<SponsorDetails> sponsorDetailsList = (ArrayList<SponsorDetails>) droidTool.mapper.JsonToModel((ArrayList) items, SponsorDetails.class);
                    Repository<SponsorDetails> sponsorDetailsRepo = new Repository<>(context, new SponsorDetails());
                    sponsorDetailsRepo.bulkAdd(sponsorDetailsList);
                    return 1;
                }
                // Adding a model means copying one of these blocks, importing its class and using
                // as the label the exact name callers will send. A name with no case silently
                // returns 1.
                case "GroupInfoE": {
                    ArrayList<GroupInfoE> mdlList = (ArrayList<GroupInfoE>) droidTool.mapper.JsonToModel((ArrayList) items, GroupInfoE.class);
                    Repository<GroupInfoE> repo = new Repository<>(context, new GroupInfoE());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // GroupNameE and GroupInfoE arrive in separate calls and are stored independently;
                // nothing here links or orders them.
                case "GroupNameE": {
                    ArrayList<GroupNameE> mdlList = (ArrayList<GroupNameE>) droidTool.mapper.JsonToModel((ArrayList) items, GroupNameE.class);
                    Repository<GroupNameE> repo = new Repository<>(context, new GroupNameE());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Session data spans three cases (categories, attendance and info), and each needs
                // its own call with its own modelName.
                case "SessionCategoryE": {
                    ArrayList<SessionCategoryE> mdlList = (ArrayList<SessionCategoryE>) droidTool.mapper.JsonToModel((ArrayList) items, SessionCategoryE.class);
                    Repository<SessionCategoryE> repo = new Repository<>(context, new SessionCategoryE());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "SessionAttendance": {
                    ArrayList<SessionAttendance> mdlList = (ArrayList<SessionAttendance>) droidTool.mapper.JsonToModel((ArrayList) items, SessionAttendance.class);
                    Repository<SessionAttendance> repo = new Repository<>(context, new SessionAttendance());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "SessionInfoE": {
                    ArrayList<SessionInfoE> mdlList = (ArrayList<SessionInfoE>) droidTool.mapper.JsonToModel((ArrayList) items, SessionInfoE.class);
                    Repository<SessionInfoE> repo = new Repository<>(context, new SessionInfoE());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Borrow and Book are also separate calls, so whether books are stored before
                // borrows depends only on the order the caller uses.
                case "Borrow": {
                    ArrayList<Borrow> mdlList = (ArrayList<Borrow>) droidTool.mapper.JsonToModel((ArrayList) items, Borrow.class);
                    Repository<Borrow> repo = new Repository<>(context, new Borrow());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "Book": {
                    ArrayList<Book> mdlList = (ArrayList<Book>) droidTool.mapper.JsonToModel((ArrayList) items, Book.class);
                    Repository<Book> repo = new Repository<>(context, new Book());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // An empty items list is still mapped and handed to bulkAdd; the list cases have
                // no size check like the one in UniqueId.
                case "LnsParentalCounselling": {
                    ArrayList<LnsParentalCounselling> mdlList = (ArrayList<LnsParentalCounselling>) droidTool.mapper.JsonToModel((ArrayList) items, LnsParentalCounselling.class);
                    Repository<LnsParentalCounselling> repo = new Repository<>(context, new LnsParentalCounselling());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Follow-up lists such as this one are written whole on each call. This method
                // never reads back or compares against rows already stored.
                case "BackToSchoolFollowUp": {
                    ArrayList<BackToSchoolFollowUp> mdlList = (ArrayList<BackToSchoolFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, BackToSchoolFollowUp.class);
                    Repository<BackToSchoolFollowUp> repo = new Repository<>(context, new BackToSchoolFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "LnsFollowUp": {
                    ArrayList<LnsFollowUp> mdlList = (ArrayList<LnsFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, LnsFollowUp.class);
                    Repository<LnsFollowUp> repo = new Repository<>(context, new LnsFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "MBoostFollowUp": {
                    ArrayList<MBoostFollowUp> mdlList = (ArrayList<MBoostFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, MBoostFollowUp.class);
                    Repository<MBoostFollowUp> repo = new Repository<>(context, new MBoostFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "RfcFollowUp": {
                    ArrayList<RfcFollowUp> mdlList = (ArrayList<RfcFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, RfcFollowUp.class);
                    Repository<RfcFollowUp> repo = new Repository<>(context, new RfcFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // ElmHomeVisit and PlpHomeVisit are kept in separate repositories, one per case.
                case "ElmHomeVisit": {
                    ArrayList<ElmHomeVisit> mdlList = (ArrayList<ElmHomeVisit>) droidTool.mapper.JsonToModel((ArrayList) items, ElmHomeVisit.class);
                    Repository<ElmHomeVisit> repo = new Repository<>(context, new ElmHomeVisit());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "PlpHomeVisit": {
                    ArrayList<PlpHomeVisit> mdlList = (ArrayList<PlpHomeVisit>) droidTool.mapper.JsonToModel((ArrayList) items, PlpHomeVisit.class);
                    Repository<PlpHomeVisit> repo = new Repository<>(context, new PlpHomeVisit());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "EsFollowUp": {
                    ArrayList<EsFollowUp> mdlList = (ArrayList<EsFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, EsFollowUp.class);
                    Repository<EsFollowUp> repo = new Repository<>(context, new EsFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // EsCampaign and EsFollowUp sit in sibling packages but are separate cases with
                // separate repositories.
                case "EsCampaign": {
                    ArrayList<EsCampaign> mdlList = (ArrayList<EsCampaign>) droidTool.mapper.JsonToModel((ArrayList) items, EsCampaign.class);
                    Repository<EsCampaign> repo = new Repository<>(context, new EsCampaign());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Only the repository variable's name differs from the surrounding blocks; the
                // behaviour is the same.
                case "BirthRegistration": {
                    ArrayList<BirthRegistration> mdlList = (ArrayList<BirthRegistration>) droidTool.mapper.JsonToModel((ArrayList) items, BirthRegistration.class);
                    Repository<BirthRegistration> birthRegistrationRepo = new Repository<>(context, new BirthRegistration());
                    birthRegistrationRepo.bulkAdd(mdlList);
                    return 1;
                }
                // Stores a list of User records from items, separate from the single UserInfo that
                // the Login case writes.
                case "User": {
                    ArrayList<User> mdlList = (ArrayList<User>) droidTool.mapper.JsonToModel((ArrayList) items, User.class);
                    Repository<User> repo = new Repository<>(context, new User());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "Component": {
                    ArrayList<Component> mdlList = (ArrayList<Component>) droidTool.mapper.JsonToModel((ArrayList) items, Component.class);
                    Repository<Component> repo = new Repository<>(context, new Component());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Component, InterventionInfo and UserDesignation come from the same login models
                // package but, like User, each needs its own call.
                case "InterventionInfo": {
                    ArrayList<InterventionInfo> mdlList = (ArrayList<InterventionInfo>) droidTool.mapper.JsonToModel((ArrayList) items, InterventionInfo.class);
                    Repository<InterventionInfo> repo = new Repository<>(context, new InterventionInfo());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "UserDesignation": {
                    ArrayList<UserDesignation> mdlList = (ArrayList<UserDesignation>) droidTool.mapper.JsonToModel((ArrayList) items, UserDesignation.class);
                    Repository<UserDesignation> repo = new Repository<>(context, new UserDesignation());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "ChildProtectionReport": {
                    ArrayList<ChildProtectionReport> mdlList = (ArrayList<ChildProtectionReport>) droidTool.mapper.JsonToModel((ArrayList) items, ChildProtectionReport.class);
                    Repository<ChildProtectionReport> repo = new Repository<>(context, new ChildProtectionReport());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // SlumManager and VolunteerAndFacilitator come from the cm models package and are
                // stored like any other list.
                case "SlumManager": {
                    ArrayList<SlumManager> mdlList = (ArrayList<SlumManager>) droidTool.mapper.JsonToModel((ArrayList) items, SlumManager.class);
                    Repository<SlumManager> repo = new Repository<>(context, new SlumManager());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Assessment and graduation results are stored as separate model kinds, each by
                // its own call.
                case "LnsAssessment": {
                    ArrayList<LnsAssessment> mdlList = (ArrayList<LnsAssessment>) droidTool.mapper.JsonToModel((ArrayList) items, LnsAssessment.class);
                    Repository<LnsAssessment> repo = new Repository<>(context, new LnsAssessment());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "LnsGraduation": {
                    ArrayList<LnsGraduation> mdlList = (ArrayList<LnsGraduation>) droidTool.mapper.JsonToModel((ArrayList) items, LnsGraduation.class);
                    Repository<LnsGraduation> repo = new Repository<>(context, new LnsGraduation());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "VolunteerAndFacilitator": {
                    ArrayList<VolunteerAndFacilitator> mdlList = (ArrayList<VolunteerAndFacilitator>) droidTool.mapper.JsonToModel((ArrayList) items, VolunteerAndFacilitator.class);
                    Repository<VolunteerAndFacilitator> repo = new Repository<>(context, new VolunteerAndFacilitator());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "NCTFRegistration": {
                    ArrayList<NCTFRegistration> mdlList = (ArrayList<NCTFRegistration>) droidTool.mapper.JsonToModel((ArrayList) items, NCTFRegistration.class);
                    Repository<NCTFRegistration> repo = new Repository<>(context, new NCTFRegistration());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "MessageFollowUp": {
                    ArrayList<MessageFollowUp> mdlList = (ArrayList<MessageFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, MessageFollowUp.class);
                    Repository<MessageFollowUp> repo = new Repository<>(context, new MessageFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "MigrationInfo": {
                    ArrayList<MigrationInfo> mdlList = (ArrayList<MigrationInfo>) droidTool.mapper.JsonToModel((ArrayList) items, MigrationInfo.class);
                    Repository<MigrationInfo> repo = new Repository<>(context, new MigrationInfo());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // ServicePoint, ServicePointCategory and ServicePointNames are filled by three
                // separate calls, each writing only its own repository.
                case "ServicePoint": {
                    ArrayList<ServicePoint> mdlList = (ArrayList<ServicePoint>) droidTool.mapper.JsonToModel((ArrayList) items, ServicePoint.class);
                    Repository<ServicePoint> repo = new Repository<>(context, new ServicePoint());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "ServicePointCategory": {
                    ArrayList<ServicePointCategory> mdlList = (ArrayList<ServicePointCategory>) droidTool.mapper.JsonToModel((ArrayList) items, ServicePointCategory.class);
                    Repository<ServicePointCategory> repo = new Repository<>(context, new ServicePointCategory());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "ServicePointNames": {
                    ArrayList<ServicePointNames> mdlList = (ArrayList<ServicePointNames>) droidTool.mapper.JsonToModel((ArrayList) items, ServicePointNames.class);
                    Repository<ServicePointNames> repo = new Repository<>(context, new ServicePointNames());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "SPChildVisit": {
                    ArrayList<SPChildVisit> mdlList = (ArrayList<SPChildVisit>) droidTool.mapper.JsonToModel((ArrayList) items, SPChildVisit.class);
                    Repository<SPChildVisit> repo = new Repository<>(context, new SPChildVisit());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // RcNSchool comes from the shared library's geo models rather than this app's
                // models, yet it is stored the same way as the app's own lists.
                case "RcNSchool": {
                    ArrayList<RcNSchool> mdlList = (ArrayList<RcNSchool>) droidTool.mapper.JsonToModel((ArrayList) items, RcNSchool.class);
                    Repository<RcNSchool> repo = new Repository<>(context, new RcNSchool());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // SchoolingInfo is distinct from the SchoolList list near the top, which is also
                // written with bulkAdd.
                case "SchoolingInfo": {
                    ArrayList<SchoolingInfo> mdlList = (ArrayList<SchoolingInfo>) droidTool.mapper.JsonToModel((ArrayList) items, SchoolingInfo.class);
                    Repository<SchoolingInfo> repo = new Repository<>(context, new SchoolingInfo());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "MaterialDistributionUrban": {
                    ArrayList<MaterialDistributionUrban> mdlList = (ArrayList<MaterialDistributionUrban>) droidTool.mapper.JsonToModel((ArrayList) items, MaterialDistributionUrban.class);
                    Repository<MaterialDistributionUrban> repo = new Repository<>(context, new MaterialDistributionUrban());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "ImcTracking": {
                    ArrayList<ImcTracking> mdlList = (ArrayList<ImcTracking>) droidTool.mapper.JsonToModel((ArrayList) items, ImcTracking.class);
                    Repository<ImcTracking> repo = new Repository<>(context, new ImcTracking());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // RCMCommittee has no special handling; its label must keep the class name's
                // capitalisation exactly.
                case "RCMCommittee": {
                    ArrayList<RCMCommittee> mdlList = (ArrayList<RCMCommittee>) droidTool.mapper.JsonToModel((ArrayList) items, RCMCommittee.class);
                    Repository<RCMCommittee> repo = new Repository<>(context, new RCMCommittee());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // Like Registration, this case supplies a field name to bulkAdd, here TaskId;
                // every other list case calls the one-argument form.
                case "PushTask": {
                    ArrayList<PushTask> mdlList = (ArrayList<PushTask>) droidTool.mapper.JsonToModel((ArrayList) items, PushTask.class);
                    Repository<PushTask> repo = new Repository<>(context, new PushTask());
                    repo.bulkAdd(mdlList, "TaskId");
                    return 1;
                }
                // The remaining follow-up cases behave identically; only the mapped class and
                // repository change.
                case "FfiFollowUp": {
                    ArrayList<FfiFollowUp> mdlList = (ArrayList<FfiFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, FfiFollowUp.class);
                    Repository<FfiFollowUp> repo = new Repository<>(context, new FfiFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // CbRfcFollowUp is distinct from RfcFollowUp above; the two labels map to
                // different classes and repositories.
                case "CbRfcFollowUp": {
                    ArrayList<CbRfcFollowUp> mdlList = (ArrayList<CbRfcFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, CbRfcFollowUp.class);
                    Repository<CbRfcFollowUp> repo = new Repository<>(context, new CbRfcFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                case "MaterialSupportFollowUp": {
                    ArrayList<MaterialSupportFollowUp> mdlList = (ArrayList<MaterialSupportFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, MaterialSupportFollowUp.class);
                    Repository<MaterialSupportFollowUp> repo = new Repository<>(context, new MaterialSupportFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
                // This is the last recognised name; any name not listed above leaves the switch
                // without a write.
                case "CbEyppFollowUp": {
                    ArrayList<CbEyppFollowUp> mdlList = (ArrayList<CbEyppFollowUp>) droidTool.mapper.JsonToModel((ArrayList) items, CbEyppFollowUp.class);
                    Repository<CbEyppFollowUp> repo = new Repository<>(context, new CbEyppFollowUp());
                    repo.bulkAdd(mdlList);
                    return 1;
                }
            }
            // Reached only when no case matched, since every case returns, so an unknown or
            // misspelled modelName also reports 1.
            return 1;
        } catch (Exception e) {
            // The stack trace is the only record of the failure; the caller sees just 0, without
            // the model name or the cause.
            e.printStackTrace();
            // Writes that finished before the exception are not undone here, so 0 can follow a
            // partial store, as in UserGeo or UniqueId.
            return 0;
        }
    }
}
