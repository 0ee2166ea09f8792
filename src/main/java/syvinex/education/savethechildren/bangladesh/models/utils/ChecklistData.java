/*
 * Builds the fixed option lists that the app's checklists and pickers show, each returned as a
 * fresh ArrayList of ListCheckBox entries that pair a string id with a label. The class holds no
 * fields, so its methods share no state and may be called in any order or repeatedly, and each
 * call allocates new entries. Labels come either from string resources through DroidTool.getStr or
 * from English text written inline. Only getSessionInfoETopic and getSessionAttendanceTopic use
 * the five-argument constructor, which adds an int and a short code to each entry so callers can
 * filter topics. Entries are told apart by id, since many lists repeat a label such as others.
 */
package syvinex.education.savethechildren.bangladesh.models.utils;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.ListCheckBox;

import java.util.ArrayList;

import syvinex.education.savethechildren.bangladesh.R;

/**
 * With no fields and no constructor logic, any instance gives the same lists as any other, so
 * callers can create one wherever they need it. Every entry built in this class passes false as
 * the final ListCheckBox argument, and no method returns null or an empty list.
 */
public class ChecklistData {

    /**
     * Returns 21 entries with ids "1" to "21" in list order, so position p (counting from 0) holds
     * id p+1. For example, index 4 carries id "5" and the reg_commodities_5 text. The text for
     * each entry is fetched through DroidTool.getStr while the list is being built, with one call
     * per entry.
     */
    public ArrayList<ListCheckBox> getCommoditiesCheckList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.reg_commodities_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.reg_commodities_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.reg_commodities_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.reg_commodities_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.reg_commodities_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.reg_commodities_6), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.reg_commodities_7), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.reg_commodities_8), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.reg_commodities_9), false));
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.reg_commodities_10), false));
        itemArrayList.add(new ListCheckBox("11", DroidTool.getStr(R.string.reg_commodities_11), false));
        itemArrayList.add(new ListCheckBox("12", DroidTool.getStr(R.string.reg_commodities_12), false));
        itemArrayList.add(new ListCheckBox("13", DroidTool.getStr(R.string.reg_commodities_13), false));
        itemArrayList.add(new ListCheckBox("14", DroidTool.getStr(R.string.reg_commodities_14), false));
        itemArrayList.add(new ListCheckBox("15", DroidTool.getStr(R.string.reg_commodities_15), false));
        itemArrayList.add(new ListCheckBox("16", DroidTool.getStr(R.string.reg_commodities_16), false));
        itemArrayList.add(new ListCheckBox("17", DroidTool.getStr(R.string.reg_commodities_17), false));
        itemArrayList.add(new ListCheckBox("18", DroidTool.getStr(R.string.reg_commodities_18), false));
        itemArrayList.add(new ListCheckBox("19", DroidTool.getStr(R.string.reg_commodities_19), false));
        itemArrayList.add(new ListCheckBox("20", DroidTool.getStr(R.string.reg_commodities_20), false));
        // The final entry takes the shared others string rather than a reg_commodities resource.
        // Its id "21" continues the numbering instead of using a separate marker value, so others
        // is recognised as id 21.
        itemArrayList.add(new ListCheckBox("21", DroidTool.getStr(R.string.others), false));//Others

        return itemArrayList;
    }

    /**
     * Ids here do not follow list position. The list starts at id "3", no entry uses "2", and
     * others sits last with id "1". Mapping an index to an id by arithmetic gives the wrong
     * answer: index 0 is blind with id "3", and index 7 is others with id "1". Read the id from
     * the entry itself.
     */
    public ArrayList<ListCheckBox> getRegAutismCheckList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.blind), false));

        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.lame), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.dumb), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.intellectual_disability), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.hearing_impaired), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.physical_disabilities), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.dwarf), false));
        // Others carries the lowest id, "1", even though it is added last, so sorting this list by
        // id would move it from the bottom to the top.
        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.others), false));

        return itemArrayList;
    }

    /**
     * Holds the same eight entries as getRegAutismCheckList, in the same order and with the same
     * ids, but inserts no_disability at index 0. Every other entry shifts one place: blind moves
     * from index 0 to 1 and others from 7 to 8, while their ids stay "3" and "1". Code that keeps
     * positions rather than ids must know which of the two lists it was given.
     */
    public ArrayList<ListCheckBox> getRegAutismCheckListNew() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        // no_disability uses id "10", the highest id in this list, although it is the first entry.
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.no_disability), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.blind), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.lame), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.dumb), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.intellectual_disability), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.hearing_impaired), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.physical_disabilities), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.dwarf), false));
        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.others), false));

        return itemArrayList;
    }

    /**
     * Returns 53 service entries whose labels are inline English strings rather than resources, so
     * their wording lives only here and does not come from the app's string files. Ids are grouped
     * by their hundreds digit: 101-113 (13 entries), 201-207, 301-307, 401-408, 501-507, 601
     * alone, 701-705, 801-802 and 901-903. Within each group the ids rise by one in list order, so
     * the group's first id plus an offset finds a member; for example, 301 + 3 = 304.
     */
    public ArrayList<ListCheckBox> getRegServiceCheckList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("101", "Pregnant Women (PW) Session", false));
        itemArrayList.add(new ListCheckBox("102", "In-laws Session", false));
        itemArrayList.add(new ListCheckBox("103", "Pregnant Women (PW) Home Visit/Counseling", false));
        itemArrayList.add(new ListCheckBox("104", "Newborn (NB) Home Visit/Counseling", false));
        itemArrayList.add(new ListCheckBox("105", "Nutrition Sachets for 6-59 months children", false));
        itemArrayList.add(new ListCheckBox("106", "Children under 5 home visit/Counseling", false));
        itemArrayList.add(new ListCheckBox("107", "Pregnant Women (PW) referral", false));
        itemArrayList.add(new ListCheckBox("108", "Newborn (NB) referral", false));
        itemArrayList.add(new ListCheckBox("109", "Children under 5 referral", false));
        itemArrayList.add(new ListCheckBox("110", "Iron-Folic Acid tablet supplementation to pregnant women", false));
        itemArrayList.add(new ListCheckBox("111", "Home visit to recently delivered (Postnatal/lactating) women", false));
        itemArrayList.add(new ListCheckBox("112", "Iron-Folic Acid tablet supplementation to recently delivered (Postnatal/lactating) women", false));
        itemArrayList.add(new ListCheckBox("113", "Recently delivered (Postnatal/lactating) women referral", false));


        // The blank lines between groups are only visual, and the list itself has no separator
        // entries. The 201 group therefore begins right after id "113", at index 13.
        itemArrayList.add(new ListCheckBox("201", "Early Stimulation Parenting (ESP) Session", false));
        itemArrayList.add(new ListCheckBox("202", "ESP Home visit", false));
        itemArrayList.add(new ListCheckBox("203", "Play and Learning Package Borrowing", false));
        itemArrayList.add(new ListCheckBox("204", "3-4 Years Child Intervention Session", false));
        itemArrayList.add(new ListCheckBox("205", "Early Literacy and Math (ELM) Parenting", false));
        itemArrayList.add(new ListCheckBox("206", "Early Stimulation and GMP Campaign", false));
        itemArrayList.add(new ListCheckBox("207", "Quarterly Fathers Gathering", false));

        // The 301 group starts at index 20, because the two groups before it hold 13 + 7 entries.
        itemArrayList.add(new ListCheckBox("301", "Literacy Numeracy (LN) Session", false));
        itemArrayList.add(new ListCheckBox("302", "Reading for Children (RfC) Story Telling", false));
        itemArrayList.add(new ListCheckBox("303", "Reading for Children (RfC) Book Borrowing", false));
        itemArrayList.add(new ListCheckBox("304", "Story Telling Session Demonstration for LN Parents", false));
        itemArrayList.add(new ListCheckBox("305", "Story Telling Session Demonstration for RfC Parents", false));
        itemArrayList.add(new ListCheckBox("306", "Book collection campaign", false));
        itemArrayList.add(new ListCheckBox("307", "On-time admission support", false));

        // The 401 group starts at index 27 and holds eight entries, one more than the two groups
        // before it, so the 501 group begins at index 35.
        itemArrayList.add(new ListCheckBox("401", "Community Based Health Education (CBHE) Children Session", false));
        itemArrayList.add(new ListCheckBox("402", "Community Based Health Education (CBHE) Parenting Session", false));
        itemArrayList.add(new ListCheckBox("403", "CBHE Children Home Visit (Delivery Health, Wash message)", false));
        itemArrayList.add(new ListCheckBox("404", "IEC materials/Poster Distribution (like 5/7 Habits)", false));
        itemArrayList.add(new ListCheckBox("405", "Deworming for Children", false));
        itemArrayList.add(new ListCheckBox("406", "Distribution of buckets for waste management at HH", false));
        itemArrayList.add(new ListCheckBox("407", "Health Boost-2 message delivery to parents", false));
        itemArrayList.add(new ListCheckBox("408", "Toilet construction/repair at slum", false));

        itemArrayList.add(new ListCheckBox("501", "AD Boys Group Session", false));
        itemArrayList.add(new ListCheckBox("502", "AD Girls Group Session", false));
        itemArrayList.add(new ListCheckBox("503", "AD parenting Session", false));
        itemArrayList.add(new ListCheckBox("504", "AD Home visit/counseling to Adolescents & Parents/Guardians", false));
        itemArrayList.add(new ListCheckBox("505", "IGA Training for Adolescent (Unmarried, Married & Mothers)", false));
        itemArrayList.add(new ListCheckBox("506", "AD exposure visit to Health Center", false));
        itemArrayList.add(new ListCheckBox("507", "AD Book borrowing/reading", false));

        // This group holds a single entry at index 42, so id 601 has no neighbours in its hundred.
        itemArrayList.add(new ListCheckBox("601", "National Children’s Task Force (NCTF)", false));

        // The 701 group occupies indices 43 to 47, and the 801 pair that follows takes indices 48
        // and 49.
        itemArrayList.add(new ListCheckBox("701", "Community Based Child Protection Committee (CBCPC)", false));
        itemArrayList.add(new ListCheckBox("702", "Theater for Development (TfD)", false));
        itemArrayList.add(new ListCheckBox("703", "CP message during home visit", false));
        itemArrayList.add(new ListCheckBox("704", "Birth registration support", false));
        itemArrayList.add(new ListCheckBox("705", "TV message broadcast", false));

        itemArrayList.add(new ListCheckBox("801", "Have taken Photo of the child /collected parents’ signature", false));
        itemArrayList.add(new ListCheckBox("802", "Child did a drawing for foreign friend", false));

        // The last group starts at index 50, which makes index 52 the final entry of the list.
        itemArrayList.add(new ListCheckBox("901", "Other-Education", false));
        itemArrayList.add(new ListCheckBox("902", "Other-Health", false));
        // Id "903" with the label Others also appears at the end of getSponsorServiceChecklist, so
        // the same id and text show up in both lists.
        itemArrayList.add(new ListCheckBox("903", "Others", false));

        return itemArrayList;
    }

    /**
     * Returns two fixed entries, with ids "1" and "2" in that order, taken from the beneficiary
     * and guardian resources.
     */
    public ArrayList<ListCheckBox> getSessionWhoAttend() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.beneficiary), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.guardian), false));

        return itemArrayList;
    }

    /**
     * Uses the five-argument constructor: an int, a short code, a string id and the label, then
     * false. The ids cover every value from "1" to "43" exactly once, plus "67", but the list is
     * ordered by code block, not by id. The int does not single out one block: 101 covers LNSCY
     * and LNSCYSG (12 entries), 305 covers FFIRC and FFIRCSG (7), 102 covers RFCOR and RFCORSG
     * (6), and 303 covers ELMRC and ELMRCSG (15). Filter on the code string to get a single block.
     */
    public ArrayList<ListCheckBox> getSessionInfoETopic() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox(101, "LNSCY", "1", "LNS Courtyard (Parents) Topic-1", false));
        itemArrayList.add(new ListCheckBox(101, "LNSCY", "2", "LNS Courtyard (Parents) Topic-2", false));
        itemArrayList.add(new ListCheckBox(101, "LNSCY", "3", "LNS Courtyard (Parents) Topic-3", false));
        itemArrayList.add(new ListCheckBox(101, "LNSCY", "4", "LNS Courtyard (Parents) Topic-4", false));
        itemArrayList.add(new ListCheckBox(101, "LNSCY", "5", "LNS Courtyard (Parents) Topic-5", false));
        // Every block in this list ends with the shared others label, so twelve entries carry the
        // same text. Only the id tells them apart, for example "6" here and "26" in the next
        // block.
        itemArrayList.add(new ListCheckBox(101, "LNSCY", "6", DroidTool.getStr(R.string.others), false));

        // LNSCYSG ids start at "21" rather than "7", because ids 7 to 20 belong to blocks further
        // down this list. The sg_topics_1 to sg_topics_5 resources used here also appear in
        // getSessionAttendanceTopic, where the LNSSG block gives them ids 56 to 60.
        itemArrayList.add(new ListCheckBox(101, "LNSCYSG", "21", DroidTool.getStr(R.string.sg_topics_1), false));
        itemArrayList.add(new ListCheckBox(101, "LNSCYSG", "22", DroidTool.getStr(R.string.sg_topics_2), false));
        itemArrayList.add(new ListCheckBox(101, "LNSCYSG", "23", DroidTool.getStr(R.string.sg_topics_3), false));
        itemArrayList.add(new ListCheckBox(101, "LNSCYSG", "24", DroidTool.getStr(R.string.sg_topics_4), false));
        itemArrayList.add(new ListCheckBox(101, "LNSCYSG", "25", DroidTool.getStr(R.string.sg_topics_5), false));
        itemArrayList.add(new ListCheckBox(101, "LNSCYSG", "26", DroidTool.getStr(R.string.others), false));

        // FFIRC, SMRC, RFCOR, ELMCY, ESCY and RC each hold only an others entry (ids 8, 9, 10, 19,
        // 20 and 67). Filtering on one of these codes therefore returns a single entry.
        itemArrayList.add(new ListCheckBox(305, "FFIRC", "8", DroidTool.getStr(R.string.others), false));

        // The FFIRCSG block shows sg_topics_46 to sg_topics_50 under ids 38 to 42. Resource
        // suffixes and ids are unrelated here, so neither can be computed from the other.
        itemArrayList.add(new ListCheckBox(305, "FFIRCSG", "38", DroidTool.getStr(R.string.sg_topics_46), false));
        itemArrayList.add(new ListCheckBox(305, "FFIRCSG", "39", DroidTool.getStr(R.string.sg_topics_47), false));
        itemArrayList.add(new ListCheckBox(305, "FFIRCSG", "40", DroidTool.getStr(R.string.sg_topics_48), false));
        itemArrayList.add(new ListCheckBox(305, "FFIRCSG", "41", DroidTool.getStr(R.string.sg_topics_49), false));
        itemArrayList.add(new ListCheckBox(305, "FFIRCSG", "42", DroidTool.getStr(R.string.sg_topics_50), false));
        itemArrayList.add(new ListCheckBox(305, "FFIRCSG", "43", DroidTool.getStr(R.string.others), false));

        itemArrayList.add(new ListCheckBox(201, "SMRC", "9", DroidTool.getStr(R.string.others), false));

        itemArrayList.add(new ListCheckBox(102, "RFCOR", "10", DroidTool.getStr(R.string.others), false));

        itemArrayList.add(new ListCheckBox(102, "RFCORSG", "27", DroidTool.getStr(R.string.sg_topics_6), false));
        itemArrayList.add(new ListCheckBox(102, "RFCORSG", "28", DroidTool.getStr(R.string.sg_topics_7), false));
        itemArrayList.add(new ListCheckBox(102, "RFCORSG", "29", DroidTool.getStr(R.string.sg_topics_8), false));
        itemArrayList.add(new ListCheckBox(102, "RFCORSG", "30", DroidTool.getStr(R.string.sg_topics_9), false));
        itemArrayList.add(new ListCheckBox(102, "RFCORSG", "31", DroidTool.getStr(R.string.others), false));

        // ELMRC's eight topics take ids 11 to 18, but its others entry, added last, takes id "7".
        // The ids in this block are therefore not in ascending order.
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "11", DroidTool.getStr(R.string.elm_topics_new_1), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "12", DroidTool.getStr(R.string.elm_topics_new_2), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "13", DroidTool.getStr(R.string.elm_topics_new_3), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "14", DroidTool.getStr(R.string.elm_topics_new_4), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "15", DroidTool.getStr(R.string.elm_topics_new_5), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "16", DroidTool.getStr(R.string.elm_topics_new_6), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "17", DroidTool.getStr(R.string.elm_topics_new_7), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "18", DroidTool.getStr(R.string.elm_topics_new_8), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRC", "7", DroidTool.getStr(R.string.others), false));

        itemArrayList.add(new ListCheckBox(303, "ELMRCSG", "32", DroidTool.getStr(R.string.sg_topics_41), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRCSG", "33", DroidTool.getStr(R.string.sg_topics_42), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRCSG", "34", DroidTool.getStr(R.string.sg_topics_43), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRCSG", "35", DroidTool.getStr(R.string.sg_topics_44), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRCSG", "36", DroidTool.getStr(R.string.sg_topics_45), false));
        itemArrayList.add(new ListCheckBox(303, "ELMRCSG", "37", DroidTool.getStr(R.string.others), false));

        // These are three single-entry blocks with distinct ints: 105, 106 and 202. Id "67" is the
        // only id above 43 in this list, so ids 44 to 66 are not used here.
        itemArrayList.add(new ListCheckBox(105, "ELMCY", "19", DroidTool.getStr(R.string.others), false));
        itemArrayList.add(new ListCheckBox(106, "ESCY", "20", DroidTool.getStr(R.string.others), false));
        itemArrayList.add(new ListCheckBox(202, "RC", "67", DroidTool.getStr(R.string.others), false));

        return itemArrayList;
    }

    /**
     * Uses the same five-argument shape as getSessionInfoETopic, with ids covering "1" to "66"
     * once each. The code string alone is not unique to a block: EYPCP appears under both 304 (ids
     * 23-33) and 103 (ids 34-44). A filter on EYPCP returns 22 entries, while a filter on 304 plus
     * EYPCP returns 11. The int is not unique either, because 301 spans LNSCP and LNSSG and 302
     * spans RFCCP and RFCSG, so filtering needs both values.
     */
    public ArrayList<ListCheckBox> getSessionAttendanceTopic() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        // The LNSCP, RFCCP, both EYPCP blocks and CBEYPPCP all show cp_topics_new_11 to
        // cp_topics_new_20 in the same order, so each label appears five times. In a block that
        // starts at id b, topic cp_topics_new_(10+k) gets id b+k-1. For example, cp_topics_new_13
        // (k=3) gets ids 3, 14, 25, 36 and 48.
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "1", DroidTool.getStr(R.string.cp_topics_new_11), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "2", DroidTool.getStr(R.string.cp_topics_new_12), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "3", DroidTool.getStr(R.string.cp_topics_new_13), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "4", DroidTool.getStr(R.string.cp_topics_new_14), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "5", DroidTool.getStr(R.string.cp_topics_new_15), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "6", DroidTool.getStr(R.string.cp_topics_new_16), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "7", DroidTool.getStr(R.string.cp_topics_new_17), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "8", DroidTool.getStr(R.string.cp_topics_new_18), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "9", DroidTool.getStr(R.string.cp_topics_new_19), false));
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "10", DroidTool.getStr(R.string.cp_topics_new_20), false));
        // Others closes the LNSCP block as its eleventh entry, with id "11"; the RFCCP block that
        // follows continues at "12".
        itemArrayList.add(new ListCheckBox(301, "LNSCP", "11", DroidTool.getStr(R.string.others), false));

        // LNSSG reuses sg_topics_1 to sg_topics_5 under ids 56 to 60, but getSessionInfoETopic
        // shows the same resources under ids 21 to 25. The same topic text therefore has different
        // ids in the two lists.
        itemArrayList.add(new ListCheckBox(301, "LNSSG", "56", DroidTool.getStr(R.string.sg_topics_1), false));
        itemArrayList.add(new ListCheckBox(301, "LNSSG", "57", DroidTool.getStr(R.string.sg_topics_2), false));
        itemArrayList.add(new ListCheckBox(301, "LNSSG", "58", DroidTool.getStr(R.string.sg_topics_3), false));
        itemArrayList.add(new ListCheckBox(301, "LNSSG", "59", DroidTool.getStr(R.string.sg_topics_4), false));
        itemArrayList.add(new ListCheckBox(301, "LNSSG", "60", DroidTool.getStr(R.string.sg_topics_5), false));
        itemArrayList.add(new ListCheckBox(301, "LNSSG", "61", DroidTool.getStr(R.string.others), false));

        itemArrayList.add(new ListCheckBox(302, "RFCCP", "12", DroidTool.getStr(R.string.cp_topics_new_11), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "13", DroidTool.getStr(R.string.cp_topics_new_12), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "14", DroidTool.getStr(R.string.cp_topics_new_13), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "15", DroidTool.getStr(R.string.cp_topics_new_14), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "16", DroidTool.getStr(R.string.cp_topics_new_15), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "17", DroidTool.getStr(R.string.cp_topics_new_16), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "18", DroidTool.getStr(R.string.cp_topics_new_17), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "19", DroidTool.getStr(R.string.cp_topics_new_18), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "20", DroidTool.getStr(R.string.cp_topics_new_19), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "21", DroidTool.getStr(R.string.cp_topics_new_20), false));
        itemArrayList.add(new ListCheckBox(302, "RFCCP", "22", DroidTool.getStr(R.string.others), false));

        // RFCSG works the same way: sg_topics_6 to sg_topics_9 take ids 62 to 65 here, while the
        // RFCORSG block of getSessionInfoETopic gives them ids 27 to 30.
        itemArrayList.add(new ListCheckBox(302, "RFCSG", "62", DroidTool.getStr(R.string.sg_topics_6), false));
        itemArrayList.add(new ListCheckBox(302, "RFCSG", "63", DroidTool.getStr(R.string.sg_topics_7), false));
        itemArrayList.add(new ListCheckBox(302, "RFCSG", "64", DroidTool.getStr(R.string.sg_topics_8), false));
        itemArrayList.add(new ListCheckBox(302, "RFCSG", "65", DroidTool.getStr(R.string.sg_topics_9), false));
        itemArrayList.add(new ListCheckBox(302, "RFCSG", "66", DroidTool.getStr(R.string.others), false));

        // Under int 304, EYPCP takes ids 23 to 33: ten topics followed by others at 33. This
        // eleven-entry layout matches the LNSCP and RFCCP blocks.
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "23", DroidTool.getStr(R.string.cp_topics_new_11), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "24", DroidTool.getStr(R.string.cp_topics_new_12), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "25", DroidTool.getStr(R.string.cp_topics_new_13), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "26", DroidTool.getStr(R.string.cp_topics_new_14), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "27", DroidTool.getStr(R.string.cp_topics_new_15), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "28", DroidTool.getStr(R.string.cp_topics_new_16), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "29", DroidTool.getStr(R.string.cp_topics_new_17), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "30", DroidTool.getStr(R.string.cp_topics_new_18), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "31", DroidTool.getStr(R.string.cp_topics_new_19), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "32", DroidTool.getStr(R.string.cp_topics_new_20), false));
        itemArrayList.add(new ListCheckBox(304, "EYPCP", "33", DroidTool.getStr(R.string.others), false));

        // This block has the same code, EYPCP, and the same labels as the block above, but sits
        // under int 103 with ids 34 to 44. A lookup keyed on code and label alone would match both
        // blocks.
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "34", DroidTool.getStr(R.string.cp_topics_new_11), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "35", DroidTool.getStr(R.string.cp_topics_new_12), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "36", DroidTool.getStr(R.string.cp_topics_new_13), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "37", DroidTool.getStr(R.string.cp_topics_new_14), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "38", DroidTool.getStr(R.string.cp_topics_new_15), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "39", DroidTool.getStr(R.string.cp_topics_new_16), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "40", DroidTool.getStr(R.string.cp_topics_new_17), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "41", DroidTool.getStr(R.string.cp_topics_new_18), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "42", DroidTool.getStr(R.string.cp_topics_new_19), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "43", DroidTool.getStr(R.string.cp_topics_new_20), false));
        itemArrayList.add(new ListCheckBox(103, "EYPCP", "44", DroidTool.getStr(R.string.others), false));

        // CBEYPPCP's ten topics take ids 46 to 55. Its others entry, appended after them, takes
        // 45, so this is the only block in this method that places a lower id after higher ones.
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "46", DroidTool.getStr(R.string.cp_topics_new_11), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "47", DroidTool.getStr(R.string.cp_topics_new_12), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "48", DroidTool.getStr(R.string.cp_topics_new_13), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "49", DroidTool.getStr(R.string.cp_topics_new_14), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "50", DroidTool.getStr(R.string.cp_topics_new_15), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "51", DroidTool.getStr(R.string.cp_topics_new_16), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "52", DroidTool.getStr(R.string.cp_topics_new_17), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "53", DroidTool.getStr(R.string.cp_topics_new_18), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "54", DroidTool.getStr(R.string.cp_topics_new_19), false));
        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "55", DroidTool.getStr(R.string.cp_topics_new_20), false));

        itemArrayList.add(new ListCheckBox(104, "CBEYPPCP", "45", DroidTool.getStr(R.string.others), false));

        return itemArrayList;
    }

    /**
     * Returns three entries, with ids "1" to "3" paired with MaterialList1 to MaterialList3.
     */
    public ArrayList<ListCheckBox> getChildBikashMaterialList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.MaterialList1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.MaterialList2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.MaterialList3), false));

        return itemArrayList;
    }

    /**
     * Returns six entries, with ids "1" to "6" paired with ELM_Items_1 to ELM_Items_6 in order.
     */
    public ArrayList<ListCheckBox> getELMCardsList1() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.ELM_Items_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.ELM_Items_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.ELM_Items_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.ELM_Items_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.ELM_Items_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.ELM_Items_6), false));

        return itemArrayList;
    }

    /**
     * Holds the same ids and resources as getELMCardsList1, in the same order. Each call builds
     * new entries, so the two lists share no objects, and changing an entry in one does not touch
     * the other.
     */
    public ArrayList<ListCheckBox> getELMCardsList2() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.ELM_Items_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.ELM_Items_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.ELM_Items_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.ELM_Items_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.ELM_Items_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.ELM_Items_6), false));

        return itemArrayList;
    }

    /**
     * Returns 28 entries with inline English labels. The ids are four- or five-digit codes rather
     * than positions, and the list is not ordered by id: 8117 comes first, and 28001 sits between
     * 8127 and 8054. The range after each colon is part of the label text only, and nothing here
     * parses it.
     */
    public ArrayList<ListCheckBox> getSponsorServiceChecklist() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("8117", "ADFH : 1-100 (adolescent-friendly communities)", false));
        itemArrayList.add(new ListCheckBox("8114", "ADHS : 10-18 (adolescent healthcare services)", false));
        itemArrayList.add(new ListCheckBox("8111", "ADPE : 10-19 (adolescent peer education)", false));
        itemArrayList.add(new ListCheckBox("8112", "ADSS : 10-18 (adolescent sessions in schools)", false));
        itemArrayList.add(new ListCheckBox("8128", "CFS : 4-14 (child-friendly schools)", false));
        itemArrayList.add(new ListCheckBox("8110", "CHW : 5-18 (cleanliness and hand washing)", false));
        itemArrayList.add(new ListCheckBox("8129", "CLM : 4-100 (community learning materials)", false));
        itemArrayList.add(new ListCheckBox("8122", "CT : 5-12 (community teacher support)", false));
        itemArrayList.add(new ListCheckBox("8096", "ECCE : 4-100 (early childhood cultural events)", false));
        itemArrayList.add(new ListCheckBox("8127", "Edu-p : 4-100 (education with parents)", false));
        itemArrayList.add(new ListCheckBox("28001", "FLE : 10-19 (financial literacy education)", false));
        itemArrayList.add(new ListCheckBox("8054", "Hedu : 6-15 (health education at school)", false));
        itemArrayList.add(new ListCheckBox("28003", "LB : 5-16 (Literacy Boost)", false));
        itemArrayList.add(new ListCheckBox("28007", "NB : 6-14 (Numeracy Boost)", false));
        itemArrayList.add(new ListCheckBox("28002", "NDDU : 1-15 (nutrition education)", false));
        itemArrayList.add(new ListCheckBox("8097", "Parenting : 1-100 (parenting sessions)", false));
        itemArrayList.add(new ListCheckBox("8121", "P-En : 5-12 (promoting enrollment)", false));
        itemArrayList.add(new ListCheckBox("8126", "PPC : 4-9 (pre-primary classes)", false));
        itemArrayList.add(new ListCheckBox("8123", "RB : 5-15 (reading buddies)", false));
        itemArrayList.add(new ListCheckBox("8098", "RFC : 1-100 (reading for children)", false));
        itemArrayList.add(new ListCheckBox("28010", "SHS : 1-14 (in-school health support)", false));
        itemArrayList.add(new ListCheckBox("28009", "SR : 1-7 (school readiness)", false));
        itemArrayList.add(new ListCheckBox("8101", "SWC : 4-8 (school welcoming ceremonies)", false));
        itemArrayList.add(new ListCheckBox("8130", "TIC : 4-15 (technology in the classroom)", false));
        itemArrayList.add(new ListCheckBox("28004", "Un AL : 10-18 (unreached adolescent learning)", false));
        itemArrayList.add(new ListCheckBox("8131", "Un AW : 10-18 (unreached adolescent workshops)", false));
        itemArrayList.add(new ListCheckBox("8104", "WSS : 5-15 (water and sanitation at school)", false));

        // Others reuses "903", the same id that getRegServiceCheckList gives its own Others entry.
        itemArrayList.add(new ListCheckBox("903", "Others", false));//Others

        return itemArrayList;
    }

    /**
     * Returns 13 entries, all with five-digit ids beginning 280, and has no Others entry. The ids
     * are not in order: 28012 comes first and 28008 sits near the end. None of these ids appears
     * in getSponsorServiceChecklist or getSponServiceChecklistRural.
     */
    public ArrayList<ListCheckBox> getSponServiceChecklistUrban() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("28012", "ESP : 0-3 (early stimulation parenting)", false));
        itemArrayList.add(new ListCheckBox("28021", "ARC : 0-3 (awareness raising of male caregivers)", false));
        itemArrayList.add(new ListCheckBox("28019", "CPM : 0-5 (counseling of pregnant women and mothers)", false));
        itemArrayList.add(new ListCheckBox("28022", "GC5 : 0-5 (growth for children under age 5)", false));
        itemArrayList.add(new ListCheckBox("28013", "ELM : 1-5 (early literacy and math with parents)", false));
        itemArrayList.add(new ListCheckBox("28014", "ELS : 3-4 (early learning sessions)", false));
        itemArrayList.add(new ListCheckBox("28017", "RfP : 6-12 (reading for pleasure)", false));
        itemArrayList.add(new ListCheckBox("28018", "BSC : 6-12 (back to school campaign)", false));
        itemArrayList.add(new ListCheckBox("28015", "CHE : 1-12 (community-based health education)", false));
        itemArrayList.add(new ListCheckBox("28016", "SWM : 1-18 (safe water and waste management)", false));
        itemArrayList.add(new ListCheckBox("28008", "DW : 5-12 (deworming)", false));
        itemArrayList.add(new ListCheckBox("28023", "CP : 5-12 (children protecting children)", false));
        itemArrayList.add(new ListCheckBox("28024", "CM : 0-100 (community mobilization)", false));

        return itemArrayList;
    }

    /**
     * Returns 24 entries and has no Others entry. Every id here also appears in
     * getSponsorServiceChecklist, but often with different label text. For example, 8122 reads TS
     * here and CT there, 8097 reads PSP here and Parenting there, and 8098 shows the range 4-5
     * here but 1-100 there. Code that turns an id back into a label must know which list the id
     * came from.
     */
    public ArrayList<ListCheckBox> getSponServiceChecklistRural() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("8096", "ECCE : 4-5 (early childhood cultural events)", false));
        itemArrayList.add(new ListCheckBox("8097", "PSP : 4-5 (parenting sessions\tParenting)", false));
        itemArrayList.add(new ListCheckBox("8098", "RFC : 4-5 (reading for children)", false));
        itemArrayList.add(new ListCheckBox("8101", "SWC : 4-5 (school welcoming ceremonies)", false));
        itemArrayList.add(new ListCheckBox("8121", "P-En : 6-12 (promoting enrollment)", false));
        itemArrayList.add(new ListCheckBox("8126", "PPC : 4-5 (pre-primary classes)", false));
        itemArrayList.add(new ListCheckBox("28009", "SR : 4-5 (school readiness)", false));
        itemArrayList.add(new ListCheckBox("8122", "TS : 6-12 (teacher strengthening)", false));
        itemArrayList.add(new ListCheckBox("8123", "RB : 6-12 (reading buddies)", false));
        itemArrayList.add(new ListCheckBox("8127", "Edu-P : 20-100 (education with parents)", false));
        itemArrayList.add(new ListCheckBox("8128", "CFS : 6-12 (child-friendly schools)", false));
        itemArrayList.add(new ListCheckBox("8129", "CLM : 6-12 (community learning materials)", false));
        itemArrayList.add(new ListCheckBox("8130", "TiC : 6-12 (technology in the classroom)", false));
        itemArrayList.add(new ListCheckBox("28003", "LB : 6-12 (Literacy Boost)", false));
        itemArrayList.add(new ListCheckBox("28007", "NB : 6-12 (Numeracy Boost)", false));
        itemArrayList.add(new ListCheckBox("8054", "Health Edu : 5-18 (health education at school)", false));
        itemArrayList.add(new ListCheckBox("28002", "NE : 6-12 (nutrition education)", false));
        itemArrayList.add(new ListCheckBox("8104", "WSS : 0-18 (Water & Sanitation at School)", false));
        itemArrayList.add(new ListCheckBox("8110", "CHW : 6-12 (Cleanliness and Hand Washing)", false));
        itemArrayList.add(new ListCheckBox("28010", "SHS : 5-18 (in-school health support)", false));
        itemArrayList.add(new ListCheckBox("8112", "AD SS : 12-18 (adolescent sessions in schools)", false));
        itemArrayList.add(new ListCheckBox("8114", "AD HS : 12-18 (adolescent healthcare services", false));
        itemArrayList.add(new ListCheckBox("28001", "FLE : 12-18 (financial literacy education)", false));
        itemArrayList.add(new ListCheckBox("8117", "ADFC : 12-18 (Adolesent Friendly Communities)", false));

        return itemArrayList;
    }

    /**
     * Returns six entries whose ids are strings in Bengali script, paired with
     * spinner_list_of_messages_0_to_6_month1 to month6. getMessages_0_6_month uses the same six
     * resources under ids "1" to "6", so an id from one list will not match an id from the other.
     */
    public ArrayList<ListCheckBox> getList_of_messages_0_to_6_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("২.ক - ১", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month1), false));
        itemArrayList.add(new ListCheckBox("২.ক - ২", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month2), false));
        itemArrayList.add(new ListCheckBox("২.ক - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month3), false));
        itemArrayList.add(new ListCheckBox("২.খ - ১", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month4), false));
        itemArrayList.add(new ListCheckBox("২.খ - ২", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month5), false));
        itemArrayList.add(new ListCheckBox("২.খ - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month6), false));

        return itemArrayList;
    }

    /**
     * Has the same shape for the 6_to_12_month resources 1 to 6, which getMessages_6_12_month
     * shows under ids "7" to "12".
     */
    public ArrayList<ListCheckBox> getList_of_messages_6_to_12_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("৩.ক - ১", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month1), false));
        itemArrayList.add(new ListCheckBox("৩.ক - ২", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month2), false));
        itemArrayList.add(new ListCheckBox("৩.ক - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month3), false));
        itemArrayList.add(new ListCheckBox("৩.খ - ১", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month4), false));
        itemArrayList.add(new ListCheckBox("৩.খ - ২", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month5), false));
        itemArrayList.add(new ListCheckBox("৩.খ - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month6), false));

        return itemArrayList;
    }

    /**
     * Has the same shape for the 12_to_24_month resources, which getMessages_12_24_month numbers
     * "13" to "18".
     */
    public ArrayList<ListCheckBox> getList_of_messages_12_to_24_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("৪.ক - ১", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month1), false));
        itemArrayList.add(new ListCheckBox("৪.ক - ২", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month2), false));
        itemArrayList.add(new ListCheckBox("৪.ক - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month3), false));
        itemArrayList.add(new ListCheckBox("৪.খ - ১", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month4), false));
        itemArrayList.add(new ListCheckBox("৪.খ - ২", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month5), false));
        itemArrayList.add(new ListCheckBox("৪.খ - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month6), false));

        return itemArrayList;
    }

    /**
     * Has the same shape for the 24_to_36_month resources, which getMessages_24_36_month numbers
     * "19" to "24".
     */
    public ArrayList<ListCheckBox> getList_of_messages_24_to_36_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("৫.ক - ১", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month1), false));
        itemArrayList.add(new ListCheckBox("৫.ক - ২", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month2), false));
        itemArrayList.add(new ListCheckBox("৫.ক - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month3), false));
        itemArrayList.add(new ListCheckBox("৫.খ - ১", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month4), false));
        itemArrayList.add(new ListCheckBox("৫.খ - ২", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month5), false));
        itemArrayList.add(new ListCheckBox("৫.খ - ৩", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month6), false));

        return itemArrayList;
    }

    /**
     * Returns a single placeholder entry with id "0" and the not_selected label. No other list in
     * this class uses id "0", so a caller can test for it to tell that nothing real was picked.
     */
    public ArrayList<ListCheckBox> getEmptySpinner() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("0", DroidTool.getStr(R.string.not_selected), false));

        return itemArrayList;
    }

    /**
     * Returns ten entries with ids "1" to "10" in order. Id "6" shows the shared others label
     * instead of a cm_component_name resource, so others sits in the middle of the list and
     * cm_component_name_6 is not used here.
     */
    public ArrayList<ListCheckBox> getComponentNameList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.cm_component_name_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.cm_component_name_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.cm_component_name_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.cm_component_name_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.cm_component_name_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.others), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.cm_component_name_7), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.cm_component_name_8), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.cm_component_name_9), false));
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.cm_component_name_10), false));

        return itemArrayList;
    }

    /**
     * Returns 21 entries with ids "1" to "21" in order. As in getComponentNameList, id "6" is
     * others and cm_session_name_6 is not referenced. Every other id n shows cm_session_name_n.
     */
    public ArrayList<ListCheckBox> getSessionNameList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.cm_session_name_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.cm_session_name_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.cm_session_name_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.cm_session_name_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.cm_session_name_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.others), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.cm_session_name_7), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.cm_session_name_8), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.cm_session_name_9), false));
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.cm_session_name_10), false));

        itemArrayList.add(new ListCheckBox("11", DroidTool.getStr(R.string.cm_session_name_11), false));
        itemArrayList.add(new ListCheckBox("12", DroidTool.getStr(R.string.cm_session_name_12), false));
        itemArrayList.add(new ListCheckBox("13", DroidTool.getStr(R.string.cm_session_name_13), false));
        itemArrayList.add(new ListCheckBox("14", DroidTool.getStr(R.string.cm_session_name_14), false));
        itemArrayList.add(new ListCheckBox("15", DroidTool.getStr(R.string.cm_session_name_15), false));
        itemArrayList.add(new ListCheckBox("16", DroidTool.getStr(R.string.cm_session_name_16), false));
        itemArrayList.add(new ListCheckBox("17", DroidTool.getStr(R.string.cm_session_name_17), false));
        itemArrayList.add(new ListCheckBox("18", DroidTool.getStr(R.string.cm_session_name_18), false));
        itemArrayList.add(new ListCheckBox("19", DroidTool.getStr(R.string.cm_session_name_19), false));
        itemArrayList.add(new ListCheckBox("20", DroidTool.getStr(R.string.cm_session_name_20), false));
        itemArrayList.add(new ListCheckBox("21", DroidTool.getStr(R.string.cm_session_name_21), false));

        return itemArrayList;
    }

    /**
     * Returns four entries whose ids follow list position, not the resource suffix. Id "3" shows
     * skill_4, skill_3 is not referenced, and id "4" is others.
     */
    public ArrayList<ListCheckBox> getSkillsCheckList() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.skill_1), false));

        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.skill_2), false));

        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.skill_4), false));

        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.others), false));

        return itemArrayList;
    }

    /**
     * Uses the same six resources as getList_of_messages_0_to_6_month, but with plain numeric ids.
     * The four getMessages_ methods share one continuous numbering: for block k (0 for 0-6, 1 for
     * 6-12, 2 for 12-24, 3 for 24-36) and resource suffix n from 1 to 6, the id is 6k + n. For
     * example, 12_to_24_month4 gives 6*2 + 4 = 16. Ids 1 to 24 are therefore unique across the
     * four lists.
     */
    public ArrayList<ListCheckBox> getMessages_0_6_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.spinner_list_of_messages_0_to_6_month6), false));

        return itemArrayList;
    }

    /**
     * This is block k = 1, so spinner_list_of_messages_6_to_12_month1 gets id 6*1 + 1 = 7, and
     * month6 gets 12.
     */
    public ArrayList<ListCheckBox> getMessages_6_12_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month1), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month2), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month3), false));
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month4), false));
        itemArrayList.add(new ListCheckBox("11", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month5), false));
        itemArrayList.add(new ListCheckBox("12", DroidTool.getStr(R.string.spinner_list_of_messages_6_to_12_month6), false));

        return itemArrayList;
    }

    /**
     * This is block k = 2, with ids 13 to 18; for example, month3 gets 6*2 + 3 = 15.
     */
    public ArrayList<ListCheckBox> getMessages_12_24_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("13", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month1), false));
        itemArrayList.add(new ListCheckBox("14", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month2), false));
        itemArrayList.add(new ListCheckBox("15", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month3), false));
        itemArrayList.add(new ListCheckBox("16", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month4), false));
        itemArrayList.add(new ListCheckBox("17", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month5), false));
        itemArrayList.add(new ListCheckBox("18", DroidTool.getStr(R.string.spinner_list_of_messages_12_to_24_month6), false));

        return itemArrayList;
    }

    /**
     * This is block k = 3, whose last entry, month6, gets 6*3 + 6 = 24, the highest message id.
     */
    public ArrayList<ListCheckBox> getMessages_24_36_month() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("19", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month1), false));
        itemArrayList.add(new ListCheckBox("20", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month2), false));
        itemArrayList.add(new ListCheckBox("21", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month3), false));
        itemArrayList.add(new ListCheckBox("22", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month4), false));
        itemArrayList.add(new ListCheckBox("23", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month5), false));
        itemArrayList.add(new ListCheckBox("24", DroidTool.getStr(R.string.spinner_list_of_messages_24_to_36_month6), false));

        return itemArrayList;
    }

    /**
     * Returns 15 entries with ids "1" to "15", each paired with the sp_child_visit_purpose
     * resource of the same number.
     */
    public ArrayList<ListCheckBox> getSPVisitPurposeOfVisit() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.sp_child_visit_purpose_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.sp_child_visit_purpose_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.sp_child_visit_purpose_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.sp_child_visit_purpose_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.sp_child_visit_purpose_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.sp_child_visit_purpose_6), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.sp_child_visit_purpose_7), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.sp_child_visit_purpose_8), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.sp_child_visit_purpose_9), false));
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.sp_child_visit_purpose_10), false));
        itemArrayList.add(new ListCheckBox("11", DroidTool.getStr(R.string.sp_child_visit_purpose_11), false));
        itemArrayList.add(new ListCheckBox("12", DroidTool.getStr(R.string.sp_child_visit_purpose_12), false));
        itemArrayList.add(new ListCheckBox("13", DroidTool.getStr(R.string.sp_child_visit_purpose_13), false));
        itemArrayList.add(new ListCheckBox("14", DroidTool.getStr(R.string.sp_child_visit_purpose_14), false));
        itemArrayList.add(new ListCheckBox("15", DroidTool.getStr(R.string.sp_child_visit_purpose_15), false));

        return itemArrayList;
    }

    /**
     * Returns 21 entries with ids "1" to "21", each paired with the sp_child_visit_remarks
     * resource of the same number. No entry here uses the shared others resource.
     */
    public ArrayList<ListCheckBox> getSPVisitRemarks() {
        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.sp_child_visit_remarks_1), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.sp_child_visit_remarks_2), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.sp_child_visit_remarks_3), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.sp_child_visit_remarks_4), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.sp_child_visit_remarks_5), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.sp_child_visit_remarks_6), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.sp_child_visit_remarks_7), false));
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.sp_child_visit_remarks_8), false));
        itemArrayList.add(new ListCheckBox("9", DroidTool.getStr(R.string.sp_child_visit_remarks_9), false));
        itemArrayList.add(new ListCheckBox("10", DroidTool.getStr(R.string.sp_child_visit_remarks_10), false));
        itemArrayList.add(new ListCheckBox("11", DroidTool.getStr(R.string.sp_child_visit_remarks_11), false));
        itemArrayList.add(new ListCheckBox("12", DroidTool.getStr(R.string.sp_child_visit_remarks_12), false));
        itemArrayList.add(new ListCheckBox("13", DroidTool.getStr(R.string.sp_child_visit_remarks_13), false));
        itemArrayList.add(new ListCheckBox("14", DroidTool.getStr(R.string.sp_child_visit_remarks_14), false));
        itemArrayList.add(new ListCheckBox("15", DroidTool.getStr(R.string.sp_child_visit_remarks_15), false));
        itemArrayList.add(new ListCheckBox("16", DroidTool.getStr(R.string.sp_child_visit_remarks_16), false));
        itemArrayList.add(new ListCheckBox("17", DroidTool.getStr(R.string.sp_child_visit_remarks_17), false));
        itemArrayList.add(new ListCheckBox("18", DroidTool.getStr(R.string.sp_child_visit_remarks_18), false));
        itemArrayList.add(new ListCheckBox("19", DroidTool.getStr(R.string.sp_child_visit_remarks_19), false));
        itemArrayList.add(new ListCheckBox("20", DroidTool.getStr(R.string.sp_child_visit_remarks_20), false));
        itemArrayList.add(new ListCheckBox("21", DroidTool.getStr(R.string.sp_child_visit_remarks_21), false));

        return itemArrayList;
    }

    /**
     * Returns nine entries whose labels are inline abbreviations rather than resources, with ids
     * "1" to "9" in list order.
     */
    public ArrayList<ListCheckBox> getProgrammaticMessage() {
        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", "MNCHN ", false));
        itemArrayList.add(new ListCheckBox("2", "ECCSP", false));
        itemArrayList.add(new ListCheckBox("3", "ECCD", false));
        itemArrayList.add(new ListCheckBox("4", "SHN", false));
        itemArrayList.add(new ListCheckBox("5", "BE", false));
        itemArrayList.add(new ListCheckBox("6", "AD", false));
        itemArrayList.add(new ListCheckBox("7", "CP", false));
        itemArrayList.add(new ListCheckBox("8", "CRG", false));
        itemArrayList.add(new ListCheckBox("9", "CM", false));

        return itemArrayList;
    }

    /**
     * Returns four entries with ids "1" to "4", taken in order from photo_taken, poor_family,
     * have_foreign_friend and know_sponsorship_organizer_well. The list only supplies the options;
     * nothing here decides which of them apply.
     */
    public ArrayList<ListCheckBox> getSponsorshipCriteria() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.photo_taken), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.poor_family), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.have_foreign_friend), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.know_sponsorship_organizer_well), false));

        return itemArrayList;
    }

    /**
     * Returns eight entries with ids "1" to "8" in list order. Unlike every other method here, its
     * name starts with a capital letter, so callers must spell it exactly as QualityTimeContext().
     */
    public ArrayList<ListCheckBox> QualityTimeContext() {

        ArrayList<ListCheckBox> itemArrayList = new ArrayList<>();

        itemArrayList.add(new ListCheckBox("1", DroidTool.getStr(R.string.Tellthestory), false));
        itemArrayList.add(new ListCheckBox("2", DroidTool.getStr(R.string.playgame), false));
        itemArrayList.add(new ListCheckBox("3", DroidTool.getStr(R.string.caressthechild), false));
        itemArrayList.add(new ListCheckBox("4", DroidTool.getStr(R.string.Takeatrip), false));
        itemArrayList.add(new ListCheckBox("5", DroidTool.getStr(R.string.Taketothemarket), false));
        itemArrayList.add(new ListCheckBox("6", DroidTool.getStr(R.string.Spoke), false));
        itemArrayList.add(new ListCheckBox("7", DroidTool.getStr(R.string.Taketolap), false));
        // Uses R.string.Others with a capital O, which is a different resource from the
        // R.string.others used elsewhere in this class. Changing the text of one does not change
        // the other.
        itemArrayList.add(new ListCheckBox("8", DroidTool.getStr(R.string.Others), false));

        return itemArrayList;
    }

}
