package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class SweetAlert {
    DroidTool dt;

    public SweetAlert(DroidTool dt) {
        this.dt = dt;
    }
}
