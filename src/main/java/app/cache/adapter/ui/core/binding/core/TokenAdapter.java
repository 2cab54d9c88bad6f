/*
 * Adapts Token items for ItemAdapter: they are read from a cursor, resolved through a Pane,
 * positioned and moved in a Buffer, and measured by a SizeCounter that wraps the owner's probe
 * action, which createStream also returns.
 */
package app.cache.adapter.ui.core.binding.core;

import app.cache.adapter.core.core.ActionDispatcher;
import app.cache.adapter.core.core.ActivityOwner;
import app.cache.adapter.core.core.ItemSource;
import app.cache.adapter.core.core.Token;
import app.cache.adapter.ui.core.ui.BidResult;
import app.cache.adapter.ui.core.widget.Buffer;
import app.cache.adapter.ui.core.widget.Pane;

public class TokenAdapter extends ItemAdapter<Token> {
    public ActionDispatcher.Action action = null;
    public ActivityOwner.SizeCounter stream = null;

    public TokenAdapter(BidResult loader, ActivityOwner parent, ActivityOwner delegate, Buffer inner) {
        super(loader, parent, inner);
        // size depends on this branch having run; without a delegate both fields are null.
        if (delegate != null) stream = delegate.wrap(action = delegate.getState().probe);
    }
    @Override
    public int size(Token cursor) {
        action.count++;
        return stream.sizeOfToken(cursor);
    }

    @Override
    public void put(Buffer cache, int index, int parallelism) {
        // The token cursor comes from index; parallelism is not read.
        cache.setTokenCursor(index);
    }

    @Override
    public Token get(ItemSource.Cursor cursor) {
        return cursor.readToken();
    }

    @Override
    public void swap(Buffer destination, int index, int read, int size, int slot) {
        // Compares index with size: index 2 and size 4 call moveToken(2, 4), and equal values skip
        // it.
        if (index != size)
            destination.moveToken(index, size);
    }

    @Override
    public Token read(Pane environment, Token cursor) {
        return environment.resolveToken(cursor);
    }


    @Override
    public ActionDispatcher.Action createStream(ActivityOwner stream) {
        return stream.getState().probe;
    }

}
