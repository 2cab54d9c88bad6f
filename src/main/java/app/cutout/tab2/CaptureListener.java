/*
 * Supplies the factory that the lazy singleton in ResourceDisplayManager calls to create its one
 * instance; INSTANCE is shared because the function holds no state.
 */
package app.cutout.tab2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class CaptureListener extends Lambda<ResourceDisplayManager> implements Function0<ResourceDisplayManager> {
    public static final CaptureListener INSTANCE = new CaptureListener();

    public CaptureListener() {
        super(0);
    }

    @Override
    @NotNull
    public final ResourceDisplayManager invoke() {
        return new ResourceDisplayManager(null);
    }
}
