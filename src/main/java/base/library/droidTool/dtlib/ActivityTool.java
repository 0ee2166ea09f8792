/*
 * Handles screen work for a DroidTool: starting activities with extras, walking a form's view tree
 * to clear or enable it, toggling visibility, and showing a home sub-menu dialog. Views are found
 * through dt.findView, and clearing starts from dt.modalView or the activity's content root. The
 * three call overloads build an Intent and share start, which adds the new-task flag for
 * non-activity contexts and decides whether the current activity finishes. Clearing descends
 * through layouts but stops at RadioGroups, list views and RecyclerViews, and isField decides
 * which views count as fields.
 */
package base.library.droidTool.dtlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.library.droidTool.DroidTool;
import syvinex.education.savethechildren.bangladesh.models.onboarding.HomeSubItem;

/**
 * Screen-level work: opening screens, clearing, enabling and showing the views of a form, and the
 * home sub-menu. Views are looked up in the modal view when one is set, else in the screen.
 * <p>
 * Form fields are EditTexts, Spinners, CheckBoxes and the RadioGroups whose buttons carry
 * answer codes (id names "Group_code", e.g. FatherPractice_1); clearing a form clears those and
 * leaves other controls (switches, filter radio buttons) alone.
 */
public class ActivityTool {
    /**
     * Supplies the context c, modalView, findView and gStr that every method here uses.
     */
    DroidTool dt;
    /**
     * Intent extra key of the String passed by {@link #call(Class, String)}; read back by
     * {@link DroidTool#extra()}.
     */
    public static final String EXTRA_KEY = "key";
    /**
     * The app class whose {@code onSubItemClick(int)} handles sub-menu taps. It is app code, so it
     * is reached by name.
     */
    static final String SWITCH_BOARD = "syvinex.education.savethechildren.bangladesh.handlers.SwitchBoardHandler";

    /**
     * @param dt the tool this helper belongs to.
     */
    public ActivityTool(DroidTool dt) {
        this.dt = dt;
    }

    //region opening screens

    /**
     * Opens a screen in place of the current one: the current screen is finished.
     *
     * @param target the screen to open; null only finishes the current screen (going back).
     * @param extra  a String the new screen reads with {@code dt.extra()}.
     */
    public void call(Class<?> target, String extra) {
        // A null target leaves the intent null, so start only finishes the current activity.
        Intent intent = null;
        if (target != null) {
            intent = new Intent(dt.c, target);
            intent.putExtra(EXTRA_KEY, extra);
        }
        // Always finishes the current activity, whether or not a new one is started.
        start(intent, true);
    }

