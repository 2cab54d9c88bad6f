/*
 * Feeds a single float, uIntensity, into a shader that samples two textures. The texture binding
 * and the draw come from TwoInputFilter. onInit first lets the parent resolve both samplers and
 * then adds uIntensity, and applyUniforms sends the stored value on each draw.
 */
package app.filter.effects;

import kotlin.jvm.internal.Intrinsics;

public class LutFilter extends TwoInputFilter {
    public String simpleName;
    /**
     * Starts at 0 and is never clamped here. Any float passed to setIntensity is used from the
     * next draw on.
     */
    public float intensity;
    public String displayName;
    public int intensityLocation;

    public LutFilter() {
        super();
        String simpleName = LutFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = LutFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
        displayName = "LUT";
        intensityLocation = -1;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.intensityLocation = this.getUniformLocation("uIntensity");
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GlUtilsKt.setUniform1f(this, this.intensityLocation, this.intensity, (String) null, 4, (Object) null);
    }

    public final void setIntensity(float value) {
        this.intensity = value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }
}
