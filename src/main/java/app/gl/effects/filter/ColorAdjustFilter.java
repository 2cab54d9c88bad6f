package app.gl.effects.filter;

import app.gl.effects.AdjustKeys;

import android.opengl.GLES20;

import imagefilter.gl.core.filter.BasicFilter;

/** Colour times {@code scale} plus {@code offset}; with one channel it works on the grey of the image. */
public class ColorAdjustFilter extends BasicFilter {
    public int channels = 3;
    public float scale = 1f;
    public float offset;
    public int scaleLocation;
    public int offsetLocation;

    public ColorAdjustFilter() {
    }

    public ColorAdjustFilter(int channels, float scale) {
        this.channels = channels;
        this.scale = scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /** A named slider (AdjustKeys), as ColorAdjustFilter2.setValue reads it: contrast sets the scale, brightness the offset. */
    public void applyText(String key, float value) {
        if (AdjustKeys.CONTRAST.equals(key)) scale = value * 0.15f + 0.5f;
        if (AdjustKeys.BRIGHTNESS.equals(key)) offset = value * 0.06f - 0.3f;
    }

    @Override
    public String getFragmentShader() {
        String colour = channels == 1 ? "vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114)))" : "c.rgb";
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform float u_Scale;\n"
                + "uniform float u_Offset;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  gl_FragColor = vec4(clamp(" + colour + " * u_Scale + u_Offset, 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        scaleLocation = GLES20.glGetUniformLocation(programId, "u_Scale");
        offsetLocation = GLES20.glGetUniformLocation(programId, "u_Offset");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(scaleLocation, scale);
        GLES20.glUniform1f(offsetLocation, offset);
    }
}
