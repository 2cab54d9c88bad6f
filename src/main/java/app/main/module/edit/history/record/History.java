package app.main.module.edit.history.record;

import java.util.ArrayDeque;
import java.util.Deque;

/** An editor's undo and redo: the records applied, the ones undone, and the state shown now. */
public class History {
    public final Deque<HistoryRecord> undoStack = new ArrayDeque<>();
    public final Deque<HistoryRecord> redoStack = new ArrayDeque<>();
    public HistoryState currentState;

    public void apply(HistoryRecord record) {
        undoStack.push(record);
        redoStack.clear();
        currentState = record.pair.after;
    }

    public HistoryRecord undo() {
        if (undoStack.isEmpty()) {
            return null;
        }
        HistoryRecord record = undoStack.pop();
        redoStack.push(record);
        return record;
    }

    public HistoryRecord redo() {
        if (redoStack.isEmpty()) {
            return null;
        }
        HistoryRecord record = redoStack.pop();
        undoStack.push(record);
        return record;
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }
}
