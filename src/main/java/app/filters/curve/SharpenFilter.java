/*
 * Wraps a sharpening program in an adjustable filter and sets its "sharpness" uniform. It also
 * refreshes the per-pixel step uniforms whenever the output size changes.
 */
package app.filters.curve;

import kotlin.LazyKt;

import app.gl2.UniformUtil;
import app.gl.geometry.RangeMapKt;

public final class SharpenFilter extends AdjustableFilter {
	public SharpenFilter(float sharpness) {
		super(new ProgressRequestBody(), null, 2, null);

		// value range for sharpness; the lazy result is not kept
		LazyKt.lazy(() -> RangeMapKt.rangeMap(0.0F, 100.0F, -2.0F, 2.0F));
		setSharpness(sharpness);
	}

	public final void setSharpness(float sharpness) {
		UniformUtil.setFloat(this, sharpness, "sharpness");
	}

	@Override
	public void onOutputSizeChanged(int width, int height) {
		// Each factor is one texel in normalized coordinates: a width of 1080 gives about
		// 0.000926. A zero size gives infinity, since this is float division.
		UniformUtil.setFloat(this, 1.0F / (float) width, "imageWidthFactor");
		UniformUtil.setFloat(this, 1.0F / (float) height, "imageHeightFactor");
	}
}
