package app.render2;

import android.opengl.GLES20;
import app.gfx.util.Labels;
import engine.gl.core.frame.FrameSource;

public class SigmaUniformPass extends TextureBase {

    public int sigmaLocation;
    public float sigma;

    public SigmaUniformPass(float sigma) {
        this.sigma = sigma;
    }

    @Override
    public void onInit() {
        super.onInit();
        sigmaLocation = GLES20.glGetUniformLocation(program, "u_Sigma");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }

    @Override
    public String getFragmentSource() {
        return Labels.getTitle();
    }

    @Override
    public void render(int textureUnit, FrameSource in, boolean apply) {
        if (apply) init();
        super.textureUnit = textureUnit;

        // size the output after the input frame
        setTexWidth(in.width());
        setTexHeight(in.height());

        apply();
    }
}
