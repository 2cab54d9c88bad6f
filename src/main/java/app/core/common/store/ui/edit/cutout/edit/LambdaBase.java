package app.core.common.store.ui.edit.cutout.edit;

import app.sticker.store.AppContext;

/** The cutout store page as its host drives it: its load, a sticker selected or handed back, its result restored. */
public interface LambdaBase {
    void onRetry();

    void onPageDone();

    void onPageReset();

    void onStickerSelected(int pos, String path);

    void onStickerResult(int type, int category, String result, AppContext data);

    void restorePendingResult();
}
