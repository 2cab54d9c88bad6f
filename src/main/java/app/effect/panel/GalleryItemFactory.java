package app.effect.panel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class GalleryItemFactory extends Lambda<AdEventDispatcher> implements Function0<AdEventDispatcher> {
    public static final GalleryItemFactory INSTANCE = new GalleryItemFactory();

    public GalleryItemFactory() {
        super(0);
    }

    @Override
    public final AdEventDispatcher invoke() {
        return new AdEventDispatcher(1600000, "Gallery", 1600000, "Gallery");
    }
}
