package app.download.ui.contract;

import app.base.callback.Callback;
import app.media.core.player.PlayerEngine;

public interface PlayerControls extends Callback {
    void setOptions(PlayerEngine.Options options);

    void onPause();

    void onStop();

    void onSeek(float time);

    void onPlay();

    void onRelease();
}
