package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class BackgroundSync {
    DroidTool dt;

    public BackgroundSync(DroidTool dt) {
        this.dt = dt;
    }
}
