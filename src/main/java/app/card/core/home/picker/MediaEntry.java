package app.card.core.home.picker;

/** A picked photo of the home page's picker entry: its path. */
public final class MediaEntry {
    public String path;
}
