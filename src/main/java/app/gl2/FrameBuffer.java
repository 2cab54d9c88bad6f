/*
 * Owns an offscreen render target: a framebuffer with an RGBA texture as its color attachment and
 * a renderbuffer as its depth attachment, all sized width by height. The constructor allocates at
 * once, so it needs a current GL context, and update reallocates at a new size. draw and clear
 * bind the target, do their work, then restore framebuffer 0. getTexture exposes the color result
 * as a Texture that is built on first use.
 */
package app.gl2;

import android.opengl.GLES20;
import android.util.Log;

import app.render.gl.Builder;
import app.gl.geometry.Orientation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FrameBuffer {
    public int width;
    public int height;
    public final int[] framebuffers;
    public final int[] textures;
    public final int[] renderbuffers;
    public Texture texture;

    public final int getFramebufferId() {
        return this.framebuffers[0];
    }

    public final int getTextureId() {
        return this.textures[0];
    }

    public final int getRenderbufferId() {
        return this.renderbuffers[0];
    }

    /**
     * Built on first use from the current id and size; release sets it to null, so a Texture
     * fetched before update keeps the old id.
     */
    public final Texture getTexture() {
        if (this.texture == null) {
            TextureInfo info = new TextureInfo(this.width, this.height, Orientation.UP);
            this.texture = new Texture(this.getTextureId(), info);
        }

        return this.texture;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * The id arrays keep the deleted names until allocate generates new ones.
     */
    public final void release() {
        GLES20.glDeleteTextures(1, this.textures, 0);
        GLES20.glDeleteRenderbuffers(1, this.renderbuffers, 0);
        GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
        this.texture = null;
    }

    public final void allocate() {
        int[] maxSize = new int[1];
        // The texture limit is only logged; maxSize is then overwritten with the renderbuffer
        // limit, which is the one actually checked.
        GLES20.glGetIntegerv(3379, maxSize, 0);
        if (Builder.config.isDebug()) {
            Log.i("info", "max texture size: " + maxSize[0]);
        }

        GLES20.glGetIntegerv(34024, maxSize, 0);
        if (Builder.config.isDebug()) {
            Log.i("info", "max renderbuffer size: " + maxSize[0]);
        }

        // With a limit of 4096, a 5000-wide request throws here before any GL object is made.
        if (this.width > maxSize[0] || this.height > maxSize[0]) {
            throw new IllegalArgumentException("GL_MAX_RENDERBUFFER_SIZE " + maxSize[0]);
        } else {
            GLES20.glGenFramebuffers(1, this.framebuffers, 0);
            GLES20.glGenRenderbuffers(1, this.renderbuffers, 0);
            GLES20.glBindRenderbuffer(36161, this.getRenderbufferId());
            // Depth storage for the depth attachment made below.
            GLES20.glRenderbufferStorage(36161, 33189, this.width, this.height);
            GLES20.glBindRenderbuffer(36161, 0);
            GLES20.glGenTextures(1, this.textures, 0);
            GLES20.glBindTexture(3553, this.getTextureId());
            // Null data reserves uninitialised 8-bit RGBA storage to render into.
            GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
            // Nearest filtering when minifying, linear when magnifying, and edges clamped.
            GLES20.glTexParameterf(3553, 10241, 9728.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
            GLES20.glBindFramebuffer(36160, this.getFramebufferId());
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.getTextureId(), 0);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.getRenderbufferId());
            GLES20.glBindFramebuffer(36160, 0);
        }
    }

    public final void onResize(int size) {}

    /**
     * The fields are set first because allocate reads them; if allocate throws, the old objects
     * are already deleted.
     */
    public final void update(int width, int height) {
        this.width = width;
        this.height = height;
        this.release();
        this.allocate();
    }

    public final void draw(boolean clearColor, Function0<Unit> draw) {
        GLES20.glEnable(3042);
        // Blending with ONE and ONE_MINUS_SRC_ALPHA, meant for premultiplied colors, stays enabled
        // after this returns.
        GLES20.glBlendFunc(1, 771);
        GLES20.glBindFramebuffer(36160, this.getFramebufferId());
        if (clearColor) {
            GLES20.glColorMask(true, true, true, true);
            // Clears color to opaque white, and clears the depth buffer too.
            GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
            GLES20.glClear(16640);
        }

        // The viewport stays at the target size afterwards, so callers drawing elsewhere must set
        // their own.
        GLES20.glViewport(0, 0, this.width, this.height);
        draw.invoke();
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    public final void clear(float red, float green, float blue, float alpha) {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glBindFramebuffer(36160, this.getFramebufferId());
        GLES20.glColorMask(true, true, true, true);
        GLES20.glClearColor(red, green, blue, alpha);
        GLES20.glClear(16640);
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.framebuffers = new int[1];
        this.textures = new int[1];
        this.renderbuffers = new int[1];
        this.allocate();
    }
}
