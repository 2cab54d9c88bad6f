/*
 * Feeds a two-input shader the parameters of a shape: its kind, center, rotation, radius and an
 * inverted flag, together with the view size. Callers set the public fields or use the setters.
 * onInit looks up each uniform location once the program exists. applyUniforms then pushes the
 * current values on every draw, so a change takes effect at the next frame.
 */
package app.filter.effects;

import android.opengl.GLES31;

import kotlin.jvm.internal.Intrinsics;

public class BackPressHandler extends TwoInputFilter {
    /**
     * Center and offset are whole pixels, while radius and degree stay floats all the way to the
     * shader.
     */
    public int centerX;
    public int centerXLocation;
    public int centerYLocation;
    public float degree;
    public int degreeLocation;
    public boolean enabled;
    public int heightLocation;
    public boolean inverted;
    public float radius;
    public int radiusLocation;
    public int shape;
    public int shapeLocation;
    public int offsetY;
    public String simpleName = BackPressHandler.class.getSimpleName();
    public int testLocation;
    public String typeName;
    public int widthLocation;

    public BackPressHandler() {
        Class cls = BackPressHandler.class;
        Intrinsics.checkNotNullExpressionValue(cls.getName(), "javaClass.name");
        this.typeName = "Shape";
        // These are placeholder locations until onInit replaces them with the real ones, so
        // applyUniforms must not run before onInit.
        this.widthLocation = -1;
        this.heightLocation = -1;
        this.shapeLocation = -6;
        this.centerXLocation = -7;
        this.centerYLocation = -8;
        this.degreeLocation = -9;
        this.radiusLocation = -10;
        this.testLocation = -99;
    }

    public final void setInverted(boolean z) {
        this.inverted = z;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.widthLocation = getUniformLocation("uWidth");
        this.heightLocation = getUniformLocation("uHeight");
        this.shapeLocation = getUniformLocation("uShape");
        this.centerXLocation = getUniformLocation("uCenterX");
        this.centerYLocation = getUniformLocation("uCenterY");
        this.degreeLocation = getUniformLocation("uDegree");
        this.radiusLocation = getUniformLocation("uRadius");
        this.testLocation = getUniformLocation("uTest");
    }

    public final void setDegree(float f) {
        this.degree = f;
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    public final void setShape(int i) {
        this.shape = i;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        setIntUniform(this, this.widthLocation, getWidth(), null, 4, null);
        setIntUniform(this, this.heightLocation, getHeight(), null, 4, null);
        GLES31.glUniform1i(this.shapeLocation, this.shape);
        setIntUniform(this, this.centerXLocation, this.centerX, null, 4, null);
        // The Y position is passed as a distance from the bottom edge.
        setIntUniform(this, this.centerYLocation, getHeight() - this.offsetY, null, 4, null);
        // The angle is sent reversed against 180 degrees, so a degree of 30 reaches uDegree as 150
        // and a degree of 200 reaches it as -20.
        setFloatUniform(this, this.degreeLocation, 180.0f - this.degree, null, 4, null);
        setFloatUniform(this, this.radiusLocation, this.radius, null, 4, null);
        // The boolean is turned into 1 or 0 because the uniform is set as an int.
        GLES31.glUniform1i(this.testLocation, this.inverted ? 1 : 0);
    }

    public final void setOffsetY(int i) {
        this.offsetY = i;
    }

    /**
     * Reports only the flag stored by setEnabled, which starts out false.
     */
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public final void setRadius(float f) {
        this.radius = f;
    }

    public final void setCenterX(int i) {
        this.centerX = i;
    }

    @Override
    public String getTypeName() {
        return this.typeName;
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
