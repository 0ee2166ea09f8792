package syvinex.education.savethechildren.bangladesh.models.onboarding;

import base.library.droidTool.DroidTool;

/**
 * One entry of a home tile's sub-menu (shown by dt.activity.inflateSubMenu).
 * <p>
 * Bound by field name like {@link HomeItem}: views with ids {@code Icon} (ImageView), {@code Title}
 * (TextView) and {@code Count} (TextView: number of records stored for the entry's models).
 * A tap hands {@link #getTitleRes()} to SwitchBoardHandler.onSubItemClick.
 */
public class HomeSubItem {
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

    private int titleRes;
    private Class[] models;
    private String[] whereClauses;

    /**
     * @param dt       the library instance of the screen.
     * @param iconRes  drawable resource of the entry.
     * @param titleRes string resource of the title; also the key of the tap.
     * @param models   table models whose records are counted.
     */
    public HomeSubItem(DroidTool dt, int iconRes, int titleRes, Class[] models) {
        this(dt, iconRes, titleRes, models, new String[]{});
    }

    /**
     * @param dt           the library instance of the screen.
     * @param iconRes      drawable resource of the entry.
     * @param titleRes     string resource of the title; also the key of the tap.
     * @param models       table models whose records are counted.
     * @param whereClauses where clause per model (same position), e.g. " WHERE CategoryId = '202' ".
     */
    public HomeSubItem(DroidTool dt, int iconRes, int titleRes, Class[] models, String[] whereClauses) {
        this.Icon = iconRes;
        this.titleRes = titleRes;
        this.Title = dt.gStr(titleRes);
        this.models = models;
        this.whereClauses = whereClauses;
        this.Count = String.valueOf(HomeItem.countRecords(dt, models, whereClauses));
    }

    /**
     * @return string resource of the title, the key SwitchBoardHandler.onSubItemClick routes on.
     */
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * @return the table models of the entry.
     */
    public Class[] getModels() {
        return models;
    }
}
