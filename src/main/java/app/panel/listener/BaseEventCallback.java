package app.panel.listener;

/** A panel's view side that also hears the presenter's events (the sticker resource Builder builds on it). */
public interface BaseEventCallback extends BaseCallback {
}
