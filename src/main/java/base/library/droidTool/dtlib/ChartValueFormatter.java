/*
 * Turns chart values into label text for the MPAndroidChart library: thousands are grouped, at
 * most one decimal is kept, and a fixed suffix follows.
 */
package base.library.droidTool.dtlib;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Chart value text: the value without needless decimals, followed by a suffix (e.g. "%").
 */
public class ChartValueFormatter extends ValueFormatter {
    private final String suffix;
    /**
     * Uses the default locale's symbols and keeps one optional decimal, so 1234.56 gives "1,234.6"
     * and 5.0 gives "5".
     */
    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    /**
     * @param suffix text put after each value, "" for none.
     */
    public ChartValueFormatter(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + suffix;
    }
}
