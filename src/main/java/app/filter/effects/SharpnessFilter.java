/*
 * Sends a sharpness strength and two per-axis sampling steps to its shader. The strength is set
 * through setSharpness. The steps are recomputed on every applyUniforms call from the renderer's
 * mapped quad and the filter size, so they follow size changes with no further calls. All three
 * locations stay -1 until onInit resolves them.
 */
package app.filter.effects;

import app.core.render.texture.QuadCorners;
import kotlin.jvm.internal.Intrinsics;

public class SharpnessFilter extends GlFilterBase {
    public String simpleName;
    public boolean enabled;
    public String displayName;
    public float sharpness;
    public int sharpnessLocation;
    public int widthStepLocation;
    public int heightStepLocation;

    public SharpnessFilter() {
        super();
        String simpleName = SharpnessFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = SharpnessFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
        displayName = "Sharpness";
        // Default strength, applied until setSharpness replaces it.
        sharpness = 1.0F;
        sharpnessLocation = -1;
        widthStepLocation = -1;
        heightStepLocation = -1;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.sharpnessLocation = this.getUniformLocation("uSharpness");
        this.widthStepLocation = this.getUniformLocation("uWidthStep");
        this.heightStepLocation = this.getUniformLocation("uHeightStep");
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GlUtilsKt.setUniform1f(this, this.sharpnessLocation, this.sharpness, (String) null, 4, (Object) null);
        // Sampling steps are derived from the renderer's quad extent relative to the filter size
        QuadCorners corners = this.getRenderer().mapToViewCoords(this.getWidth(), this.getHeight());
        // Each step divides the mapped extent by the square of the filter size. For example, a
        // quad 2.0 wide on a filter 100 wide gives 2.0 / (100 * 100) = 0.0002, and heightStep is
        // derived the same way from the heights.
        float widthStep = corners.getWidth() / (this.getWidth() * this.getWidth());
        float heightStep = corners.getHeight() / (this.getHeight() * this.getHeight());
        // The strength and both steps are uploaded on every draw, so they always match the current
        // size and setting.
        GlUtilsKt.setUniform1f(this, this.widthStepLocation, widthStep, (String) null, 4, (Object) null);
        GlUtilsKt.setUniform1f(this, this.heightStepLocation, heightStep, (String) null, 4, (Object) null);
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public final void setSharpness(float value) {
        this.sharpness = value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
