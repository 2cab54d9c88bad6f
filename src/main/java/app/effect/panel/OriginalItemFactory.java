package app.effect.panel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class OriginalItemFactory extends Lambda<AdEventDispatcher> implements Function0<AdEventDispatcher> {
    public static final OriginalItemFactory INSTANCE = new OriginalItemFactory();

    public OriginalItemFactory() {
        super(0);
    }

    @Override
    public final AdEventDispatcher invoke() {
        // Constructor args: (1600000, "Original", 1600000, "Original")
        return new AdEventDispatcher(1600000, "Original", 1600000, "Original");
    }
}
