package base.library.droidTool.dtlib;

import android.content.Context;
import android.content.SharedPreferences;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.config.Constants;

public class Pref {
    DroidTool dt;

    public Pref(DroidTool dt) {
        this.dt = dt;
    }

    // placeholder: owner B1
    private SharedPreferences prefs() {
        return dt.c.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    // placeholder: owner B1
    public void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // placeholder: owner B1
    public void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // placeholder: owner B1
    public void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    // placeholder: owner B1
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    // placeholder: owner B1
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    // placeholder: owner B1
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }
}
