/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * A bar chart view: bars (stacked segments bottom up) scaled to the y range, x labels under them from the
 * x axis formatter, values over them from the data's formatter when values are drawn.
 */
public class BarChart extends View {
    private BarData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private Description description = new Description();
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean fitBars;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Only stored. MPAndroidChart honours these touch, drag, scale and zoom settings, but this
     * stub reads none of them and takes no gestures.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setFitBars(boolean fit) {
        fitBars = fit;
    }

    /**
     * @param range the widest x range shown at once.
     */
    public void setVisibleXRangeMaximum(float range) {
        // Only shortens the drawn x range. MPAndroidChart lets the user scroll to the rest, while
        // here bars past the range are drawn beyond the view's width.
        visibleXRangeMaximum = range;
    }

    /**
     * Draws the chart at once (no animation).
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float xMin = 0, xMax = 0, yMax = 0;
        boolean first = true;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = first ? e.getX() : Math.min(xMin, e.getX());
                xMax = first ? e.getX() : Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
                first = false;
            }
        }
        if (first) return;
        float half = data.getBarWidth() / 2f;
        float left = xMin - half;
        float right = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : xMax + half + xAxis.getSpaceMax();
        if (right - left > visibleXRangeMaximum && visibleXRangeMaximum > 0) right = left + visibleXRangeMaximum + 2 * half;
        float yTop = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : yMax * (1 + axisLeft.getSpaceTop() / 100f);
        if (yTop < yMax) yTop = yMax;
        if (yTop <= 0) yTop = 1;
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * textSize;
        float baseY = getPaddingTop() + textSize + h;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : data.getDataSets()) {
            int[] colors = set.getColors();
            int bar = 0;
            for (BarEntry e : set.getEntries()) {
                float x0 = getPaddingLeft() + (e.getX() - half - left) / (right - left) * w;
                float x1 = getPaddingLeft() + (e.getX() + half - left) / (right - left) * w;
                float[] ys = e.getYVals();
                float bottom = 0;
                for (int s = 0; s < ys.length; s++) {
                    paint.setColor(colors[(ys.length > 1 ? s : bar) % colors.length]);
                    float top = bottom + ys[s];
                    canvas.drawRect(x0, baseY - top / yTop * h, x1, baseY - bottom / yTop * h, paint);
                    bottom = top;
                }
                float cx = (x0 + x1) / 2;
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    String value = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    canvas.drawText(value, cx, baseY - e.getY() / yTop * h - 4, paint);
                }
                if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && xAxis.getValueFormatter() != null) {
                    paint.setColor(0xFF000000);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), cx, baseY + textSize, paint);
                }
                bar++;
            }
        }
    }
}
