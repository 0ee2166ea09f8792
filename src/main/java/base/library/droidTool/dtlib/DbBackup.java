package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class DbBackup {
    DroidTool dt;

    public DbBackup(DroidTool dt) {
        this.dt = dt;
    }
}
