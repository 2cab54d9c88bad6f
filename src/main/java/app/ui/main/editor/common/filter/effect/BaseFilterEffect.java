package app.ui.main.editor.common.filter.effect;

import android.content.Context;

import app.cartoon.filter.download.FilterModel;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

/** A downloaded filter made ready to apply: the filter model and the context it is used in, drawn as a GL filter. */
public abstract class BaseFilterEffect extends BaseGlFilter {
    public final Context context;
    public final FilterModel filter;

    protected BaseFilterEffect(Context context, FilterModel filter) {
        this.context = context;
        this.filter = filter;
    }
}
