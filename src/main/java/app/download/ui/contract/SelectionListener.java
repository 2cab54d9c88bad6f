package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.editor.module.panel.effect.EffectItem;

public interface SelectionListener extends Callback {
    void onStart();

    void onSelect(EffectItem effectItem);
}
