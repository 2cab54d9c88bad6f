/*
 * A single shared zero-argument function that builds a Size from DisplayUtil2's screen x and y,
 * used as a Lazy initializer.
 */
package sugar;

import android.util.Size;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.camera.util.DisplayUtil2;

public final class ScreenSizeFunction extends Lambda<Size> implements Function0<Size> {
    public static final ScreenSizeFunction INSTANCE = new ScreenSizeFunction();

    @Override
    public final Size invoke() {
        return new Size(DisplayUtil2.getScreenSize().x, DisplayUtil2.getScreenSize().y);
    }

    public ScreenSizeFunction() {
        // Arity 0, matching Function0.
        super(0);
    }
}
