/*
 * Keeps a capped, linear undo/redo list of ToolItem entries with a cursor pointing at the last
 * applied one. Alongside it, it stores recorded RenderItem states: one per effect type in
 * renderItems, and a list of per-layer states in items that is matched by EffectParams identity.
 * Callers push actions while enabled, then walk the cursor back and forth with undo and redo.
 */
package app.cache6;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.drawing.layer.BaseLayer;
import app.node.tree.ToolItem;
import app.node.tree.RenderItem;
import app.node.tree.RenderEntry;
import app.panel.params.EffectParams;

public class UndoHistory {
    
    public static int MAX_HISTORY = 128;
    public final List<ToolItem> history = new LinkedList<>();
    public RenderEntry background = RenderEntry.empty();
    /**
     * -1 means nothing can be undone. Otherwise it is the index of the entry the next undo
     * returns.
     */
    public int cursor = -1;
    public boolean enabled = true;
    public List<RenderItem> items;
    public app.editor.core.photo.edit.tool.state.item.EditTool currentTool = null;
    public Map<Integer, RenderItem> renderItems = new HashMap<Integer, RenderItem>();

    public UndoHistory() {
        this.items = new LinkedList<>();
    }

    public void attach(List<BaseLayer> layers, Album album) {
        this.items = ToolItem.createItems(this, album.getLayerMap(), layers, album);
    }

    public void reset() {
        this.items = new LinkedList<>();
        this.history.clear();
        this.cursor = -1;
        this.renderItems.clear();
        this.background = RenderEntry.empty();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Pushes are silently dropped while disabled.
     */
    public void push(ToolItem item) {
        if (!enabled) {
            return;
        }

        if (item == null) {
            return;
        }

        // Example: with 3 entries and cursor 0 after two undos, cursor becomes 1. The loop removes
        // indices 2 and 1, and the new item lands at index 1. When the cursor was already at the
        // end, the loop removes nothing.
        this.cursor++;
        if (this.cursor > this.history.size()) {
            this.history.add(item);
        } else {
            // drop the redo entries past the cursor
            for (int i = this.history.size() - 1; i >= this.cursor; i--) {
                this.history.remove(i);
            }
            this.history.add(item);
        }
        // With 128 as the cap, the 129th entry evicts index 0. The cursor is decremented so that
        // it still points at the new item, at index 127.
        if (this.history.size() > MAX_HISTORY) {
            this.history.remove(0);
            this.cursor--;
        }
    }

    public ToolItem undo() {
        if (this.cursor >= 0) {
            // Returns the entry at the cursor and then steps back. redo steps forward and then
            // returns, so undo followed by redo gives back the same item.
            ToolItem item = this.history.get(this.cursor);
            this.cursor--;
            return item;
        }
        return null;
    }

    public ToolItem redo() {
        if (this.cursor >= this.history.size() - 1) {
            return null;
        }
        this.cursor++;
        return this.history.get(this.cursor);
    }

    public boolean canUndo() {
        return this.cursor >= 0;
    }

    public boolean hasRedo() {
        return this.cursor < this.history.size() - 1;
    }

    public void setCurrentTool(app.editor.core.photo.edit.tool.state.item.EditTool currentTool) {
        this.currentTool = currentTool;
    }

    public app.editor.core.photo.edit.tool.state.item.EditTool getCurrentTool() {
        return this.currentTool;
    }

    public void putRenderItem(RenderItem item) {
        if (item == null) {
            return;
        }
        // Stores the result of copy(), one per effect type, so a later put of the same type
        // replaces it.
        this.renderItems.put(item.effectParams.type, item.copy());
    }

    public RenderItem getRenderItem(EffectParams params) {
        return this.renderItems.get(params.type);
    }

    /** The last recorded state of the layer that these effect params edit, or null if none is recorded. */
    public RenderItem findLayerEntry(EffectParams params) {
        if (this.items != null) {
            for (RenderItem entry : this.items) {
                // Reference comparison: an equal but distinct EffectParams object finds nothing.
                if (entry.effectParams == params) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** Records a layer's state, in place of the one recorded for the same effect params. */
    public void addItem(RenderItem entry) {
        if (entry == null) {
            return;
        }
        RenderItem old = findLayerEntry(entry.effectParams);
        // When items is null, a fresh list is created and there is nothing old to remove.
        if (this.items == null) {
            this.items = new LinkedList<>();
        } else if (old != null) {
            this.items.remove(old);
        }
        this.items.add(entry);
    }
}
