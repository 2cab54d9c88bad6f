package app.photo.editor.puzzle.core.core;

import app.photo.editor.puzzle.core.model.PageSlot;

/** A slanted collage layout (layout type 0), one of the variants of its family. */
public abstract class Builder extends PageSlot {

    protected final int variant;

    protected Builder(int variant) {
        this.variant = variant;
    }

    public int getSlotId() {
        return variant;
    }

    public int pageIndex() {
        return variant;
    }
}
