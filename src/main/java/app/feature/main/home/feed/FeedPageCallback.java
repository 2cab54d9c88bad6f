package app.feature.main.home.feed;

/** Tells the home layout that a page of its pager is shown or hidden. */
public interface FeedPageCallback {
    void onShown();

    void onHidden();
}
