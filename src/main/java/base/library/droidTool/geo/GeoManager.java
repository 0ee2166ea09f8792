/*
 * Holds a five-level area selection as codes that are never null, plus an optional display text,
 * and offers a dialog to change it. showDialog builds five spinners whose items come from fill,
 * which queries each level's table filtered by the codes chosen above it. Choosing a new upper
 * value refills only the levels below it. OK passes the chosen codes to the listener and stores
 * their names as geoText, while the stored codes change only through set. getSplitGeoCode and
 * getGeoCode give the codes in two formats.
 */
package base.library.droidTool.geo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Db;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * The working area a screen has selected: district, upazila, union, village and RcN/school codes,
 * and their names for display. Base screens hold one instance ({@code geoManager}) and change it
 * through setGeoValue / the geo dialog; selectors and search panels read it.
 */
public class GeoManager {
    /**
     * Receives the codes chosen in the geo dialog.
     */
    public interface onGeoSelected {
        void onSelected(String districtCode, String upazilaCode, String unionCode, String villageCode, String rcNSchoolCode);
    }

    /**
     * Tables of the five levels, top down, and their code columns.
     */
    private static final String[] TABLES = {"District", "Upazila", "Unions", "Village", "RcNSchool"};
    /**
     * Index-aligned with TABLES: fill filters level i by CODES[0] to CODES[i-1], and derives the
     * name column by replacing "Code" with "Name".
     */
    private static final String[] CODES = {"DistrictCode", "UpazilaCode", "UnionCode", "VillageCode", "RcNSchoolCode"};

    DroidTool dt;
    /**
     * The codes start empty and set turns null into "", so the getters never return null.
     */
    private String districtCode = "";
    private String upazilaCode = "";
    private String unionCode = "";
    private String villageCode = "";
    private String rcNSchoolCode = "";
    /**
     * Empty means no names are known, and getGeoText then falls back to the codes.
     */
    private String geoText = "";

