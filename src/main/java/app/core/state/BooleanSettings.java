/*
 * Holds nine on/off switches: an enabled flag passed up to BaseFlag, plus sepia, vignette, invert,
 * contrast, sharpen, flipY, grayscale and erase, all public and mutable. FilterParams keeps one of
 * these in its blur field. A caller either passes every value or uses the mask constructor to fall
 * back to false.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BooleanSettings extends BaseFlag {
    public boolean contrast;
    public boolean erase;
    public boolean flipY;
    public boolean grayscale;
    public boolean invert;
    public boolean sepia;
    public boolean sharpen;
    public boolean vignette;

    /**
     * Argument order differs from field declaration order: enabled, then sepia, vignette, invert,
     * contrast, sharpen, flipY, grayscale, erase, and positional callers must follow this order.
     */
    public BooleanSettings(boolean enabled, boolean sepia, boolean vignette, boolean invert, boolean contrast, boolean sharpen, boolean flipY, boolean grayscale, boolean erase) {
        super(enabled);
        this.sepia = sepia;
        this.vignette = vignette;
        this.invert = invert;
        this.contrast = contrast;
        this.sharpen = sharpen;
        this.flipY = flipY;
        this.grayscale = grayscale;
        this.erase = erase;
    }

    public final boolean getSepia() {
        return this.sepia;
    }

    public final void setSepia(boolean sepia) {
        this.sepia = sepia;
    }

    public final boolean getVignette() {
        return this.vignette;
    }

    public final void setVignette(boolean vignette) {
        this.vignette = vignette;
    }

    public final boolean getInvert() {
        return this.invert;
    }

    public final void setInvert(boolean invert) {
        this.invert = invert;
    }

    public final boolean getContrast() {
        return this.contrast;
    }

    public final void setContrast(boolean contrast) {
        this.contrast = contrast;
    }

    public final boolean getSharpen() {
        return this.sharpen;
    }

    public final void setSharpen(boolean sharpen) {
        this.sharpen = sharpen;
    }

    public final boolean getFlipY() {
        return this.flipY;
    }

    public final void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public final boolean getGrayscale() {
        return this.grayscale;
    }

    public final void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public final boolean getErase() {
        return this.erase;
    }

    /**
     * Bit n of mask (1 for enabled, up to 256 for erase) replaces argument n with false, and the
     * value passed for it is ignored. With 511 all nine bits are set, so every switch is false,
     * which is what FilterParams uses; with 6, only sepia and vignette are forced false.
     */
    public /* synthetic */ BooleanSettings(boolean enabled, boolean sepia, boolean vignette, boolean invert, boolean contrast, boolean sharpen, boolean flipY, boolean grayscale, boolean erase, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : enabled, (mask & 2) != 0 ? false : sepia, (mask & 4) != 0 ? false : vignette, (mask & 8) != 0 ? false : invert, (mask & 16) != 0 ? false : contrast, (mask & 32) != 0 ? false : sharpen, (mask & 64) != 0 ? false : flipY, (mask & 128) != 0 ? false : grayscale, (mask & 256) != 0 ? false : erase);
    }
}
