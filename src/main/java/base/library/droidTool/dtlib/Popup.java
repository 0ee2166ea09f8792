package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class Popup {
    DroidTool dt;

    public Popup(DroidTool dt) {
        this.dt = dt;
    }
}
