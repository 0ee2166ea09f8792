package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class BroadcastManager {
    DroidTool dt;

    public BroadcastManager(DroidTool dt) {
        this.dt = dt;
    }
}
