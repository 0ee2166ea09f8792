package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class AppUpdate {
    DroidTool dt;

    public AppUpdate(DroidTool dt) {
        this.dt = dt;
    }
}
