/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Axis labels by index: position i shows label i, other positions nothing.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final ArrayList<String> labels;

    public IndexAxisValueFormatter(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounds positions to a label; MPAndroidChart's shows only whole positions.
        int i = Math.round(value);
        return i >= 0 && i < labels.size() && labels.get(i) != null ? labels.get(i) : "";
    }
}
