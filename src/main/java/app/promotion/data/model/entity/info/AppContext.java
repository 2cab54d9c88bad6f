package app.promotion.data.model.entity.info;

/** A promotion entry of the feed; FeedEntry carries it as its data under type 1536. */
public final class AppContext {
}
