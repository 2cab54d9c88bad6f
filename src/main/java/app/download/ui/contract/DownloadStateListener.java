/*
 * Combines download lifecycle callbacks, including integer state and error codes, with panel
 * controls for a DrawingConfig.AdManager mode, toggling, and the start and stop of seeking.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.editor.process.Processor;
import app.editor.ui.player.mode.DrawingConfig;

public interface DownloadStateListener extends Callback {

    void onStart();

    void onStateChanged(int code);

    void onError(int code);

    void onCancel();

    void setListener(Processor.Listener listener);

    void onFinish();

    // the mosaic panel (PlayerPanel): set up, the tool, the undo toggle, the intensity bar's touch
    void prepare();

    void setMode(DrawingConfig.AdManager mode);

    void toggle();

    void onSeekStart();

    void onSeekStop();
}
