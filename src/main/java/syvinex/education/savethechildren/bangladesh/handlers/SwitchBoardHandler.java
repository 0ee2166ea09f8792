/*
 * Builds the home tiles, their sub-menus and the sync list, and routes taps on those menus to list
 * screens, all shaped by the "userGeoType" and "userDesignation" strings read through
 * dt.pref.getString. As an onFragmentListener, the class fills lists handed in by the caller in
 * onConfigMain and onConfigSync, and answers onMainItemClick and onSubItemClick with the R.string
 * title id of the tapped entry. A main tap does one of three things: it shows an error message,
 * starts one list activity, or passes a freshly built HomeSubItem list from getGroup, getBE,
 * getECCD, getSession or getRegistration to dt.activity.inflateSubMenu. A later sub-item tap is
 * matched by that same title id in onSubItemClick, so every title placed in a sub-menu needs a
 * branch there. The only state is the dt field given to the constructor, and the two strings are
 * read again on each call rather than kept here.
 */
package syvinex.education.savethechildren.bangladesh.handlers;

import base.library.droidTool.DroidTool;
import base.library.droidTool.fragments.BaseFragment;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.attendance.SessionAttendanceListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.CbRfc.CbRfcFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.assessment.graduation.LnsGraduationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.assessment.scoring.LnsAssessmentListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.bookborrowing.BookBorrowingListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.counselling.LnsParentalCounsellingListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.lns.LnsFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.mboost.MBoostFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.rfc.RfcFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.be.school.BackToSchoolFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.SlumManagerListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cm.VolunteerAndFacilitatorListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.birth.BirthRegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.nctf.NCTFListActivity;
import syvinex.education.savethechildren.bangladesh.activities.cp.report.ChildProtectionReportListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.brain.BrainBoostFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.cbeypp.CbEyppFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.elm.ElmHomeVisitListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.es.campaign.EsCampaignInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.es.followup.EsFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.ffi.FfiFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.plp.PlpHomeVisitListActivity;
import syvinex.education.savethechildren.bangladesh.activities.eccd.support.MaterialSupportFollowUpListActivity;
import syvinex.education.savethechildren.bangladesh.activities.group.GroupInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.material_distribution.MaterialDistributionUrbanListActivity;
import syvinex.education.savethechildren.bangladesh.activities.migration.MigrationInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.rcmc.RCMCommitteeListActivity;
import syvinex.education.savethechildren.bangladesh.activities.registration.RegistrationListActivity;
import syvinex.education.savethechildren.bangladesh.activities.schooling.SchoolingInfoListActivity;
import syvinex.education.savethechildren.bangladesh.activities.service_point.ServicePointListActivity;
import syvinex.education.savethechildren.bangladesh.activities.session.SessionRegisterListActivity;
import syvinex.education.savethechildren.bangladesh.activities.spchildvisit.SPChildVisitListActivity;
import syvinex.education.savethechildren.bangladesh.activities.sponsorship.SponsorshipListActivity;
import syvinex.education.savethechildren.bangladesh.models.ImcTracking.ImcTracking;
import syvinex.education.savethechildren.bangladesh.models.attendance.SessionAttendance;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsAssessment;
import syvinex.education.savethechildren.bangladesh.models.be.assessment.LnsGraduation;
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
import syvinex.education.savethechildren.bangladesh.models.migration.MigrationInfo;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeItem;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeSubItem;
import syvinex.education.savethechildren.bangladesh.models.onboarding.SyncItem;
import syvinex.education.savethechildren.bangladesh.models.registration.Registration;
import syvinex.education.savethechildren.bangladesh.models.schooling.SchoolingInfo;
import syvinex.education.savethechildren.bangladesh.models.service_point.ServicePoint;
import syvinex.education.savethechildren.bangladesh.models.session.SessionInfoE;
import syvinex.education.savethechildren.bangladesh.models.spchildvisit.SPChildVisit;
import syvinex.education.savethechildren.bangladesh.models.sponsorship.SponsorDetails;

/**
 * Every menu and sync entry is keyed by an R.string id, and those ids also serve as click
 * identifiers; Android gives each string resource its own int, so the click handlers can compare
 * with == and at most one branch matches per call.
 */
public class SwitchBoardHandler implements BaseFragment.onFragmentListener {
    /**
     * Shared by every method and passed into each HomeItem, HomeSubItem and SyncItem built here;
     * it must be non-null before any callback runs, because each callback dereferences it at once.
     */
    DroidTool dt = null;

