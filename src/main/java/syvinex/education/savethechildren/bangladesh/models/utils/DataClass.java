/*
 * Supplies the fixed choice lists that the app's forms show as drop-downs and checkbox groups.
 * Each entry pairs a label with a code string, and most labels are looked up through
 * DroidTool.getStr on an R.string id. The SpinnerValue arrays are public instance fields whose
 * initializers run in declaration order when a DataClass is constructed, so each label is resolved
 * once at that moment and every new instance repeats all of those lookups. The three checkbox
 * methods instead build a fresh list on each call, with every box unchecked. No field or method
 * here reads another, so the only required order is constructing the object before reading its
 * fields.
 */
package syvinex.education.savethechildren.bangladesh.models.utils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.CheckBoxDoubleValue;
import base.library.droidTool.model.SpinnerValue;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;

/**
 * The class has no constructor body of its own, so the implicit constructor just runs every field
 * initializer below; an exception thrown by any single getStr call propagates out of construction
 * and no instance is produced.
 */
public class DataClass {

    /**
     * Profession choices for registration, with the select label as "0" at index 0. Entries are in
     * display order, not code order, so a code cannot be inferred from its neighbours: index 1
     * holds "201" while index 2 holds "4". Most labels come from a reg_prof_N key whose N equals
     * the code. The student, not-applicable ("99"), others ("114") and last two ("115", "116")
     * entries do not follow that pattern, so look codes up by value rather than by key name.
     */
    public SpinnerValue[] spArr_registration_profession = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.student), "201"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_25), "25"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_59), "59"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_60), "60"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_26), "26"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_61), "61"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_15), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_58), "58"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_27), "27"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_101), "101"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_111), "111"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_107), "107"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_104), "104"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_53), "53"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_22), "22"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_31), "31"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_17), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_54), "54"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_18), "18"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_52), "52"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_51), "51"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_56), "56"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_62), "62"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_prof_24), "24"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "114"),
            new SpinnerValue(DroidTool.getStr(R.string.garbage_collector), "115"),
            new SpinnerValue(DroidTool.getStr(R.string.barber), "116")
    };

    /**
     * Builds a new list on every call with 21 unchecked items whose codes run from "1" to "21" in
     * order. Because each call creates new objects, a caller can tick boxes in its copy without
     * changing what the next call returns. The argument order here is code first, then label, then
     * checked state, which is the reverse of SpinnerValue's label-then-code order.
     */
    public ArrayList<CheckBoxDoubleValue> getRegistrationCommoditiesCheckboxList() {
        // Nothing is cached between calls, so each call resolves the 21 labels again through
        // getStr and allocates new items.
        ArrayList<CheckBoxDoubleValue> checkboxItems = new ArrayList<>();
        // Codes "1" to "20" take their labels from reg_commodities_N with the same N, so the key
        // number, the code and the list position plus one all agree.
        checkboxItems.add(new CheckBoxDoubleValue("1", DroidTool.getStr(R.string.reg_commodities_1), false));
        checkboxItems.add(new CheckBoxDoubleValue("2", DroidTool.getStr(R.string.reg_commodities_2), false));
        checkboxItems.add(new CheckBoxDoubleValue("3", DroidTool.getStr(R.string.reg_commodities_3), false));
        checkboxItems.add(new CheckBoxDoubleValue("4", DroidTool.getStr(R.string.reg_commodities_4), false));
        checkboxItems.add(new CheckBoxDoubleValue("5", DroidTool.getStr(R.string.reg_commodities_5), false));
        checkboxItems.add(new CheckBoxDoubleValue("6", DroidTool.getStr(R.string.reg_commodities_6), false));
        checkboxItems.add(new CheckBoxDoubleValue("7", DroidTool.getStr(R.string.reg_commodities_7), false));
        checkboxItems.add(new CheckBoxDoubleValue("8", DroidTool.getStr(R.string.reg_commodities_8), false));
        checkboxItems.add(new CheckBoxDoubleValue("9", DroidTool.getStr(R.string.reg_commodities_9), false));
        checkboxItems.add(new CheckBoxDoubleValue("10", DroidTool.getStr(R.string.reg_commodities_10), false));
        checkboxItems.add(new CheckBoxDoubleValue("11", DroidTool.getStr(R.string.reg_commodities_11), false));
        checkboxItems.add(new CheckBoxDoubleValue("12", DroidTool.getStr(R.string.reg_commodities_12), false));
        checkboxItems.add(new CheckBoxDoubleValue("13", DroidTool.getStr(R.string.reg_commodities_13), false));
        checkboxItems.add(new CheckBoxDoubleValue("14", DroidTool.getStr(R.string.reg_commodities_14), false));
        checkboxItems.add(new CheckBoxDoubleValue("15", DroidTool.getStr(R.string.reg_commodities_15), false));
        checkboxItems.add(new CheckBoxDoubleValue("16", DroidTool.getStr(R.string.reg_commodities_16), false));
        checkboxItems.add(new CheckBoxDoubleValue("17", DroidTool.getStr(R.string.reg_commodities_17), false));
        checkboxItems.add(new CheckBoxDoubleValue("18", DroidTool.getStr(R.string.reg_commodities_18), false));
        checkboxItems.add(new CheckBoxDoubleValue("19", DroidTool.getStr(R.string.reg_commodities_19), false));
        checkboxItems.add(new CheckBoxDoubleValue("20", DroidTool.getStr(R.string.reg_commodities_20), false));
        // The final code is labelled with the shared others string rather than a reg_commodities
        // key, so editing that shared string also changes this item's text.
        checkboxItems.add(new CheckBoxDoubleValue("21", DroidTool.getStr(R.string.others), false));
        return checkboxItems;
    }

    /**
     * Personality choices for sponsorship. Codes are not sequential, and a group in the 500s
     * ("505", "504", "520", "510", "521") is interleaved with small numbers. The select entry is
     * "0", not applicable is "99" and others is "114", the same codes the profession list uses for
     * those two labels.
     */
    public SpinnerValue[] spArr_sponsorship_personality = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_505), "505"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_17), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_24), "24"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_504), "504"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_520), "520"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_19), "19"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_510), "510"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_personality_521), "521"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "114")
    };

    /**
     * Activity choices for sponsorship, again with select "0", not applicable "99" and others
     * "114". Because "114" falls in the same numeric range as the activity codes, which run from
     * "108" to "190" with "525" and "533" as well, anything that picks activities by numeric range
     * would also catch others; compare exact strings instead.
     */
    public SpinnerValue[] spArr_sponsorship_activity = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_127), "127"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_151), "151"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_111), "111"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_189), "189"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_182), "182"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_533), "533"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_120), "120"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_128), "128"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_110), "110"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_121), "121"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_145), "145"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_525), "525"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_108), "108"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_125), "125"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_115), "115"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_140), "140"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_118), "118"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_190), "190"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_137), "137"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_131), "131"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_activity_109), "109"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "114")
    };

    /**
     * Attendance choices. After select "0", the three options run in descending code order, "28",
     * "27", "26", followed by "99" for not applicable, so sorting by code would reverse the
     * on-screen order.
     */
    public SpinnerValue[] spArr_sponsorship_attendance = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_attendance_28), "28"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_attendance_27), "27"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_attendance_26), "26"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Favorite-subject choices. Each label key's suffix equals its code, and the codes jump
     * between the 30s, 40s, "50" and the 70s. "99" is not applicable, and this list has no others
     * entry.
     */
    public SpinnerValue[] spArr_sponsorship_favorite_subject = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_73), "73"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_41), "41"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_31), "31"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_50), "50"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_34), "34"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_40), "40"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_33), "33"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_42), "42"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_43), "43"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_71), "71"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_35), "35"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_subject_36), "36"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Ambition choices with 33 codes in the 200s, placed between select "0" and not applicable
     * "99". The codes are in display order, with gaps and out-of-order runs; for example, "229"
     * and "255" sit after "213". Each label key's suffix matches its code.
     */
    public SpinnerValue[] spArr_sponsorship_ambition = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_238), "238"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_202), "202"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_246), "246"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_232), "232"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_248), "248"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_249), "249"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_233), "233"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_205), "205"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_251), "251"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_206), "206"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_208), "208"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_209), "209"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_231), "231"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_210), "210"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_252), "252"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_211), "211"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_212), "212"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_213), "213"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_229), "229"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_255), "255"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_215), "215"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_216), "216"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_217), "217"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_239), "239"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_218), "218"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_219), "219"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_220), "220"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_256), "256"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_223), "223"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_257), "257"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_224), "224"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_225), "225"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_ambition_258), "258"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Favorite-game choices with codes in the 800s, listed out of numeric order ("815" first,
     * "801" later on). The initializer ends with a comma after the "99" entry, which Java accepts
     * without adding an element, so the array still has 27 entries.
     */
    public SpinnerValue[] spArr_sponsorship_favorite_game = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_815), "815"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_817), "817"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_833), "833"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_818), "818"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_834), "834"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_819), "819"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_820), "820"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_821), "821"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_822), "822"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_823), "823"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_824), "824"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_826), "826"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_827), "827"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_828), "828"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_829), "829"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_831), "831"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_801), "801"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_802), "802"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_803), "803"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_804), "804"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_806), "806"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_809), "809"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_832), "832"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_813), "813"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_game_814), "814"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99"),
    };

    /**
     * Gender choices "1" to "3" after select "0". This list has no not-applicable entry, so no
     * answer here maps to "99".
     */
    public SpinnerValue[] spArr_gender = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.male), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.female), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.third_gender), "3")
    };

    /**
     * Monthly-income choices "1" to "4" after select "0", each labelled from reg_income_N with the
     * same N. Index and code coincide throughout, so index 2 holds "2".
     */
    public SpinnerValue[] spArr_monthly_income = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_income_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_income_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_income_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_income_4), "4")
    };

    /**
     * Homeland choices: select "0", then the other label as "1" and the khas label as "2".
     * R.string.other (singular) is a separate key from the R.string.others used in many lists
     * here, so the two can show different text.
     */
    public SpinnerValue[] spArr_homeland = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.other), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.khas), "2")
    };

    /**
     * Residency choices with stable as "1" and unstable as "2". As in most lists here, index
     * equals code.
     */
    public SpinnerValue[] spArr_residency = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.stable), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.unstable), "2")};

    /**
     * House-condition choices with the non-contiguous codes "1", "3", "46", "47", "101", "48",
     * "49". "101" sits between "47" and "48", so the list is not sorted by code, and index stops
     * matching code after index 1 (index 2 holds "3").
     */
    public SpinnerValue[] spArr_house_condition = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_46), "46"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_47), "47"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_101), "101"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_48), "48"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_house_49), "49")
    };

    /**
     * Sponsor eligibility-status choices using nine codes in the 900s, with gaps between them.
     * Unlike many lists here, it has no not-applicable or others entry, so each non-zero code is
     * one of these nine statuses.
     */
    public SpinnerValue[] spArr_sponsor_eligibility_status = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_901), "901"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_902), "902"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_903), "903"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_904), "904"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_906), "906"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_908), "908"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_909), "909"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_920), "920"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_sponsor_status_922), "922")
    };

    /**
     * Relationship choices for registration. Codes "1" to "16" match their reg_relation_N keys,
     * and "17" is others. spArr_es_home_visit_relationship reuses some of these labels under
     * different codes, so a stored relationship code only has meaning together with the list it
     * came from.
     */
    public SpinnerValue[] spArr_registration_relationship = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_12), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_15), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_16), "16"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "17")
    };

    /**
     * Yes/no choices: select "0", yes "1", no "2" and not applicable "99".
     * spArr_sponsor_yes_no_null holds the same four label-code pairs in a separate array, so
     * changing one leaves the other as it was.
     */
    public SpinnerValue[] spArr_yes_no_null = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Extends the yes/no list with "3" for the never_gone label, placed before not applicable
     * "99". The plain yes/no lists have no code "3", so a stored "3" is only meaningful with this
     * list.
     */
    public SpinnerValue[] spArr_yes_no_never_null = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.never_gone), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Same entries in the same order as spArr_yes_no_null, but a distinct array, so a form bound
     * to this field can have its entries changed independently.
     */
    public SpinnerValue[] spArr_sponsor_yes_no_null = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Marital-status choices: married "1", unmarried "2", not applicable "99", after select "0".
     */
    public SpinnerValue[] spArr_marital_status = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.married), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.unmarried), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Yes/no without a not-applicable entry: select "0", yes "1", no "2". Contrast
     * spArr_yes_no_1_0, where "0" means no rather than nothing chosen.
     */
    public SpinnerValue[] spArr_yes_no = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "2")
    };

    /**
     * Language choices with no select entry, so index 0 is a real answer carrying code "1":
     * bengali "1", urdu "2", others "3". Code that treats index 0 or value "0" as a placeholder
     * would find no placeholder here and would misread the first language.
     */
    public SpinnerValue[] spArr_language = {
            new SpinnerValue(DroidTool.getStr(R.string.bengali), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.urdu), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "3")
    };

    /**
     * Education-level choices "1" to "8" from reg_education_N keys with matching N, plus "99" for
     * not applicable.
     */
    public SpinnerValue[] spArr_registration_education = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_education_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * School-type choices for registration. The first two labels come from reg_school_1 and
     * reg_school_321 but carry the codes "338" and "339", so the key suffix does not give the code
     * there. The remaining entries keep suffix equal to code ("3", "4", "5", "328", "343", "324"),
     * and "99" is not applicable.
     */
    public SpinnerValue[] spArr_registration_school_type = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_1), "338"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_321), "339"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_328), "328"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_343), "343"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_school_324), "324"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Sponsorship school-type choices that reuse the registration list's codes "338", "339",
     * "328", "343", "324" and "99" with spon_school_* labels, and leave out "3", "4" and "5". A
     * value saved as "3" from the registration list therefore has no label in this list.
     */
    public SpinnerValue[] spon_school_type = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spon_school_1), "338"),
            new SpinnerValue(DroidTool.getStr(R.string.spon_school_321), "339"),
            new SpinnerValue(DroidTool.getStr(R.string.spon_school_328), "328"),
            new SpinnerValue(DroidTool.getStr(R.string.spon_school_343), "343"),
            new SpinnerValue(DroidTool.getStr(R.string.spon_school_324), "324"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Service-provider organisation choices: mss "1", other_organization "2" and both "3", after
     * select "0".
     */
    public SpinnerValue[] spArr_registration_service_provider_org = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.mss), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.other_organization), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.both), "3")
    };

    /**
     * Six choices from new_born to adult_female, coded "1" to "6" in list order after select "0",
     * so index equals code.
     */
    public SpinnerValue[] spArr_ben_type={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.new_born), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.children), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.kishor_with_age), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.kishori_with_age), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.adult_male), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.adult_female), "6")
    };

    /**
     * Relationship choices for the es home visit. These reuse the reg_relation_6, 7, 9, 10 and 13
     * labels but renumber them "1" to "5", with others as "6". For example, the reg_relation_9
     * label stores "3" here but "9" in spArr_registration_relationship, so codes from the two
     * lists must not be mixed.
     */
    public SpinnerValue[] spArr_es_home_visit_relationship={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_6), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_7), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_9), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_10), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_relation_13), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "6")
    };

    /**
     * Class choices. back_to_school_class_0 maps to "93", classes 1 to 7 map to "81" through "87",
     * and the drop-out label maps to "106". These are the same code strings that
     * spArr_sponsorship_school_grade uses for reg_class_93 and reg_class_81 to 87.
     */
    public SpinnerValue[] spArr_back_to_school_class={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_0), "93"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_1), "81"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_2), "82"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_3), "83"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_4), "84"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_5), "85"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_6), "86"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_class_7), "87"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_drop_out), "106")
    };

    /**
     * Three name choices "1" to "3". Each label key's index is one less than its code, so
     * back_to_school_name_0 stores "1".
     */
    public SpinnerValue[] spArr_back_to_school_name={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_0), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_1), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_2), "3")
    };

    /**
     * Message choices whose codes are text in Bengali script containing punctuation and spaces,
     * not plain integers. Passing one of these values to Integer.parseInt would throw
     * NumberFormatException, so the values must be handled as strings. The same six labels appear
     * in spArr_list_of_messages_0_to_36_month with the numeric codes "1" to "6", so one message
     * saves a different value depending on which list the form uses.
     */
    public SpinnerValue[] spArr_list_of_messages_0_to_6_month={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month1), "২.ক - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month2), "২.ক - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month3), "২.ক - ৩"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month4), "২.খ - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month5), "২.খ - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month6), "২.খ - ৩")
    };

    /**
     * Same layout as the 0-6 month list, with text codes in the same format for the six 6-12 month
     * messages. In the combined 0-36 month list, these labels take the codes "7" to "12".
     */
    public SpinnerValue[] spArr_list_of_messages_6_to_12_month={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month1), "৩.ক - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month2), "৩.ক - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month3), "৩.ক - ৩"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month4), "৩.খ - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month5), "৩.খ - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month6), "৩.খ - ৩")
    };

    /**
     * Six 12-24 month messages with text codes in the same format as the other band lists. In the
     * combined 0-36 month list, these labels take the codes "13" to "18".
     */
    public SpinnerValue[] spArr_list_of_messages_12_to_24_month={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month1), "৪.ক - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month2), "৪.ক - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month3), "৪.ক - ৩"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month4), "৪.খ - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month5), "৪.খ - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month6), "৪.খ - ৩")
    };

    /**
     * Six 24-36 month messages with text codes in the same format. In the combined 0-36 month
     * list, these labels take the codes "19" to "24".
     */
    public SpinnerValue[] spArr_list_of_messages_24_to_36_month={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month1), "৫.ক - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month2), "৫.ক - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month3), "৫.ক - ৩"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month4), "৫.খ - ১"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month5), "৫.খ - ২"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month6), "৫.খ - ৩")
    };

    /**
     * Joins the labels of the four age-band message lists in band order and renumbers them "1" to
     * "24". For band b counted from 0 (0-6 months) and message position i from 1 to 6, the code is
     * 6*b + i. For example, the third 12-24 month message has b = 2 and i = 3, giving code 15.
     * Adding a message to any band would shift every later code, changing what already-saved
     * values point to.
     */
    public SpinnerValue[] spArr_list_of_messages_0_to_36_month={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month1), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month2), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month3), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month4), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month5), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month6), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month1), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month2), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month3), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month4), "16"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month5), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month6), "18"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month1), "19"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month2), "20"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month3), "21"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month4), "22"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month5), "23"),
            new SpinnerValue(DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month6), "24")
    };

    /**
     * Ten demonstrated-item choices using the back_to_school_name_0 to _9 labels with codes "1" to
     * "10". The first three pairs are identical to spArr_back_to_school_name, so those codes agree
     * between the two lists.
     */
    public SpinnerValue[] spArr_ItemsDemonstrated_items={
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_0), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_1), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_2), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_3), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_4), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_5), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_6), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_7), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_8), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.back_to_school_name_9), "10")
    };


    /**
     * Card-title choices "1" to "15" from CardTitle1 to CardTitle15, where the key number, the
     * code and the index all match.
     */
    public SpinnerValue[] spArr_CardTitles = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle12), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.CardTitle15), "15")};

    /**
     * Fifteen card titles for the 0_1 set, coded "1" to "15", with labels from
     * spArr_CardTitles_0_1_N of matching N. These codes overlap those of the other card-title
     * lists, so a stored "5" has to be read together with the list it came from.
     */
    public SpinnerValue[] spArr_CardTitles_0_1 = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_12), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_0_1_15), "15")};

    /**
     * Fifteen card titles for the 1_2 set, coded "1" to "15", with labels from
     * spArr_CardTitles_1_2_N of matching N and the same overlap with the other card-title lists.
     */
    public SpinnerValue[] spArr_CardTitles_1_2 = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_12), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_1_2_15), "15")};

    /**
     * Twenty-one card titles for the 2_3 set, coded "1" to "21". This is longer than the other
     * card-title lists, so codes "16" to "21" exist only here.
     */
    public SpinnerValue[] spArr_CardTitles_2_3 = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_11), "11"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_12), "12"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_13), "13"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_14), "14"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_15), "15"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_16), "16"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_17), "17"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_18), "18"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_19), "19"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_20), "20"),
            new SpinnerValue(DroidTool.getStr(R.string.spArr_CardTitles_2_3_21), "21")};

    /**
     * Builds a fresh list of unchecked registration-service items on each call. Codes are grouped
     * by hundreds: 101-113, 201-207, 301-307, 401-408, 501-507, 601, 701-705, 801-802 and 901-903.
     * The labels are literal English strings rather than R.string lookups, so they stay the same
     * whatever the string resources resolve to.
     */
    public ArrayList<CheckBoxDoubleValue> getRegistrationServiceCheckboxList() {
        // No getStr calls are made here, so unlike the commodities list this one builds without
        // touching string resources.
        ArrayList<CheckBoxDoubleValue> checkboxItems = new ArrayList<>();
        // The first group runs from "101" to "113". The code string, not the item's position, is
        // what distinguishes items, so new items can be inserted anywhere without changing
        // existing codes.
        checkboxItems.add(new CheckBoxDoubleValue("101", "Pregnant Women (PW) Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("102", "In-laws Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("103", "Pregnant Women (PW) Home Visit/Counseling", false));
        checkboxItems.add(new CheckBoxDoubleValue("104", "Newborn (NB) Home Visit/Counseling", false));
        checkboxItems.add(new CheckBoxDoubleValue("105", "Nutrition Sachets for 6-59 months children", false));
        checkboxItems.add(new CheckBoxDoubleValue("106", "Children under 5 home visit/Counseling", false));
        checkboxItems.add(new CheckBoxDoubleValue("107", "Pregnant Women (PW) referral", false));
        checkboxItems.add(new CheckBoxDoubleValue("108", "Newborn (NB) referral", false));
        checkboxItems.add(new CheckBoxDoubleValue("109", "Children under 5 referral", false));
        checkboxItems.add(new CheckBoxDoubleValue("110", "Iron-Folic Acid tablet supplementation to pregnant women", false));
        checkboxItems.add(new CheckBoxDoubleValue("111", "Home visit to recently delivered (Postnatal/lactating) women", false));
        checkboxItems.add(new CheckBoxDoubleValue("112", "Iron-Folic Acid tablet supplementation to recently delivered (Postnatal/lactating) women", false));
        checkboxItems.add(new CheckBoxDoubleValue("113", "Recently delivered (Postnatal/lactating) women referral", false));
        // The next group starts at "201". A new item in a group can take the next free number in
        // that group, leaving every existing code unchanged.
        checkboxItems.add(new CheckBoxDoubleValue("201", "Early Stimulation Parenting (ESP) Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("202", "ESP Home visit", false));
        checkboxItems.add(new CheckBoxDoubleValue("203", "Play and Learning Package Borrowing", false));
        checkboxItems.add(new CheckBoxDoubleValue("204", "3-4 Years Child Intervention Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("205", "Early Literacy and Math (ELM) Parenting", false));
        checkboxItems.add(new CheckBoxDoubleValue("206", "Early Stimulation and GMP Campaign", false));
        checkboxItems.add(new CheckBoxDoubleValue("207", "Quarterly Fathers Gathering", false));
        // Third group, codes "301" to "307".
        checkboxItems.add(new CheckBoxDoubleValue("301", "Literacy Numeracy (LN) Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("302", "Reading for Children (RfC) Story Telling", false));
        checkboxItems.add(new CheckBoxDoubleValue("303", "Reading for Children (RfC) Book Borrowing", false));
        checkboxItems.add(new CheckBoxDoubleValue("304", "Story Telling Session Demonstration for LN Parents", false));
        checkboxItems.add(new CheckBoxDoubleValue("305", "Story Telling Session Demonstration for RfC Parents", false));
        checkboxItems.add(new CheckBoxDoubleValue("306", "Book collection campaign", false));
        checkboxItems.add(new CheckBoxDoubleValue("307", "On-time admission support", false));
        // Fourth group, codes "401" to "408".
        checkboxItems.add(new CheckBoxDoubleValue("401", "Community Based Health Education (CBHE) Children Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("402", "Community Based Health Education (CBHE) Parenting Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("403", "CBHE Children Home Visit (Delivery Health, Wash message)", false));
        checkboxItems.add(new CheckBoxDoubleValue("404", "IEC materials/Poster Distribution (like 5/7 Habits)", false));
        checkboxItems.add(new CheckBoxDoubleValue("405", "Deworming for Children", false));
        checkboxItems.add(new CheckBoxDoubleValue("406", "Distribution of buckets for waste management at HH", false));
        checkboxItems.add(new CheckBoxDoubleValue("407", "Health Boost-2 message delivery to parents", false));
        checkboxItems.add(new CheckBoxDoubleValue("408", "Toilet construction/repair at slum", false));
        // Fifth group, codes "501" to "507".
        checkboxItems.add(new CheckBoxDoubleValue("501", "AD Boys Group Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("502", "AD Girls Group Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("503", "AD parenting Session", false));
        checkboxItems.add(new CheckBoxDoubleValue("504", "AD Home visit/counseling to Adolescents & Parents/Guardians", false));
        checkboxItems.add(new CheckBoxDoubleValue("505", "IGA Training for Adolescent (Unmarried, Married & Mothers)", false));
        checkboxItems.add(new CheckBoxDoubleValue("506", "AD exposure visit to Health Center", false));
        checkboxItems.add(new CheckBoxDoubleValue("507", "AD Book borrowing/reading", false));
        // This label uses a typographic apostrophe character, so an exact text comparison against
        // a label typed with a plain ASCII apostrophe would not match.
        checkboxItems.add(new CheckBoxDoubleValue("601", "National Children’s Task Force (NCTF)", false));
        checkboxItems.add(new CheckBoxDoubleValue("701", "Community Based Child Protection Committee (CBCPC)", false));
        checkboxItems.add(new CheckBoxDoubleValue("702", "Theater for Development (TfD)", false));
        checkboxItems.add(new CheckBoxDoubleValue("703", "CP message during home visit", false));
        checkboxItems.add(new CheckBoxDoubleValue("704", "Birth registration support", false));
        checkboxItems.add(new CheckBoxDoubleValue("705", "TV message broadcast", false));
        // This label also contains a typographic apostrophe, with the same effect on exact text
        // comparisons.
        checkboxItems.add(new CheckBoxDoubleValue("801", "Have taken Photo of the child /collected parents’ signature", false));
        checkboxItems.add(new CheckBoxDoubleValue("802", "Child did a drawing for foreign friend", false));
        checkboxItems.add(new CheckBoxDoubleValue("901", "Other-Education", false));
        checkboxItems.add(new CheckBoxDoubleValue("902", "Other-Health", false));
        // Code "903" with the label Others is repeated as the last item of
        // getSponsorServiceCheckboxList, so the same stored code can come from either list.
        checkboxItems.add(new CheckBoxDoubleValue("903", "Others", false));
        return checkboxItems;
    }

    /**
     * Builds a fresh list of 28 unchecked sponsor-service items on each call. The labels are
     * literal English strings, ordered mostly alphabetically rather than by code. Codes come from
     * two ranges, four-digit ones beginning with 8 and five-digit ones beginning with 28, and the
     * final item reuses the registration list's "903".
     */
    public ArrayList<CheckBoxDoubleValue> getSponsorServiceCheckboxList() {
        // As with the other checkbox builders, the returned list and its items belong to the
        // caller, and later calls do not see any changes made to them.
        ArrayList<CheckBoxDoubleValue> checkboxItems = new ArrayList<>();
        checkboxItems.add(new CheckBoxDoubleValue("8117", "adolescent-friendly communities", false));
        checkboxItems.add(new CheckBoxDoubleValue("8114", "adolescent healthcare services", false));
        checkboxItems.add(new CheckBoxDoubleValue("8111", "adolescent peer education", false));
        checkboxItems.add(new CheckBoxDoubleValue("8112", "adolescent sessions in schools", false));
        checkboxItems.add(new CheckBoxDoubleValue("8128", "child-friendly schools", false));
        checkboxItems.add(new CheckBoxDoubleValue("8110", "cleanliness and hand washing", false));
        checkboxItems.add(new CheckBoxDoubleValue("8129", "community learning materials", false));
        checkboxItems.add(new CheckBoxDoubleValue("8122", "community teacher support", false));
        checkboxItems.add(new CheckBoxDoubleValue("8096", "early childhood cultural events", false));
        checkboxItems.add(new CheckBoxDoubleValue("8127", "education with parents", false));
        // Five-digit codes such as "28001" sit among the four-digit ones, so sorting these codes
        // as numbers or as text would give different orders.
        checkboxItems.add(new CheckBoxDoubleValue("28001", "financial literacy education", false));
        checkboxItems.add(new CheckBoxDoubleValue("8054", "health education at school", false));
        checkboxItems.add(new CheckBoxDoubleValue("28003", "Literacy Boost", false));
        checkboxItems.add(new CheckBoxDoubleValue("28007", "Numeracy Boost", false));
        checkboxItems.add(new CheckBoxDoubleValue("28002", "nutrition education", false));
        checkboxItems.add(new CheckBoxDoubleValue("8097", "parenting sessions", false));
        checkboxItems.add(new CheckBoxDoubleValue("8121", "promoting enrollment", false));
        checkboxItems.add(new CheckBoxDoubleValue("8126", "pre-primary classes", false));
        checkboxItems.add(new CheckBoxDoubleValue("8123", "reading buddies", false));
        checkboxItems.add(new CheckBoxDoubleValue("8098", "reading for children", false));
        checkboxItems.add(new CheckBoxDoubleValue("28010", "in-school health support", false));
        checkboxItems.add(new CheckBoxDoubleValue("28009", "school readiness", false));
        checkboxItems.add(new CheckBoxDoubleValue("8101", "school welcoming ceremonies", false));
        checkboxItems.add(new CheckBoxDoubleValue("8130", "technology in the classroom", false));
        checkboxItems.add(new CheckBoxDoubleValue("28004", "unreached adolescent learning", false));
        checkboxItems.add(new CheckBoxDoubleValue("8131", "unreached adolescent workshops", false));
        checkboxItems.add(new CheckBoxDoubleValue("8104", "water and sanitation at school", false));
        // The only code shared with getRegistrationServiceCheckboxList, with the same label.
        checkboxItems.add(new CheckBoxDoubleValue("903", "Others", false));
        return checkboxItems;
    }

    /**
     * Two-entry yes/no list with no select entry: "1" is yes and "0" is no. Here "0" is a real
     * answer, unlike the lists in this class where "0" belongs to the select label, so code that
     * reads "0" as nothing chosen would misread a no from this list.
     */
    public SpinnerValue[] spArr_yes_no_1_0 = {
            new SpinnerValue(DroidTool.getStr(R.string.yes), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.no), "0")};

    /**
     * Movement choices: can_walk "1", crawling "2" and not applicable "99", after select "0".
     */
    public SpinnerValue[] spArr_sponsorship_movement = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.can_walk), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.crawling), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")};

    /**
     * Sponsorship-type choices "1" to "4", from the sponsor_ch, sponsor_afu, sponsor_myc and
     * sponsor_mark labels in that order.
     */
    public SpinnerValue[] spArr_sponsorship_type = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.sponsor_ch), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.sponsor_afu), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.sponsor_myc), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.sponsor_mark), "4")};

    /**
     * Video-message choices "1" to "7". These codes overlap the voice-message list's "1" to "7",
     * so a stored code only names a message together with the list it came from.
     */
    public SpinnerValue[] spArr_list_of_messages_video_message = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_video_message_7), "7")
    };

    /**
     * Voice-message choices "1" to "8". This is one more than the video list, so "8" exists only
     * here.
     */
    public SpinnerValue[] spArr_list_of_messages_voice_message = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.brain_boost_voice_message_8), "8")
    };

    /**
     * Drinking-water source choices "1" to "10", then the others label with "99". In most lists
     * here "99" is the not-applicable code, but in this list and spArr_toilet_type it stands for
     * others, so a check on "99" shared across lists would mean different things.
     */
    public SpinnerValue[] spArr_source_of_drinking_water = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.source_of_drinking_water_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "99")
    };

    /**
     * Toilet-type choices "1" to "10", with others again coded "99", following the drinking-water
     * list rather than the not-applicable convention.
     */
    public SpinnerValue[] spArr_toilet_type = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_7), "7"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_8), "8"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_9), "9"),
            new SpinnerValue(DroidTool.getStr(R.string.toilet_type_10), "10"),
            new SpinnerValue(DroidTool.getStr(R.string.others), "99")
    };

    /**
     * Religion choices "1" to "4" from religion_N keys with matching N. There is no others or
     * not-applicable entry.
     */
    public SpinnerValue[] spArr_religion = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.religion_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.religion_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.religion_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.religion_4), "4")
    };

    /**
     * Monthly-expenditure choices "1" to "4", laid out like spArr_monthly_income but with separate
     * label keys, so each list's text can be changed independently.
     */
    public SpinnerValue[] spArr_monthly_expenditure = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.monthly_expenditure_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.monthly_expenditure_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.monthly_expenditure_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.monthly_expenditure_4), "4")
    };

    /**
     * Session-type choices "1" to "7" from session_type_N keys, with index equal to code
     * throughout.
     */
    public SpinnerValue[] spArr_ConnectedToProgramSession = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_6), "6"),
            new SpinnerValue(DroidTool.getStr(R.string.session_type_7), "7")
    };

    /**
     * Choices "1" to "3" from WhyNotSchooling_N keys, plus "4" for the other label. The comma
     * after the last entry is accepted by Java and adds no element.
     */
    public SpinnerValue[] spArr_WhyNotSchooling = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.WhyNotSchooling_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.WhyNotSchooling_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.WhyNotSchooling_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.other), "4"),
    };

    /**
     * Drop-out reasons "1" to "5" from DropoutReason_N keys, with other as "6". The other label is
     * therefore coded "4" in the previous list but "6" here. The comma after the last entry adds
     * no element.
     */
    public SpinnerValue[] spArr_DropoutReason = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.DropoutReason_1), "1"),
            new SpinnerValue(DroidTool.getStr(R.string.DropoutReason_2), "2"),
            new SpinnerValue(DroidTool.getStr(R.string.DropoutReason_3), "3"),
            new SpinnerValue(DroidTool.getStr(R.string.DropoutReason_4), "4"),
            new SpinnerValue(DroidTool.getStr(R.string.DropoutReason_5), "5"),
            new SpinnerValue(DroidTool.getStr(R.string.other), "6"),
    };
    /**
     * School-grade choices for sponsorship: select "0", not_going "555", then reg_class_94 and
     * reg_class_93, followed by the run "81" to "92", then "105", with "99" for not applicable.
     * The codes follow the reg_class_N key numbers, so the display order (94, 93, 81 and so on) is
     * not numeric order.
     */
    public SpinnerValue[] spArr_sponsorship_school_grade = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.not_going), "555"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_94), "94"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_93), "93"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_81), "81"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_82), "82"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_83), "83"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_84), "84"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_85), "85"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_86), "86"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_87), "87"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_88), "88"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_89), "89"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_90), "90"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_91), "91"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_92), "92"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_105), "105"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

    /**
     * Same entries as spArr_sponsorship_school_grade plus an other entry coded "9999", placed just
     * before not applicable. A form using this list can therefore save "9999", which the list
     * above has no label for.
     */
    public SpinnerValue[] spArr_sponsorship_school_grade_new = {
            new SpinnerValue(DroidTool.getStr(R.string.select), "0"),
            new SpinnerValue(DroidTool.getStr(R.string.not_going), "555"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_94), "94"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_93), "93"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_81), "81"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_82), "82"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_83), "83"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_84), "84"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_85), "85"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_86), "86"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_87), "87"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_88), "88"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_89), "89"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_90), "90"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_91), "91"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_92), "92"),
            new SpinnerValue(DroidTool.getStr(R.string.reg_class_105), "105"),
            new SpinnerValue(DroidTool.getStr(R.string.other), "9999"),
            new SpinnerValue(DroidTool.getStr(R.string.not_applicable), "99")
    };

}
