/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.data;

/**
 * One bar: its x position and value, or the values of its stacked segments.
 */
public class BarEntry {
    private final float x;
    private final float[] yVals;

    public BarEntry(float x, float y) {
        // So getYVals gives one segment; MPAndroidChart's BarEntry(x, y) keeps none and gives
        // null.
        this(x, new float[]{y});
    }

    public BarEntry(float x, float[] yVals) {
        this.x = x;
        this.yVals = yVals;
    }

    public float getX() {
        return x;
    }

    /**
     * @return the bar's height (sum of its segments).
     */
    public float getY() {
        float sum = 0;
        for (float v : yVals) sum += v;
        return sum;
    }

    /**
     * @return the segments, bottom first.
     */
    public float[] getYVals() {
        return yVals;
    }
}
