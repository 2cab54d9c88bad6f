/*
 * Holds blend settings on top of the inherited enabled flag: a non-null BlendMode and a float
 * opacity, both mutable.
 */
package app.graphics.shapes;

import app.shader.node.blend.BlendMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig extends AdHelperKt {
    public BlendMode blendMode;
    public float opacity;

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float f) {
        this.opacity = f;
    }

    /**
     * Opacity is stored as given with no clamping; only the mode is null-checked.
     */
    public AppConfig(boolean z, BlendMode blendMode, float f) {
        super(z);
        Intrinsics.checkNotNullParameter(blendMode, "mode");
        this.blendMode = blendMode;
        this.opacity = f;
    }

    public final BlendMode getBlendMode() {
        return this.blendMode;
    }

    public final void setBlendMode(BlendMode blendMode) {
        Intrinsics.checkNotNullParameter(blendMode, "<set-?>");
        this.blendMode = blendMode;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public AppConfig(boolean z, BlendMode blendMode, float f, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Unlike the option classes, an omitted flag defaults to enabled. Example: i = 7 yields
        // true, BlendMode.Normal and opacity 1.0f. With i = 4, z and blendMode are kept and only
        // opacity resets to 1.0f.
        this((i & 1) != 0 ? true : z, (i & 2) != 0 ? BlendMode.Normal : blendMode, (i & 4) != 0 ? 1.0f : f);
    }
}
