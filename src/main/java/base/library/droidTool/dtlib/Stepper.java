package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Stepper {
    DroidTool dt;

    public Stepper(DroidTool dt) {
        this.dt = dt;
    }
}
