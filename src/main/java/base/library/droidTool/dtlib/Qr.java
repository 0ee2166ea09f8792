package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Qr {
    DroidTool dt;

    public Qr(DroidTool dt) {
        this.dt = dt;
    }
}
