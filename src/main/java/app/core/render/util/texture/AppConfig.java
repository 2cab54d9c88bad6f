/*
 * Manages GLES 3.1 framebuffer objects that render into a texture, through one shared instance:
 * get a framebuffer id, attach a texture to it, clear it to a colour, and finally delete both.
 * Each method that binds a framebuffer binds 0 again before it returns, so callers never inherit a
 * changed binding. All calls need a current GL context on the calling thread.
 */
package app.core.render.util.texture;

import android.opengl.GLES31;

import app.core.render.texture.GlDebug;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public final int generateFramebuffer() {
        // GL writes the new name into this one-slot array, and the method returns that slot.
        int[] framebuffers = new int[1];
        GLES31.glGenFramebuffers(1, framebuffers, 0);
        GlDebug.checkGlError$default("glGenFramebuffers", false, 2, null);
        return framebuffers[0];
    }

    public final void attachTextureToFramebuffer(int framebuffer, int texture) {
        GLES31.glBindFramebuffer(36160, framebuffer);
        GlDebug.checkGlError$default("glBindFramebuffer", false, 2, null);
        // The trailing 0 attaches mip level 0 of the texture. The texture must already exist for
        // the attachment to succeed.
        GLES31.glFramebufferTexture2D(36160, 36064, 3553, texture, 0);
        GlDebug.checkGlError$default("glFramebufferTexture2D", false, 2, null);
        GLES31.glBindFramebuffer(36160, 0);
        GlDebug.checkGlError$default("glBindFramebuffer 0", false, 2, null);
    }

    /**
     * Unlike the other methods, this one runs no GlDebug checks. The clear colour set here stays
     * as GL state after the method returns.
     */
    public final void clearFramebuffer(int framebuffer, float r, float g, float b, float a) {
        GLES31.glBindFramebuffer(36160, framebuffer);
        GLES31.glClearColor(r, g, b, a);
        GLES31.glClear(17664);
        GLES31.glBindFramebuffer(36160, 0);
    }

    public final void deleteFramebufferAndTexture(int framebuffer, int texture) {
        // The texture is deleted before the framebuffer. Each call wraps its id in a new
        // one-element array, as the GL API requires.
        GLES31.glDeleteTextures(1, new int[]{texture}, 0);
        GlDebug.checkGlError$default("glDeleteTextures", false, 2, null);
        GLES31.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        GlDebug.checkGlError$default("glDeleteFramebuffers", false, 2, null);
    }

    // Default-argument entry point: each set bit in mask replaces the matching color component with 0.
    public static void clearFramebufferDefault(AppConfig appConfig, int framebuffer, float r, float g, float b, float a, int mask, Object marker) {
        // Bit 1 and marker are ignored. For example, mask 6 (bits 2 and 4) calls
        // clearFramebuffer(framebuffer, 0, 0, b, a).
        appConfig.clearFramebuffer(framebuffer, (mask & 2) != 0 ? 0.0f : r, (mask & 4) != 0 ? 0.0f : g, (mask & 8) != 0 ? 0.0f : b, (mask & 16) != 0 ? 0.0f : a);
    }
}
