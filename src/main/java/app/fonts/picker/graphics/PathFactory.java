/*
 * A Kotlin zero-argument function whose every call returns a new, empty android Path; INSTANCE
 * lets one factory object be shared.
 */
package app.fonts.picker.graphics;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PathFactory extends Lambda<Path> implements Function0<Path> {
    public static final PathFactory INSTANCE = new PathFactory();

    public PathFactory() {
        super(0);
    }

    
    @Override
    public final Path invoke() {
        return new Path();
    }

    
}
