package app.main.core.feature.data.panel;

import app.main.core.feature.photo.edit.FilterModel;
import app.widget.base.PanelEffect;

/** The photo edit page's sticker panel listener: a sticker picked, and the panel's steps. */
public interface StickerPanelListener {
    void onItemSelected(FilterModel.Item item);

    void close();

    void onProgress(int progress);

    void onChanged(int newRotation, float newScale, int newTransparent);

    void onHide();

    void onSelect(int flag);

    void onFinish(FilterModel.Item item, PanelEffect effect);
}
