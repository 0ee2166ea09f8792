/*
 * Collects required-field rules from a screen and checks them in one pass. The set methods only
 * queue Rule entries. isValid takes the queued list, resolves each name to a view through
 * dt.findViewByName, tests the value by kind, and keeps the first miss for focus and the error
 * message. Every rule is dropped at the start of isValid whether the check passes or fails, so a
 * screen sets its rules again before each check. toTitleCase is a separate text helper with no
 * shared state.
 */
package base.library.droidTool.dtlib;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import base.library.droidTool.DroidTool;
import base.library.droidTool.model.ListCheckBox;
import base.library.droidTool.model.SpinnerValue;
import syvinex.education.savethechildren.bangladesh.R;

/**
 * Required-field rules of a form. A screen sets its rules (views named by their id names, looked
 * up in the modal view when one is set, else in the screen), then asks {@link #isValid()}, which
 * checks them all, shows what is missing and forgets the rules for the next round.
 * <p>
 * A missing EditText gets its message as the field's error; a missing spinner choice, radio
 * answer or checklist answer gets an error mark on the view and a toast. An unset spinner is one
 * whose chosen item's code is "0" or "".
 */
public class Validation {
    /**
     * Used for view lookup, strings, the error message and the checklist state read by
     * checklistIsEmpty.
     */
    DroidTool dt;
    /**
     * The rules set since the last {@link #isValid()}.
     */
    List<Rule> rules = new ArrayList<>();

    /**
     * What a rule checks.
     */
    enum Kind {
        EDIT_TEXT, SPINNER, RADIO_GROUP, CHECKLIST
    }

    /**
     * One required field: its id name, kind and message.
     */
    static class Rule {
        final String name;
        final Kind kind;
        /**
         * Null means the common missing-data string is picked when the rule is checked.
         */
        final String message;

        Rule(String name, Kind kind, String message) {
            this.name = name;
            this.kind = kind;
            this.message = message;
        }
    }

    /**
     * @param dt the tool this helper belongs to.
     */
    public Validation(DroidTool dt) {
        this.dt = dt;
    }

    /**
     * Requires text in EditTexts.
     *
     * @param names    the fields' id names.
     * @param messages the message for each field, by index; null (or a missing entry) for the
     *                 common "missing data" message.
     */
    public void setEditTextIsNotEmpty(String[] names, String[] messages) {
        for (int i = 0; i < names.length; i++) {
            // A short or null messages array leaves the rest of the fields on the common message:
            // three names with one message give fields 2 and 3 a null message.
            String message = messages != null && i < messages.length ? messages[i] : null;
            rules.add(new Rule(names[i], Kind.EDIT_TEXT, message));
        }
    }

    /**
     * Requires a choice in spinners.
     *
     * @param names the spinners' id names.
     */
    public void setSpinnerIsNotEmpty(String[] names) {
        add(names, Kind.SPINNER);
    }

    /**
     * Requires an answer in radio groups.
     *
     * @param names the groups' id names.
     */
    public void setRadioGroupIsNotEmpty(String[] names) {
        add(names, Kind.RADIO_GROUP);
    }

    /**
     * Requires at least one checked item in checklists ({@code dt.ui.listView.checkList}).
     *
     * @param names the checklists' keys, which are also the id names of the views showing them.
     */
    public void setChecklistIsNotAnswered(String[] names) {
        add(names, Kind.CHECKLIST);
    }

    private void add(String[] names, Kind kind) {
        for (String name : names) {
            rules.add(new Rule(name, kind, null));
        }
    }

    /**
     * Checks every rule set since the last call on the views that are shown, marks those that miss a value, gives the
     * first of them the focus and shows its message as a toast, and forgets the rules.
     *
     * @return true when nothing required is missing.
     */
    public boolean isValid() {
        // The list is swapped out before any check, so it is empty again even when this call
        // returns false.
        List<Rule> current = rules;
        rules = new ArrayList<>();
        View first = null;
        String firstMessage = null;
        for (Rule rule : current) {
            View view = dt.findViewByName(rule.name);
            // A checklist rule still runs without a view because its answers are read by key; in
            // that case nothing can take the focus.
            if ((view == null && rule.kind != Kind.CHECKLIST) || (view != null && !view.isShown())) {
                // a hidden block takes its fields out of the required ones
                continue;
            }
            String message = rule.message != null ? rule.message : dt.gStr(R.string.missing_data);
            boolean missing;
            switch (rule.kind) {
                case EDIT_TEXT:
                    EditText editText = (EditText) view;
                    // Trimming makes whitespace-only input count as missing, and a null error
                    // clears the mark left by an earlier failed round.
                    missing = editText.getText().toString().trim().isEmpty();
                    editText.setError(missing ? message : null);
                    break;
                case SPINNER:
                    missing = spinnerIsEmpty((Spinner) view);
                    // The mark goes on the row view of the current choice; mark leaves a null or
                    // non-TextView row unmarked.
                    mark(((Spinner) view).getSelectedView(), missing, message);
                    break;
                case RADIO_GROUP:
                    RadioGroup group = (RadioGroup) view;
                    // All button errors are cleared first so an answered group loses its old mark;
                    // a missing answer marks only the last RadioButton child.
                    missing = group.getCheckedRadioButtonId() == View.NO_ID;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) instanceof RadioButton) {
                            ((RadioButton) group.getChildAt(i)).setError(null);
                        }
                    }
                    if (missing && group.getChildCount() > 0) {
                        mark(group.getChildAt(group.getChildCount() - 1), true, message);
                    }
                    break;
                default:
                    // Checklists get no view mark here; only the toast below reports them.
                    missing = checklistIsEmpty(rule.name);
                    break;
            }
            // Only the first miss in rule order is kept, but later misses still got their own
            // marks above.
            if (missing && firstMessage == null) {
                firstMessage = message;
                first = view;
            }
        }
        // The message, not the view, decides the result, because a checklist miss may have no view
        // to focus.
        if (firstMessage != null) {
            if (first != null) {
                first.requestFocus();
            }
            dt.msgError(firstMessage);
            return false;
        }
        return true;
    }

    /**
     * Makes a text into title case: "RAHIM uddin" becomes "Rahim Uddin".
     *
     * @param text the text.
     * @return the text with each word capitalised and the rest lower case; null stays null.
     */
    public String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        // Lower-casing with Locale.US keeps the result independent of the device locale; only a
        // character after whitespace is raised, so "o'NEIL-smith" becomes "O'neil-smith".
        for (char ch : text.toLowerCase(Locale.US).toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(ch) : ch);
            wordStart = Character.isWhitespace(ch);
        }
        return builder.toString();
    }

    private boolean spinnerIsEmpty(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        if (item == null) {
            return true;
        }
        // SpinnerValue items are judged by valueText, others by toString; a code of "0" or ""
        // counts as no choice.
        String code = item instanceof SpinnerValue ? ((SpinnerValue) item).valueText : item.toString();
        return code == null || code.isEmpty() || code.equals("0");
    }

    private boolean checklistIsEmpty(String key) {
        // A key with no list yet counts the same as a list with nothing checked.
        List<ListCheckBox> items = dt.ui.listView.checkList.listHashMap.get(key);
        if (items != null) {
            for (ListCheckBox item : items) {
                if (item.isCheckState()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void mark(View view, boolean missing, String message) {
        // Null and views that are not TextViews are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setError(missing ? message : null);
        }
    }
}
