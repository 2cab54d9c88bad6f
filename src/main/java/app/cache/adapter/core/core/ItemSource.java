package app.cache.adapter.core.core;

/** A source of items that the item adapters read one at a time through its cursor. */
public interface ItemSource {

    interface Cursor {
        Segment readSegment();

        Chunk readChunk();

        BaseAdLoader readLoader();

        Token readToken();
    }
}
