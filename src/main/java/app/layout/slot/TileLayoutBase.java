package app.layout.slot;

import app.photo.editor.puzzle.core.model.PageSlot;
import app.photo.editor.puzzle.layout.adapter.SpanOrientation;
import app.puzzle.layout.template.grid.span.SpanLine;

/** A tile collage layout (layout type 1): each index arranges its tiles in {@link #applyLayout()}. */
public abstract class TileLayoutBase extends PageSlot {

    protected final int index;

    protected TileLayoutBase(int index) {
        this.index = index;
    }

    public abstract void applyLayout();

    /** The number of layouts of this tile family. */
    public abstract int getTileCount();

    @Override
    protected void arrange() {
        applyLayout();
    }

    public void setKey(String key) {
        setId(key);
    }

    public int getTileId() {
        return index;
    }

    public int tileIndex() {
        return index;
    }

    private static SpanLine.SpanOrientation line(SpanOrientation.FeatureGate orientation) {
        return orientation == SpanOrientation.FeatureGate.HORIZONTAL
                ? SpanLine.SpanOrientation.HORIZONTAL : SpanLine.SpanOrientation.VERTICAL;
    }

    protected void addWeight(int childIndex, SpanOrientation.FeatureGate orientation, float weight) {
        cutLine(childIndex, line(orientation), weight);
    }

    protected void split(int childIndex, int numChildren, SpanOrientation.FeatureGate orientation) {
        cutEqual(childIndex, numChildren, line(orientation));
    }

    protected void addSpan(int childIndex, int horizontalLines, int verticalLines) {
        cutGrid(childIndex, horizontalLines, verticalLines);
    }

    protected void setRatio(int childIndex, float ratio) {
        cutCross(childIndex, ratio, ratio);
    }
}
