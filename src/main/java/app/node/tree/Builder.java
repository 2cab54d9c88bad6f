/*
 * Holds an old and new RenderEntry with a RenderItem list; its toString adds nothing to Object's.
 */
package app.node.tree;

import java.util.List;

import app.node.tree.RenderEntry;

public class Builder {

    public RenderEntry oldEntry;
    public List<RenderItem> layers;
    public RenderEntry newEntry;

    ///////////////////////////////
    // log

    @Override
    public String toString() {
        return super.toString();
    }
}
