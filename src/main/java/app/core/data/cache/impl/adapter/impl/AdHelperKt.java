/*
 * Adapts Integer counts read from lookup keys, appending them to a Holder attached to the owner's
 * bidResult and incrementing that result's count on each insert. The fields are set only when the
 * constructor gets a non-null activityOwner, which insert depends on.
 */
package app.core.data.cache.impl.adapter.impl;

import app.core.data.impl.impl.ActivityOwner;
import app.core.data.impl.impl.ActionDispatcher.BidResult;
import app.core.data.impl.impl.ActivityOwner.Holder;
import app.core.data.impl.impl.Lookup;
import app.core.data.cache.impl.store.Cache;
import app.core.data.cache.impl.store.Source;
import app.core.data.cache.impl.cache.Registry;

public class AdHelperKt extends ValueAdapter<Integer> {

    public BidResult result = null;

    public Holder cache = null;

    public AdHelperKt(Registry source, ActivityOwner owner, ActivityOwner activityOwner, Cache cache) {
        super(source, owner, cache);
        if (null != activityOwner) {
            result = activityOwner.getState().bidResult;
            this.cache = activityOwner.attach(result);
        }
    }

    @Override
    public void change(Cache cache, int start, int count, int targetStart, int targetCount) {
        // Moves by start position only, so start 1 and targetStart 4 call moveItem(1, 4).
        if (start != targetStart) {
            cache.moveItem(start, targetStart);
        }
    }

    @Override
    public Integer query(Lookup.Key key) {
        return key.getCount();
    }

    @Override
    public int insert(Integer item) {
        // The size is read before add, so with 3 stored values the returned index is 3.
        int index = cache.size();
        cache.add(item);
        result.count++;
        return index;
    }

    @Override
    public void update(Cache cache, int index, int count) {
        cache.hasOutputStage(index);
    }

    @Override
    public Integer lookup(Source source, Integer o) {
        return source.find(o);
    }

    @Override
    public BidResult getResult(ActivityOwner owner) {
        return owner.getState().bidResult;
    }
}
