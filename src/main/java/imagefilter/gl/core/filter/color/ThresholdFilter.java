package imagefilter.gl.core.filter.color;

import android.opengl.GLES20;

import app.gl.core.util.Shaders;
import imagefilter.gl.core.filter.BasicFilter;

/** Keeps what is brighter than {@code threshold}, ramped up by {@code intensity}; {@code id} picks the brightness measure. */
public class ThresholdFilter extends BasicFilter {
    public int id;
    public float intensity;
    public float threshold;
    public int intensityLocation;
    public int thresholdLocation;

    public ThresholdFilter(int id, float intensity, float threshold) {
        this.id = id;
        this.intensity = intensity;
        this.threshold = threshold;
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        intensityLocation = GLES20.glGetUniformLocation(programId, "u_Intensity");
        thresholdLocation = GLES20.glGetUniformLocation(programId, "u_Threshold");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1f(thresholdLocation, threshold);
    }

    @Override
    public String getFragmentShader() {
        return Shaders.getThresholdShader(id);
    }
}
