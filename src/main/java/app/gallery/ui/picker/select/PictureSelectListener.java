package app.gallery.ui.picker.select;

/** The album grid as a list ad hook (AppContext.attach) puts its items in and takes them out. */
public interface PictureSelectListener {
    void onItemSelected(int position, Picture picture, boolean selected);

    void onItemDeleted(int position, Picture picture);
}
