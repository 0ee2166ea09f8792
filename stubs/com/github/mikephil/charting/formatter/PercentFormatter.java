/*
 * Stand-in for the parts of MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here) that
 * the app calls: it keeps the settings and data it is given and BarChart draws plain bars with their labels.
 */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/**
 * Values shown with one decimal and a percent sign.
 */
public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // Ungrouped, US format; MPAndroidChart's groups thousands, default locale.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
