package app.cache6;

/** The layer registry under the name the undo history and the cutout editor's tasks use (UndoHistory.attach hands it on as a StickerLayerManager). */
public class Album extends StickerLayerManager {
}
