/*
 * Display contract for a feed list screen. Implementers supply the RecyclerView, empty/content
 * switching and the load callbacks, while the default methods route entries into onDataLoaded.
 * setFeedEntries and DefaultImpls.bindList both pass append false, so they replace what is shown.
 */
package app.promo.list.item;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.feed.moment.ugc.square.bean.FeedEntry;
import kotlin.jvm.internal.Intrinsics;

public interface PromoListDisplay extends BaseCallback {
    default void showItems(List<FeedEntry> feedEntries, boolean flag) {
        // Its flag becomes onDataLoaded's append argument.
        onDataLoaded(feedEntries, flag);
    }

    default void setFeedEntries(List<FeedEntry> feedEntries) {
        showItems(feedEntries, false);
    }

    RecyclerView getRecyclerView();

    // whether the list shows any entry
    default boolean hasItems() {
        RecyclerView list = getRecyclerView();
        // Returns false instead of failing when the list or its adapter is not set yet.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    void showEmpty();

    void showContent();

    boolean canRefresh();

    // append: the entries follow those already shown, else they replace them
    void onDataLoaded(List<FeedEntry> list, boolean append);

    void onLoadError(String message);

    // success: true when more pages follow, false at the end, null on an error (message)
    void onLoadMoreResult(Boolean success, String message);

    void onRefreshResult(Boolean success, String message);

    void onPromoListLoaded(List<FeedEntry> list);

    public static final class Util2 {
        // Only verifies that both arguments are non-null.
        public static void validate(PromoListDisplay thisRef, List<FeedEntry> feedEntries) {
            Intrinsics.checkNotNullParameter(thisRef, "this");
            Intrinsics.checkNotNullParameter(feedEntries, "list");
        }
    }

    public static final class DefaultImpls {
        public static void bindList(PromoListDisplay thisRef, List<FeedEntry> feedEntries) {
            // A null list fails here, before it can reach onDataLoaded.
            Util2.validate(thisRef, feedEntries);
            thisRef.setFeedEntries(feedEntries);
        }
    }
}
