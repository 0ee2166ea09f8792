package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Threading {
    DroidTool dt;

    public Threading(DroidTool dt) {
        this.dt = dt;
    }
}
