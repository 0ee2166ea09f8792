/*
 * Checks DroidTool's spinner helper against one Spinner set as an activity's content. It binds an
 * array of SpinnerValue, reads and sets the selection by code, and rebinds in cascades that keep a
 * chosen code. The helper also keeps the bound array in a map keyed by the view's id name.
 */
package base.library.droidTool.dtlib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.SpinnerValue;
import syvinex.education.savethechildren.bangladesh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UxTest {
    /**
     * An id the app already defines, given to the spinner; the helper's map key is this id's
     * resource name.
     */
    private static final int ID = R.id.dtPopupContent;
    private final SpinnerValue[] gender = {new SpinnerValue("Select", "0"), new SpinnerValue("Male", "1"), new SpinnerValue("Female", "2")};
    private DroidTool dt;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spinner spinner = new Spinner(activity);
        spinner.setId(ID);
        activity.setContentView(spinner);
        // DroidTool is built on the activity only after its content holds the spinner.
        dt = new DroidTool(activity);
    }

    @Test
    public void spinnerIsBoundAndReadBackByCode() {
        dt.ui.spinner.bind(ID, gender);
        // Right after binding, the first entry is selected, so its code 0 reads back.
        assertEquals("0", dt.ui.spinner.getValue(ID));
        dt.ui.spinner.set(ID, "2");
        assertEquals("2", dt.ui.spinner.getValue(ID));
        assertEquals("Female", dt.ui.spinner.getText(ID));
        assertEquals(gender, dt.ui.spinnerValueMap.get("dtPopupContent"));
    }

    @Test
    public void cascadeBindKeepsThePreselectedCode() {
        dt.ui.spinner.bind(ID, gender);
        SpinnerValue[] relations = {new SpinnerValue("Select", "0"), new SpinnerValue("Father", "5"), new SpinnerValue("Uncle", "7")};
        // Rebinds with a new array and selects code 7 in it, instead of falling back to the first
        // entry.
        dt.ui.spinner.cascadeBind(ID, "7", relations);
        assertEquals("7", dt.ui.spinner.getValue(ID));
        // This form takes an index into the arrays, and index 2 binds gender. Code 1 exists only
        // there, so reading "1" shows the gender array was bound.
        dt.ui.spinner.cascadeBind(2, ID, "1", new SpinnerValue[][]{relations, relations, gender});
        assertEquals("1", dt.ui.spinner.getValue(ID));
    }
}
