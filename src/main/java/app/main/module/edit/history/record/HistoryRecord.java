package app.main.module.edit.history.record;

import app.camera.focus.FocusItemState;
import app.main.module.edit.history.record.entry.HistoryPair;

/** One step of the edit history: the state before it and after it (type 101, the photo's adjustments). */
public class HistoryRecord {
    public static final int TYPE_ADJUST = 101;

    public int type;
    public HistoryPair pair;

    /** The step from the history's state now to the photo's state given. */
    public static HistoryRecord create(History holder, FocusItemState state) {
        HistoryRecord record = new HistoryRecord();
        record.type = TYPE_ADJUST;
        record.pair = new HistoryPair(holder.currentState, HistoryState.copy(state));
        return record;
    }
}
