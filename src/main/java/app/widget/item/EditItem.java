package app.widget.item;

/** One entry of the photo edit page's menus: its type (71001 filter ... 71004 watermark; 72001 brightness ... 72008 shadow for the adjustments). */
public class EditItem {
    public final int type;

    public EditItem(int type) {
        this.type = type;
    }
}
