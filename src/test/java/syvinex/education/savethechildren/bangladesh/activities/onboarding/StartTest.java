package syvinex.education.savethechildren.bangladesh.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.settings.SettingsGeoActivity;

public class StartTest extends AppTest {

    @Test
    public void splashLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        // not logged in: the language is picked first
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity next = next(splash);
        assertNotNull(next);
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void loginRefusedThenAccepted() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mLoginBtn).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.Username)).getError());

        ((EditText) login.findViewById(R.id.Username)).setText("urban");
        ((EditText) login.findViewById(R.id.Password)).setText("urban123");
        login.findViewById(R.id.mLoginBtn).performClick();
        idle(1500);
        Activity next = next(login);
        assertNotNull(next);
        assertEquals(SettingsGeoActivity.class, next.getClass());
    }

    @Test
    public void homeTileOpensItsSubMenuAndList() {
        Activity main = signIn("urban", "urban123");
        assertEquals(MainActivity.class, main.getClass());
        Activity list = openFromHome(main, R.string.registration, R.string.registration);
        assertNotNull(list);
        System.out.println("opened " + list.getClass());
    }
}
