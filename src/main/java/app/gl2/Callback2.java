/*
 * Supplies named uniform values, which UniformUtil.applyUniforms walks and uploads to GL.
 */
package app.gl2;

import java.util.Map;

public interface Callback2 {
    Map<String, UniformValue> getAttributes();
}
