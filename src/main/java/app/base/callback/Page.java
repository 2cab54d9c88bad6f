package app.base.callback;

/** A page that a presenter reports back to (MessageSink, Updatable build on it). */
public interface Page {
}
