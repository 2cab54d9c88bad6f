/*
 * Response callback for the category request in AdContainer.loadMap: it hands the received data to
 * AdContainer.cacheJson for the captured type, which rebuilds that type's map and saves the cache.
 */
package app.effect.panel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CacheJsonWriter extends Lambda<Unit> implements Function1<Object, Unit> {

    public final ResourceType val$type;

    public CacheJsonWriter(ResourceType type) {
        super(1);
        val$type = type;
    }

    @Override
    public Unit invoke(Object data) {
        apply(data);
        return Unit.INSTANCE;
    }

    public final void apply(Object data) {
        AdContainer.cacheJsonFor(AdContainer.INSTANCE, data, val$type);
    }
}
