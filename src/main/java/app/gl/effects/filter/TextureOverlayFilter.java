package app.gl.effects.filter;

import android.content.Context;
import android.opengl.GLES20;

/** The effect's picture {@code name} as an overlay: the image times {@code brightness}, the picture's contrast {@code sigma}, mixed in by {@code value}. */
public class TextureOverlayFilter extends ImageFilter {
    public float brightness = 1f;
    public float sigma = 1f;
    public float value = 1f;
    public int brightnessLocation;
    public int sigmaLocation;
    public int valueLocation;

    public TextureOverlayFilter(Context context, String name) {
        super(context, name, 3);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setSigma(float sigma) {
        this.sigma = sigma;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform sampler2D u_Texture1;\n"
                + "uniform float u_Brightness;\n"
                + "uniform float u_Sigma;\n"
                + "uniform float u_Value;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  vec3 a = clamp(c.rgb * u_Brightness, 0.0, 1.0);\n"
                + "  vec3 p = clamp((texture2D(u_Texture1, v_TexCoord).rgb - 0.5) * u_Sigma + 0.5, 0.0, 1.0);\n"
                + "  vec3 o = mix(2.0 * a * p, 1.0 - 2.0 * (1.0 - a) * (1.0 - p), step(0.5, a));\n"
                + "  gl_FragColor = vec4(mix(a, o, u_Value), c.a);\n"
                + "}\n";
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
        sigmaLocation = GLES20.glGetUniformLocation(programId, "u_Sigma");
        valueLocation = GLES20.glGetUniformLocation(programId, "u_Value");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(brightnessLocation, brightness);
        GLES20.glUniform1f(sigmaLocation, sigma);
        GLES20.glUniform1f(valueLocation, value);
    }
}
