/*
 * Checks that a not-empty rule on an EditText named by id fails while the field is empty, setting
 * the given message as the field's error and showing it as a toast. Once the field has text the
 * rule passes and the error is cleared.
 */
package base.library.droidTool.dtlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import base.library.droidTool.DroidTool;

@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void emptyRequiredFieldShowsItsMessageUntilFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DroidTool dt = new DroidTool(activity);
        EditText title = new EditText(activity);
        title.setId(dt.getIdByName("title"));
        activity.setContentView(title);

        // Field names and messages are parallel arrays matched by position.
        dt.validation.setEditTextIsNotEmpty(new String[]{"title"}, new String[]{"Name is required"});
        assertFalse(dt.validation.isValid());
        assertEquals("Name is required", title.getError().toString());
        assertEquals("Name is required", ShadowToast.getTextOfLatestToast());

        title.setText("Rahim");
        // The rule is set again with a null message array, which is accepted here because the
        // filled field raises no message.
        dt.validation.setEditTextIsNotEmpty(new String[]{"title"}, null);
        // The earlier failure does not carry over: validity reflects the rule set just made.
        assertTrue(dt.validation.isValid());
        assertNull(title.getError());
    }
}
