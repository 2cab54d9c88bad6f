package app.album.model;

/** The shape of the hole that a guide layer (AdEventDispatcher) leaves round the view it points at. */
public enum SessionState {
    ROUNDED_RECTANGLE
}
