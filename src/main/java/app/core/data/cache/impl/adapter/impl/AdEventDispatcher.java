/*
 * Adapts LoadMoreAdapter values for the shared ValueAdapter machinery. Each value is stored in a
 * Holder attached to the owner's keys BidResult, and its index is recorded in a second Holder
 * attached to the values BidResult. The constructor must receive a non-null activityOwner before
 * insert is called, because insert uses all four fields and increments both counts.
 */
package app.core.data.cache.impl.adapter.impl;

import app.core.data.impl.impl.ActivityOwner;
import app.core.data.impl.impl.ActionDispatcher.BidResult;
import app.core.data.impl.impl.ActivityOwner.Holder;
import app.core.data.impl.impl.LoadMoreAdapter;
import app.core.data.impl.impl.Lookup;
import app.core.data.cache.impl.store.Cache;
import app.core.data.cache.impl.cache.Registry;

public class AdEventDispatcher extends ValueAdapter<LoadMoreAdapter> {


    public BidResult counter = null;

    public BidResult stats = null;

    public Holder entries = null;

    public Holder values = null;

    public AdEventDispatcher(Registry source, ActivityOwner owner, ActivityOwner activityOwner,
                             Cache cache) {
        super(source, owner, cache);
        if (null != activityOwner) {
            counter = activityOwner.getState().keys;
            stats = activityOwner.getState().values;
            entries = activityOwner.attach(counter);
            values = activityOwner.attach(stats);
        }
    }

    @Override
    public void change(Cache cache, int start, int count, int targetStart, int targetCount) {
        // Only the start positions matter: start 2 and targetStart 5 swap items 2 and 5, equal
        // starts leave the cache untouched, and both counts are ignored.
        if (start != targetStart) {
            cache.swapItem(start, targetStart);
        }
    }

    @Override
    public LoadMoreAdapter query(Lookup.Key key) {
        return key.getAdapter();
    }

    @Override
    public int insert(LoadMoreAdapter item) {
        // the index under which the item is stored is also recorded in the second holder
        int index = entries.put(item);
        values.add(index);
        counter.count++;
        stats.count++;
        return index;
    }

    @Override
    public void update(Cache cache, int index, int count) {
        cache.reserve(index);
    }

    @Override
    public BidResult getResult(ActivityOwner owner) {
        return owner.getState().keys;
    }
}
