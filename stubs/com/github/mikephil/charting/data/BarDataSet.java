/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars of one series with their colors.
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    /**
     * Default color differs from MPAndroidChart's default.
     */
    private int[] colors = {0xFF4472C4};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<BarEntry>();
        this.label = label;
    }

    /**
     * @param colorRes color resources, used in turn (per bar, or per segment of stacked bars).
     * @param context  resolves the resources.
     */
    public void setColors(int[] colorRes, Context context) {
        colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) colors[i] = ContextCompat.getColor(context, colorRes[i]);
    }

    /**
     * An int array here; MPAndroidChart's getColors returns a List<Integer>.
     */
    public int[] getColors() {
        return colors;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }
}
