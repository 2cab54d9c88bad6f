/*
 * A single-input pass that uses the Labels.getTitle shader with a fixed sigma uploaded as u_Sigma.
 * It sizes its output to each incoming frame.
 */
package app.render2;

import android.opengl.GLES20;
import app.gfx.util.Labels;
import imagefilter.gl.core.output.TextureSource;

public class SigmaUniformPass extends TextureBase {

    public int sigmaLocation;
    public float sigma;

    public SigmaUniformPass(float sigma) {
        this.sigma = sigma;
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

    @Override
    public String getFragmentShader() {
        return Labels.getTitle();
    }

    @Override
    public void newTextureReady(int textureUnit, TextureSource in, boolean apply) {
        // init runs only when apply is true. The same flag is passed on to onDrawFrame after the
        // input texture and size have been recorded.
        if (apply) init();
        super.texture = textureUnit;

        // size the output after the input frame
        width = in.getWidth();
        height = in.getHeight();

        onDrawFrame(apply);
    }
}
