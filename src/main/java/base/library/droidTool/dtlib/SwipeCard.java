/*
 * Shows a list of SwipeItem cards in an AlertDialog as a horizontal pager. showSwipeDialog
 * inflates the given dialog layout and finds a RecyclerView in it with a depth-first search, or
 * adds one when there is none. It then fills the RecyclerView through LinkAdapter and attaches a
 * snap helper so that each swipe moves exactly one card.
 */
package base.library.droidTool.dtlib;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import base.library.droidTool.DroidTool;
import base.library.droidTool.adapters.LinkAdapter;
import base.library.droidTool.model.SwipeItem;

/**
 * A dialog of cards the user swipes through one at a time.
 */
public class SwipeCard {
    DroidTool dt;

    public SwipeCard(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Shows the cards side by side in the first RecyclerView of the dialog layout, one card per swipe.
     *
     * @param items        the cards.
     * @param cardLayout   layout of one card (filled by field names, see {@link SwipeItem}).
     * @param dialogLayout the dialog's content, holding a RecyclerView.
     * @param cancelable   whether back / outside touch closes it.
     * @param positiveText text of a closing button, empty for none.
     * @param negativeText text of a closing button, empty for none.
     * @param unused1      always null.
     * @param unused2      always null.
     */
    public void showSwipeDialog(ArrayList<SwipeItem> items, int cardLayout, int dialogLayout, boolean cancelable, String positiveText,
                                String negativeText, Object unused1, Object unused2) {
        View view = LayoutInflater.from(dt.c).inflate(dialogLayout, null);
        RecyclerView rv = firstRecyclerView(view);
        // When the layout holds no RecyclerView, one is appended to the layout's root, so that
        // root must then be a ViewGroup.
        if (rv == null) {
            rv = new RecyclerView(dt.c);
            ((ViewGroup) view).addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rv.setLayoutManager(new LinearLayoutManager(dt.c, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new LinkAdapter<>(cardLayout, items, 0, 0, 0));
        // PagerSnapHelper settles the horizontal scroll on a single card after each fling, which
        // gives the one-card-per-swipe behaviour.
        new PagerSnapHelper().attachToRecyclerView(rv);
        AlertDialog.Builder builder = new AlertDialog.Builder(dt.c).setView(view).setCancelable(cancelable);
        // Neither button has a listener, so pressing either one only closes the dialog; they
        // differ only in where the dialog places them.
        if (positiveText != null && !positiveText.isEmpty()) builder.setPositiveButton(positiveText, null);
        if (negativeText != null && !negativeText.isEmpty()) builder.setNegativeButton(negativeText, null);
        builder.show();
    }

    /**
     * Searches depth-first in child order, so the first RecyclerView in layout order wins; for
     * example, one nested inside the first child is found before one that is a later direct child.
     */
    private static RecyclerView firstRecyclerView(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView found = firstRecyclerView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