    /**
     * Stores the given DroidTool and does nothing else, so no menu or sync list exists until the
     * callbacks are invoked.
     */
    public SwitchBoardHandler(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Appends six HomeItem entries to the caller's list in a fixed order, with no geo or
     * designation test, so the list always grows by six whatever the user; the access rules for
     * these tiles are applied later, in onMainItemClick.
     */
    @Override
    public void onConfigMain(ArrayList<HomeItem> homeItems) {
        // The title id passed here is the value onMainItemClick later receives; changing
        // R.string.group_info here without changing that method would leave this tile with no
        // handler.
        homeItems.add(new HomeItem(dt, R.drawable.group, R.string.group_info,
                new Class[]{GroupInfoE.class, VolunteerAndFacilitator.class, NCTFRegistration.class
                }));
        homeItems.add(new HomeItem(dt, R.drawable.book, R.string.book_borrowing_title,
                new Class[]{Borrow.class}));

        homeItems.add(new HomeItem(dt, R.drawable.be_main, R.string.be_follow_up,
                new Class[]{LnsFollowUp.class, RfcFollowUp.class, MBoostFollowUp.class, BackToSchoolFollowUp.class
                        , LnsParentalCounselling.class
                }));

        // MaterialDistributionUrban is listed with these models, but its sub-menu entry is built
        // in getSession rather than getECCD.
        homeItems.add(new HomeItem(dt, R.drawable.eccd_main, R.string.eccd_follow_up,
                new Class[]{EsFollowUp.class, EsCampaign.class, PlpHomeVisit.class, ElmHomeVisit.class
                        , MessageFollowUp.class,MaterialDistributionUrban.class
                }));
        // The only tile given a fourth argument: a SQL condition string paired with Registration,
        // with the same " WHERE HouseID <> '' " text that getRegistration gives its Registration
        // sub-item, so an edit to one should be made to both.
        homeItems.add(new HomeItem(dt, R.drawable.registration, R.string.registration,
                new Class[]{Registration.class}, new String[]{" WHERE HouseID <> '' "}));
        // Reuses R.string.session_sync, the same id as the SessionInfoE entry in onConfigSync;
        // onMainItemClick matches this id to open getSession.
        homeItems.add(new HomeItem(dt, R.drawable.session, R.string.session_sync,
                new Class[]{SessionAttendance.class, SessionInfoE.class}));
    }

    /**
     * Appends SyncItem entries in a fixed order, each with one model class and a string literal
     * equal to that class's simple name, followed by three more arrays. Five entries are added for
     * every user. A "userGeoType" of "3" adds 26 more in three blocks, for 31 in total. "1" adds
     * only ServicePoint at the end, for 6, and any other value yields just the 5. Because the
     * unconditional entries sit between the geo blocks, a "3" user's list interleaves them; for
     * example SessionAttendance comes after EsCampaign and before VolunteerAndFacilitator.
     */
    @Override
    public void onConfigSync(ArrayList<SyncItem> syncItems) {
        // Registration is first in list order, ahead of the four later entries that name
        // Registration in their second class array.
        syncItems.add(new SyncItem(dt, R.drawable.ic_registration, R.string.registration,
                "Registration",
                new Class[]{Registration.class},
                new Class[]{},
                new String[]{},
                new String[]{}
        ));

        // One of four entries whose second array names Registration; each of them also gives a
        // one-element condition and a one-element message from reg_sync_request_text, keeping the
        // three trailing arrays the same length. This one spells the condition " WHERE Status <> 1
        // " while the other three use " where Status != 1"; in SQL, <> and != both mean not-equal
        // and keywords ignore case, so the texts differ only in spelling.
        syncItems.add(new SyncItem(dt, R.drawable.ic_registration, R.string.sponsorship_sync,
                "SponsorDetails",
                new Class[]{SponsorDetails.class},
                new Class[]{Registration.class},
                new String[]{" WHERE Status <> 1 "},
                new String[]{dt.gStr(R.string.reg_sync_request_text)}
        ));

        // First of three separate "3" checks, each reading "userGeoType" again; merging them would
        // change list order, since unconditional entries are added between them.
        if ((dt.pref.getString("userGeoType").equals("3"))) {
            syncItems.add(new SyncItem(dt, R.drawable.ic_registration,
                    R.string.birth_id_sync, "BirthRegistration",
                    new Class[]{BirthRegistration.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
                    ));
            // onMainItemClick opens the ECCD sub-menu only for a "3" user, which matches these two
            // entries being synced only for that value.
            syncItems.add(new SyncItem(dt, R.drawable.ic_counselling,
                    R.string.es_followup_sync, "EsFollowUp",
                    new Class[]{EsFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_rfc,
                    R.string.es_campaign_sync, "EsCampaign",
                    new Class[]{EsCampaign.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));

        }
        // Added for every user; this title id is also the first sub-item title built in
        // getSession, which onSubItemClick maps to SessionAttendanceListActivity.
        syncItems.add(new SyncItem(dt, R.drawable.ic_attendance_home, R.string.session_attendence_title,
                "SessionAttendance",
                new Class[]{SessionAttendance.class},
                new Class[]{},
                new String[]{},
                new String[]{}
        ));

        // Shares R.string.session_sync with the session tile in onConfigMain, so one label id
        // appears in both lists.
        syncItems.add(new SyncItem(dt, R.drawable.ic_action_session, R.string.session_sync,
                "SessionInfoE",
                new Class[]{SessionInfoE.class},
                new Class[]{},
                new String[]{},
                new String[]{}
        ));

        // Second "3" block: the same three models that getGroup adds as sub-items only for "3".
        if ((dt.pref.getString("userGeoType").equals("3"))) {
            syncItems.add(new SyncItem(dt, R.drawable.ic_action_session, R.string.cv_sync,
                    "VolunteerAndFacilitator",
                    new Class[]{VolunteerAndFacilitator.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));
            syncItems.add(new SyncItem(dt, R.drawable.ic_action_session, R.string.slum_manager,
                    "SlumManager",
                    new Class[]{SlumManager.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));
            syncItems.add(new SyncItem(dt, R.drawable.ic_action_session, R.string.nctf_sync,
                    "NCTFRegistration",
                    new Class[]{NCTFRegistration.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));
        }

        // GroupInfoE syncs for every user, matching getGroup, which adds its group_info sub-item
        // before any geo check.
        syncItems.add(new SyncItem(dt, R.drawable.ic_group, R.string.group_info,
                "GroupInfoE",
                new Class[]{GroupInfoE.class},
                new Class[]{},
                new String[]{},
                new String[]{}
        ));
        // Largest block, 20 entries, all for a "3" user only; the order below is the order in
        // which they reach the caller's list.
        if ((dt.pref.getString("userGeoType").equals("3"))) {
            syncItems.add(new SyncItem(dt, R.drawable.ic_counselling, R.string.lns_guardian_sync,
                    "LnsParentalCounselling",
                    new Class[]{LnsParentalCounselling.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_lns, R.string.lns_followup,
                    "LnsFollowUp",
                    new Class[]{LnsFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_lns, R.string.lns_assesment,
                    "LnsAssessment",
                    new Class[]{LnsAssessment.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_lns, R.string.lns_graduation,
                    "LnsGraduation",
                    new Class[]{LnsGraduation.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_rfc, R.string.rfc_followup_title,
                    "RfcFollowUp",
                    new Class[]{RfcFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_mboost, R.string.mboost_followup_title,
                    "MBoostFollowUp",
                    new Class[]{MBoostFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            // FfiFollowUp, CbRfcFollowUp, CbEyppFollowUp and MaterialSupportFollowUp each reuse
            // one R.string id as both this sync title and a sub-item title in getBE or getECCD,
            // and onSubItemClick has a branch for each.
            syncItems.add(new SyncItem(dt, R.drawable.ic_mboost, R.string.FfiFollowUp,
                    "FfiFollowUp",
                    new Class[]{FfiFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_mboost, R.string.CbRfcFollowUp,
                    "CbRfcFollowUp",
                    new Class[]{CbRfcFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_mboost, R.string.CbEyppFollowUp,
                    "CbEyppFollowUp",
                    new Class[]{CbEyppFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_mboost, R.string.MaterialSupportFollowUp,
                    "MaterialSupportFollowUp",
                    new Class[]{MaterialSupportFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
            syncItems.add(new SyncItem(dt, R.drawable.ic_back_school, R.string.back_school_sync,
                    "BackToSchoolFollowUp",
                    new Class[]{BackToSchoolFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));

            // Borrow syncs only for "3", which matches onMainItemClick starting
            // BookBorrowingListActivity only for that value.
            syncItems.add(new SyncItem(dt, R.drawable.ic_book_borrow, R.string.book_borrowing_title,
                    "Borrow",
                    new Class[]{Borrow.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));

            syncItems.add(new SyncItem(dt, R.drawable.ic_counselling, R.string.elm_home_sync,
                    "ElmHomeVisit",
                    new Class[]{ElmHomeVisit.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));

            // The title is brain_boost_title although the model is MessageFollowUp; onSubItemClick
            // maps this title to BrainBoostFollowUpListActivity.
            syncItems.add(new SyncItem(dt, R.drawable.ic_mboost, R.string.brain_boost_title,
                    "MessageFollowUp",
                    new Class[]{MessageFollowUp.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));

            syncItems.add(new SyncItem(dt, R.drawable.ic_rfc, R.string.plp_home_sync,
                    "PlpHomeVisit",
                    new Class[]{PlpHomeVisit.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));

            // Second of the four entries that name Registration; it follows the same condition and
            // message pattern as SponsorDetails above.
            syncItems.add(new SyncItem(dt, R.drawable.ic_sync_action_vaccine, R.string.chiLd_protection_report_title,
                    "ChildProtectionReport",
                    new Class[]{ChildProtectionReport.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}));

            syncItems.add(new SyncItem(dt, R.drawable.ic_sync_action_vaccine, R.string.sp_child_visit,
                    "SPChildVisit",
                    new Class[]{SPChildVisit.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}));

            syncItems.add(new SyncItem(dt, R.drawable.ic_sync_action_children,
                    R.string.schooling_info, "SchoolingInfo",
                    new Class[]{SchoolingInfo.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));

            // Synced only for "3", while its sub-item is added in getSession ahead of that
            // method's geo check.
            syncItems.add(new SyncItem(dt, R.drawable.ic_back_school,
                    R.string.material_distribution, "MaterialDistributionUrban",
                    new Class[]{MaterialDistributionUrban.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}));

            // Last of the entries that name Registration, and the end of the "3" block.
            syncItems.add(new SyncItem(dt, R.drawable.ic_action_call,
                    R.string.imc_tracking_title,
                    "ImcTracking",
                    new Class[]{ImcTracking.class},
                    new Class[]{Registration.class},
                    new String[]{" where Status != 1"},
                    new String[]{dt.gStr(R.string.reg_sync_request_text)}));
        }
        // Checked after the "3" block; one string cannot equal both "3" and "1", so a single value
        // of "userGeoType" enables at most one of these gated sections.
        if ((dt.pref.getString("userGeoType").equals("1"))) {
            syncItems.add(new SyncItem(dt, R.drawable.ic_registration,
                    R.string.service_point_registration, "ServicePoint",
                    new Class[]{ServicePoint.class},
                    new Class[]{},
                    new String[]{},
                    new String[]{}
            ));
        }
    }

    /**
     * Dispatches a main-tile tap by title id through independent if statements rather than
     * else-if; because each id is unique, at most one branch runs, and an id with no branch does
     * nothing. group_info and session_sync only refuse a "SO" designation. Book borrowing, BE and
     * ECCD first require "userGeoType" "3", showing coming_soon otherwise, and only then refuse
     * "SO". For example, a "SO" user with geo "1" who taps be_follow_up gets coming_soon, not
     * not_enough_permission, because the geo test is the outer one.
     */
    @Override
    public void onMainItemClick(int titleId) {
        if (titleId == R.string.group_info) {
            // The designation is compared with exact, case-sensitive equals, so only the string
            // "SO" is refused; every other value goes on to the sub-menu.
            if(dt.pref.getString("userDesignation").equals("SO")){
                dt.msgError(dt.gStr(R.string.not_enough_permission));
            }
            else
                dt.activity.inflateSubMenu(getGroup());
        }
        // Unlike the other gated tiles, this one starts BookBorrowingListActivity directly instead
        // of building a sub-menu.
        if (titleId == R.string.book_borrowing_title) {
            if (dt.pref.getString("userGeoType").equals("3")) {
                if (dt.pref.getString("userDesignation").equals("SO")) {
                    dt.msgError(dt.gStr(R.string.not_enough_permission));
                }
                else
                    dt.activity.call(BookBorrowingListActivity.class, "");
            } else
                dt.msgError(dt.gStr(R.string.coming_soon));
        }

        // getBE is built fresh on each tap and has no geo or designation checks of its own, so the
        // two tests here are its only gate.
        if (titleId == R.string.be_follow_up) {
            if (dt.pref.getString("userGeoType").equals("3")) {
                if (dt.pref.getString("userDesignation").equals("SO")) {
                    dt.msgError(dt.gStr(R.string.not_enough_permission));
                }
                else
                    dt.activity.inflateSubMenu(getBE());
            } else
                dt.msgError(dt.gStr(R.string.coming_soon));
        }

        // getECCD likewise has no checks inside it; once this tap passes both tests, all eight of
        // its entries go to inflateSubMenu.
        if (titleId == R.string.eccd_follow_up) {
            if (dt.pref.getString("userGeoType").equals("3")) {
                if (dt.pref.getString("userDesignation").equals("SO")) {
                    dt.msgError(dt.gStr(R.string.not_enough_permission));
                }
                else
                    dt.activity.inflateSubMenu(getECCD());
            } else
                dt.msgError(dt.gStr(R.string.coming_soon));
        }

        // The one tile with no designation or geo check here; getRegistration applies geo rules
        // per entry, and only the birth registration sub-item later refuses "SO" in
        // onSubItemClick.
        if (titleId == R.string.registration) {
            dt.activity.inflateSubMenu(getRegistration());
        }
        // Same "SO" refusal as the group tile, with no geo test; getSession then adds
        // lns_assesment and lns_graduation only for "3".
        if (titleId == R.string.session_sync) {
            if(dt.pref.getString("userDesignation").equals("SO")){
                dt.msgError(dt.gStr(R.string.not_enough_permission));
            }
            else
                dt.activity.inflateSubMenu(getSession());
        }
    }

    /**
     * Maps each sub-item title id to the list activity it opens, passing "" as the second argument
     * every time. Every title added by getBE, getECCD, getGroup, getSession and getRegistration
     * has a branch here, so a new sub-item needs a matching branch or its tap does nothing. No geo
     * test is made here: geo gating comes only from which sub-items the builders add. The only
     * permission check is the "SO" refusal on child_birth_reg.
     */
    @Override
    public void onSubItemClick(int titleId) {
        // es_campaign_sync and es_followup_sync serve as sync titles in onConfigSync and as
        // sub-item titles in getECCD, so these label ids also drive navigation.
        if (titleId == R.string.es_campaign_sync)
            dt.activity.call(EsCampaignInfoListActivity.class,"");
        if (titleId == R.string.session_attendence_title)
            dt.activity.call(SessionAttendanceListActivity.class,"");

        // group_info is both a main tile and a sub-item title. onMainItemClick opens the group
        // sub-menu for it, while this method opens GroupInfoListActivity, so which callback
        // receives the id decides the outcome.
        if (titleId == R.string.group_info)
            dt.activity.call(GroupInfoListActivity.class,"");
        if (titleId == R.string.lns_parental_counselling_title) {
            dt.activity.call(LnsParentalCounsellingListActivity.class,"");
        }
        if (titleId == R.string.lns_followup_title) {
            dt.activity.call(LnsFollowUpListActivity.class,"");
        }
        if (titleId == R.string.rfc_followup_title) {
            dt.activity.call(RfcFollowUpListActivity.class,"");
        }
        if (titleId == R.string.mboost_followup_title) {
            dt.activity.call(MBoostFollowUpListActivity.class,"");
        }
        if (titleId == R.string.followup_back_to_school_title) {
            dt.activity.call(BackToSchoolFollowUpListActivity.class,"");
        }
        if (titleId == R.string.FfiFollowUp) {
            dt.activity.call(FfiFollowUpListActivity.class,"");
        }
        if (titleId == R.string.CbRfcFollowUp) {
            dt.activity.call(CbRfcFollowUpListActivity.class,"");
        }
        if (titleId == R.string.CbEyppFollowUp) {
            dt.activity.call(CbEyppFollowUpListActivity.class,"");
        }
        if (titleId == R.string.MaterialSupportFollowUp) {
            dt.activity.call(MaterialSupportFollowUpListActivity.class,"");
        }
        if (titleId == R.string.registration) {
            dt.activity.call(RegistrationListActivity.class,"");
        }
        // session_info and rcmc_title open different activities although both sub-items list
        // SessionInfoE; getSession tells them apart only by their CategoryId conditions.
        if (titleId == R.string.session_info) {
            dt.activity.call(SessionRegisterListActivity.class,"");
        }
        if (titleId == R.string.rcmc_title) {
            dt.activity.call(RCMCommitteeListActivity.class,"");
        }
        if (titleId == R.string.elm_home_visit_title) {
            dt.activity.call(ElmHomeVisitListActivity.class,"");
        }
        if(titleId == R.string.brain_boost_title){
            dt.activity.call(BrainBoostFollowUpListActivity.class,"");
        }
        if (titleId == R.string.plp_home_visit_title) {
            dt.activity.call(PlpHomeVisitListActivity.class,"");
        }
        if (titleId == R.string.es_followup_sync) {
            dt.activity.call(EsFollowUpListActivity.class,"");
        }
        if (titleId == R.string.lns_assesment) {
            dt.activity.call(LnsAssessmentListActivity.class,"");
        }
        if (titleId == R.string.lns_graduation) {
            dt.activity.call(LnsGraduationListActivity.class,"");
        }
        if (titleId == R.string.volunteer_and_facilator_reg) {
            dt.activity.call(VolunteerAndFacilitatorListActivity.class,"");
        }
        if (titleId == R.string.slum_manager) {
            dt.activity.call(SlumManagerListActivity.class,"");
        }
        if (titleId == R.string.nctf_title_main) {
            dt.activity.call(NCTFListActivity.class, "");
        }
        if(titleId == R.string.migrationInfo){
            dt.activity.call(MigrationInfoListActivity.class, "");
        }
        if (titleId == R.string.sponsor_child_toolbar) {
            dt.activity.call(SponsorshipListActivity.class, "");
        }

        // The only sub-item guarded here; the Registration tile has no designation check, so this
        // branch is where a "SO" user is stopped for birth registration.
        if (titleId == R.string.child_birth_reg) {
            if(dt.pref.getString("userDesignation").equals("SO")){
                dt.msgError(dt.gStr(R.string.not_enough_permission));
            }
            else
            dt.activity.call(BirthRegistrationListActivity.class, "");
        }
        if (titleId == R.string.chiLd_protection_report_title) {
            dt.activity.call(ChildProtectionReportListActivity.class, "");
        }
        // This title is only put in a sub-menu for geo "1", by getRegistration.
        if (titleId == R.string.service_point_registration) {
            dt.activity.call(ServicePointListActivity.class, "");
        }
        if (titleId == R.string.sp_child_visit) {
            dt.activity.call(SPChildVisitListActivity.class, "");
        }
        if (titleId == R.string.schooling_info) {
            dt.activity.call(SchoolingInfoListActivity.class, "");
        }
        // material_distribution comes from getSession, so this branch is reached through the
        // session tile, which has already refused "SO".
        if (titleId == R.string.material_distribution) {
            dt.activity.call(MaterialDistributionUrbanListActivity.class, "");
        }

    }

    /**
     * Builds the six-entry BE sub-menu anew on each call, one model class per entry, with no
     * checks because onMainItemClick only calls it after the "3" and "SO" tests. CbRfcFollowUp
     * sits here, while FfiFollowUp, CbEyppFollowUp and MaterialSupportFollowUp sit in getECCD.
     */
    private ArrayList<HomeSubItem> getBE() {
        ArrayList<HomeSubItem> homeSubItems = new ArrayList<>();
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.lns_followup_title,
                new Class[]{LnsFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.rfc_followup_title,
                new Class[]{RfcFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.mboost_followup_title,
                new Class[]{MBoostFollowUp.class}));

        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.followup_back_to_school_title,
                new Class[]{BackToSchoolFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.lns_parental_counselling_title,
                new Class[]{LnsParentalCounselling.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.CbRfcFollowUp,
                new Class[]{CbRfcFollowUp.class}));
        return homeSubItems;
    }
    /**
     * Builds the eight-entry ECCD sub-menu with no checks of its own; each title id must match a
     * branch in onSubItemClick, e.g. brain_boost_title with MessageFollowUp opens
     * BrainBoostFollowUpListActivity.
     */
    private ArrayList<HomeSubItem> getECCD() {
        ArrayList<HomeSubItem> homeSubItems = new ArrayList<>();
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.es_campaign_sync,
                new Class[]{EsCampaign.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.es_followup_sync,
                new Class[]{EsFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.plp_home_visit_title,
                new Class[]{PlpHomeVisit.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.elm_home_visit_title,
                new Class[]{ElmHomeVisit.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.brain_boost_title,
                new Class[]{MessageFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.FfiFollowUp,
                new Class[]{FfiFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.CbEyppFollowUp,
                new Class[]{CbEyppFollowUp.class}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.MaterialSupportFollowUp,
                new Class[]{MaterialSupportFollowUp.class}));
        return homeSubItems;
    }
    /**
     * Returns one entry for any geo value and four for "3": group_info always comes first, then
     * VolunteerAndFacilitator, SlumManager and NCTFRegistration in that order.
     */
    private ArrayList<HomeSubItem> getGroup() {
        ArrayList<HomeSubItem> homeSubItems = new ArrayList<>();
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.group_info,
                new Class[]{GroupInfoE.class}));
        if ((dt.pref.getString("userGeoType").equals("3"))) {
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.volunteer_and_facilator_reg,
                    new Class[]{VolunteerAndFacilitator.class}));
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.slum_manager,
                    new Class[]{SlumManager.class}));
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.nctf_title_main,
                    new Class[]{NCTFRegistration.class}));
        }
        return homeSubItems;
    }

    /**
     * Returns four entries, or six for "3". Two entries list the same SessionInfoE class and
     * differ only in their condition: session_info gets " WHERE CategoryId <> '202' " and
     * rcmc_title gets " WHERE CategoryId = '202' ". Every non-null CategoryId satisfies exactly
     * one of them. In SQL a NULL CategoryId satisfies neither, so such a row would fall under
     * neither entry.
     */
    private ArrayList<HomeSubItem> getSession() {
        ArrayList<HomeSubItem> homeSubItems = new ArrayList<>();
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.session_attendence_title
                ,new Class[]{SessionAttendance.class}));
        // The value is quoted, so it is compared as text; the two conditions split the rows only
        // while this literal stays identical in both.
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.session_info
                ,new Class[]{SessionInfoE.class},new String[]{" WHERE CategoryId <> '202' "}));
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.rcmc_title
                ,new Class[]{SessionInfoE.class},new String[]{" WHERE CategoryId = '202' "}));

        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.material_distribution
                ,new Class[]{MaterialDistributionUrban.class}));
        // lns_assesment and lns_graduation come last and only for "3", matching their sync entries
        // in onConfigSync.
        if ((dt.pref.getString("userGeoType").equals("3"))) {
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.lns_assesment,
                    new Class[]{LnsAssessment.class}));
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description, R.string.lns_graduation,
                    new Class[]{LnsGraduation.class}));
        }
        return homeSubItems;
    }

    /**
     * Public, unlike the other builders, and called from onMainItemClick for every user. It
     * returns Registration and SponsorDetails for any geo value, adds five more for "3" in two
     * blocks around SponsorDetails, and adds ServicePoint for "1". Worked counts: geo "3" gives 7
     * entries, geo "1" gives 3, and any other value gives 2.
     */
    public ArrayList<HomeSubItem> getRegistration() {
        ArrayList<HomeSubItem> homeSubItems = new ArrayList<>();
        // Uses the same condition text as the Registration tile in onConfigMain.
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.registration,
                new Class[]{Registration.class},new String[]{" WHERE HouseID <> '' "}));
        if ((dt.pref.getString("userGeoType").equals("3"))){
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,
                    R.string.migrationInfo, new Class[]{MigrationInfo.class}));
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,
                    R.string.schooling_info, new Class[]{SchoolingInfo.class}));
        }
        homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.sponsor_child_toolbar
                ,new Class[]{SponsorDetails.class}));
        // A second "3" check rather than one block places the sponsor entry fourth for "3" users,
        // after schooling_info and before child_birth_reg.
        if(dt.pref.getString("userGeoType").equals("3")){
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.child_birth_reg,
                    new Class[]{BirthRegistration.class}));
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.chiLd_protection_report_title,
                    new Class[]{ChildProtectionReport.class}));
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,R.string.sp_child_visit,
                    new Class[]{SPChildVisit.class}));
        }
        // Only geo "1" reaches this; it is the sole place a ServicePoint sub-item is built,
        // matching the geo "1" ServicePoint sync entry.
        if ((dt.pref.getString("userGeoType").equals("1"))){
            homeSubItems.add(new HomeSubItem(dt, R.drawable.ic_action_description,
                    R.string.service_point_registration, new Class[]{ServicePoint.class}));
        }
        return homeSubItems;
    }

}
