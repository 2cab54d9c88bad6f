package app.core.render;

import app.core.render.texture.gl.GlState;
import app.core.render.texture.GlTextureUtils;

public final class TextureHolder {
    public int textureId;
    public int framebufferId;

    public TextureHolder() {
        textureId = -1;
        framebufferId = -1;
    }

    public final void release() {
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
        framebufferId = GlTextureUtils.instance.genFramebuffer();
        GlTextureUtils.instance.texImage2D(framebufferId, width, height ,6408);
        GlState.instance.bind(textureId, framebufferId);
    }

    public final int getFramebufferId() {
        return framebufferId;
    }

    public final void draw() {
        GlState.draw$default(GlState.instance, textureId, 0.0f, 0.0f, 0.0f, 0.0f, 30, null);
    }
}
