/*
 * Singleton no-argument function that builds a new, empty MarqueeAdapter on each call; items must
 * be supplied afterwards through setItems.
 */
package app.camera.view.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<MarqueeAdapter> implements Function0<MarqueeAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final MarqueeAdapter invoke() {
        return new MarqueeAdapter();
    }
}
