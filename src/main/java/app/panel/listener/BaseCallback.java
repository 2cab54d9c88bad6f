package app.panel.listener;

/** A panel's view side, which its presenter reports to (the sticker resource callbacks build on it). */
public interface BaseCallback {
}
