package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Validation {
    DroidTool dt;

    public Validation(DroidTool dt) {
        this.dt = dt;
    }
}
