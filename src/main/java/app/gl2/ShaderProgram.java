/*
 * Adds setters for the texture and position transforms, alpha, texture unit, texture id and named
 * uniforms.
 */
package app.gl2;

import app.gl.geometry.Matrix2D;

public interface ShaderProgram extends Shader {
    void setTextureTransform(Matrix2D transform);

    void setPositionTransform(Matrix2D transform);

    void setAlpha(float alpha);

    void setTextureUnit(int unit);

    void setUniform(Object value, String name);

    void setTextureId(int textureId);
}
