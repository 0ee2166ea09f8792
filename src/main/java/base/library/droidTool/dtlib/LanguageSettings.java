package base.library.droidTool.dtlib;

import base.library.droidTool.DroidTool;

public class LanguageSettings {
    DroidTool dt;

    public LanguageSettings(DroidTool dt) {
        this.dt = dt;
    }
}
