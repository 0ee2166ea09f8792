package syvinex.education.savethechildren.bangladesh.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;
import syvinex.education.savethechildren.bangladesh.AppTest;
import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.onboarding.MainActivity;
import syvinex.education.savethechildren.bangladesh.activities.target.TargetAchievementActivity;

public class ScratchTest extends AppTest {
    @Test
    public void explore() {
        MainActivity main = (MainActivity) signIn("urban", "urban123");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        ReplacementServer.data().add("Registration", "HouseholdNo", "H1", "UserId", 101, "DataCollectionDate", today);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        main.findViewById(R.id.target).performClick();
        TargetAchievementActivity ta = next(main);
        System.out.println("DATES " + ((TextView) ta.findViewById(R.id.dateFrom)).getText() + " " + ((TextView) ta.findViewById(R.id.dateTo)).getText());
        ta.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        idle(100);
        System.out.println("DLG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        confirm();
        idle(2000);
        RecyclerView rv = ta.findViewById(R.id.mRecyclerView);
        System.out.println("ROWS " + rv.getAdapter().getItemCount() + " toast " + ShadowToast.getTextOfLatestToast());
        ta.findViewById(R.id.eccdTA).performClick();
        System.out.println("ROWS eccd " + rv.getAdapter().getItemCount() + " nodata " + ta.findViewById(R.id.mNoDataMessage).getVisibility());
        ta.findViewById(R.id.beTA).performClick();
        System.out.println("ROWS be " + rv.getAdapter().getItemCount());
        rv.measure(0,0); rv.layout(0,0,320,1000);
        System.out.println("ROW0 " + ((TextView) rv.getChildAt(0).findViewById(R.id.TaskName)).getText() + " " + ((TextView) rv.getChildAt(0).findViewById(R.id.Achievement)).getText());
        ta.onBackPressed();
        MainActivity again = next(ta);
        idle(200);
        BarChart chart = again.findViewById(R.id.chart);
        System.out.println("CHART " + (chart.getData() == null ? null : chart.getData().getDataSets().get(0).getEntries().size() + " " + chart.getData().getDataSets().get(0).getEntries().get(0).getYVals()[1]));
        again.findViewById(R.id.internet).performClick();
        Activity usage = next(again);
        System.out.println("USAGE " + usage);
    }
}
