package app.editor.tabs;

import app.media.ui.player.editor.effect.params.item.EffectItem;

public interface PlaybackCallback {
    void updateParams(EffectItem params);

    void initViews();

    void applyProgress(EffectItem params, int progress);
}
