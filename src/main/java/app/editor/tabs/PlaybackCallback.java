/*
 * Contract through which a host receives effect parameters, view setup and progress for those
 * parameters, and optionally applies a store page's picked item.
 */
package app.editor.tabs;

import app.panel.params.EffectParams;
import app.sticker.store.AppContext;

public interface PlaybackCallback {
    void updateParams(EffectParams params);

    void initViews();

    void applyProgress(EffectParams params, int progress);

    /** A store page's picked item (a local picture), with the page's source type: a host that takes items applies it. */
    default void handleResult(AppContext item, int sourceType) {
    }
}
