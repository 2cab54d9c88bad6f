package app.cache.adapter.core.core;

/** Owns the item kinds' counters and hands out the size counter that sizes each kind's items. */
public interface ActivityOwner {

    State getState();

    SizeCounter wrap(ActionDispatcher.Action action);

    /** Sizes one item of each kind. */
    interface SizeCounter {
        int sizeOfSegment(Segment segment);

        int sizeOfChunk(Chunk chunk);

        int sizeOfLoader(BaseAdLoader loader);

        int sizeOfToken(Token token);
    }

    /** The counters of the four item kinds. */
    final class State {
        public final ActionDispatcher.Action index = new ActionDispatcher.Action();
        public final ActionDispatcher.Action count = new ActionDispatcher.Action();
        public final ActionDispatcher.Action action = new ActionDispatcher.Action();
        public final ActionDispatcher.Action probe = new ActionDispatcher.Action();
    }
}
