package base.library.droidTool.dtlib;

import base.library.droidTool.model.UserLocation;
import base.library.droidTool.DroidTool;

public class Tools {
    DroidTool dt;

    public Tools(DroidTool dt) {
        this.dt = dt;
    }

    // placeholder: owner B5
    public UserLocation getGPS() {
        return null;
    }
}
