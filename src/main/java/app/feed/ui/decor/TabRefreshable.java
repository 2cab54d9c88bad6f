/*
 * Callbacks marking the start and end of a tab refresh.
 */
package app.feed.ui.decor;

public interface TabRefreshable {
    void onRefreshEnd();

    void onRefreshStart();
}
