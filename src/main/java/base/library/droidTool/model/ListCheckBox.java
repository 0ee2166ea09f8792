package base.library.droidTool.model;

// placeholder: owner A
/**
 * One entry of a check list: code, text, checked state and, for typed lists, a type id and tag.
 */
public class ListCheckBox {
    private int checkboxTypeId;
    private String checkboxTag;
    private String checkboxCode;
    private String checkboxText;
    private boolean checkState;

    public ListCheckBox(String checkboxCode, String checkboxText, boolean checkState) {
        this(0, "", checkboxCode, checkboxText, checkState);
    }

    public ListCheckBox(int checkboxTypeId, String checkboxTag, String checkboxCode, String checkboxText, boolean checkState) {
        this.checkboxTypeId = checkboxTypeId;
        this.checkboxTag = checkboxTag;
        this.checkboxCode = checkboxCode;
        this.checkboxText = checkboxText;
        this.checkState = checkState;
    }

    public int getCheckboxTypeId() {
        return checkboxTypeId;
    }

    public String getCheckboxTag() {
        return checkboxTag;
    }

    public String getCheckboxCode() {
        return checkboxCode;
    }

    public String getCheckboxText() {
        return checkboxText;
    }

    public boolean isCheckState() {
        return checkState;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
    }
}
