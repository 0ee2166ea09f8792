/*
 * Shows the dashboard screen with an internet-usage line and buttons that open the to-do,
 * data-usage and target screens or start a verification update. It also shows the oldest unseen
 * verification message, the three newest push tasks, and a stacked bar chart of achievement
 * percentage per task tag. onViewCreated creates the repositories, fills the text from the
 * PushVerification and PushTask tables, and then calls initChart. initChart queries
 * TargetAchievement grouped by TaskTag. Only when rows come back does it run chart setup in a
 * fixed order: general settings, x-axis labels, data, then post settings that depend on that data.
 */
package syvinex.education.savethechildren.bangladesh.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import base.library.droidTool.activities.InternetDataUsagesActivity;
import base.library.droidTool.database.Repository;
import base.library.droidTool.dtlib.ChartValueFormatter;
import base.library.droidTool.fragments.BaseFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.activities.target.TargetAchievementActivity;
import syvinex.education.savethechildren.bangladesh.activities.todo.ToDoRegisterListActivity;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeItem;
import syvinex.education.savethechildren.bangladesh.models.push.PushTask;
import syvinex.education.savethechildren.bangladesh.models.push.PushVerification;
import syvinex.education.savethechildren.bangladesh.models.target.TargetGraph;
import syvinex.education.savethechildren.bangladesh.utils.manager.VerificationProcess;

public class DashboardFragment extends BaseFragment<HomeItem> {
    private Repository<PushVerification> repoPushVerification;
    private Repository<PushTask> repoPushTask;

