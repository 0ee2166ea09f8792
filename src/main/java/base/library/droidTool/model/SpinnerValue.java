/*
 * Pairs the text a spinner shows with the code stored for it. toString returns only the shown
 * text, so an adapter that renders items through toString displays labels and never codes.
 */
package base.library.droidTool.model;

/**
 * One choice of a spinner: the text shown and the code stored.
 */
public class SpinnerValue {
    /**
     * The text shown in the spinner.
     */
    public String displayText;
    /**
     * The code stored for this choice.
     */
    public String valueText;

    /**
     * @param displayText the text shown.
     * @param valueText   the code stored.
     */
    public SpinnerValue(String displayText, String valueText) {
        this.displayText = displayText;
        this.valueText = valueText;
    }

    /**
     * @return the text shown, so that a spinner's adapter displays it.
     */
    @Override
    public String toString() {
        return displayText;
    }
}
