package app.filters.curve;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.gl.geometry.Orientation;
import app.gl2.ShaderProgram;

/** A filter step whose uniforms follow the size of the frame it draws into (vignette, sharpen). */
public class AdjustableFilter extends AdManager {

    public AdjustableFilter(ShaderProgram target, Orientation textureOrientation, int defaultsMask, DefaultConstructorMarker marker) {
        super(target, textureOrientation, defaultsMask, marker);
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight) {
        onOutputSizeChanged(newWidth, newHeight);
    }

    public void onOutputSizeChanged(int width, int height) {
    }
}
