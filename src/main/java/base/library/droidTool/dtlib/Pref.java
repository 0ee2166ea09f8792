package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Pref {
    DroidTool dt;

    public Pref(DroidTool dt) {
        this.dt = dt;
    }
}
