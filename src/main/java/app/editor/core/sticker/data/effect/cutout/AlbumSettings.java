package app.editor.core.sticker.data.effect.cutout;

/**
 * A layer's cutout settings, kept in its element (FocusItemState.cutout) and handed to the sticker container's GL data
 * side; a new one is a layer without a cutout.
 */
public class AlbumSettings {
}
