package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Etc {
    DroidTool dt;

    public Etc(DroidTool dt) {
        this.dt = dt;
    }
}
