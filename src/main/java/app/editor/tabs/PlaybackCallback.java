package app.editor.tabs;

import app.panel.params.EffectParams;

public interface PlaybackCallback {
    void updateParams(EffectParams params);

    void initViews();

    void applyProgress(EffectParams params, int progress);
}
