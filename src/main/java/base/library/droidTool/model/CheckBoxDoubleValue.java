/*
 * Plain holder that pairs a stored code with the text shown and a mutable checked flag; all three
 * are public and set together by the only constructor.
 */
package base.library.droidTool.model;

/**
 * A checkbox choice with its code, its text and whether it is checked.
 */
public class CheckBoxDoubleValue {
    public String code;
    public String text;
    public boolean checked;

    /**
     * @param code    the code stored.
     * @param text    the text shown.
     * @param checked whether it starts checked.
     */
    public CheckBoxDoubleValue(String code, String text, boolean checked) {
        this.code = code;
        this.text = text;
        this.checked = checked;
    }
}
