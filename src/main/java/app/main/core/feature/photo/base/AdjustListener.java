package app.main.core.feature.photo.base;

import app.render.core.image.effect.params.EffectParams;
import app.widget.item.EditItem;

/** The photo edit page's adjust panel listener: the adjustments shown, picked, applied or dropped. */
public interface AdjustListener {
    void close();

    EffectParams getEditRendererBean();

    void onApply();

    void onCancel();

    void onDismiss();

    void onSelect(EffectParams data);

    void onValueChanged(EditItem value);
}
