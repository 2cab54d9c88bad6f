/*
 * Singleton helpers that build the affine matrices and direct buffers the GL classes need, plus a
 * cached max texture size.
 */
package app.gl2;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.gl.geometry.Matrix2D;
import app.gl.geometry.Orientation;
import app.gl.geometry.OrientationKt;
import app.gl.geometry.Size2;

public final class BufferFactory {
    public static Integer cachedMaxTextureSize;
    public static final BufferFactory INSTANCE = new BufferFactory();

    /**
     * The factors are 2/width and -2/height, with offsets -1 and 1; a 200x100 size gives 0.01 and
     * -0.02.
     */
    public final Matrix2D createOrthoMatrix(Size2 renderSize) {
        return new Matrix2D(2.0F / renderSize.getWidth(), 0.0F, 0.0F, (float)-2 / renderSize.getHeight(), -1.0F, 1.0F);
    }

    /**
     * For a 64x32 texture the values are 32, -16, 32, 16: half the size with y negated, then half
     * the size again as offsets.
     */
    public final Matrix2D createTextureMatrix(Size2 textureSize) {
        return new Matrix2D(0.5F * textureSize.getWidth(), 0.0F, 0.0F, -0.5F * textureSize.getHeight(), 0.5F * textureSize.getWidth(), 0.5F * textureSize.getHeight());
    }

    public final Matrix2D createOrientationMatrix(Orientation textureOrientation, boolean mirror) {
        Size2 size = new Size2(1.0F, 1.0F);
        Matrix2D matrix = OrientationKt.toMatrix(textureOrientation, mirror);
        return matrix.scale(size);
    }

    public final FloatBuffer createFloatBuffer(float[] values) {
        // GL reads these bytes directly, so the buffer is direct and in native order, at 4 bytes
        // per float.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        // put advanced the position, and rewinding lets GL read from the first value.
        floatBuffer.position(0);
        return floatBuffer;
    }

    public final ShortBuffer createShortBuffer(short[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.put(values);
        shortBuffer.position(0);
        return shortBuffer;
    }

    public final int getMaxTextureSize() {
        // queried once from GL_MAX_TEXTURE_SIZE, then cached
        if (cachedMaxTextureSize == null) {
            int[] value = new int[1];
            // Call this first while a GL context is current, because the first result is cached
            // for every later call.
            GLES20.glGetIntegerv(3379, value, 0);
            cachedMaxTextureSize = value[0];
        }

        return cachedMaxTextureSize;
    }
}
