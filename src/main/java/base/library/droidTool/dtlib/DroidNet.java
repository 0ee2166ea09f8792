package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class DroidNet {
    DroidTool dt;

    public DroidNet(DroidTool dt) {
        this.dt = dt;
    }
}
