/*
 * Draws a fixed bar chart of five categories with hard-coded percentage values and labels; nothing
 * is loaded from storage. onViewCreated finds the chart, applies general settings, builds the data
 * set, attaches it with animation and bar sizing, and then configures both axes.
 */
package syvinex.education.savethechildren.bangladesh.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import base.library.droidTool.fragments.BaseFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import syvinex.education.savethechildren.bangladesh.R;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeItem;

public class DataSummeryFragment extends BaseFragment<HomeItem> {
    private BarChart mChart;
    private BarData mData;
    /**
     * 0.7 of the one-unit spacing between bars, which leaves a gap of 0.3.
     */
    private float barWidth = 0.7f;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.data_summery_toolbar));

        mChart = view.findViewById(R.id.chart);

        chartPreSettings();

        setData();

        // Runs after setData because it passes mData to the chart and sets the width on that
        // chart's bar data.
        chartPostSettings();

        setXAxis();
        setYAxis();
    }

    private void chartPostSettings(){
        // Both axes animate over 2000 ms.
        mChart.animateXY(2000, 2000);
        mChart.setData(mData);
        mChart.getBarData().setBarWidth(barWidth);
        ((BarData)mChart.getData()).setHighlightEnabled(false);
        mChart.setFitBars(true);
        mChart.invalidate();
    }

    private void chartPreSettings(){
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDescription(null);
        mChart.setDrawBarShadow(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
    }

    private void setData() {
        BarDataSet barDataSet = new BarDataSet(getEntries(), "March 2018");
        // Colours cycle per entry. With five colours for five entries, each bar gets its own
        // colour, in order red, blue, purple, yellow, green.
        barDataSet.setColors(new int[]{R.color.md_red_500, R.color.md_blue_300, R.color.md_deep_purple_400, R.color.md_yellow_600, R.color.md_green_500}, getActivity());
        mData = new BarData(barDataSet);
        mChart.setData(mData);
        mData.setValueFormatter(new LargeValueFormatter());
    }

    private void setLegendProperties(){
        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setYOffset(0f);
        legend.setXOffset(20f);
        legend.setYEntrySpace(0f);
        legend.setXEntrySpace(20f);
        legend.setTextSize(12f);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setWordWrapEnabled(true);
    }

    private void setXAxis(){
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        // Entries sit at x 0 to 4, so a maximum of 6 leaves empty space to the right of the last
        // bar.
        xAxis.setAxisMaximum(6f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(getXAxisValues()));
    }

    private void setYAxis(){
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // Labels get a percent sign, and the axis is fixed to 0–100 to match the percentage values
        // in getEntries.
        leftAxis.setValueFormatter(new PercentFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
    }

    private List<BarEntry> getEntries() {
        List<BarEntry> barEntries = new ArrayList<>();

        // Each x value is an index into getXAxisValues, so x = 0 is labelled Reg and x = 4 is
        // labelled 02-59.
        barEntries.add(new BarEntry(0f, 60f));
        barEntries.add(new BarEntry(1f, 80f));
        barEntries.add(new BarEntry(2f, 45f));
        barEntries.add(new BarEntry(3f, 70f));
        barEntries.add(new BarEntry(4f, 55f));
        return barEntries;
    }

    private ArrayList getXAxisValues() {
        ArrayList labels = new ArrayList<>();
        // Order matters here, because label i is shown under the bar at x = i.
        labels.add("Reg");
        labels.add("ANC");
        labels.add("PNC");
        labels.add("New Born");
        labels.add("02-59");
        return labels;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_data_summery;
    }
}
