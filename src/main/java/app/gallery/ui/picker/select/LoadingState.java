package app.gallery.ui.picker.select;

/** The steps of the portrait album's loading header: shown big, shrunk, done, hidden. */
public enum LoadingState {
    NORMAL,
    BIG_LOADING,
    SMALL_LOADING,
    LOADING_COMPLETE,
    HIDE_LOADING
}
