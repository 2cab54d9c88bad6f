package app.gallery.ui.picker.select;

/** A sample picture of the picker grid, shown from a drawable resource. */
public class PreviewItem {
    public final int resId;

    public PreviewItem(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
