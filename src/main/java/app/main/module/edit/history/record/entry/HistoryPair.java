package app.main.module.edit.history.record.entry;

import app.main.module.edit.history.record.HistoryState;

/** The states before and after one step of the edit history. */
public class HistoryPair {
    public final HistoryState before;
    public final HistoryState after;

    public HistoryPair(HistoryState before, HistoryState after) {
        this.before = before;
        this.after = after;
    }
}
