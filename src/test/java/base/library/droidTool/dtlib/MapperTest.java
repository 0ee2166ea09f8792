/*
 * Round-trips a form model through views matched by id name. A layout with an EditText, Spinner,
 * CheckBox and RadioGroup is built in code. The mapper fills the model's public fields from these
 * views, the activity helper clears them, and the mapper writes the model back. Spinner fields
 * carry the chosen item's code, the check box maps to 1, and the radio group maps to the code of
 * its checked button.
 */
package base.library.droidTool.dtlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.SpinnerValue;

/**
 * The mapper pairs fields and views by id name. The ids here are ones the build's R already has
 * (from the libraries), so the form is built in code and its ids are looked up by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MapperTest {
    /**
     * A form model: EditText "title", Spinner "info", CheckBox "checkbox", RadioGroup "center"
     * whose buttons center_horizontal / center_vertical hold the codes "horizontal" / "vertical".
     */
    public static class Form {
        public String title;
        public String info;
        /**
         * An int field receives 1 for a checked CheckBox.
         */
        public int checkbox;
        public String center;
    }

    @Test
    public void modelAndScreenRoundTripByIdName() {
        // The activity is fully set up so that setContentView below gives it the views the mapper
        // and clearUI work on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DroidTool dt = new DroidTool(activity);
        LinearLayout root = new LinearLayout(activity);
        EditText title = add(root, new EditText(activity), dt, "title");
        Spinner info = add(root, new Spinner(activity), dt, "info");
        // Item 0 is the placeholder, and the model receives the code of the selected SpinnerValue,
        // not its position.
        info.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new SpinnerValue[]{
                new SpinnerValue("Select", "0"), new SpinnerValue("Girl", "2"), new SpinnerValue("Boy", "1")}));
        CheckBox checkbox = add(root, new CheckBox(activity), dt, "checkbox");
        RadioGroup center = add(root, new RadioGroup(activity), dt, "center");
        add(center, new RadioButton(activity), dt, "center_horizontal");
        RadioButton vertical = add(center, new RadioButton(activity), dt, "center_vertical");
        // The views become the activity's content only after every view and radio button has been
        // added.
        activity.setContentView(root);

        title.setText("Rahim");
        // Position 2 holds the item coded 1, so the model gets "1".
        info.setSelection(2);
        checkbox.setChecked(true);
        center.check(vertical.getId());
        Form form = dt.mapper.ModelFromUI(new Form());
        assertEquals("Rahim", form.title);
        assertEquals("1", form.info);
        assertEquals(1, form.checkbox);
        assertEquals("vertical", form.center);

        // clearUI empties the text, puts the spinner back to position 0 and unchecks the group.
        // The model object keeps its values for the write-back below.
        dt.activity.clearUI();
        assertEquals("", title.getText().toString());
        assertEquals(0, info.getSelectedItemPosition());
        assertEquals(-1, center.getCheckedRadioButtonId());

        // Code 2 sits at position 1, so writing the model back selects position 1, a different
        // entry from the one read.
        form.info = "2";
        dt.mapper.UIFromModel(form);
        assertEquals("Rahim", title.getText().toString());
        assertEquals(1, info.getSelectedItemPosition());
        assertTrue(checkbox.isChecked());
        assertEquals(vertical.getId(), center.getCheckedRadioButtonId());
    }

    /**
     * Gives the view the id resolved from its name, adds it to the parent and returns it with its
     * own type so the test can keep using it.
     */
    private static <V extends android.view.View> V add(android.view.ViewGroup parent, V view, DroidTool dt, String idName) {
        view.setId(dt.getIdByName(idName));
        parent.addView(view);
        return view;
    }
}
