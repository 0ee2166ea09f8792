/*
 * Plain holder for one swipe card: its number, title, text and the drawable resource id of its
 * picture, all set together by the only constructor.
 */
package base.library.droidTool.model;

/**
 * One card of a swipe-card dialog. The card's row layout shows the fields by id name (see
 * {@link base.library.droidTool.adapters.LinkAdapter}): {@code CardNo}, {@code Title}, {@code Description}
 * (texts) and {@code Image} (an ImageView showing the drawable).
 */
public class SwipeItem {
    /**
     * The public field names match the view ids of the card layout, so renaming one breaks the
     * binding by name.
     */
    public int CardNo;
    public String Title;
    public String Description;
    public int Image;

    /**
     * @param cardNo      the card's number.
     * @param title       the card's title.
     * @param description the card's text.
     * @param image       drawable resource of the card's picture.
     */
    public SwipeItem(int cardNo, String title, String description, int image) {
        this.CardNo = cardNo;
        this.Title = title;
        this.Description = description;
        this.Image = image;
    }
}
