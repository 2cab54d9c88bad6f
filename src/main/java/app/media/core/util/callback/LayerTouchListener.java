package app.media.core.util.callback;

/** Handed to the sticker container's GL data side for a layer's touches (setLayerTouchHandler); no file calls it back yet. */
public interface LayerTouchListener {
}
