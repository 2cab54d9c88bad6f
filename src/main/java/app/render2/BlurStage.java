package app.render2;

import android.opengl.GLES20;
import app.gfx.util.Labels;
import engine.gl.core.filter.RenderStage;

public class BlurStage extends RenderStage {

    public float sigma;
    public int sigmaLocation;

    public BlurStage() {
        super(2);
    }

    @Override
    public void onInit() {
        super.onInit();
        sigmaLocation = GLES20.glGetUniformLocation(program, "u_Sigma");
    }

    @Override
    public void draw() {

        System.currentTimeMillis();
        super.draw();
        System.currentTimeMillis();
    }

    public void setSigma(float sigma) {
        this.sigma = sigma;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }

    @Override
    public String getFragmentSource() {
        return Labels.getSummary();
    }
}
