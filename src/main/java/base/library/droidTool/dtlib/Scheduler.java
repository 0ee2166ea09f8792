package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Scheduler {
    DroidTool dt;

    public Scheduler(DroidTool dt) {
        this.dt = dt;
    }
}
