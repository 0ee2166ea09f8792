/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Settings of an axis.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected boolean centerAxisLabels;
    protected boolean granularityEnabled;
    protected float granularity = 1f;
    protected float spaceMax;
    protected Float axisMaximum;
    protected Float axisMinimum;
    protected ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setCenterAxisLabels(boolean center) {
        centerAxisLabels = center;
    }

    public void setGranularity(float granularity) {
        // Only stores the step, whereas MPAndroidChart's setGranularity also turns granularity on.
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    public float getSpaceMax() {
        return spaceMax;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * @return the fixed maximum, null when it follows the data.
     */
    public Float getAxisMaximum() {
        // MPAndroidChart returns a float computed from the data when no maximum is set, not null
        // as here.
        return axisMaximum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /**
     * @return the fixed minimum, null when it follows the data.
     */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
