package app.puzzle.layout.template.grid.slot;

import app.layout.slot.TileLayoutBase;
import app.puzzle.layout.template.grid.span.SpanLine.SpanOrientation;

/**
 * Base of the grid template layouts, straight layouts (layout type 1) as the tiles are: each variant
 * arranges its cells in {@link #arrangeCells()}.
 */
public abstract class AdManager extends TileLayoutBase {

    protected final int variant;

    protected AdManager(int variant) {
        super(variant);
        this.variant = variant;
    }

    public abstract void arrangeCells();

    /** The number of variants of this template. */
    public abstract int hasCartoon();

    @Override
    public void applyLayout() {
        arrangeCells();
    }

    @Override
    public int getTileCount() {
        return hasCartoon();
    }

    protected void addCell(int index, SpanOrientation orientation, float ratio) {
        cutLine(index, orientation, ratio);
    }

    protected void addSpan(int index, int parts, SpanOrientation orientation) {
        cutEqual(index, parts, orientation);
    }

    protected void splitGrid(int index, int horizontalLines, int verticalLines) {
        cutGrid(index, horizontalLines, verticalLines);
    }

    protected void splitFirst(int index, float horizontalRatio, float verticalRatio) {
        cutCross(index, horizontalRatio, verticalRatio);
    }

    protected void splitCell(int index, float ratio) {
        cutCross(index, ratio, ratio);
    }
}
