package app.gl2;

import app.gl.geometry.Matrix2D;

public interface ShaderProgram extends Shader {
    void setProjection(Matrix2D projection);

    void setTransform(Matrix2D transform);

    void setAlpha(float alpha);

    void setTextureUnit(int unit);

    void checkValue(Object value, String name);
}
