/*
 * Owns one GL texture and framebuffer pair for a sized render target, made lazily. Callers set the
 * size with setSize, then call prepare before draw or reading the ids. A size change releases the
 * pair so the next prepare rebuilds it at the new size. An id of -1 marks that nothing is
 * allocated.
 */
package app.core.render;

import app.core.render.texture.gl.GlState;
import app.core.render.texture.GlTextureUtils;

public final class TextureHolder {
    public int textureId;
    public int framebufferId;
    public int width;
    public int height;

    public TextureHolder() {
        textureId = -1;
        framebufferId = -1;
    }

    public final void release() {
        // Ids are passed even when still -1; both are reset afterwards so prepare allocates again.
        GlState.instance.deleteTexture(textureId, framebufferId);
        textureId = -1;
        framebufferId = -1;
    }

    public final int getTextureId() {
        return textureId;
    }

    /**
     * Creates the GL objects, sets up RGBA storage of the given size
     * and binds the two ids together.
     */
    public final void allocate(int width, int height) {
        textureId = GlState.instance.createTexture();
        framebufferId = GlTextureUtils.INSTANCE.genFramebuffer();
        GlTextureUtils.INSTANCE.updateTextureBySize(textureId, width, height ,6408);
        GlState.instance.bind(textureId, framebufferId);
    }

    /** The size the target is made at; a new size drops the old objects. */
    public final void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            release();
            this.width = width;
            this.height = height;
        }
    }

    /** Makes the GL objects before a frame when they are not there yet. */
    public final void prepare() {
        // A fresh holder has width and height 0, so nothing is made until setSize gives positive
        // values.
        if (textureId == -1 && width > 0 && height > 0) {
            allocate(width, height);
        }
    }

    public final int getFramebufferId() {
        return framebufferId;
    }

    public final void draw() {
        GlState.draw$default(GlState.instance, textureId, 0.0f, 0.0f, 0.0f, 0.0f, 30, null);
    }
}
