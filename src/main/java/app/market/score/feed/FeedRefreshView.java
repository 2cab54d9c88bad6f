/*
 * Defines the display states of a refreshable feed screen: initial loading, pull-to-refresh,
 * load-more, content, empty, network error and short tips, along with feed data and a refresh
 * toggle. `onRefreshComplete` and `onLoadMoreComplete` take a nullable flag and text, and
 * `DefaultImpls` lets callers leave either one out. Both bridges reject a non-null handler by
 * throwing `UnsupportedOperationException`.
 */
package app.market.score.feed;

import java.util.List;

import app.feed.moment.ugc.square.bean.FeedEntry;
import app.common.base.ui.host.BaseCallback;

public interface FeedRefreshView extends BaseCallback {
    void hideLoading();

    void hideRefreshing();

    void onLoadMoreComplete(Boolean info, String meta);

    void onRefreshComplete(Boolean currentItem, String l);

    void setFeedList(List<FeedEntry> context, boolean event);

    void setRefreshEnabled(boolean isDark);

    void showContent();

    void showEmpty();

    void showLoadingMore();

    void showNetworkError();

    void showRefreshing();

    void showTip(String item);

    public static final class DefaultImpls {
        /**
         * Bit 1 replaces `info` with null and bit 2 replaces `meta` with null; mask 2 with
         * info=true calls `onLoadMoreComplete(true, null)`.
         */
        public static void onLoadMoreComplete$default(FeedRefreshView feedRefreshView, Boolean info, String meta, int defaultsMask, Object handler) {
            if (handler == null) {
                if ((defaultsMask & 1) != 0) {
                    info = null;
                }
                if ((defaultsMask & 2) != 0) {
                    meta = null;
                }
                feedRefreshView.onLoadMoreComplete(info, meta);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
        }

        /**
         * Uses the same masks as the load-more bridge: bit 1 for `currentItem` and bit 2 for `l`,
         * with any bit left clear passing the given value through.
         */
        public static void onRefreshComplete$default(FeedRefreshView feedRefreshView, Boolean currentItem, String l, int defaultsMask, Object handler) {
            if (handler == null) {
                if ((defaultsMask & 1) != 0) {
                    currentItem = null;
                }
                if ((defaultsMask & 2) != 0) {
                    l = null;
                }
                feedRefreshView.onRefreshComplete(currentItem, l);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
        }
    }
}
