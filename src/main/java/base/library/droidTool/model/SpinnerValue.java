package base.library.droidTool.model;

// placeholder: owner A
/**
 * One spinner entry: the text shown and the code stored.
 */
public class SpinnerValue {
    public String displayText;
    public String valueText;

    public SpinnerValue(String displayText, String valueText) {
        this.displayText = displayText;
        this.valueText = valueText;
    }

    @Override
    public String toString() {
        return displayText;
    }
}
