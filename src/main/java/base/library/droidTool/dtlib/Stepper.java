/*
 * Tracks a one-based page number clamped between 1 and the page count. After every change it shows
 * the view whose id name is "step" plus the current page and hides the others.
 */
package base.library.droidTool.dtlib;

import android.view.View;

import base.library.droidTool.DroidTool;

/**
 * A form split into pages shown one at a time. The pages are the screen's views with the id names
 * {@code step1} ... {@code stepN}; only the current one is visible.
 */
public class Stepper {
    DroidTool dt;
    private int current = 1;
    private int total = 1;

    public Stepper(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Starts on page 1 of pages.
     *
     * @param pages number of pages.
     */
    public void initIndicators(int pages) {
        // A count of zero or less is treated as a single page.
        total = Math.max(1, pages);
        current = 1;
        showCurrent();
    }

    /**
     * Moves one page back or forward, staying within the pages.
     *
     * @param back true for the previous page, false for the next.
     */
    public void IndicatorOperation(boolean back) {
        // Clamped at both ends: with total 3, moving forward from page 3 stays on 3, and moving
        // back from page 1 stays on 1.
        current = back ? Math.max(1, current - 1) : Math.min(total, current + 1);
        showCurrent();
    }

    /**
     * @return the page shown, from 1.
     */
    public int getCurrentPageNo() {
        return current;
    }

    /**
     * @return the number of pages.
     */
    public int getTotalPageNo() {
        return total;
    }

    private void showCurrent() {
        for (int i = 1; i <= total; i++) {
            // Ids are resolved by name on every change. A missing id, which gives 0, or a view
            // that is not found is skipped silently.
            int id = dt.c.getResources().getIdentifier("step" + i, "id", dt.c.getPackageName());
            View page = id != 0 ? dt.findView(id) : null;
            if (page != null) page.setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }
}
