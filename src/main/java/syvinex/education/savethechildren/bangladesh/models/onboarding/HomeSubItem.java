/*
 * Adds no state or behaviour; both constructors pass their arguments unchanged to HomeItem's, so
 * titles and counts work the same, and only the separate type marks a sub-menu entry.
 */
package syvinex.education.savethechildren.bangladesh.models.onboarding;

import base.library.droidTool.DroidTool;

/**
 * One entry of a home tile's sub-menu (shown by dt.activity.inflateSubMenu), bound like
 * {@link HomeItem}; a tap hands {@link #getTitleRes()} to SwitchBoardHandler.onSubItemClick.
 */
public class HomeSubItem extends HomeItem {

    public HomeSubItem(DroidTool dt, int iconRes, int titleRes, Class[] models) {
        super(dt, iconRes, titleRes, models);
    }

    public HomeSubItem(DroidTool dt, int iconRes, int titleRes, Class[] models, String[] whereClauses) {
        super(dt, iconRes, titleRes, models, whereClauses);
    }
}
