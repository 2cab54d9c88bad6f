package app.filters.curve;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.gl.geometry.Orientation;
import app.gl2.ShaderProgram;

/** A filter step that draws its input through one shader program, its target (the curve and colour filters). */
public class AdManager extends TextureShaderFilter {

    public AdManager(ShaderProgram target, Orientation textureOrientation) {
        super(target, textureOrientation);
    }

    // bit 2 of defaultsMask selects the default orientation
    public AdManager(ShaderProgram target, Orientation textureOrientation, int defaultsMask, DefaultConstructorMarker marker) {
        this(target, (defaultsMask & 2) != 0 ? Orientation.UP : textureOrientation);
    }

    public final ShaderProgram getTarget() {
        return getProgram();
    }
}
