package imagefilter.gl.core.filter.effect;

import android.opengl.GLES20;

import imagefilter.gl.core.filter.BasicFilter;

/** A contrast curve about mid-grey, steeper as {@code sigma} grows. */
public class SigmaFilter extends BasicFilter {
    public float sigma;
    public int sigmaLocation;

    public SigmaFilter(float sigma) {
        this.sigma = sigma;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform float u_Sigma;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(u_Texture0, v_TexCoord);\n"
                + "  gl_FragColor = vec4(clamp((c.rgb - 0.5) * u_Sigma + 0.5, 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        sigmaLocation = GLES20.glGetUniformLocation(programId, "u_Sigma");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }
}
