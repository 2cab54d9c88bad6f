package app.core.common.store.ui.edit.cutout.edit;

import app.sticker.store.AppContext;

/** The host of the cutout store page: told when the page is done and of each material applied or handed back. */
public interface ActivityOwner {
    void onPageDone();

    void onAssetApplied(AppContext data, int sourceType);

    void onStickerResult(AppContext data);
}
