/*
 * Holds the fixed option lists for the app's dropdown spinners, each a SpinnerValue array that
 * pairs a label with a string code. Most labels come from string resources through
 * DroidTool.getStr, and a few are literal text. Every list is a public, non-final instance field
 * built when a SpinnerData is constructed, so the resource lookups run once per instance and that
 * instance keeps the strings it got. Codes are not array positions: several lists run out of
 * numeric order, skip values or use 99 or 100 as a special answer, so a selection should be
 * matched by its code rather than its index.
 */
package syvinex.education.savethechildren.bangladesh.models.utils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.SpinnerValue;

import syvinex.education.savethechildren.bangladesh.R;

/**
 * Has no methods. Each field is its own array, so callers that share one instance also share the
 * arrays and any element they replace.
 */
public class SpinnerData {

    /**
     * A one-entry list for a spinner that has nothing real to offer yet, holding only the
     * not_selected label with code "0", the same "0" that most other lists here use for an
     * unanswered choice.
     */
    public SpinnerValue[] emptySpinner = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0")
    };

    /**
     * Has no unselected entry, so the first real answer, code "1", is shown by default. It has the
     * same labels and codes as gender, and genderChild and sponGender reuse the same 1, 2 and 3
     * codes with different labels.
     */
    public SpinnerValue[] sex = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.male), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.female), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.third_gender), "3")
    };

    /**
     * Position 0 is the select prompt with code "0", and the others label closes the list at "4",
     * right after the three numbered reasons.
     */
    public SpinnerValue[] groupDropOutReason = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.dropout_reason_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.dropout_reason_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.dropout_reason_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "4")
    };

    /**
     * Listed in descending code order: position 0 carries code "3" and position 2 carries "1".
     * Picking index 0 therefore stores "3", and restoring a saved "1" has to find the last entry,
     * not the second. There is no prompt entry.
     */
    public SpinnerValue[] geoType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.settings_city), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.settings_pourosava), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.settings_upazila), "1"),
    };

    /**
     * Same codes as sex for the three real answers, with a select prompt at "0" added in front so
     * that an untouched spinner can be told apart.
     */
    public SpinnerValue[] genderChild = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.boy), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.girl), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.third_gender), "3"),
    };

    /**
     * Same contents as sex. Editing one of the two does not change the other.
     */
    public SpinnerValue[] gender = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.male), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.female), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.third_gender), "3")
    };

    /**
     * The master relation list. Resource suffixes and codes drift apart after the fourth entry
     * because suffixes 5 and 6 are not used, so courtyard_relation_7 stores "5" and
     * courtyard_relation_12 stores "10". The relationMale and relationFemale lists each take a
     * subset of these pairs and keep the same code for every shared label.
     */
    public SpinnerValue[] gmpRelation = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_7), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_8), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_9), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_10), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_11), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_12), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "11")
    };

    /**
     * Takes the even-coded relations of gmpRelation (2, 4, 6, 8) and adds husband as "12", which
     * gmpRelation lacks. others keeps code "11" even though it comes after "12", so the codes do
     * not rise with position.
     */
    public SpinnerValue[] relationMale = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_8), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_10), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.husband), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "11")
    };

    /**
     * The same as relationMale without the husband entry, so a saved "12" has no matching item in
     * this list.
     */
    public SpinnerValue[] relationMaleForChild = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_8), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_10), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "11")
    };

    /**
     * The counterpart of relationMale, built from the odd-coded gmpRelation entries plus
     * courtyard_relation_12 at "10", and it adds wife as "13". As in relationMale, others at "11"
     * comes last and breaks the ascending order.
     */
    public SpinnerValue[] relationFemale = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_7), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_9), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_11), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.courtyard_relation_12), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.wife), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "11")
    };

    /**
     * Two message kinds, coded "1" and "2", behind a select prompt at "0".
     */
    public SpinnerValue[] followupMessageType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.home_visit_voice_sms), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.home_visit_video_message), "2"),
    };

    /**
     * Not applicable is coded "99", not "3", which leaves room for more answers below it while
     * keeping "0" for no selection.
     */
    public SpinnerValue[] yesNoNA = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Unlike yesNo, here "0" means no rather than unselected, and the default first entry
     * not_identified is "99". A stored "0" from this list is a real answer.
     */
    public SpinnerValue[] yesNoOneZero = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_identified), "99"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "0")
    };

    /**
     * Uses "100" for not_selected because "0" is taken by no. Compared with sppArr_IsSponsored, no
     * is "0" here and "2" there, so the two lists' codes cannot be swapped.
     */
    public SpinnerValue[] spinnerIsSponsored = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "100"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "0"),
    };

    /**
     * Labels are literal text, not resources, so they are the same in every language. The codes
     * are five-digit values from 30101 to 30105 instead of small ordinals.
     */
    public SpinnerValue[] lnsFormGroupType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue("LNS-1", "30101"),
            new SpinnerValue("LNS(Special)-1", "30102"),
            new SpinnerValue("LNS(Special)-2", "30103"),
            new SpinnerValue("LNS(Special)-3", "30104"),
            new SpinnerValue("LNS(Special)-4", "30105")
    };

    /**
     * The four register names are literal labels with codes 1 to 4, so only the not_selected
     * prompt changes with the string resources.
     */
    public SpinnerValue[] resistersList = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue("BE", "1"),
            new SpinnerValue("ECCD", "2"),
            new SpinnerValue("Session", "3"),
            new SpinnerValue("BookBorrowing", "4")
    };

    /**
     * Two assessment titles coded "1" and "2", with the not_selected prompt at "0".
     */
    public SpinnerValue[] lnsAssesmentType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.lns_assesment_title_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.lns_assesment_title_2), "2")
    };


    /**
     * Holds only six labels, from the feb, apr, jun, aug, oct and dec resources, and codes them by
     * their place in the list. The feb label stores "1" and the dec label stores "6", so a code
     * here is not a calendar month number, unlike the months list.
     */
    public SpinnerValue[] month = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.feb), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.apr), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.jun), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.aug), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.oct), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.dec), "6"),
    };

    /**
     * Codes are zero-padded month numbers from "01" to "12", while the prompt stays the unpadded
     * "0". A text comparison against "1" will therefore not match January, though a numeric parse
     * of "01" gives 1.
     */
    public SpinnerValue[] months = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.jan), "01"),
            new SpinnerValue(DroidTool.getStr(R.string.feb), "02"),
            new SpinnerValue(DroidTool.getStr(R.string.mar), "03"),
            new SpinnerValue(DroidTool.getStr(R.string.apr), "04"),
            new SpinnerValue(DroidTool.getStr(R.string.may), "05"),
            new SpinnerValue(DroidTool.getStr(R.string.jun), "06"),
            new SpinnerValue(DroidTool.getStr(R.string.jul), "07"),
            new SpinnerValue(DroidTool.getStr(R.string.aug), "08"),
            new SpinnerValue(DroidTool.getStr(R.string.sep), "09"),
            new SpinnerValue(DroidTool.getStr(R.string.oct), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.nov), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.dec), "12"),
    };

    /**
     * Labels are literal four-digit year strings, but each stores its place in the list, from "1"
     * for the first label to "7" for the last. The saved code is an ordinal, not the year itself,
     * which is the opposite of gmp_search_year.
     */
    public SpinnerValue[] year = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue("2017", "1"),
            new SpinnerValue("2018", "2"),
            new SpinnerValue("2019", "3"),
            new SpinnerValue("2020", "4"),
            new SpinnerValue("2021", "5"),
            new SpinnerValue("2022", "6"),
            new SpinnerValue("2023", "7"),

    };

    /**
     * Here no is "2" and "0" means nothing chosen, which differs from yesNoOneZero, where "0" is
     * no.
     */
    public SpinnerValue[] yesNo = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2")
    };

    /**
     * Four categories coded 1 to 4, with others last at "4" and not_selected at "0".
     */
    public SpinnerValue[] nationality = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.bangali), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.aboriginal), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.tribal), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "4")
    };

    /**
     * Seven numbered engagement labels keep their resource suffix as their code, and others
     * follows them at "8".
     */
    public SpinnerValue[] ngoWork = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.ngo_engagement_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "8"),
    };

    /**
     * The fifth status resource stores "99", not "5", so the codes jump from 4 to 99.
     */
    public SpinnerValue[] birthStatus = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.birth_id_status_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.birth_id_status_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.birth_id_status_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.birth_id_status_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.birth_id_status_5), "99")
    };

    /**
     * Has no prompt entry, so code "1" is preselected. Code "3" stands for both of the other
     * choices at once and is not a bit flag: 1 + 2 happens to equal 3, but the value is stored as
     * its own code.
     */
    public SpinnerValue[] sessionAttendanceType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.giver_name), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.both), "3")
    };

    /**
     * Four marital states coded 1 to 4, with not applicable at "99" in line with yesNoNA and a
     * select prompt at "0".
     */
    public SpinnerValue[] registrationMaritualStatus = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.married), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.unmarried), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.maritual_status_divorced), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.maritual_status_widow), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };


    /**
     * A two-state list with no prompt, where "0" means not completed and is the default, and "1"
     * means completed.
     */
    public SpinnerValue[] pushTaskStatus = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.to_do_spinner_Not_Completed), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.to_do_spinner_Completed), "1")
    };

    /**
     * Three helper types coded 1 to 3, with the select prompt at "0".
     */
    public SpinnerValue[] nctf_who_helped = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.nctf_WhoHelped_type_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.nctf_WhoHelped_type_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.nctf_WhoHelped_type_3), "3"),
    };

    /**
     * The two real entries use literal text, so they do not change with the string resources.
     * Their codes are five-digit identifiers, 12107 and 12514, and not positions.
     */
    public SpinnerValue[] service_point_CSGId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue("ফরিদপুর সরকারি প্রাথমিক বিদ্যালয়", "12107"),
            new SpinnerValue("বারঘড়িয়া সরকারি প্রাথমিক বিদ্যালয়", "12514")
    };

    /**
     * Nine relations coded 1 to 9 in list order, with others last at "9" and not_selected at "0".
     */
    public SpinnerValue[] relationshipSponsorship = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.parent), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.guardian_spon), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.grandparent), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.great_grandparent), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.aunt_uncle), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.sibling), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.cousin), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.family_chief), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "9")
    };

    /**
     * Unlike year, each code equals its four-digit label, so the stored value can be read as the
     * year directly. The prompt is "0".
     */
    public SpinnerValue[] gmp_search_year = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue("2018", "2018"),
            new SpinnerValue("2019", "2019"),
            new SpinnerValue("2020", "2020"),
            new SpinnerValue("2021", "2021"),
            new SpinnerValue("2022", "2022")
    };

    /**
     * The same codes as sex, but with different label resources for 1 and 2 and a not_selected
     * prompt at "0".
     */
    public SpinnerValue[] sponGender = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.new_gender1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.new_gender2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.third_gender), "3"),

    };

    //SPP Start

    public SpinnerValue[] sppArr_PNGO_Name = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.saint_bd), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.mss), "2"),
    };

    /**
     * Here "2" means no and "99" means don't know. spinnerIsSponsored answers the same kind of
     * question with no as "0", so check which list produced a saved code.
     */
    public SpinnerValue[] sppArr_IsSponsored = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.dont_know), "99")
    };

    /**
     * Ten categories coded 1 to 10 in list order, then others_ at "99", so no item uses the codes
     * from 11 to 98.
     */
    public SpinnerValue[] sppArr_Category = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.category_42_days_after_delivery), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.category_0_3_years_child), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.category_aged_3_5_years), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.category_under_5_years), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.category_guardian_of_6_2_year_aged_e), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.category_guardian_of_6_2_year_aged_health_and_nutrition), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.category_guardian_of_6_2_year_aged_cp), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.category_guardian_of_6_2_year_aged_ad), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.category_guardian_of_10_19_year_aged_ad), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.category_guardian_of_6_2_year_aged_cp_), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.others_), "99")

    };


    /**
     * Children is "1" and adult is "2", which is the reverse of sppArr_BenAgeType, where adult is
     * "1". A code carried between the two lists would swap its meaning.
     */
    public SpinnerValue[] sppArr_BenType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.children_), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.adult), "2")
    };

    /**
     * Five provider types coded 1 to 5 in list order, behind the select prompt at "0".
     */
    public SpinnerValue[] sppArr_ProviderTypeId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.boy_18_years), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.girl_18_years), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.man_18_years), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.woman_18_years), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.children_with_disability), "5")
    };

    /**
     * Here others_ is "6", the next ordinal, while sppArr_StaffLocationTypeId and sppArr_Category
     * give the same others_ label "99".
     */
    public SpinnerValue[] sppArr_FeedbackSourceId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.complaint_box), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.hotline_mobile), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.feedback_complaint_desk), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.face_to_face), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.fgd), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.others_), "6")
    };
    /**
     * Resource suffixes start at 0 but codes start at 1, so category_0 stores "1" and category_6
     * stores "7". A code is always one more than its label's suffix.
     */
    public SpinnerValue[] sppArr_FeedbackCategoryId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.category_0), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.category_1), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.category_2), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.category_3), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.category_4), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.category_5), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.category_6), "7")
    };

    /**
     * Three location types coded 1 to 3, and others_ jumps to "99".
     */
    public SpinnerValue[] sppArr_StaffLocationTypeId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.upazila_based), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.union_based), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.city_corporation), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.others_), "99")
    };

    /**
     * Six component labels whose resource suffix equals their code, from 1 to 6.
     */
    public SpinnerValue[] sppArr_InterventionCode = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.component_name_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.component_name_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.component_name_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.component_name_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.component_name_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.component_name_6), "6")
    };

    /**
     * Four owner choices coded 1 to 4, with the others label at "5" and not the "99" used in some
     * other lists.
     */
    public SpinnerValue[] sppArr_MobileOwner = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.imc_child_father), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.imc_child_mother), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.imc_child_care), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.imc_self), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "5")
    };

    /**
     * Adult is "1" and children is "2", the reverse of sppArr_BenType.
     */
    public SpinnerValue[] sppArr_BenAgeType = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.adult_imc), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.children_imc), "2")
    };

    /**
     * Together with spArr_beneficiary_category_adult this covers codes 9 to 18 with no overlap.
     * This list holds only "11" and "12", for resources 5 and 6, so a code tells which of the two
     * lists it belongs to.
     */
    public SpinnerValue[] spArr_beneficiary_category_child = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_5), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_6), "12")
    };

    /**
     * Codes do not follow the resource suffixes. Categories 1 and 2 take "9" and "10", categories
     * 8, 9 and 10 take "13" to "15", and categories 3, 4 and 7 take "16" to "18". Codes "11" and
     * "12" are left to the child list.
     */
    public SpinnerValue[] spArr_beneficiary_category_adult = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_1), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_2), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_8), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_9), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_10), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_3), "16"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_4), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.beneficiary_category_7), "18")
    };

    /**
     * Two age bands coded "1" and "2", behind the select prompt at "0".
     */
    public SpinnerValue[] ageInYearDivision = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.zero_three_year), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.three_five_year), "2")
    };

    /**
     * Active is "1" and inactive is "2", so "0" stays free to mean not chosen rather than
     * inactive.
     */
    public SpinnerValue[] isActive = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.group_active_members), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.group_inactive_members), "2")
    };

    /**
     * Three member types coded 1 to 3 whose resource suffixes match their codes, with not_selected
     * at "0".
     */
    public SpinnerValue[] communityMemberTypeId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.not_selected), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.communityMemberTypeId_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.communityMemberTypeId_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.communityMemberTypeId_3), "3")
    };

    /**
     * Eight material types whose resource suffix equals their code, from 1 to 8.
     */
    public SpinnerValue[] materialTypeId = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.materialTypeId_8), "8")
    };


    /**
     * Each code equals the number of hours in its label, so the code can be parsed as an hour
     * count. "0" is the prompt, not zero hours.
     */
    public SpinnerValue[] one_to_five_hour = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.hour_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.hour_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.hour_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.hour_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.hour_5), "5")
    };

    /**
     * Each code equals the count its label names, from 1 to 20, so parsing the code gives the
     * number. The prompt "0" is not a count.
     */
    public SpinnerValue[] numberOnetoTwenty = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.one), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.two), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.three), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.four), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.five), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.six), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.seven), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.eight), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.nine), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.ten), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.eleven), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.twelve), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.thirteen), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.fourteen), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.fifteen), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.sixteen), "16"),
            new SpinnerValue(DroidTool.getStr(R.string.seventeen), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.eighteen), "18"),
            new SpinnerValue(DroidTool.getStr(R.string.nineteen), "19"),
            new SpinnerValue(DroidTool.getStr(R.string.twenty), "20"),
    };

    /**
     * Its first 21 entries are the same as numberOnetoTwenty, and it adds 21 to 25 with the same
     * code-equals-count rule.
     */
    public SpinnerValue[] numberOneToTwentyFive = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.one), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.two), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.three), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.four), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.five), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.six), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.seven), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.eight), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.nine), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.ten), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.eleven), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.twelve), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.thirteen), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.fourteen), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.fifteen), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.sixteen), "16"),
            new SpinnerValue(DroidTool.getStr(R.string.seventeen), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.eighteen), "18"),
            new SpinnerValue(DroidTool.getStr(R.string.nineteen), "19"),
            new SpinnerValue(DroidTool.getStr(R.string.twenty), "20"),
            new SpinnerValue(DroidTool.getStr(R.string.twentyone), "21"),
            new SpinnerValue(DroidTool.getStr(R.string.twentytwo), "22"),
            new SpinnerValue(DroidTool.getStr(R.string.twentythree), "23"),
            new SpinnerValue(DroidTool.getStr(R.string.twentyfour), "24"),
            new SpinnerValue(DroidTool.getStr(R.string.twentyfive), "25"),
    };

    /**
     * Four sources of date of birth whose resource suffix equals their code, from 1 to 4, behind
     * the select prompt at "0".
     */
    public SpinnerValue[] sourceOfDOB = new SpinnerValue[]{
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_dob_item_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_dob_item_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_dob_item_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_dob_item_4), "4")
    };


}
