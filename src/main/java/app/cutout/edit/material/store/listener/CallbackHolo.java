package app.cutout.edit.material.store.listener;

import app.sticker.store.AppContext;

/** What a material list (TabResourceRecyclerViewAdapter) asks of its panel. */
public interface CallbackHolo {
    /** A material was tapped (for the event log). */
    void onAssetClick(String filterType, String assetId);

    /** A material not on disk was tapped: the panel downloads it. */
    void onDownload(int tabIndex, String downloadType, AppContext item);

    /** A material on disk was tapped: the panel applies it. */
    void onApply(int tabIndex, String downloadType, AppContext item);

    /** The list wants this page (from 1) of its category. */
    void onPageRequest(int tabIndex, int page);
}
