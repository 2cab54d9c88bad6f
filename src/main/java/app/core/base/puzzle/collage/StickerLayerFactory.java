package app.core.base.puzzle.collage;

import java.util.ArrayList;
import java.util.List;

import app.layout.slot.TileLayout7;
import app.layout.slot.TileLayout8;
import app.layout.slot.TileLayoutBase;
import app.photo.editor.puzzle.core.model.PageSlot;
import app.puzzle.layout.template.grid.slot.ProgressRequestBody;
import app.puzzle.layout.template.grid.slot.StringDecoder;
import app.ui.pager.layout.LayoutFactory;

/**
 * The collage layouts by photo count: type 0 the slanted layouts (LayoutFactory's pages), type 1 the
 * straight ones (the grid templates and the tiles); the theme id is the variant within the family.
 */
public final class StickerLayerFactory {

    private StickerLayerFactory() {
    }

    private static PageSlot slant(int size, int themeId) {
        List<PageSlot> pages = LayoutFactory.createPages(size);
        return themeId >= 0 && themeId < pages.size() ? pages.get(themeId) : null;
    }

    private static TileLayoutBase straight(int size, int index) {
        switch (size) {
            case 3:
                return new ProgressRequestBody(index);
            case 6:
                return new StringDecoder(index);
            case 7:
                return new TileLayout7(index);
            case 8:
                return new TileLayout8(index);
            default:
                return null;
        }
    }

    /** The layout of {@code type} for {@code size} photos; the other family's when that family has none. */
    public static PageSlot create(int type, int size, int themeId) {
        PageSlot slot = type == 0 ? slant(size, themeId) : straight(size, themeId);
        if (slot == null) {
            slot = type == 0 ? straight(size, themeId) : slant(size, themeId);
        }
        return slot;
    }

    /** Every layout for {@code size} photos: the slanted ones, then the straight ones. */
    public static List<PageSlot> getLayouts(int size) {
        List<PageSlot> layouts = new ArrayList<>(LayoutFactory.createPages(size));
        TileLayoutBase first = straight(size, 0);
        for (int i = 0; first != null && i < first.getTileCount(); i++) {
            layouts.add(straight(size, i));
        }
        return layouts;
    }
}
