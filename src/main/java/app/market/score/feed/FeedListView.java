/*
 * Defines the callbacks a feed screen implements so that its driver can supply entries, update
 * single items, report load-more results, set the title, toggle loading and scroll to the top.
 * `DefaultImpls` holds the default-argument bridge for `onFeedLoadMoreComplete`, plus default
 * bodies for `clearFeed` (no action) and `getPageName` (null).
 */
package app.market.score.feed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.feed.moment.ugc.square.bean.FeedEntry;
import app.common.base.ui.host.BaseCallback;

public interface FeedListView extends BaseCallback {
    void clearFeed();

    String getPageName();

    RecyclerView getRecyclerView();

    void onFeedLoadMoreComplete(Boolean item, String data);

    void scrollToTop();

    void setFeedList(List<FeedEntry> context, boolean event);

    void setLoadingEnabled(boolean isDark);

    void setPageTitle(String value, boolean event);

    void updateEntry(FeedEntry message, int messageTypeId, int key);

    public static final class DefaultImpls {
        /**
         * Bit 1 nulls `item` and bit 2 nulls `data`; mask 3 calls `onFeedLoadMoreComplete(null,
         * null)`. A non-null handler always throws.
         */
        public static void onFeedLoadMoreComplete$default(FeedListView feedListView, Boolean item, String data, int defaultsMask, Object handler) {
            if (handler == null) {
                if ((defaultsMask & 1) != 0) {
                    item = null;
                }
                if ((defaultsMask & 2) != 0) {
                    data = null;
                }
                feedListView.onFeedLoadMoreComplete(item, data);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onFeedLoadMoreComplete");
        }

        public static void clearFeed(FeedListView this_) {
        }

        public static String getPageName(FeedListView this_) {
            // A screen that does not override this reports no page name.
            return null;
        }
    }
}
