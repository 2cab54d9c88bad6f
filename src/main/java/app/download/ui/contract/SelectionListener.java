/*
 * Reports a start event and the selection of a StickerResource item.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.effect.panel.StickerResource;

public interface SelectionListener extends Callback {
    void onStart();

    void onSelect(StickerResource effectItem);
}
