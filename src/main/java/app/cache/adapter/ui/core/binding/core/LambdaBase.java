/*
 * Adapts Chunk items for ItemAdapter: they are read from a cursor, resolved through a Pane,
 * positioned and moved in a Buffer, and measured by a SizeCounter that wraps the owner's count
 * action, which createStream also returns.
 */
package app.cache.adapter.ui.core.binding.core;

import app.cache.adapter.core.core.ActionDispatcher;
import app.cache.adapter.core.core.ActivityOwner;
import app.cache.adapter.core.core.Chunk;
import app.cache.adapter.core.core.ItemSource;
import app.cache.adapter.ui.core.ui.BidResult;
import app.cache.adapter.ui.core.widget.Buffer;
import app.cache.adapter.ui.core.widget.Pane;

public class LambdaBase extends ItemAdapter<Chunk> {
    public ActionDispatcher.Action action = null;
    public ActivityOwner.SizeCounter stream = null;
    public LambdaBase(BidResult loader, ActivityOwner parent, ActivityOwner delegate, Buffer inner) {
        super(loader, parent, inner);
        // The assignment inside the call stores the count action first, so size increments the
        // very action the counter wraps; a null delegate leaves both fields null.
        if (delegate != null) stream = delegate.wrap(action = delegate.getState().count);
    }
    @Override
    public int size(Chunk cursor) {
        action.count++;
        return stream.sizeOfChunk(cursor);
    }

    @Override
    public void put(Buffer storage, int ignored, int count) {
        // The chunk cursor is set from the third argument, count.
        storage.setChunkCursor(count);
    }

    @Override
    public Chunk get(ItemSource.Cursor cursor) {
        return cursor.readChunk();
    }

    @Override
    public void swap(Buffer cache, int index, int size, int size2, int slot) {
        // Equal size and slot mean no move.
        if(size != slot)
            cache.moveChunk(size, slot);
    }

    @Override
    public Chunk read(Pane environment, Chunk cursor) {
        return environment.resolveChunk(cursor);
    }


    @Override
    public ActionDispatcher.Action createStream(ActivityOwner stream) {
        return stream.getState().count;
    }

}
