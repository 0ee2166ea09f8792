/*
 * Signs a user in and caches their profile for the rest of the app. A click on the login button
 * checks that both fields are filled and that a GPS reading exists, then sends the username,
 * password and device id through `dt.api.genericFetch` with `repo` attached. The result comes back
 * as a "FetchData" local broadcast, which is received only between `onStart` and `onStop`. On
 * success the first stored `UserInfo` row is copied into preferences, and the user is routed to
 * geo settings or the main screen.
 */
package syvinex.education.savethechildren.bangladesh.activities.onboarding;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.library.droidTool.activities.BaseActivity;
import base.library.droidTool.database.Repository;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;
import syvinex.education.savethechildren.bangladesh.models.login.LoginResponse;
import syvinex.education.savethechildren.bangladesh.models.login.LoginUser;
import syvinex.education.savethechildren.bangladesh.models.login.UserInfo;

public class LoginActivity extends BaseActivity<LoginResponse> {

    /**
     * Handed to `genericFetch` with the login request and read back in the "FetchData" handler, so
     * both sides work on the same `UserInfo` table.
     */
    Repository<UserInfo> repo = new Repository<>(this, new UserInfo());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        register(this, 0);

        ((PulsatorLayout) findViewById(R.id.pro_pic_animation)).start();

        // The listener ignores every action except "FetchData" and only hears it while the
        // receiver registered in `onStart` is active.
        super.initOnlyBroadCast(true, false, new BaseActivity.OnBroadcastReceivedListener() {
            @Override
            public void notifyAfterReceived(String action, String tableName, String title, boolean isSuccess, String code) {
                if (action.equals("FetchData")) {
                    if (isSuccess) {
                        // An empty where clause fetches every row, and only index 0 is used. The
                        // keys written below ("UserId", "userFullName", "userDesignation") are
                        // what `MainActivity` reads for push registration and the drawer header.
                        UserInfo[] model = repo.getAll("", UserInfo[].class);
                        dt.pref.set("UserId", model[0].getUserID());
                        dt.pref.set("Username", model[0].getUserName());
                        dt.pref.set("userFullName", model[0].getFullName());
                        dt.pref.set("userDesignation", model[0].getDesignation());
                        dt.pref.set("userGeoType", model[0].getGeoType());
                        dt.pref.set("DeviceId", model[0].getDeviceId());
                        dt.msg(dt.gStr(R.string.login_success));
                        // Same routing as `SplashActivity.goToNext`: without the "UserGeo" flag
                        // the user must pick a location in `SettingsGeoActivity` before reaching
                        // `MainActivity`.
                        if (!dt.pref.getBoolean("UserGeo"))
                            dt.activity.call(SettingsGeoActivity.class, "");
                        else
                            dt.activity.call(MainActivity.class, "");
                    } else {
                        // The failure code from the broadcast is shown on its own line under the
                        // localized message.
                        dt.alert.showWarningWithOneButton(dt.gStr(R.string.sorry), dt.gStr(R.string.login_failed) + "\n" + code);
                    }
                }
            }
        });

        ((Button) findViewById(R.id.mLoginBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goLogin();
            }
        });
    }

    /**
     * Validation rules are rebuilt on every call before `isValid` runs. If `getGPS` returns null,
     * the method returns without sending anything.
     */
    public void goLogin() {
        configureValidation();
        if (dt.validation.isValid()) {
            if (dt.tools.getGPS() != null) {
                LoginUser userModel = new LoginUser(dt.ui.editText.get(R.id.Username), dt.ui.editText.get(R.id.Password), dt.tools.getDeviceId());
                dt.api.genericFetch("", dt.gStr(R.string.logging_in), "Login", R.string.login, userModel, new Repository[]{repo}, true);
            }
        }
    }

    private void configureValidation() {
        // The two arrays are parallel: index 0 pairs the "Username" field with its message, index
        // 1 pairs "Password" with its own.
        dt.validation.setEditTextIsNotEmpty(new String[]{"Username", "Password"}, new String[]{dt.gStr(R.string.validation_error), dt.gStr(R.string.validation_error)});
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered here and removed in `onStop`, so login results arriving while the activity is
        // stopped are not handled.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, new IntentFilter("FetchData"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected int onOptionsMenuInflate() {
        // Zero is not a valid resource id, so no options menu is inflated and `onOptionsItemClick`
        // below has nothing to handle.
        return 0;
    }

    @Override
    protected void onOptionsItemClick(MenuItem item) {
    }
}
