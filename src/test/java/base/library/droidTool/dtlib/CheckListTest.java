/*
 * Checks the check list kept by DroidTool's list view. Items are set under a key, ticked from a
 * code string or a typed type:tag-code string, and read back as codes and texts. Each test builds
 * its own DroidTool on the Robolectric application.
 */
package base.library.droidTool.dtlib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.ListCheckBox;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckListTest {
    @Test
    public void selectedCodesAndTextsFollowTheChecks() {
        CheckList checkList = new DroidTool(RuntimeEnvironment.getApplication()).ui.listView.checkList;
        checkList.set("Commodities", new ArrayList<>(Arrays.asList(new ListCheckBox("1", "Rice", false),
                new ListCheckBox("2", "Oil", false), new ListCheckBox("3", "Salt", false))));

        // The codes are given out of order, but the read-back follows list order (1 then 3). Codes
        // are joined by commas with no spaces, and texts by comma and space.
        checkList.setSelectedIndexCode("Commodities", "3,1");
        assertEquals("1,3", checkList.getSelectedIndexCode("Commodities"));
        assertEquals("Rice, Salt", checkList.getSelectedText("Commodities"));

        // After clearing, the code string reads back empty and not null.
        checkList.clearSelectedIndex("Commodities");
        assertEquals("", checkList.getSelectedIndexCode("Commodities"));
    }

    @Test
    public void typedSelectionMatchesTypeTagAndCode() {
        CheckList checkList = new DroidTool(RuntimeEnvironment.getApplication()).ui.listView.checkList;
        checkList.set("Topic", new ArrayList<>(Arrays.asList(new ListCheckBox(2, "1", "5", "Topic 5", false),
                new ListCheckBox(2, "2", "5", "Other 5", false), new ListCheckBox(2, "1", "7", "Topic 7", false))));

        // The second item differs from the first only in its second string argument ("2" rather
        // than "1"), so 2:1-5 does not tick it and only the two tag-1 items are picked.
        checkList.setSelectedIndexType("Topic", "2:1-5,2:1-7");
        assertEquals("5,7", checkList.getSelectedIndexCode("Topic"));
        assertEquals("Topic 5, Topic 7", checkList.getSelectedText("Topic"));
    }
}
