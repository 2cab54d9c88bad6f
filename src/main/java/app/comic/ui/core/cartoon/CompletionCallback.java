package app.comic.ui.core.cartoon;

/** A cartoon trick page that finishes the trick's work (the tricks ResultFragment); no line calls a member of it. */
public interface CompletionCallback {
}