    /**
     * @param dt the library instance of the screen.
     */
    public GeoManager(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Replaces the selection.
     *
     * @param districtCode  district code.
     * @param upazilaCode   upazila (city) code.
     * @param unionCode     union (ward) code.
     * @param villageCode   village (para) code.
     * @param rcNSchoolCode RcN / school code.
     */
    public void set(String districtCode, String upazilaCode, String unionCode, String villageCode, String rcNSchoolCode) {
        // Example: set("12", null, null, null, null) gives getSplitGeoCode "12,,,," and getGeoCode
        // "12", with no "null" text in either.
        this.districtCode = districtCode == null ? "" : districtCode;
        this.upazilaCode = upazilaCode == null ? "" : upazilaCode;
        this.unionCode = unionCode == null ? "" : unionCode;
        this.villageCode = villageCode == null ? "" : villageCode;
        this.rcNSchoolCode = rcNSchoolCode == null ? "" : rcNSchoolCode;
    }

    /**
     * @param geoText names of the selected areas, for display.
     */
    public void setGeoText(String geoText) {
        this.geoText = geoText;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getUpazilaCode() {
        return upazilaCode;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public String getRcNSchoolCode() {
        return rcNSchoolCode;
    }

    /**
     * @return the codes joined by commas, "District,Upazila,Union,Village,RcNSchool" (the form
     * dt.etc.getFetchGeoPacket splits).
     */
    public String getSplitGeoCode() {
        // Empty codes keep their place, so the result always has five comma-separated fields in
        // fixed order: "10,20,,," when only a district and an upazila are set.
        return TextUtils.join(",", new String[]{districtCode, upazilaCode, unionCode, villageCode, rcNSchoolCode});
    }

    /**
     * @return district, upazila, union and village codes written one after the other: the prefix
     * of household numbers and UIDs.
     */
    public String getGeoCode() {
        // No separator is used, so district "10" and upazila "05" with an empty union and village
        // give "1005".
        return districtCode + upazilaCode + unionCode + villageCode;
    }

    /**
     * @return names of the selected areas, or the codes when no names are known.
     */
    public String getGeoText() {
        return TextUtils.isEmpty(geoText) ? getSplitGeoCode() : geoText;
    }

    /**
     * Shows the geo selection dialog: one spinner per level over the District, Upazila, Unions,
     * Village and RcNSchool tables, each filtered by the levels above it and preselected with the
     * current codes. OK hands the chosen codes to the listener (and keeps their names as geo text).
     *
     * @param notCancelable true: the dialog closes only through OK.
     * @param listener      receives the chosen codes.
     */
    public void showDialog(boolean notCancelable, final onGeoSelected listener) {
        final View view = View.inflate(dt.c, R.layout.dt_geo_dialog, null);
        final Spinner[] spinners = {
                view.findViewById(R.id.dtGeoDistrict), view.findViewById(R.id.dtGeoUpazila),
                view.findViewById(R.id.dtGeoUnion), view.findViewById(R.id.dtGeoVillage),
                view.findViewById(R.id.dtGeoRcNSchool)};
        // For each level, codes and names are parallel lists in the order of that spinner's items,
        // so one spinner position indexes both.
        final List<List<String>> codes = new ArrayList<>();
        final List<List<String>> names = new ArrayList<>();
        for (int i = 0; i < TABLES.length; i++) {
            codes.add(new ArrayList<String>());
            names.add(new ArrayList<String>());
        }
        // Geo type "3" relabels the upazila, union and village spinners as city, ward and para;
        // the tables queried stay the same.
        if (dt.pref.getString("userGeoType").equals("3")) {
            ((TextView) view.findViewById(R.id.dtGeoUpazilaLabel)).setText(R.string.settings_city);
            ((TextView) view.findViewById(R.id.dtGeoUnionLabel)).setText(R.string.settings_city_ward);
            ((TextView) view.findViewById(R.id.dtGeoVillageLabel)).setText(R.string.settings_city_para);
        }
        // The first fill loads all five levels, each preselected with the current code where that
        // code still exists.
        fill(0, spinners, codes, names, new String[]{districtCode, upazilaCode, unionCode, villageCode, rcNSchoolCode});
        // With no district rows the dialog is never shown and the listener is never called.
        if (codes.get(0).isEmpty()) {
            Toast.makeText(dt.c, dt.gStr(R.string.download_geo_first), Toast.LENGTH_LONG).show();
            return;
        }
        // The last spinner gets no listener because no level lies below it.
        for (int i = 0; i < spinners.length - 1; i++) {
            final int level = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // The codes after this level still hold the old choices and serve as
                    // preselects, so a lower code survives a refill when it exists under the new
                    // parent; otherwise the first row is taken.
                    String[] chosen = chosen(spinners, codes);
                    // refill the levels below only when this level's choice changed their filter
                    if (!chosen[level].equals(String.valueOf(spinners[level + 1].getTag()))) {
                        // A selection made by fill itself is reported here too, but the next
                        // level's tag already holds that code, so the preselected lower levels are
                        // kept.
                        fill(level + 1, spinners, codes, names, chosen);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(dt.c)
                .setTitle(R.string.location)
                .setView(view)
                .setCancelable(!notCancelable)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // geoText is built only from levels with a valid position, so empty levels
                    // leave no gap: names A and B with three empty levels give "A, B". The
                    // manager's codes are not updated here.
                    String[] chosen = chosen(spinners, codes);
                    List<String> text = new ArrayList<>();
                    for (int i = 0; i < spinners.length; i++) {
                        int pos = spinners[i].getSelectedItemPosition();
                        if (pos >= 0 && pos < names.get(i).size()) text.add(names.get(i).get(pos));
                    }
                    geoText = TextUtils.join(", ", text);
                    listener.onSelected(chosen[0], chosen[1], chosen[2], chosen[3], chosen[4]);
                });
        if (!notCancelable) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    /**
     * @return the code selected in each spinner ("" where the level has no rows).
     */
    private static String[] chosen(Spinner[] spinners, List<List<String>> codes) {
        String[] chosen = new String[spinners.length];
        for (int i = 0; i < spinners.length; i++) {
            // An invalid position (-1 when nothing is selected) or one past the level's rows gives
            // "" for that level.
            int pos = spinners[i].getSelectedItemPosition();
            chosen[i] = pos >= 0 && pos < codes.get(i).size() ? codes.get(i).get(pos) : "";
        }
        return chosen;
    }

    /**
     * Loads level {@code from} and every level below it from the database, each filtered by the
     * codes of the levels above, selecting {@code preselect[i]} where present (else the first row).
     */
    private void fill(int from, Spinner[] spinners, List<List<String>> codes, List<List<String>> names, String[] preselect) {
        // Starting from what the spinners show keeps the levels above from unchanged. Each level
        // from onward is written into selected as soon as it is loaded, so the next level filters
        // by the new choice.
        String[] selected = chosen(spinners, codes);
        // A fresh database handle is opened for each fill and closed in the outer finally.
        SQLiteDatabase db = new Db(dt.c).getReadableDatabase();
        try {
            for (int level = from; level < TABLES.length; level++) {
                List<String> args = new ArrayList<>();
                // 1 = 1 lets every condition start with AND. The codes are bound as arguments,
                // while table and column names come only from the constant arrays.
                StringBuilder where = new StringBuilder(" WHERE 1 = 1 ");
                // Example for RcNSchool (level 4): DistrictCode must equal the chosen district,
                // while a row whose UpazilaCode is NULL or '' matches any chosen upazila; every
                // other level matches codes exactly.
                for (int up = 0; up < level; up++) {
                    // RcN/schools may belong to a district only: empty lower codes match any choice
                    where.append(level == 4 && up > 0
                            ? " AND IFNULL(" + CODES[up] + ", '') IN ('', ?) "
                            : " AND " + CODES[up] + " = ? ");
                    // An upper level with no rows adds "", so the level below matches only rows
                    // whose code column is empty.
                    args.add(selected[up]);
                }
                // Clearing before the query means a failed query leaves this level empty rather
                // than showing stale rows.
                codes.get(level).clear();
                names.get(level).clear();
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT * FROM " + TABLES[level] + where, args.toArray(new String[0]));
                    int codeIndex = cursor.getColumnIndex(CODES[level]);
                    // DistrictCode looks for DistrictName first, and RcNSchoolCode looks for
                    // RcNSchoolName.
                    int nameIndex = nameColumn(cursor, CODES[level].replace("Code", "Name"));
                    while (cursor.moveToNext()) {
                        codes.get(level).add(cursor.getString(codeIndex));
                        // Without any name column the code itself is shown.
                        names.get(level).add(cursor.getString(nameIndex >= 0 ? nameIndex : codeIndex));
                    }
                } catch (Exception e) {
                    // table not downloaded yet: the level stays empty
                    e.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(dt.c, android.R.layout.simple_spinner_item, names.get(level));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinners[level].setAdapter(adapter);
                // A preselect that is not found gives -1, which falls back to row 0. An empty
                // level gets no selection and passes "" to the levels below.
                int pos = codes.get(level).indexOf(preselect[level]);
                if (!codes.get(level).isEmpty()) spinners[level].setSelection(Math.max(pos, 0));
                selected[level] = codes.get(level).isEmpty() ? "" : codes.get(level).get(Math.max(pos, 0));
                // the filter this level was loaded with, compared when the level above changes
                if (level > 0) spinners[level].setTag(selected[level - 1]);
            }
        } finally {
            db.close();
        }
    }

    /**
     * @return the index of the name column: {@code preferred} (e.g. DistrictName) or else the
     * first column whose name contains "Name"; -1 when there is none.
     */
    private static int nameColumn(Cursor cursor, String preferred) {
        // The fallback match is case-sensitive and takes the first column whose name contains
        // "Name".
        int index = cursor.getColumnIndex(preferred);
        if (index >= 0) return index;
        String[] columns = cursor.getColumnNames();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].contains("Name")) return i;
        }
        return -1;
    }
}
