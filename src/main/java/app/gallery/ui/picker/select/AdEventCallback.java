package app.gallery.ui.picker.select;

/** The picker's ad hook that SelectConfig carries; this version calls none of its members. */
public interface AdEventCallback {
}
