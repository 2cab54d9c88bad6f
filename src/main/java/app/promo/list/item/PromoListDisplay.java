package app.promo.list.item;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.feed.moment.ugc.square.bean.FeedEntry;
import kotlin.jvm.internal.Intrinsics;

public interface PromoListDisplay extends ActivityOwner {
    void showItems(List<FeedEntry> feedEntries, boolean flag);

    void setFeedEntries(List<FeedEntry> feedEntries);

    RecyclerView getRecyclerView();

    public static final class Util2 {
        // Only verifies that both arguments are non-null.
        public static void validate(PromoListDisplay thisRef, List<FeedEntry> feedEntries) {
            Intrinsics.checkNotNullParameter(thisRef, "this");
            Intrinsics.checkNotNullParameter(feedEntries, "list");
        }
    }
}
