package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Messaging {
    DroidTool dt;

    public Messaging(DroidTool dt) {
        this.dt = dt;
    }
}
