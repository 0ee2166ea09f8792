/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

/**
 * The series of a bar chart and how their values are drawn.
 */
public class BarData {
    private final List<BarDataSet> dataSets;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;
    private float barWidth = 0.85f;
    private boolean highlightEnabled = true;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Kept on the data, whereas MPAndroidChart passes the formatter to every data set.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /**
     * @param width bar width in x units (1 = no gap).
     */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
