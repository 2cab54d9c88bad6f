/*
 * Builds the fixed "Gallery" StickerResource, once, through AdContainer's lazy field; loadMap and
 * cacheJson put it first among mask categories for logged-in users.
 */
package app.effect.panel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class GalleryItemFactory extends Lambda<StickerResource> implements Function0<StickerResource> {
    public static final GalleryItemFactory INSTANCE = new GalleryItemFactory();

    public GalleryItemFactory() {
        super(0);
    }

    @Override
    public final StickerResource invoke() {
        return new StickerResource(1600000, "Gallery", 1600000, "Gallery");
    }
}
