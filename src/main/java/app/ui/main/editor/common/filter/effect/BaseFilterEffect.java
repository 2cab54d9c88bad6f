package app.ui.main.editor.common.filter.effect;

import android.content.Context;

import app.cartoon.filter.download.FilterModel;

/** A downloaded filter made ready to apply: the filter model and the context it is used in. */
public abstract class BaseFilterEffect {
    public final Context context;
    public final FilterModel filter;

    protected BaseFilterEffect(Context context, FilterModel filter) {
        this.context = context;
        this.filter = filter;
    }
}
