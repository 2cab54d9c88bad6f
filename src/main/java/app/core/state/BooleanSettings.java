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

    public final void setSepia(boolean z) {
        this.sepia = z;
    }

    public final boolean getVignette() {
        return this.vignette;
    }

    public final void setVignette(boolean z) {
        this.vignette = z;
    }

    public final boolean getInvert() {
        return this.invert;
    }

    public final void setInvert(boolean z) {
        this.invert = z;
    }

    public final boolean getContrast() {
        return this.contrast;
    }

    public final void setContrast(boolean z) {
        this.contrast = z;
    }

    public final boolean getSharpen() {
        return this.sharpen;
    }

    public final void setSharpen(boolean z) {
        this.sharpen = z;
    }

    public final boolean getFlipY() {
        return this.flipY;
    }

    public final void setFlipY(boolean z) {
        this.flipY = z;
    }

    public final boolean getGrayscale() {
        return this.grayscale;
    }

    public final void setGrayscale(boolean z) {
        this.grayscale = z;
    }

    public final boolean getErase() {
        return this.erase;
    }

    public /* synthetic */ BooleanSettings(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4, (i & 16) != 0 ? false : z5, (i & 32) != 0 ? false : z6, (i & 64) != 0 ? false : z7, (i & 128) != 0 ? false : z8, (i & 256) != 0 ? false : z9);
    }
}
