package app.cartoon.filter.download;

import android.content.Context;

import app.ui.main.editor.common.filter.effect.BaseFilterEffect;

/** The effect of a downloaded look-up-table filter (FilterCache.getFilterEffect). */
public class FilterEffect extends BaseFilterEffect {
    public FilterEffect(Context context, FilterModel filter) {
        super(context, filter);
    }
}
