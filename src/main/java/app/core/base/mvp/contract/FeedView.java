package app.core.base.mvp.contract;

/** What a tag's feed presenter is to its page (the page calls its members on the presenter itself). */
public interface FeedView {
}
