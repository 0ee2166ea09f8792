package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class DateTimeManager {
    DroidTool dt;

    public DateTimeManager(DroidTool dt) {
        this.dt = dt;
    }
}
