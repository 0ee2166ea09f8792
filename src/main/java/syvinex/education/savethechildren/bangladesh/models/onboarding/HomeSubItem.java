package syvinex.education.savethechildren.bangladesh.models.onboarding;

import base.library.droidTool.DroidTool;

// placeholder: owner B3 (only the members ActivityTool.inflateSubMenu reads; B3's class replaces it)
public class HomeSubItem {
    public int Icon;
    public String Title;
    public String Count = "";
    private int titleRes;

    public HomeSubItem(DroidTool dt, int iconRes, int titleRes, Class[] models) {
        this(dt, iconRes, titleRes, models, new String[]{});
    }

    public HomeSubItem(DroidTool dt, int iconRes, int titleRes, Class[] models, String[] whereClauses) {
        this.Icon = iconRes;
        this.titleRes = titleRes;
        this.Title = dt.gStr(titleRes);
    }

    public int getTitleRes() {
        return titleRes;
    }
}
