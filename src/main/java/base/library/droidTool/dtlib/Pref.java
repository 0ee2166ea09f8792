/*
 * Typed access to one private SharedPreferences file. Every setter writes through apply, and every
 * getter supplies a default, so reading an absent key never fails. Messaging keeps the push token
 * and "UserId" here.
 */
package base.library.droidTool.dtlib;

import android.content.Context;
import android.content.SharedPreferences;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.config.Constants;

/**
 * The app's preferences: one {@link SharedPreferences} file named {@link Constants#PREF_NAME}.
 * A key that was never set reads as "", 0 or false.
 */
public class Pref {
    DroidTool dt;

    /**
     * @param dt the tool whose context opens the preferences.
     */
    public Pref(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * @return the preferences file of the app.
     */
    private SharedPreferences prefs() {
        // Looked up on every call instead of cached; Android returns the same instance for the
        // same name.
        return dt.c.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param key   preference key.
     * @param value String stored under the key.
     */
    public void set(String key, String value) {
        // apply writes to disk in the background, but the new value is visible to the getters
        // immediately.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * @param key   preference key.
     * @param value boolean stored under the key.
     */
    public void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * @param key   preference key.
     * @param value int stored under the key.
     */
    public void set(String key, int value) {
        // Each key holds one type. Reading a key with a getter of a different type, such as getInt
        // on a String, throws ClassCastException.
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * @param key preference key.
     * @return the String stored under the key, "" when none.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * @param key preference key.
     * @return the int stored under the key, 0 when none.
     */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /**
     * @param key preference key.
     * @return the boolean stored under the key, false when none.
     */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * Removes every preference (log out).
     */
    public void clear() {
        // Everything is removed, including the push token and "UserId", so Messaging.setToken
        // stops registering until a user id is stored again.
        prefs().edit().clear().apply();
    }
}
