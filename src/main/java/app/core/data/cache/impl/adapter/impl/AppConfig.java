/*
 * Adapts Entry values fetched from lookup keys, inserting them into a Holder attached to the
 * owner's inputBitmap BidResult and loading them through Source.load. Inserting requires a
 * non-null activityOwner at construction, because the counter and holder are assigned only then.
 */
package app.core.data.cache.impl.adapter.impl;

import app.core.data.impl.impl.ActivityOwner;
import app.core.data.impl.impl.ActionDispatcher.BidResult;
import app.core.data.impl.impl.ActivityOwner.Holder;
import app.core.data.impl.impl.Entry;
import app.core.data.impl.impl.Lookup;
import app.core.data.cache.impl.store.Cache;
import app.core.data.cache.impl.store.Source;
import app.core.data.cache.impl.cache.Registry;

public class AppConfig extends ValueAdapter<Entry> {

    public Holder cache = null;
    public BidResult counter = null;

    public AppConfig(Registry source, ActivityOwner owner, ActivityOwner activityOwner, Cache cache) {
        super(source, owner, cache);
        if (null != activityOwner) {
            counter = activityOwner.getState().inputBitmap;
            this.cache = activityOwner.attach(counter);
        }
    }

    @Override
    public void change(Cache cache, int start, int count, int targetStart, int targetCount) {
        // Only the counts are compared, so count 3 and targetCount 7 call shiftItem(3, 7).
        if (count != targetCount) {
            cache.shiftItem(count, targetCount);
        }
    }

    @Override
    public Entry query(Lookup.Key key) {
        return key.fetch();
    }

    @Override
    public int insert(Entry item) {
        // The count is raised before the holder insert, so it grows even if that call throws, and
        // the returned index is whatever insert reports.
        counter.count++;
        return cache.insert(item);
    }

    @Override
    public void update(Cache cache, int index, int count) {
        cache.setCapacity(count);
    }

    @Override
    public Entry lookup(Source source, Entry o) {
        return source.load(o);
    }

    @Override
    public BidResult getResult(ActivityOwner owner) {
        return owner.getState().inputBitmap;
    }
}
