/*
 * Adapts BaseAdLoader items for ItemAdapter: they are read from a cursor, resolved through a Pane,
 * and measured by a SizeCounter that wraps the owner's action field, the same one createStream
 * returns. It does not override put or swap, so those come from ItemAdapter.
 */
package app.cache.adapter.ui.core.binding.core;

import app.cache.adapter.core.core.ActionDispatcher;
import app.cache.adapter.core.core.ActivityOwner;
import app.cache.adapter.core.core.BaseAdLoader;
import app.cache.adapter.core.core.ItemSource;
import app.cache.adapter.ui.core.ui.BidResult;
import app.cache.adapter.ui.core.widget.Buffer;
import app.cache.adapter.ui.core.widget.Pane;

public class LoaderAdapter extends ItemAdapter<BaseAdLoader> {
    public ActionDispatcher.Action action = null;
    public ActivityOwner.SizeCounter stream = null;
    public LoaderAdapter(BidResult loader, ActivityOwner parent, ActivityOwner delegate, Buffer inner) {
        super(loader, parent, inner);
        // A null delegate leaves action and stream null, and size would then dereference them.
        if (delegate != null) stream = delegate.wrap(action = delegate.getState().action);
    }
    @Override
    public int size(BaseAdLoader cursor) {
        // Each call raises the action's count by one before delegating.
        action.count++;
        return stream.sizeOfLoader(cursor);
    }

    @Override
    public BaseAdLoader get(ItemSource.Cursor cursor) {
        return cursor.readLoader();
    }

    @Override
    public BaseAdLoader read(Pane environment, BaseAdLoader cursor) {
        return environment.resolveLoader(cursor);
    }


    @Override
    public ActionDispatcher.Action createStream(ActivityOwner stream) {
        return stream.getState().action;
    }

}
