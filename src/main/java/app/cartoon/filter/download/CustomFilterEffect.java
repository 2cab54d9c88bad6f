package app.cartoon.filter.download;

import android.content.Context;

import app.ui.main.editor.common.filter.effect.BaseFilterEffect;

/** The effect of a downloaded filter of type 1, which brings its own shader (FilterCache.getFilterEffect). */
public class CustomFilterEffect extends BaseFilterEffect {
    public CustomFilterEffect(Context context, FilterModel filter) {
        super(context, filter);
    }
}
