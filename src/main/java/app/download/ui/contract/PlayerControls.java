/*
 * Pairs PlayerEngine playback control (options, play, pause, stop, seek, release) with angle scrub
 * callbacks, an AngleScale.Builder listener, and previous, next and play navigation.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.media.core.player.PlayerEngine;
import app.widget.angle.scale.AngleScale;

public interface PlayerControls extends Callback {
    void setOptions(PlayerEngine.Options options);

    void onPause();

    void onStop();

    void onSeek(float time);

    void onPlay();

    void onRelease();

    // the rotate panel (ItemBuilderAlt): a drag on the ruler, the scale's listener, the turn and flip buttons
    void onScrubStart();

    void onScrub(float degrees);

    void onScrubEnd();

    void setListener(AngleScale.Builder listener);

    void previous();

    void next();

    void play();
}
