package app.main.module.edit.history.record;

import app.camera.focus.FocusItemState;

/** A state of the photo in the edit history: a copy of its background layer (with its adjustments). */
public class HistoryState {
    public FocusItemState before;

    public static HistoryState copy(FocusItemState state) {
        HistoryState copied = new HistoryState();
        copied.before = state.copy();
        return copied;
    }
}
