package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Ux {
    DroidTool dt;

    public Ux(DroidTool dt) {
        this.dt = dt;
    }
}
