/*
 * Holds one checklist item: the text shown, the code stored and a check flag, plus an optional
 * group id and tag. The three-argument constructor serves ungrouped lists, and the five-argument
 * one delegates to it before setting the group fields.
 */
package base.library.droidTool.model;

/**
 * One item of a checklist: its code, its text, whether it is checked and, for grouped lists,
 * the group's type id and tag.
 */
public class ListCheckBox {
    public int checkboxTypeId;
    /**
     * Starts as an empty string, not null, so items built with the three-argument constructor
     * still return a non-null tag; their checkboxTypeId stays 0.
     */
    public String checkboxTag = "";
    public String checkboxCode;
    public String checkboxText;
    public boolean checkState;

    /**
     * @param checkboxCode the code stored for the item.
     * @param checkboxText the text shown.
     * @param checkState   whether it starts checked.
     */
    public ListCheckBox(String checkboxCode, String checkboxText, boolean checkState) {
        this.checkboxCode = checkboxCode;
        this.checkboxText = checkboxText;
        this.checkState = checkState;
    }

    /**
     * @param checkboxTypeId the id of the group the item belongs to.
     * @param checkboxTag    the tag of that group.
     * @param checkboxCode   the code stored for the item.
     * @param checkboxText   the text shown.
     * @param checkState     whether it starts checked.
     */
    public ListCheckBox(int checkboxTypeId, String checkboxTag, String checkboxCode, String checkboxText,
                        boolean checkState) {
        // Delegating first makes both constructors set the shared fields the same way.
        this(checkboxCode, checkboxText, checkState);
        this.checkboxTypeId = checkboxTypeId;
        this.checkboxTag = checkboxTag;
    }

    public boolean isCheckState() {
        return checkState;
    }

    public String getCheckboxCode() {
        return checkboxCode;
    }

    public String getCheckboxTag() {
        return checkboxTag;
    }

    public int getCheckboxTypeId() {
        return checkboxTypeId;
    }
}
