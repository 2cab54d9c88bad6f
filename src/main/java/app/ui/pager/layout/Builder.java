package app.ui.pager.layout;

import app.photo.editor.puzzle.layout.adapter.SpanOrientation;
import app.puzzle.layout.template.grid.span.SpanLine;

/**
 * A family of slanted collage layouts: page {@link #pageIndex} of {@link #getPageCount()} cuts its areas
 * in {@link #configure()}, with lines whose two ends may sit at different ratios.
 */
public abstract class Builder extends app.photo.editor.puzzle.core.core.Builder {

    protected final int pageIndex;

    public Builder(int index) {
        super(index);
        this.pageIndex = index;
    }

    public abstract void configure();

    /** The number of layouts of this family. */
    public abstract int getPageCount();

    @Override
    protected void arrange() {
        configure();
    }

    public void setKey(String key) {
        setId(key);
    }

    private static SpanLine.SpanOrientation line(SpanOrientation.FeatureGate orientation) {
        return orientation == SpanOrientation.FeatureGate.HORIZONTAL
                ? SpanLine.SpanOrientation.HORIZONTAL : SpanLine.SpanOrientation.VERTICAL;
    }

    /** Cuts area {@code position} by a line from {@code startRatio} to {@code endRatio}. */
    protected void addPage(int position, SpanOrientation.FeatureGate orientation, float startRatio, float endRatio) {
        cutSlant(position, line(orientation), startRatio, endRatio);
    }

    /** Cuts area {@code position} by a straight line at {@code ratio}. */
    protected void addSinglePage(int position, SpanOrientation.FeatureGate orientation, float ratio) {
        cutSlant(position, line(orientation), ratio, ratio);
    }

    /** Cuts area {@code position} into four by a slanted horizontal and a slanted vertical line. */
    protected void addSplitPage(int position, float startRatio1, float endRatio1, float startRatio2, float endRatio2) {
        cutSlantCross(position, startRatio1, endRatio1, startRatio2, endRatio2);
    }

    /** Cuts area {@code position} into a grid of {@code horizontalLines} + 1 rows and {@code verticalLines} + 1 columns. */
    protected void addPageSpan(int position, int horizontalLines, int verticalLines) {
        cutGrid(position, horizontalLines, verticalLines);
    }
}
