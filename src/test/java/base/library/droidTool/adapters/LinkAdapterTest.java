/*
 * Checks the generic RecyclerView binding of itemList.set. Each item field is shown in the row
 * view whose id has the same name, and a CheckBox row writes its ticked state back into the item
 * and reports it to the check listener. Rows are built from the existing layouts dt_popup_dialog
 * and dt_check_row, whose view ids the Row fields match.
 */
package base.library.droidTool.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import base.library.droidTool.DroidTool;
import base.library.droidTool.dtlib.ItemList;
import syvinex.education.savethechildren.bangladesh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkAdapterTest {
    /** Row item whose field names are view ids of dt_popup_dialog / dt_check_row. */
    public static class Row {
        public String dtPopupPositive = "Rahim";
        /**
         * This field is private and a long, yet the test expects it shown as "42", so binding
         * reads private fields and turns non-text values into text.
         */
        private long dtPopupNegative = 42;
        /**
         * Starts at 0; ticking the box must write 1.
         */
        public int dtCheckItem = 0;
    }

    /** Shows one row of the layout in a list built by dt.ui.listView.itemList and returns the row. */
    private View firstRow(DroidTool dt, int rowLayout, Row row) {
        Activity activity = (Activity) dt.c;
        RecyclerView rv = new RecyclerView(activity);
        activity.setContentView(rv);
        // The singleton is wrapped in an ArrayList because Collections.singletonList is immutable.
        dt.ui.listView.itemList.set(rv, new ArrayList<>(Collections.singletonList(row)), rowLayout, 0, 1, RecyclerView.VERTICAL, 0);
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView create and bind
        // its rows now; without it, getChildAt(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(0);
    }

    @Test
    public void rowViewsShowTheItemsFieldsByIdName() {
        DroidTool dt = new DroidTool(Robolectric.buildActivity(Activity.class).setup().get());
        View row = firstRow(dt, R.layout.dt_popup_dialog, new Row());
        assertEquals("Rahim", ((TextView) row.findViewById(R.id.dtPopupPositive)).getText().toString());
        assertEquals("42", ((TextView) row.findViewById(R.id.dtPopupNegative)).getText().toString());
    }

    @Test
    public void tickingARowCheckBoxWritesTheFieldAndCallsTheListener() {
        DroidTool dt = new DroidTool(Robolectric.buildActivity(Activity.class).setup().get());
        final Row item = new Row();
        View row = firstRow(dt, R.layout.dt_check_row, item);
        final boolean[] heard = {false};
        dt.ui.listView.itemList.setRecyclerViewItemCheckListener(new ItemList.onRecyclerViewItemCheck() {
            @Override
            public void onItemRowCheck(boolean checked, Object o, int position) {
                heard[0] = checked && o == item && position == 0;
            }
        });
        ((CheckBox) row).performClick();
        assertEquals(1, item.dtCheckItem);
        assertTrue(heard[0]);
    }
}
