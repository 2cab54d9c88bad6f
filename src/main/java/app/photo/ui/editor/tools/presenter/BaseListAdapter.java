package app.photo.ui.editor.tools.presenter;

import app.photo.blend.mode.BlendConfig;

/** The blend mode behind the blend panel (app.photo.blend.mode.SleepTimerDialog): the blend it keeps and how the panel's edits reach it. */
public interface BaseListAdapter {
    /** The panel's views are up: the mode readies its layer. */
    void prepare();

    void close();

    void apply();

    /** The blend in force, or null when none was set yet. */
    BlendConfig getCallback();

    void updateState(BlendConfig config);

    /** The strength bar was let go. */
    void onSeekEnd();
}
