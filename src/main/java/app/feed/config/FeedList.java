/*
 * Keeps a list of up to maxCount Banner2 items fetched from PromotionManager. The constructor
 * fills it straight away, and refresh replaces the contents of the same list object, so a caller
 * holding the items reference sees the new entries.
 */
package app.feed.config;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ui.base.Banner2;
import app.promotion.PromotionManager;

public final class FeedList {
    public final ArrayList<Banner2> items;
    public final int maxCount;

    public FeedList(int maxCount) {
        this.maxCount = maxCount;
        this.items = new ArrayList<>();
        refresh();
    }

    /**
     * Synchronized so that two refreshes cannot interleave their clear and addAll; it returns the
     * same list object each time, not a new one.
     */
    public final synchronized ArrayList<Banner2> refresh() {
        this.items.clear();
        this.items.addAll(PromotionManager.INSTANCE.fetchItems(this.maxCount));
        return this.items;
    }

    // Default-arguments constructor: bit 0 of the mask selects the default count of 12
    public FeedList(int maxCount, int mask, DefaultConstructorMarker marker) {
        // Example: with mask 1 the passed maxCount is ignored and 12 is used; with mask 0 the
        // given value is kept.
        this((mask & 1) != 0 ? 12 : maxCount);
    }
}
