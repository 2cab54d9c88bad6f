/*
 * Supplies the display size as an android.util.Size through Kotlin's Function0, reading
 * DisplayUtil2.getDisplaySize() afresh on each invoke; INSTANCE is a shared, stateless instance.
 */
package app.camera.control;

import android.util.Size;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.camera.util.DisplayUtil2;

public final class DisplaySizeProvider extends Lambda<Size> implements Function0<Size> {
    public static final DisplaySizeProvider INSTANCE = new DisplaySizeProvider();

    @Override
    public final Size invoke() {
        return new Size(DisplayUtil2.getDisplaySize().x, DisplayUtil2.getDisplaySize().y);
    }

    public DisplaySizeProvider() {
        // Arity 0 matches Function0.
        super(0);
    }
}
