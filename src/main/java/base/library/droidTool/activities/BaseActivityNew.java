/*
 * Extends the shared list-screen base with a toolbar built from explicit resource ids and two
 * checks that raise a long toast when a background fetch or upload for one of the screen's titles
 * is still recorded in preferences. register must run after the layout holding the toolbar is set,
 * because it looks the toolbar up and installs it as the action bar before any title call. The two
 * checks read separate preference keys, compare them with the given titles, and share no state
 * with register.
 */
package base.library.droidTool.activities;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

import syvinex.education.savethechildren.bangladesh.R;

/**
 * Base of the list screens that fetch and upload through dt.broadcast (BroadcastManager): the
 * members of {@link BaseActivity} plus a toolbar set up from explicit resources and the notice of
 * a download or upload still running.
 *
 * @param <T> the screen's list model.
 */
public class BaseActivityNew<T> extends BaseActivity<T> {
    /**
     * True while the screen is counting its records.
     */
    public boolean isLoadingCount = false;

    /**
     * Sets the Toolbar as the action bar: title, font, title color and back-arrow icon.
     *
     * @param activity   this screen.
     * @param toolbarId  id of the Toolbar in the layout.
     * @param subTitle   string resource of the subtitle, 0 for none.
     * @param titleRes   string resource of the title.
     * @param fontRes    string resource naming the font file under assets/.
     * @param colorRes   color resource of the title and back arrow.
     * @param backIcon   drawable resource of the back arrow.
     * @param backArrow  whether the back arrow is shown.
     * @param menuHolder unused (every screen passes null).
     */
    public void register(Activity activity, int toolbarId, int subTitle, int titleRes, int fontRes, int colorRes,
                         int backIcon, boolean backArrow, Object menuHolder) {
        // The Toolbar is found in the current content view, so setContentView must already have
        // run; installing it first is what the getSupportActionBar calls below act on.
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(dt.gStr(titleRes));
        // A subtitle of 0 skips the lookup entirely, so no resource 0 is ever requested.
        if (subTitle != 0) {
            getSupportActionBar().setSubtitle(dt.gStr(subTitle));
        }
        // One resolved color serves both the title text and the back-arrow tint, so they always
        // match.
        int color = ContextCompat.getColor(this, colorRes);
        toolbar.setTitleTextColor(color);
        getSupportActionBar().setDisplayHomeAsUpEnabled(backArrow);
        if (backArrow) {
            // mutate gives this screen its own drawable state, so the tint does not spread to
            // other users of the same icon resource.
            Drawable arrow = ContextCompat.getDrawable(this, backIcon).mutate();
            arrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(arrow);
        }
        applyFont(toolbar, dt.gStr(fontRes));
    }

    /**
     * Tells the user when a download of one of these titles is still running (pref IsDownloading
     * holds the title of the running download).
     *
     * @param titles titles of the screen's downloads.
     */
    public void checkRunningDownload(String[] titles) {
        // Only one title is held under this key at a time, so only one running download can be
        // reported.
        String running = dt.pref.getString("IsDownloading");
        // Needs an exact, case-sensitive match with one of the titles; with no match nothing is
        // shown.
        if (Arrays.asList(titles).contains(running)) {
            Toast.makeText(this, running + " : " + dt.gStr(R.string.fetch_fetching_text), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tells the user when an upload of one of these titles is still running (pref IsUploading
     * holds the title of the running upload).
     *
     * @param titles titles of the screen's uploads.
     */
    public void checkRunningUpload(String[] titles) {
        // Same test as checkRunningDownload but on the upload key, with the generic loading text
        // in the toast.
        String running = dt.pref.getString("IsUploading");
        if (Arrays.asList(titles).contains(running)) {
            Toast.makeText(this, running + " : " + dt.gStr(R.string.loading), Toast.LENGTH_LONG).show();
        }
    }
}
