package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class SwipeCard {
    DroidTool dt;

    public SwipeCard(DroidTool dt) {
        this.dt = dt;
    }
}
