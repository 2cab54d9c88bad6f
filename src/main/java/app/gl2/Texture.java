/*
 * Owns one GL texture name plus its TextureInfo describing the source size and orientation. It
 * either uploads an Android Bitmap or adopts an existing id. release() deletes the GL texture once
 * and zeroes the id, so repeat calls do nothing. All GL calls need a current GL context on the
 * calling thread.
 */
package app.gl2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import app.gl.geometry.Orientation;
import app.gl.geometry.Size2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Texture {
    public TextureInfo info;
    public int textureId;
    /**
     * Creates a texture name, sets nearest minification and linear magnification filtering, and
     * uploads the bitmap as RGBA level 0. With buffered set, the bitmap is recycled after upload
     * and must not be used again.
     */
    public final int loadTexture(Bitmap source, boolean buffered) {
        int[] textures = new int[1];
		GLES20.glDeleteTextures(1, textures, 0);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, 33071);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, 33071);

        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, source, 0);

        if (buffered) {
            source.recycle();
            System.gc();
        }
        return textures[0];
    }

	public final int getId() {
		return this.textureId;
	}

    public Texture(Bitmap image, Orientation orientation) {
        // Passing false keeps the bitmap alive, which the next line needs to read its width and
        // height.
        this.textureId = loadTexture(image, false);

        this.info = new TextureInfo(image.getWidth(), image.getHeight(), orientation);
    }

    // Default-argument constructor: bit 2 of the mask selects Orientation.UP
    public Texture(Bitmap image, Orientation orientation, int mask, DefaultConstructorMarker marker) {
        this(image, (mask & 2) != 0 ? Orientation.UP : orientation);
    }

    public Texture(int textureId, TextureInfo info) {
        this.textureId = textureId;
        this.info = info;
    }

    public final TextureInfo getInfo() {
        return this.info;
    }

    public final Size2 getSize() {
        return this.info.getSize();
    }

    public final void release() {
        // An id of 0 marks a texture already released, or never owned.
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }
    }
}
