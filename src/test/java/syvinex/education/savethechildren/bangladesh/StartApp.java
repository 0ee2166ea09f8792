/*
 * Starts the launcher activity under Robolectric with native graphics and waits for its first
 * alert dialog to appear. It answers that dialog with its second item, then takes the activity
 * this leads to. The test prints the visible texts of that activity's view tree through the
 * recursive print walker. Finally it draws the whole decor view into a bitmap and writes it as a
 * PNG.
 */
package syvinex.education.savethechildren.bangladesh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import syvinex.education.savethechildren.bangladesh.activities.onboarding.SplashActivity;

/**
 * The start command (README): runs the launcher activity in the host with the replacement server on
 * 127.0.0.1, follows the route a new user takes (language choice), prints the screen that ends in
 * front with its visible texts and draws it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item index 1 is the second entry of the list dialog; clicking it is what lets the splash
        // activity start the next screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity front = next(splash);
        idle(200);
        System.out.println("Screen in front: " + front.getClass().getSimpleName());
        View root = front.getWindow().getDecorView().getRootView();
        print(root);
        // The bitmap takes the root view's laid-out size, so the view must already be measured;
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/start.png");
    }

    private static void print(View view) {
        // A hidden or gone view ends the walk for its whole subtree, so texts inside an invisible
        // container are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text is shown when non-empty; otherwise the hint is shown in brackets; otherwise
            // the result is empty and nothing is printed.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
