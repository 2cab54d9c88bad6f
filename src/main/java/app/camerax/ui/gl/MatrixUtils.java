package app.camerax.ui.gl;

import android.opengl.Matrix;

/** Changes to a 4x4 GL matrix in place. */
public final class MatrixUtils {
    public static void flip(float[] matrix, boolean horizontal, boolean vertical) {
        Matrix.scaleM(matrix, 0, horizontal ? -1f : 1f, vertical ? -1f : 1f, 1f);
    }

    public static void rotate(float[] matrix, float degrees) {
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
    }
}
