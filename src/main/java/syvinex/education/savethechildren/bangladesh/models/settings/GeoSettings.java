/*
 * Holds a name paired with an integer count as a mutable value; the public fields and the accessor
 * pairs read and write the same state.
 */
package syvinex.education.savethechildren.bangladesh.models.settings;

public class GeoSettings {
    public String ItemName;
    public int ItemDataCount;

    /**
     * This is the only constructor, so both values must be given when the object is created.
     */
    public GeoSettings(String itemName, int itemDataCount) {
        ItemName = itemName;
        ItemDataCount = itemDataCount;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public int getItemDataCount() {
        return ItemDataCount;
    }

    public void setItemDataCount(int itemDataCount) {
        ItemDataCount = itemDataCount;
    }
}
