/*
 * Builds the fixed "Original" StickerResource, once, through AdContainer's lazy field; cacheJson
 * makes it the first category of the spiral and effects maps, ahead of fetched ones.
 */
package app.effect.panel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class OriginalItemFactory extends Lambda<StickerResource> implements Function0<StickerResource> {
    public static final OriginalItemFactory INSTANCE = new OriginalItemFactory();

    public OriginalItemFactory() {
        super(0);
    }

    @Override
    public final StickerResource invoke() {
        // Constructor args: (1600000, "Original", 1600000, "Original")
        return new StickerResource(1600000, "Original", 1600000, "Original");
    }
}
