package app.cache.adapter.ui.core.binding.core;

import app.cache.adapter.core.core.ActionDispatcher;
import app.cache.adapter.core.core.ActivityOwner;
import app.cache.adapter.core.core.ItemSource;
import app.cache.adapter.ui.core.ui.BidResult;
import app.cache.adapter.ui.core.widget.Buffer;
import app.cache.adapter.ui.core.widget.Pane;

/** The base of the per-kind item adapters: reads, resolves, sizes, puts and moves one kind of item. */
public abstract class ItemAdapter<T> {
    public final BidResult loader;
    public final ActivityOwner parent;
    public final Buffer inner;

    public ItemAdapter(BidResult loader, ActivityOwner parent, Buffer inner) {
        this.loader = loader;
        this.parent = parent;
        this.inner = inner;
    }

    public abstract int size(T item);

    /** Kinds without a cursor of their own put nothing. */
    public void put(Buffer storage, int index, int count) {
    }

    public abstract T get(ItemSource.Cursor cursor);

    /** Kinds that keep no order of their own move nothing. */
    public void swap(Buffer storage, int index, int from, int size, int to) {
    }

    public abstract T read(Pane pane, T item);

    public abstract ActionDispatcher.Action createStream(ActivityOwner owner);
}
