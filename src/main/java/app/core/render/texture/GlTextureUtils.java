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

    public final int createTexture2D() {
        int[] textures = new int[1];
        GLES31.glGenTextures(1, textures, 0);
        GlDebug.INSTANCE.checkError(111);
        GLES31.glBindTexture(3553, textures[0]);
        GlDebug.INSTANCE.checkError(222);
        GLES31.glTexParameterf(3553, 10241, 9728.0f);
        GlDebug.INSTANCE.checkError(333);
        GLES31.glTexParameterf(3553, 10240, 9729.0f);
        GlDebug.INSTANCE.checkError(444);
        GLES31.glTexParameterf(3553, 10242, 33071.0f);
        GlDebug.INSTANCE.checkError(555);
        GLES31.glTexParameterf(3553, 10243, 33071.0f);
        GlDebug.INSTANCE.checkError(666);
        GLES31.glBindTexture(3553, 0);
        GlDebug.INSTANCE.checkError(888);
        return textures[0];
    }

    public final int createTexture3D() {
        int[] textures = new int[1];
        GLES31.glGenTextures(1, textures, 0);
        GlDebug.INSTANCE.checkError(111);
        GLES31.glBindTexture(32879, textures[0]);
        GlDebug.INSTANCE.checkError(222);
        GLES31.glTexParameteri(32879, 10241, 9728);
        GlDebug.INSTANCE.checkError(333);
        GLES31.glTexParameteri(32879, 10240, 9729);
        GlDebug.INSTANCE.checkError(444);
        GLES31.glTexParameteri(32879, 10242, 33071);
        GlDebug.INSTANCE.checkError(555);
        GLES31.glTexParameteri(32879, 10243, 33071);
        GlDebug.INSTANCE.checkError(666);
        GLES31.glTexParameteri(32879, 32882, 33071);
        GlDebug.INSTANCE.checkError(777);
        GLES31.glBindTexture(32879, 0);
        GlDebug.INSTANCE.checkError(888);
        return textures[0];
    }

    public final void updateTexture(int texId, Bitmap bitmap, boolean unbindAfter) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (DEBUG) {
                Log.e("kestrel", "kestrel updateTexture bitmap is null");
                return;
            }
            return;
        }

        GLES31.glBindTexture(3553, texId);
        GLUtils.texImage2D(3553, 0, bitmap, 0);
        if (unbindAfter) {
            GLES31.glBindTexture(3553, 0);
        }
    }

    public final void updateTextureBySize(int texId, int width, int height, int format) {
        if (texId < 0) {
            if (DEBUG) {
                Log.e("kestrel", "kestrel PUGLTextureUtils updateTextureBySize tex id < 0");
                return;
            }
            return;
        }
        GLES31.glBindTexture(3553, texId);
        GLES31.glTexImage2D(3553, 0, format, width, height, 0, format, 5121, (Buffer) null);
    }

    public final void deleteTexture(int texId) {
        GLES31.glDeleteTextures(1, new int[]{texId}, 0);
    }

}
