package app.cache.adapter.ui.core.ui;

/** The loader an item adapter works for. */
public interface BidResult {
}
