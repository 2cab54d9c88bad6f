package app.main.module.edit.page.editor;

import java.util.Map;
import java.util.TreeMap;

import app.main.module.edit.history.record.History;
import app.main.module.edit.page.base.AdjustCallback;

/** An editor page's data: its edit history, the adjust callback of each adjustment type, and the panels it opens. */
public class Editor {
    public final History holder = new History();
    public final Map<Integer, AdjustCallback> callbacks = new TreeMap<>();
    public Object panel;

    public History getHolder() {
        return holder;
    }

    public void registerCallback(int type, AdjustCallback callback) {
        callbacks.put(type, callback);
    }

    public AdjustCallback getCallback(int type) {
        return callbacks.get(type);
    }

    public void attachPanel(Object panel) {
        this.panel = panel;
    }
}
