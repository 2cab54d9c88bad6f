/*
 * Holds a 3D lookup table as a raw byte array with a blend intensity, and passes the enabled flag
 * to AdHelperKt.
 */
package app.graphics.shapes;

import org.jetbrains.annotations.Nullable;

public final class Lut3dOption extends AdHelperKt {
    public byte[] cube;
    public float intensity;

    public Lut3dOption(boolean enabled, byte[] cube, float intensity) {
        super(enabled);
        this.cube = cube;
        this.intensity = intensity;
    }

    /**
     * Returns the stored array itself, which may be null, so writes through it change this option.
     */
    public final byte[] getCube() {
        return this.cube;
    }

    public final void setCube(@Nullable byte[] cube) {
        this.cube = cube;
    }

    public final float getIntensity() {
        return this.intensity;
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
