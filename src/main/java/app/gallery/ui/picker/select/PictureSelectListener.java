package app.gallery.ui.picker.select;

/** The list adapter an AppContext attaches to; this version calls none of its members. */
public interface PictureSelectListener {
}
