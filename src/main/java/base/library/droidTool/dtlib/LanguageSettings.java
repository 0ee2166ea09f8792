/*
 * Keeps the chosen language code in the preferences and applies it by setting the default Locale
 * and updating the configuration of both the current and the application context. The constructor
 * reapplies a stored choice, and setLanguage asks through a dialog that cannot be cancelled.
 */
package base.library.droidTool.dtlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import base.library.droidTool.DroidTool;

/**
 * The app's language: the user picks Bangla or English, the choice is kept in the preference
 * {@code Language} ("bn" / "en") and applied to the resources, again whenever a DroidTool is made.
 */
public class LanguageSettings {
    /**
     * Paired by index with NAMES; the dialog's choice index picks from both.
     */
    private static final String[] CODES = {"bn", "en"};
    private static final String[] NAMES = {"বাংলা", "English"};

    DroidTool dt;

    public LanguageSettings(DroidTool dt) {
        this.dt = dt;
        // a choice kept from an earlier run is applied again on every start
        if (!dt.pref.getString("Language").isEmpty())
            apply(dt.pref.getString("Language"));
    }

    /**
     * Lets the user pick the language, saves and applies it, then calls the listener.
     *
     * @param listener called after the language is set.
     */
    public void setLanguage(onSetLanguageListener listener) {
        // Anything but "bn", an unset preference included, preselects English.
        int current = "bn".equals(dt.pref.getString("Language")) ? 0 : 1;
        new AlertDialog.Builder(dt.c)
                .setTitle("Language / ভাষা")
                .setCancelable(false)
                .setSingleChoiceItems(NAMES, current, (dialog, which) -> {
                    // Dismissed before saving, so the listener runs with the dialog already
                    // closed.
                    dialog.dismiss();
                    dt.pref.set("Language", CODES[which]);
                    apply(CODES[which]);
                    listener.onSet();
                })
                .show();
    }

    private void apply(String code) {
        Locale locale = new Locale(code);
        // Sets the default locale of the whole process, so default-locale formatting follows too.
        Locale.setDefault(locale);
        // Both contexts are updated so strings loaded through either one use the new locale.
        for (Context context : new Context[]{dt.c, dt.c.getApplicationContext()}) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Called once the language is set.
     */
    public interface onSetLanguageListener {
        void onSet();
    }
}
