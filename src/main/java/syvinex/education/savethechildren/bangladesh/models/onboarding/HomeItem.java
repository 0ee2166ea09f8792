/*
 * Builds one home-menu tile whose count is read from storage when the tile is constructed: the
 * title is resolved from its string resource, and the records of each listed model table are added
 * up. The short constructor passes an empty clause array, so every table is counted in full.
 */
package syvinex.education.savethechildren.bangladesh.models.onboarding;

import base.library.droidTool.DroidTool;
import base.library.droidTool.database.Repository;

/**
 * One tile of the home menu (row layout home_menu_item).
 * <p>
 * The row is bound by LinkAdapter by field name, so the row layout holds views with these ids:
 * {@code Icon} (ImageView: drawable resource), {@code Title} (TextView: the tile's title),
 * {@code Count} (TextView: number of records stored for the tile's models).
 * A tap on the tile hands {@link #getTitleRes()} to SwitchBoardHandler.onMainItemClick (a
 * {@link HomeSubItem} of a sub-menu to onSubItemClick).
 */
public class HomeItem {
    /**
     * Drawable resource shown in the view with id Icon.
     */
    public int Icon;
    /**
     * Title shown in the view with id Title.
     */
    public String Title;
    /**
     * Number of stored records of the models (with their where clauses), shown in the view with id Count.
     */
    public String Count;

    /**
     * Kept apart from Title because Title holds the resolved text, while routing a tap needs the
     * resource id.
     */
    private int titleRes;

    /**
     * @param dt       the library instance of the screen.
     * @param iconRes  drawable resource of the tile.
     * @param titleRes string resource of the title; also the key of the tap.
     * @param models   table models whose records are counted.
     */
    public HomeItem(DroidTool dt, int iconRes, int titleRes, Class[] models) {
        this(dt, iconRes, titleRes, models, new String[]{});
    }

    /**
     * @param dt           the library instance of the screen.
     * @param iconRes      drawable resource of the tile.
     * @param titleRes     string resource of the title; also the key of the tap.
     * @param models       table models whose records are counted.
     * @param whereClauses where clause per model (same position), e.g. " WHERE HouseID &lt;&gt; '' ".
     */
    public HomeItem(DroidTool dt, int iconRes, int titleRes, Class[] models, String[] whereClauses) {
        this.Icon = iconRes;
        this.titleRes = titleRes;
        this.Title = dt.gStr(titleRes);
        // Counting runs in the constructor, so building a tile queries the database, and the
        // number stays fixed until a new tile is built.
        this.Count = String.valueOf(countRecords(dt, models, whereClauses));
    }

    /**
     * Counts the rows of every model table, each filtered by the where clause at its position.
     *
     * @param dt           the library instance giving the context.
     * @param models       table models.
     * @param whereClauses where clauses by position; missing ones count the whole table.
     * @return the sum of the counts.
     */
    private static long countRecords(DroidTool dt, Class[] models, String[] whereClauses) {
        long count = 0;
        for (int i = 0; i < models.length; i++) {
            try {
                // Each model class is instantiated through its no-argument constructor to give the
                // repository its table; a class without an accessible one throws a reflective
                // exception.
                Repository<Object> repo = new Repository<>(dt.c, models[i].newInstance());
                // A shorter clause array gives the later models an empty clause: for models {A, B}
                // and clauses {" WHERE X "}, A is filtered and B is counted in full.
                count += repo.getRecordCount(i < whereClauses.length ? whereClauses[i] : "");
            } catch (ReflectiveOperationException e) {
                // A model that fails to instantiate is logged and skipped, so the sum leaves out
                // its table instead of failing the whole tile.
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * @return string resource of the title, the key SwitchBoardHandler.onMainItemClick routes on.
     */
    public int getTitleRes() {
        return titleRes;
    }
}
