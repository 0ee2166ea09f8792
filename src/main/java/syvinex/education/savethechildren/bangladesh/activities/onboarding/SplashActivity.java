/*
 * Splash screen that gates entry to the app. When a network connection exists it first runs the
 * app-update check; every path then requests four permissions. Only once they are granted does it
 * wait and route the user: to geo settings or the main screen if already logged in, otherwise to
 * language selection and then login. A permission result of false leaves the user on the splash
 * screen.
 */
package syvinex.education.savethechildren.bangladesh.activities.onboarding;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.dtlib.AppUpdate;
import base.library.droidTool.dtlib.CheckPermission;
import base.library.droidTool.dtlib.LanguageSettings;
import base.library.droidTool.dtlib.Threading;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;

public class SplashActivity extends BaseActivity<UserInfo> {

    /**
     * Requested together in each of the three branches of `onCreate`.
     */
    String[] allPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        super.register(this, 0);

        // The title font is loaded from the app's assets folder at each launch.
        dt.ui.textView.setFont(R.id.splash_title, Typeface.createFromAsset(getAssets(), "android2.ttf"));

        ((PulsatorLayout) findViewById(R.id.splash_animation)).start();

        if (dt.droidNet.hasConnection()) {
            dt.appUpdate.getUpdate(new AppUpdate.onGetUpdate() {
                @Override
                public void onResult(boolean response) {
                    // A false result shows the update prompt, and only its cancel callback
                    // continues to the permission request. A true result goes straight to
                    // permissions.
                    if (!response) {
                        dt.appUpdate.checkUpdate(true, true, new AppUpdate.onCancelClick() {
                            @Override
                            public void onClick() {
                                dt.permission.initPermissionListener(allPermissions, new CheckPermission.permissionCheckListener() {
                                    @Override
                                    public void onChecked(boolean status) {
                                        // Navigation happens only when all requested permissions
                                        // are reported granted.
                                        if (status)
                                            goToNext(1000);
                                    }
                                });
                            }
                        });
                    } else {
                        dt.permission.initPermissionListener(allPermissions, new CheckPermission.permissionCheckListener() {
                            @Override
                            public void onChecked(boolean status) {
                                if (status)
                                    goToNext(1000);
                            }
                        });
                    }
                }
            });
        } else {
            // With no connection the update check is skipped entirely.
            dt.permission.initPermissionListener(allPermissions, new CheckPermission.permissionCheckListener() {
                @Override
                public void onChecked(boolean status) {
                    if (status)
                        goToNext(1000);
                }
            });
        }
    }

    /**
     * The "Login" and "UserGeo" flags are read when the delay ends, not when this is called. For
     * example, `goToNext(1000)` decides the route one second later.
     */
    public void goToNext(int timeInMiliSeconds) {
        dt.threading.delay(timeInMiliSeconds, new Threading.onDelayListener() {
            @Override
            public void onResume() {
                // The else directly below binds to the inner if. Logged in without "UserGeo" goes
                // to `SettingsGeoActivity`; logged in with it goes to `MainActivity`; not logged
                // in goes to language selection.
                if (dt.pref.getBoolean("Login"))
                    if (!dt.pref.getBoolean("UserGeo"))
                        dt.activity.call(SettingsGeoActivity.class, "");
                    else
                        dt.activity.call(MainActivity.class, "");
                else
                    dt.languageSettings.setLanguage(new LanguageSettings.onSetLanguageListener() {
                        @Override
                        public void onSet() {
                            // `LoginActivity` opens only after the language callback fires, so the
                            // login screen uses the chosen language.
                            dt.activity.call(LoginActivity.class, "");
                        }
                    });
            }
        });
    }

    @Override
    protected int onOptionsMenuInflate() {
        // Zero is not a valid resource id, so the splash screen inflates no options menu.
        return 0;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
