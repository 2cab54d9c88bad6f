/*
 * Creates, fills, sizes and deletes GL textures and framebuffers, and every call needs a current
 * GL context on the calling thread. createTexture2D and createTexture3D return an id with its
 * sampling set but no storage. That storage comes later from updateTexture, which loads bitmap
 * contents, or from updateTextureBySize, which allocates empty storage. Both update methods work
 * through the GL_TEXTURE_2D binding point and can leave the texture bound, so later texture calls
 * act on it.
 */
package app.core.render.texture;

import android.graphics.Bitmap;
import android.opengl.GLES31;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;

public final class GlTextureUtils {
    public static final boolean DEBUG;

    public static final GlTextureUtils INSTANCE;

    static {
        DEBUG = false;
        INSTANCE = new GlTextureUtils();
    }

    /**
     * Bit 4 of mask forces unbindAfter to false, which leaves the texture bound; other bits and
     * marker are ignored.
     */
    public static void updateTexture$default(GlTextureUtils utils, int texId, Bitmap bitmap, boolean unbindAfter, int mask, Object marker) {
        if ((mask & 4) != 0) {
            unbindAfter = false;
        }
        utils.updateTexture(texId, bitmap, unbindAfter);
    }

    public final int genFramebuffer() {
        int[] ids = new int[1];
        GLES31.glGenFramebuffers(1, ids, 0);
        return ids[0];
    }

    /**
     * Each GL step is followed by checkError with its own number, so a logged error carries the
     * label of the call that failed. Minification samples nearest, magnification samples linear,
     * and both axes clamp to the edge.
     */
    public final int createTexture2D() {
        int[] textures = new int[1];
        GLES31.glGenTextures(1, textures, 0);
        GlDebug.INSTANCE.checkError(111);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textures[0]);
        GlDebug.INSTANCE.checkError(222);
        GLES31.glTexParameterf(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_NEAREST);
        GlDebug.INSTANCE.checkError(333);
        GLES31.glTexParameterf(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
        GlDebug.INSTANCE.checkError(444);
        GLES31.glTexParameterf(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
        GlDebug.INSTANCE.checkError(555);
        GLES31.glTexParameterf(GLES31.GL_TEXTURE_2D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
        GlDebug.INSTANCE.checkError(666);
        // Unbinding to 0 keeps later GL_TEXTURE_2D calls from changing this texture by accident.
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        GlDebug.INSTANCE.checkError(888);
        return textures[0];
    }

    public final int createTexture3D() {
        int[] textures = new int[1];
        GLES31.glGenTextures(1, textures, 0);
        GlDebug.INSTANCE.checkError(111);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, textures[0]);
        GlDebug.INSTANCE.checkError(222);
        // Same setup as createTexture2D but through glTexParameteri, with extra clamping on the R
        // axis under label 777.
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_NEAREST);
        GlDebug.INSTANCE.checkError(333);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR);
        GlDebug.INSTANCE.checkError(444);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE);
        GlDebug.INSTANCE.checkError(555);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE);
        GlDebug.INSTANCE.checkError(666);
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_R, GLES31.GL_CLAMP_TO_EDGE);
        GlDebug.INSTANCE.checkError(777);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, 0);
        GlDebug.INSTANCE.checkError(888);
        return textures[0];
    }

    public final void updateTexture(int texId, Bitmap bitmap, boolean unbindAfter) {
        // A null or recycled bitmap leaves the texture untouched, and the message is logged only
        // when DEBUG is on.
        if (bitmap == null || bitmap.isRecycled()) {
            if (DEBUG) {
                Log.e("kestrel", "kestrel updateTexture bitmap is null");
                return;
            }
            return;
        }

        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, texId);
        // Uploads level 0 with size and pixel format taken from the bitmap, which replaces any
        // storage set earlier by updateTextureBySize.
        GLUtils.texImage2D(GLES31.GL_TEXTURE_2D, 0, bitmap, 0);
        if (unbindAfter) {
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        }
    }

    public final void updateTextureBySize(int texId, int width, int height, int format) {
        // Only negative ids are rejected; id 0 passes and then binds the default texture.
        if (texId < 0) {
            if (DEBUG) {
                Log.e("kestrel", "kestrel PUGLTextureUtils updateTextureBySize tex id < 0");
                return;
            }
            return;
        }
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, texId);
        // format serves as both internal and pixel format with unsigned bytes and a null buffer.
        // This allocates width by height storage with undefined contents, and the texture stays
        // bound afterwards.
        GLES31.glTexImage2D(GLES31.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES31.GL_UNSIGNED_BYTE, (Buffer) null);
    }

    public final void deleteTexture(int texId) {
        GLES31.glDeleteTextures(1, new int[]{texId}, 0);
    }

}
