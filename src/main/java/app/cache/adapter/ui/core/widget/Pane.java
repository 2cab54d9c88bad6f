package app.cache.adapter.ui.core.widget;

import app.cache.adapter.core.core.BaseAdLoader;
import app.cache.adapter.core.core.Chunk;
import app.cache.adapter.core.core.Segment;
import app.cache.adapter.core.core.Token;

/** Resolves an item that was read into the one this pane holds for it. */
public interface Pane {
    Segment resolveSegment(Segment segment);

    Chunk resolveChunk(Chunk chunk);

    BaseAdLoader resolveLoader(BaseAdLoader loader);

    Token resolveToken(Token token);
}
