/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns chart values into the text drawn for them.
 */
public abstract class ValueFormatter {
    /**
     * @param value a bar value or an axis position.
     * @return its text.
     */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
