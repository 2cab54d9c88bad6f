/*
 * Wraps a vignette program in an adjustable filter and writes the initial inner radius and alpha
 * into uniforms of the same names.
 */
package app.filters.curve;

import kotlin.LazyKt;

import app.gl2.UniformUtil;
import app.gl.geometry.RangeMapKt;

public final class VignetteFilter extends AdjustableFilter {
	public VignetteFilter(float innerRadius, float alpha) {
		super(new VignetteFilter2(), null, 2, null);

		// value ranges for inner radius and alpha; the lazy results are not kept
		LazyKt.lazy(() -> RangeMapKt.rangeMap(0.0F, 100.0F, 0.4F, 0.8F));
		LazyKt.lazy(() -> RangeMapKt.rangeMap(0.0F, 100.0F, 0.5F, 1.0F));
		// The raw arguments go straight to the uniforms, so callers pass shader-space values, not
		// the 0–100 slider range.
		setInnerRadius(innerRadius);
		setAlpha(alpha);
	}

	public final void setInnerRadius(float innerRadius) {
		UniformUtil.setFloat(this, innerRadius, "innerRadius");
	}

	public final void setAlpha(float alpha) {
		UniformUtil.setFloat(this, alpha, "alpha");
	}
}
