package base.library.droidTool.dtlib;

import android.app.Activity;
import android.content.Intent;

import base.library.droidTool.DroidTool;

public class ActivityTool {
    DroidTool dt;

    public ActivityTool(DroidTool dt) {
        this.dt = dt;
    }

    // placeholder: owner B1
    public void call(Class<?> cls, String extra) {
        Intent intent = new Intent(dt.c, cls);
        intent.putExtra("key", extra);
        dt.c.startActivity(intent);
        ((Activity) dt.c).finish();
    }
}
