/*
 * Base class for this package's single-input passes. It replaces the library's texture allocation
 * and picks the format from RenderFlags.enabled.
 */
package app.render2;

import android.opengl.GLES20;
import android.opengl.GLES30;
import app.gfx.util.RenderFlags;
import imagefilter.gl.core.filter.BasicFilter;

public class TextureBase extends BasicFilter {

    @Override
    public void allocate() {
        // half-float RGBA storage when the flag is set, 8-bit RGBA otherwise
        if (RenderFlags.enabled) {

            // Null data allocates width-by-height storage without uploading pixels; GL_RGBA16F
            // with GL_HALF_FLOAT is an OpenGL ES 3.0 format.
            GLES30.glTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F,
                    getWidth(), getHeight(), 0,
                    GLES20.GL_RGBA,
                    GLES30.GL_HALF_FLOAT,
                    null
            );

        } else {

            GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    getWidth(), getHeight(), 0,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    null
            );

        }
    }
}
