package imagefilter.gl.core.filter.blur;

import android.opengl.GLES20;

import imagefilter.gl.core.filter.BasicFilter;

/** A gaussian blur: {@code radius} samples each side, each way, {@code sigma} texels apart. */
public class BlurFilter extends BasicFilter {
    public int radius;
    public float sigma;
    public int texelLocation;

    public BlurFilter(int radius, float sigma) {
        this.radius = radius;
        this.sigma = sigma;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform vec2 u_Texel;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 sum = vec4(0.0);\n"
                + "  float total = 0.0;\n"
                + "  for (int x = -" + radius + "; x <= " + radius + "; x++) {\n"
                + "    for (int y = -" + radius + "; y <= " + radius + "; y++) {\n"
                + "      float w = exp(-float(x * x + y * y) / " + (2f * radius * radius + 1f) + ");\n"
                + "      sum += w * texture2D(u_Texture0, v_TexCoord + vec2(float(x), float(y)) * u_Texel);\n"
                + "      total += w;\n"
                + "    }\n"
                + "  }\n"
                + "  gl_FragColor = sum / total;\n"
                + "}\n";
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        texelLocation = GLES20.glGetUniformLocation(programId, "u_Texel");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform2f(texelLocation, sigma / Math.max(1, width), sigma / Math.max(1, height));
    }
}
