/*
 * Pushes values to shader uniforms, either through a ProgramHolder's ShaderProgram or directly
 * with GLES20 calls. applyUniforms uses each UniformValue's stored location. GLES20 uniform calls
 * act on the program currently in use, so the matching program must be active on a thread with a
 * current GL context before it runs.
 */
package app.gl2;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Map;

import app.render.gl.Flags;
import app.gl.geometry.Color2;
import app.gl.geometry.Matrix2D;
import app.gl.geometry.Point2;

final public class UniformUtil {
    final public static void setUniform(ProgramHolder holder, Object value, String name) {
        holder.getProgram().setUniform(value, name);
    }

    /**
     * The float is boxed to a Float before it reaches ShaderProgram.setUniform.
     */
    final public static void setFloat(ProgramHolder holder, float value, String name) {
        setUniform(holder, value, name);
    }

    // Uploads every attribute as a uniform, chosen by the runtime type of its value.
    final public static void applyUniforms(Callback2 source) {
        for (Map.Entry<String, UniformValue> e : source.getAttributes().entrySet()) {
            // The location comes already resolved from the UniformValue, and the map key is not
            // used to look anything up.
            final int location = e.getValue().getLocation();
            Object value = e.getValue().getValue();
            if (value instanceof Float) {
                GLES20.glUniform1f(location, ((Number)value).floatValue());
            } else if (value instanceof Integer) {
                GLES20.glUniform1i(location, ((Number)value).intValue());
            } else if (value instanceof float[]) {
                // Each array element counts as one element of a float uniform array, so a
                // 4-element array sets four entries.
                FloatBuffer buffer = FloatBuffer.wrap((float[])value);
                GLES20.glUniform1fv(location, ((float[])value).length, buffer);
            } else if (value instanceof Point2) {
                float[] data = new float[]{
                        ((Point2)value).getX(),
                        ((Point2)value).getY()
                };
                GLES20.glUniform2fv(location, 1, data, 0);
            } else if (value instanceof Color2) {
                float[] data = new float[]{
                        ((Color2)value).getR(),
                        ((Color2)value).getG(),
                        ((Color2)value).getB()
                };
                GLES20.glUniform3fv(location, 1, data, 0);
            } else if (value instanceof Matrix2D) {
                // This is sent untransposed as one 3x3 matrix, so toArray must give at least 9
                // floats in column-major order.
                float[] data = ((Matrix2D)value).toArray();
                    GLES20.glUniformMatrix3fv(location, 1, false, data, 0);
            } else if (Flags.INSTANCE.isEnabled()) {
                Log.e("error", "not supported data type: " + value.getClass().getSimpleName());
            }
        }

    }
}
