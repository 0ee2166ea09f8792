package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class ActivityTool {
    DroidTool dt;

    public ActivityTool(DroidTool dt) {
        this.dt = dt;
    }
}