    Repository<TargetGraph> repoTarget;
    private boolean visibleFragment = false;
    //==============================
    //bar chart for data summery
    private BarChart mChart;
    private BarData mData;
    /**
     * Bar width in x-axis units. Bars sit one unit apart, so 0.35 leaves a gap of 0.65 between
     * neighbouring bars.
     */
    private float barWidth = 0.35f;
    //==============================

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.data_summery_toolbar));

        // The repositories are created before any of the queries or click handlers below can use
        // them.
        repoPushVerification = new Repository<>(getActivity(), new PushVerification());
        repoPushTask = new Repository<>(getActivity(), new PushTask());
        repoTarget = new Repository<>(getActivity(), new TargetGraph());

        //========================================
        mChart = view.findViewById(R.id.chart);          //for bar chart
        //========================================

        dt.ui.textView.set(R.id.internet_usages, dt.gStr(R.string.to_do_InternetUsages_Details_1)
                + " " + dt.tools.getAppDataUsages() + " " + dt.gStr(R.string.to_do_InternetUsages_Details_2));

        dt.ui.button.getRes(R.id.todo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.activity.call(ToDoRegisterListActivity.class, "");
            }
        });

        dt.ui.button.getRes(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seen flag is set on every PushVerification row, not only on the message
                // shown, before the update process starts.
                updateSeenStatus();
                new VerificationProcess(dt).update();
            }
        });

        dt.ui.button.getRes(R.id.internet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.activity.call(InternetDataUsagesActivity.class, "");
            }
        });

        dt.ui.button.getRes(R.id.target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dt.activity.call(TargetAchievementActivity.class, "");
            }
        });

        // Rows with Status = 0, ordered by RecordId ascending, give the oldest pending message.
        // When there is none, the result is empty and the layout's own text stays in place.
        String verification = repoPushVerification.getFiledValue("Message", "string",
                "Select Message from PushVerification where Status = 0 " +
                        "order by RecordId Asc limit 1");
        if(!TextUtils.isEmpty(verification)) dt.ui.textView.set(R.id.verification, verification);

        // The clause is appended to the query, so it returns at most three rows, newest first. The
        // length checks below fill only as many task lines as there are rows; for example, two
        // rows leave task3 unchanged.
        PushTask[] tasks = repoPushTask.getAll(" order by RowId desc limit 3 ", PushTask[].class);
        if(tasks.length > 0) dt.ui.textView.set(R.id.task1, "1) " + tasks[0].getMessage());
        if(tasks.length > 1) dt.ui.textView.set(R.id.task2, "2) " + tasks[1].getMessage());
        if(tasks.length > 2) dt.ui.textView.set(R.id.task3, "3) " + tasks[2].getMessage());

        //================================
        //used for bar graph
        initChart();
        //================================

    }

    private void updateSeenStatus() {
        // There is no WHERE clause, so this marks every row.
        repoPushVerification.executeSql("Update PushVerification set SeenStatus = 1");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleFragment = true;
        } else {
            visibleFragment = false;
        }
    }

    //=================================
    private void initChart() {
        List<TargetGraph> datasets = new ArrayList<>();
        // Maps the TargetGraph model onto the TargetAchievement table so that the next query reads
        // from that table.
        repoTarget.addInCustomTableMap("TargetGraph", "TargetAchievement");
        // For each non-empty TaskTag the percentage is round(sum(Achievement)*100 / sum(Target)).
        // For example, achievements of 30 against targets of 40 give 3000/40 = 75. In SQLite, a
        // tag whose targets sum to zero divides by zero and yields NULL.
        TargetGraph[] targetGraph      = repoTarget.getAllWithColumnTableName("(round((sum(Achievement)*100)/sum(Target))) AchievePercentage, TaskTag" ,
                " where TaskTag <> '' group by TaskTag ",
                TargetGraph[].class);
        // When there are no rows, none of the setup runs and the chart gets no data, so it stays
        // in its empty state.
        if (targetGraph != null && targetGraph.length > 0) {
            datasets = new ArrayList<>(Arrays.asList(targetGraph));
            chartPreSettings();
            setXAxis(datasets);
            setData(datasets);
            chartPostSettings(datasets.size());
        }
    }

    private void chartPreSettings() {
        //==================================
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        //==================================
        mChart.setDescription(null);
        mChart.setDrawBarShadow(false);
        mChart.getLegend().setEnabled(false);
        //========================
        mChart.setDrawGridBackground(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        //========================
        mChart.getXAxis().setDrawLabels(true);
    }

    private void setXAxis(List<TargetGraph> datasets) {
        XAxis xAxis = mChart.getXAxis();
        // One extra x unit after the last bar keeps that bar off the chart edge.
        xAxis.setSpaceMax(1f);
        // Granularity 1 keeps labels on whole x values, which are the indices assigned in
        // getEntries.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Label i is drawn under x = i, so the labels must be in the same order as the entries.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(getXAxisValues(datasets)));
    }

    private void setData(List<TargetGraph> datasets) {
        BarDataSet barDataSet = new BarDataSet(getEntries(datasets), "");
        // Passing a context resolves the ids to colours. In a stacked bar the colours apply per
        // segment in order, so the 100 segment is blue and the achieved segment is orange.
        barDataSet.setColors(new int[]{R.color.md_blue_500, R.color.md_deep_orange_700}, getActivity());
        mData = new BarData(barDataSet);
        mChart.setData(mData);
        mData.setValueFormatter(new ChartValueFormatter(""));
        mData.setValueTextColor(Color.BLACK);
        mData.setDrawValues(false);
    }

    private void chartPostSettings(int size){
        // Both axes animate over 700 ms.
        mChart.animateXY(700, 700);
        mChart.setData(mData);
        mChart.getBarData().setBarWidth(barWidth);
        ((BarData)mChart.getData()).setHighlightEnabled(true);
        mChart.setFitBars(true);
        // Lets all size bars be visible at once; for example, four tags show four bars.
        mChart.setVisibleXRangeMaximum(size);
        mChart.invalidate();
    }

    private List<BarEntry> getEntries(List<TargetGraph> datasets) {
        List<BarEntry> barEntries = new ArrayList<>();
        float tempX = 0f;

        // stacked bar: full 100% target with the achieved percentage on top
        for(TargetGraph item : datasets){
            // The two values stack. A tag at 75% therefore draws a bar of total height 175: a 100
            // segment with a 75 segment above it.
            barEntries.add(new BarEntry(tempX, new float[]{100f, item.getAchievePercentage()}));
            tempX += 1;
        }
        return barEntries;
    }

    private ArrayList getXAxisValues(List<TargetGraph> datasets) {
        ArrayList labels = new ArrayList<>();

        for(TargetGraph item : datasets){
            // Labels are added in the same order as the entries, which keeps label i under bar i.
            labels.add(item.getTaskTag());
        }
        return labels;
    }

    //=================================

    @Override
    protected int getLayout() {
        return R.layout.fragment_dashboard;
    }
}
