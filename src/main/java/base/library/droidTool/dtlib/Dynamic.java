package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Dynamic {
    DroidTool dt;

    public Dynamic(DroidTool dt) {
        this.dt = dt;
    }
}
