package app.base.callback;

/** A view or listener that a presenter calls back (the download and editor contracts build on it). */
public interface Callback {
}
