package app.core.base.puzzle.collage;

import java.util.ArrayList;
import java.util.List;

import app.layout.slot.TileLayout7;
import app.layout.slot.TileLayout8;
import app.layout.slot.TileLayoutBase;
import app.photo.editor.puzzle.core.model.PageSlot;
import app.puzzle.layout.template.grid.slot.AdManager;
import app.puzzle.layout.template.grid.slot.ProgressRequestBody;
import app.puzzle.layout.template.grid.slot.StringDecoder;

/**
 * The collage layouts by photo count: type 0 the grid templates (slot layouts), type 1 the tile
 * layouts; the theme id is the variant within the family.
 */
public final class StickerLayerFactory {

    private StickerLayerFactory() {
    }

    private static AdManager template(int size, int variant) {
        switch (size) {
            case 3:
                return new ProgressRequestBody(variant);
            case 6:
                return new StringDecoder(variant);
            default:
                return null;
        }
    }

    private static TileLayoutBase tile(int size, int index) {
        switch (size) {
            case 7:
                return new TileLayout7(index);
            case 8:
                return new TileLayout8(index);
            default:
                return null;
        }
    }

    /** The layout of {@code type} for {@code size} photos; the family's first one when that family has none. */
    public static PageSlot create(int type, int size, int themeId) {
        PageSlot slot = type == 1 ? tile(size, themeId) : template(size, themeId);
        if (slot == null) {
            slot = type == 1 ? template(size, themeId) : tile(size, themeId);
        }
        return slot;
    }

    /** Every layout for {@code size} photos: the templates, then the tiles. */
    public static List<PageSlot> getLayouts(int size) {
        List<PageSlot> layouts = new ArrayList<>();
        AdManager first = template(size, 0);
        for (int i = 0; first != null && i < first.hasCartoon(); i++) {
            layouts.add(template(size, i));
        }
        TileLayoutBase firstTile = tile(size, 0);
        for (int i = 0; firstTile != null && i < firstTile.getTileCount(); i++) {
            layouts.add(tile(size, i));
        }
        return layouts;
    }
}
