package app.gl.effects.filter;

import android.opengl.GLES20;

import imagefilter.gl.core.filter.BasicFilter;

/** Saturation and contrast (about mid-grey), the result mixed with the image by {@code strength} (over 1 pushes past it). */
public class SaturationFilter extends BasicFilter {
    public float strength = 1f;
    public float saturation = 1f;
    public float contrast;
    public int strengthLocation;
    public int saturationLocation;
    public int contrastLocation;

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    /** Added contrast: 0 leaves it. */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform float u_Strength;\n"
                + "uniform float u_Saturation;\n"
                + "uniform float u_Contrast;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 grey = vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114)));\n"
                + "  vec3 a = (mix(grey, c.rgb, u_Saturation) - 0.5) * (1.0 + u_Contrast) + 0.5;\n"
                + "  gl_FragColor = vec4(clamp(mix(c.rgb, a, u_Strength), 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        strengthLocation = GLES20.glGetUniformLocation(programId, "u_Strength");
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programId, "u_Contrast");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(strengthLocation, strength);
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
    }
}
