/*
 * Records a change to an UndoHistory's background as an old/new RenderEntry pair with an int type
 * code. The change is applied to the history when the record is created.
 */
package app.node.tree;

import app.camera.focus.FocusItemState;
import app.cache6.UndoHistory;
import app.node.tree.RenderEntry;

public class AppContext {

    public int type = 0;
    public RenderEntry oldEntry;
    public RenderEntry newEntry;

    ///////////////////////////////
    // create

    public static AppContext createPrimary(UndoHistory oldNode, FocusItemState focusItemState) {
        AppContext AppContext = new AppContext();
        AppContext.type = 0;
        // The old background is copied before it is replaced, so it must be non-null. A second
        // call on the same history records the first call's new entry as its old one.
        AppContext.oldEntry = oldNode.background.copy();
        AppContext.newEntry = RenderEntry.element(focusItemState);
        oldNode.background = AppContext.newEntry.copy();
        return AppContext;
    }

    public static AppContext createSecondary(UndoHistory oldNode, FocusItemState focusItemState) {
        AppContext AppContext = new AppContext();
        // Same steps as createPrimary; only the type code differs (3 instead of 0).
        AppContext.type = 3;
        AppContext.oldEntry = oldNode.background.copy();
        AppContext.newEntry = RenderEntry.element(focusItemState);
        oldNode.background = AppContext.newEntry.copy();
        return AppContext;
    }

    // newEntry stays null; the background is reset to an empty entry
    public static AppContext createTertiary(UndoHistory oldNode) {
        AppContext AppContext = new AppContext();
        AppContext.type = 2;
        AppContext.oldEntry = oldNode.background.copy();
        oldNode.background = RenderEntry.empty();
        return AppContext;
    }

    ///////////////////////////////
    // log

    @Override
    public String toString() {
        // The type code is left out of the log text.
        String s = "";
        s += "(";
        s += "\n NodeBackground:";
        s += "\n    old=" + oldEntry;
        s += "\n    new=" + newEntry;
        s += ")";
        return s;
    }

}
