package app.core.ad.nativead.ui.callback;

/** Hears the close of a native ad card at a list position. */
public interface Builder {
    void onDelete(int position);
}
