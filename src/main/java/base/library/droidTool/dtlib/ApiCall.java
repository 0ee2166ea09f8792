package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class ApiCall {
    DroidTool dt;

    public ApiCall(DroidTool dt) {
        this.dt = dt;
    }
}
