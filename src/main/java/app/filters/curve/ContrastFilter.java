/*
 * Wraps a ContrastFilter2 target and writes the contrast value to the "filter_contrast" uniform,
 * once at construction and again on every setContrast call.
 */
package app.filters.curve;

import kotlin.LazyKt;

import app.gl2.UniformUtil;

public final class ContrastFilter extends AdManager {
    public ContrastFilter(final float n) {
        super(new ContrastFilter2(), null, 2, null);
        LazyKt.lazy(ContrastRange.INSTANCE);
        this.setContrast(n);
    }

    public final void setContrast(final float n) {
        UniformUtil.setFloat(this, n, "filter_contrast");
    }
}
