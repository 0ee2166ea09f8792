package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class CheckPermission {
    DroidTool dt;

    public CheckPermission(DroidTool dt) {
        this.dt = dt;
    }
}
