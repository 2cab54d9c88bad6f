package app.main.core.feature.data.panel;

import app.main.core.feature.photo.edit.FilterModel;
import app.widget.base.PanelEffect;

/** What a sticker panel listener does when it does nothing of its own: nothing. */
public final class StickerPanelListenerDefaults {
    private StickerPanelListenerDefaults() {
    }

    public static void onChanged(StickerPanelListener listener, int newRotation, float newScale, int newTransparent) {
    }

    public static void onSelect(StickerPanelListener listener, int flag) {
    }

    public static void onFinish(StickerPanelListener listener, FilterModel.Item item, PanelEffect effect) {
    }
}
