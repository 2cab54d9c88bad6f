/*
 * Callbacks for a promotion's show, click and refresh events.
 */
package app.template.feed.presenter;

public interface PromoListener {
    void onShow();

    void onClick();

    void onRefresh();
}
