/*
 * A two-input filter that combines its inputs with the shader from Labels.getSummary and passes
 * sigma to the u_Sigma uniform.
 */
package app.render2;

import android.opengl.GLES20;
import app.gfx.util.Labels;
import imagefilter.gl.core.filter.MultiInputFilter;

public class BlurStage extends MultiInputFilter {

    public float sigma;
    public int sigmaLocation;

    public BlurStage() {
        super(2);
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        // applyUniforms writes sigma to the location found here, so this has to run before
        // applyUniforms.
        sigmaLocation = GLES20.glGetUniformLocation(programId, "u_Sigma");
    }

    @Override
    public void draw(boolean clearBackground) {

        System.currentTimeMillis();
        super.draw(clearBackground);
        System.currentTimeMillis();
    }

    public void setSigma(float sigma) {
        // The value is only stored here and reaches the shader in applyUniforms.
        this.sigma = sigma;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }

    @Override
    public String getFragmentShader() {
        return Labels.getSummary();
    }
}
