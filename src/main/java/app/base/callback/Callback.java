package app.base.callback;

/** A view or listener that a presenter calls back (the download and editor contracts build on it). */
public interface Callback {
    /** The panel closes without keeping its change. */
    void close();

    /** The panel's change is kept. */
    void onConfirm();
}
