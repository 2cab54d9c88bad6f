package app.render.filter.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.filters.curve.TextureShaderFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The renderer's chain of adjustment filters, drawn in order, and who takes the next drawn frame (TransitionView's capture). */
public final class FilterGroup {
    public final List<TextureShaderFilter> filters = new ArrayList<>();
    public Function1<Bitmap, Unit> listener;

    public List<TextureShaderFilter> getFilters() {
        return filters;
    }

    public void addFilter(TextureShaderFilter filter) {
        filters.add(filter);
    }

    public void setListener(Function1<Bitmap, Unit> listener) {
        this.listener = listener;
    }
}
