/*
 * Adapts AdRecord values to the cache layer. When an activity owner is given, the constructor
 * takes that owner's state outputs as a counter and attaches it to get a holder. Insert bumps that
 * counter, then hands the item to the holder. The other overrides forward to the cache, the key or
 * the source.
 */
package app.core.data.cache.impl.adapter.impl;

import app.core.data.impl.impl.ActivityOwner;
import app.core.data.impl.impl.ActionDispatcher.BidResult;
import app.core.data.impl.impl.ActivityOwner.Holder;
import app.core.data.impl.impl.AdRecord;
import app.core.data.impl.impl.Lookup;
import app.core.data.cache.impl.store.Cache;
import app.core.data.cache.impl.store.Source;
import app.core.data.cache.impl.cache.Registry;

public class AdManager extends ValueAdapter<AdRecord> {

    public BidResult counter = null;

    public Holder cache = null;

    public AdManager(Registry source, ActivityOwner owner, ActivityOwner activityOwner, Cache cache) {
        super(source, owner, cache);
        // With a null activityOwner, counter and cache both stay null, and insert relies on both
        // being set.
        if (null != activityOwner) {
            counter = activityOwner.getState().outputs;
            this.cache = activityOwner.attach(counter);
        }
    }

    @Override
    public void change(Cache cache, int start, int count, int targetStart, int targetCount) {
        // Equal counts leave the cache untouched, and the start positions play no part.
        if (count != targetCount) {
            cache.rotateItem(count, targetCount);
        }
    }

    @Override
    public AdRecord query(Lookup.Key key) {
        return key.getManager();
    }

    @Override
    public int insert(AdRecord item) {
        // Counts each insert on the owner's shared outputs object before delegating.
        counter.count++;
        return cache.insert(item);
    }

    @Override
    public void update(Cache cache, int index, int count) {
        cache.addItem(count);
    }

    @Override
    public AdRecord lookup(Source source, AdRecord o) {
        return source.findAd(o);
    }

    @Override
    public BidResult getResult(ActivityOwner owner) {
        return owner.getState().outputs;
    }
}