    /**
     * Opens a screen on top of the current one, or as the only screen.
     *
     * @param clearAll true to finish every open screen of the app (the new one starts alone, e.g.
     *                 after log out or a language change); false to keep the current screen under
     *                 the new one.
     * @param target   the screen to open.
     * @param extra    a String the new screen reads with {@code dt.extra()}.
     */
    public void call(boolean clearAll, Class<?> target, String extra) {
        Intent intent = new Intent(dt.c, target);
        intent.putExtra(EXTRA_KEY, extra);
        if (clearAll) {
            // NEW_TASK together with CLEAR_TASK clears the whole task, so the back button cannot
            // return to any earlier screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // clearAll also decides finishing: with false the current screen stays under the new one,
        // and with true it is finished as well.
        start(intent, clearAll);
    }

    /**
     * Opens a screen in place of the current one, passing typed extras.
     *
     * @param target    the screen to open.
     * @param keyValues key, value, key, value ...; each value is put with its own type (String,
     *                  long, int, boolean, double, float), so the screen reads it back with
     *                  {@code getLong}, {@code getString} ....
     */
    public void call(Class<?> target, Object... keyValues) {
        Intent intent = new Intent(dt.c, target);
        // Steps by two and stops while a pair is still complete, so a trailing key without a value
        // is ignored. For example ("Id", 5L, "Name", "A", "x") puts long Id 5 and String Name A
        // and drops x.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String key = String.valueOf(keyValues[i]);
            Object value = keyValues[i + 1];
            if (value instanceof Long) {
                // Unboxing selects the primitive putExtra overload, so the receiver reads the
                // value with getLongExtra and the matching getters for the other types.
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (float) (Float) value);
            } else {
                // Any other type, such as Short or an enum, is sent as its String form, and a null
                // value is stored as a null String.
                intent.putExtra(key, value == null ? null : String.valueOf(value));
            }
        }
        start(intent, true);
    }

    /**
     * Starts the intent when there is one, then finishes the current activity if asked and if the
     * context is an Activity.
     */
    private void start(Intent intent, boolean finishCurrent) {
        if (intent != null) {
            // Android rejects startActivity from a non-Activity context, such as the application,
            // unless NEW_TASK is set.
            if (!(dt.c instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            dt.c.startActivity(intent);
        }
        // For a context that is not an Activity there is nothing to finish, so the flag has no
        // effect.
        if (finishCurrent && dt.c instanceof Activity) {
            ((Activity) dt.c).finish();
        }
    }
    //endregion

    //region form views

    /**
     * Clears every form field of the screen (or modal view).
     */
    public void clearUI() {
        clearUI(0, new String[0]);
    }

    /**
     * Clears the form fields of the screen (or modal view) except the named ones.
     *
     * @param focusViewId a view to give the focus afterwards; 0 for none.
     * @param keepNames   id names of the fields that keep their values.
     */
    public void clearUI(int focusViewId, String[] keepNames) {
        // Without a modal view the context must be an Activity, because the cast fails for any
        // other context.
        View root = dt.modalView != null ? dt.modalView
                : ((Activity) dt.c).findViewById(android.R.id.content);
        // Names are matched exactly against the views' resource entry names, so a kept field must
        // be listed by its exact id name.
        clearForm(root, keepNames == null ? new ArrayList<String>() : Arrays.asList(keepNames));
        View focus = dt.findView(focusViewId);
        if (focus != null) {
            focus.requestFocus();
        }
    }

    /**
     * Clears the given views: text emptied, first spinner item chosen, boxes unchecked, radio
     * answers cleared; a layout has everything inside it cleared.
     *
     * @param viewIds the views.
     */
    public void clearUiComponent(int[] viewIds) {
        for (int id : viewIds) {
            View view = dt.findView(id);
            // RadioGroup is tested first because it is also a ViewGroup. Spinner is excluded from
            // the ViewGroup branch because its children are adapter item views, so it is reset as
            // one view by clear.
            if (view instanceof RadioGroup) {
                ((RadioGroup) view).clearCheck();
            } else if (view instanceof ViewGroup && !(view instanceof Spinner)) {
                // Inside a layout only views that isField accepts are cleared, so plain labels
                // keep their text.
                clearForm(view, new ArrayList<String>());
            } else if (view != null) {
                // Ids that findView cannot resolve are skipped.
                clear(view);
            }
        }
    }

    /**
     * Makes views unusable (greyed, not clickable), with everything inside them.
     *
     * @param viewIds the views.
     */
    public void disableUI(int[] viewIds) {
        for (int id : viewIds) {
            // setEnabled ignores a null view, so an id that is not found does nothing.
            setEnabled(dt.findView(id), false);
        }
    }

    /**
     * Makes views usable again, with everything inside them.
     *
     * @param viewIds the views.
     */
    public void enableUI(int[] viewIds) {
        for (int id : viewIds) {
            setEnabled(dt.findView(id), true);
        }
    }

    /**
     * Shows or hides views and updates the toggle that did it (a "show more / show less" text or
     * icon).
     *
     * @param toggleViewId the toggle: a TextView gets the text and the icon at its end, an
     *                     ImageView the icon.
     * @param viewIds      the views to change.
     * @param visibilities the visibility of each view, by index (View.VISIBLE, View.GONE ...).
     * @param iconRes      the toggle's new icon.
     * @param textRes      the toggle's new text.
     */
    public void setVisibilityToUi(int toggleViewId, int[] viewIds, int[] visibilities, int iconRes, int textRes) {
        // Stops at the shorter array: three ids with two visibilities leave the third view
        // unchanged.
        for (int i = 0; i < viewIds.length && i < visibilities.length; i++) {
            View view = dt.findView(viewIds[i]);
            if (view != null) {
                view.setVisibility(visibilities[i]);
            }
        }
        View toggle = dt.findView(toggleViewId);
        // An ImageView has no text, so the string becomes its content description, resolved
        // through gStr. A TextView instead gets the text and the icon at its end, and its start,
        // top and bottom drawables are set to none.
        if (toggle instanceof ImageView) {
            ((ImageView) toggle).setImageResource(iconRes);
            toggle.setContentDescription(dt.gStr(textRes));
        } else if (toggle instanceof TextView) {
            ((TextView) toggle).setText(textRes);
            ((TextView) toggle).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        }
    }

    /**
     * Shows some views and hides (View.GONE) others.
     *
     * @param showIds the views to show.
     * @param hideIds the views to hide.
     */
    public void showAndHideView(int[] showIds, int[] hideIds) {
        // Showing runs before hiding, so an id in both lists ends up GONE.
        for (int id : showIds) {
            View view = dt.findView(id);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        for (int id : hideIds) {
            View view = dt.findView(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
    //endregion

    //region sub-menu

    /**
     * Shows a home tile's sub-menu: a dialog listing the items (icon, title and the number of
     * records stored for the item). A tap closes it
     * and hands the item's title id to the app's {@code SwitchBoardHandler.onSubItemClick(int)}.
     *
     * @param items the sub-menu items.
     */
    public void inflateSubMenu(final ArrayList<HomeSubItem> items) {
        // The platform's select_dialog_item row is a single TextView, which makes the cast in
        // getView hold. For example Title Students with Count 12 shows Students (12), while a null
        // or empty Count shows the title alone.
        ArrayAdapter<HomeSubItem> adapter = new ArrayAdapter<HomeSubItem>(dt.c,
                android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                HomeSubItem item = getItem(position);
                row.setText(item.Count == null || item.Count.isEmpty() ? item.Title : item.Title + " (" + item.Count + ")");
                // item.Icon is placed at the row's start, and 0 shows no icon.
                row.setCompoundDrawablesWithIntrinsicBounds(item.Icon, 0, 0, 0);
                // 16 dp is converted to pixels with the screen density: at density 2.0 the padding
                // is 32 px.
                row.setCompoundDrawablePadding((int) (16 * row.getResources().getDisplayMetrics().density));
                return row;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(dt.c)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the handler runs, so any screen the handler
                        // opens is not covered by it.
                        dialog.dismiss();
                        // which is the tapped row's position in items, so the list passed in
                        // decides which title id is sent.
                        onSubItemClick(items.get(which).getTitleRes());
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Calls {@code new SwitchBoardHandler(dt).onSubItemClick(titleRes)} by reflection.
     */
    void onSubItemClick(int titleRes) {
        // getConstructor and getMethod find only public members, so the handler class needs a
        // public constructor taking DroidTool and a public onSubItemClick(int). An exception
        // thrown inside it arrives wrapped in InvocationTargetException, a
        // ReflectiveOperationException, and so also becomes IllegalStateException.
        try {
            Class<?> handler = Class.forName(SWITCH_BOARD);
            Object instance = handler.getConstructor(DroidTool.class).newInstance(dt);
            handler.getMethod("onSubItemClick", int.class).invoke(instance, titleRes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Sub-menu item " + titleRes + " could not be opened", e);
        }
    }
    //endregion

    //region helpers

    /**
     * Clears the form fields inside a view, except the named ones; rows of lists are left to
     * their adapters.
     */
    private void clearForm(View view, List<String> keepNames) {
        if (view == null) {
            return;
        }
        // A field is cleared unless its name is kept, and its children are never visited, so a
        // RadioGroup field's buttons are reset only through clearCheck.
        if (isField(view)) {
            if (!keepNames.contains(idName(view))) {
                clear(view);
            }
            return;
        }
        // A RadioGroup that is not a field, such as a filter group, is not entered, so its buttons
        // keep their state. Rows of AdapterViews and RecyclerViews are skipped because their
        // adapters rebuild them.
        if (view instanceof ViewGroup && !(view instanceof RadioGroup) && !(view instanceof AdapterView)
                && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearForm(group.getChildAt(i), keepNames);
            }
        }
    }

    /**
     * @return true for the views that hold a form value.
     */
    private boolean isField(View view) {
        // A view without an id is never a field, so an EditText that has no id keeps its text when
        // the form is cleared.
        if (view.getId() == View.NO_ID) {
            return false;
        }
        if (view instanceof RadioGroup) {
            ViewGroup group = (ViewGroup) view;
            // For example, a group with id name FatherPractice and a button FatherPractice_1 has
            // prefix FatherPractice_ and is a field. A group whose buttons are named otherwise is
            // not.
            String prefix = idName(view) + "_";
            for (int i = 0; i < group.getChildCount(); i++) {
                if (idName(group.getChildAt(i)).startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
        // Switch and RadioButton extend CompoundButton, not CheckBox, so they are not fields by
        // themselves.
        return view instanceof EditText || view instanceof Spinner || view instanceof CheckBox;
    }

    /**
     * EditText is tested before TextView because it extends TextView. The plain TextView branch is
     * reached only from clearUiComponent, since isField never accepts a plain TextView.
     */
    private void clear(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setText("");
            ((EditText) view).setError(null);
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            // A spinner with no adapter or with no items keeps its state, because setSelection(0)
            // needs at least one item.
            if (spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0) {
                spinner.setSelection(0);
            }
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(false);
        } else if (view instanceof RadioGroup) {
            ((RadioGroup) view).clearCheck();
        } else if (view instanceof TextView) {
            ((TextView) view).setText("");
        }
    }

    private void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        // The view itself is toggled before its children, and every descendant gets the same
        // state.
        view.setEnabled(enabled);
        // A Spinner's children are item views managed by its adapter, so only the Spinner itself
        // is toggled.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * @return the view's id name, "" when it has none.
     */
    private String idName(View view) {
        // NO_ID has no resource entry, and ids generated in code can also lack one.
        // getResourceEntryName would throw for those, so both cases return an empty name.
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }
    //endregion
}
