package app.gallery.ui.picker.select;

/** A caller's per-item hook that SelectConfig carries; this version calls none of its members. */
public interface ItemCallback {
}
