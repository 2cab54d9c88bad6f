/*
 * Adapts Segment items for ItemAdapter: they are read from a cursor, resolved through a Pane,
 * positioned and moved in a Buffer, and measured by a SizeCounter that wraps the owner's index
 * action, the same action createStream returns.
 */
package app.cache.adapter.ui.core.binding.core;

import app.cache.adapter.core.core.ActionDispatcher;
import app.cache.adapter.core.core.ActivityOwner;
import app.cache.adapter.core.core.ItemSource;
import app.cache.adapter.core.core.Segment;
import app.cache.adapter.ui.core.ui.BidResult;
import app.cache.adapter.ui.core.widget.Buffer;
import app.cache.adapter.ui.core.widget.Pane;

public class AppContext extends ItemAdapter<Segment> {
    public ActionDispatcher.Action action = null;
    public ActivityOwner.SizeCounter stream = null;
    public AppContext(BidResult loader, ActivityOwner parent, ActivityOwner delegate, Buffer inner) {
        super(loader, parent, inner);
        // With a null delegate both fields stay null, so size needs an instance built with a
        // delegate.
        if (delegate != null) stream = delegate.wrap(action = delegate.getState().index);
    }
    @Override
    public int size(Segment cursor) {
        // Counts every size query on the shared action.
        action.count++;
        return stream.sizeOfSegment(cursor);
    }

    @Override
    public void put(Buffer storage, int ignored, int count) {
        storage.setSegmentCursor(count);
    }

    @Override
    public Segment get(ItemSource.Cursor cursor) {
        return cursor.readSegment();
    }

    @Override
    public void swap(Buffer cache, int index, int size, int size2, int slot) {
        // Example: size 3 and slot 5 call moveSegment(3, 5), while equal values skip the move.
        if(size != slot)
            cache.moveSegment(size, slot);
    }

    @Override
    public Segment read(Pane environment, Segment cursor) {
        return environment.resolveSegment(cursor);
    }


    @Override
    public ActionDispatcher.Action createStream(ActivityOwner stream) {
        return stream.getState().index;
    }

}
