package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class ApiCall {
    DroidTool dt;

    public ApiCall(DroidTool dt) {
        this.dt = dt;
    }

    // placeholder: owner B4
    public void syncRecordNew(String tag, String title, Class[] syncModels, Class[] dependencyModels,
                              String[] dependencyWhere, String[] dependencyMessages) {
    }
}
