/*
 * A threshold filter for the glow. It picks its fragment shader from Shaders by id and passes
 * intensity and threshold to that shader as the u_Intensity and u_Threshold uniforms.
 */
package app.gl.effects.combined.glow;

import android.opengl.GLES20;

import app.gl.core.util.Shaders;
import imagefilter.gl.core.filter.BasicFilter;

public class GlowThresholdFilter extends BasicFilter {
    public int id;
    public float intensity;
    public float threshold;
    public int intensityLocation;
    public int thresholdLocation;

    public GlowThresholdFilter(int id, float intensity, float threshold) {
        this.intensity = intensity;
        this.id = id;
        this.threshold = threshold;
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        // The locations are looked up after super.initUniforms, against programId; applyUniforms
        // uses them, so this must have run first.
        intensityLocation = GLES20.glGetUniformLocation(programId, "u_Intensity");
        thresholdLocation = GLES20.glGetUniformLocation(programId, "u_Threshold");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // The fields are read on every apply, so a change to intensity or threshold shows from the
        // next draw.
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1f(thresholdLocation, threshold);
    }

    @Override
    public String getFragmentShader() {
        return Shaders.getThresholdShader(id);
    }
}
