package app.cache.adapter.ui.core.widget;

/** Where the item adapters put their items: a cursor and a move per item kind. */
public interface Buffer {
    void setSegmentCursor(int index);

    void setChunkCursor(int index);

    void setTokenCursor(int index);

    void moveSegment(int from, int to);

    void moveChunk(int from, int to);

    void moveToken(int from, int to);
}
