package app.photo.editor.puzzle.core.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.puzzle.layout.template.grid.span.SpanLine;
import app.puzzle.layout.template.grid.span.SpanLine.SpanOrientation;

/**
 * A collage layout: the photo areas (slots) of a page, in layout coordinates (0..1 on both axes),
 * made by cutting the whole page with lines. Subclasses describe their cuts in {@link #arrange()},
 * which runs once, the first time the areas are asked for.
 */
public abstract class PageSlot {

    private final List<RectF> areas = new ArrayList<>();
    private final List<SpanLine> lines = new ArrayList<>();
    private boolean arranged;
    protected String id;

    protected abstract void arrange();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPieceCount() {
        return getAreas().size();
    }

    /** The areas in layout coordinates, in slot order. */
    public List<RectF> getAreas() {
        if (!arranged) {
            arranged = true;
            areas.add(new RectF(0f, 0f, 1f, 1f));
            arrange();
        }
        return Collections.unmodifiableList(areas);
    }

    /** The inner lines that the cuts drew. */
    public List<SpanLine> getLines() {
        getAreas();
        return Collections.unmodifiableList(lines);
    }

    /** Cuts area {@code index} in two by a line at {@code ratio} of its height (HORIZONTAL) or width. */
    protected void cutLine(int index, SpanOrientation orientation, float ratio) {
        RectF area = areas.get(index);
        RectF second;
        if (orientation == SpanOrientation.HORIZONTAL) {
            float y = area.top + area.height() * ratio;
            second = new RectF(area.left, y, area.right, area.bottom);
            area.bottom = y;
            lines.add(new SpanLine(orientation, area.left, y, area.right, y));
        } else {
            float x = area.left + area.width() * ratio;
            second = new RectF(x, area.top, area.right, area.bottom);
            area.right = x;
            lines.add(new SpanLine(orientation, x, area.top, x, area.bottom));
        }
        areas.add(index + 1, second);
    }

    /** Cuts area {@code index} into {@code parts} equal parts along the given direction. */
    protected void cutEqual(int index, int parts, SpanOrientation orientation) {
        for (int i = parts; i > 1; i--) {
            cutLine(index + parts - i, orientation, 1f / i);
        }
    }

    /** Cuts area {@code index} into a grid by {@code horizontalLines} rows lines and {@code verticalLines} column lines. */
    protected void cutGrid(int index, int horizontalLines, int verticalLines) {
        int rows = horizontalLines + 1;
        cutEqual(index, rows, SpanOrientation.HORIZONTAL);
        for (int row = rows - 1; row >= 0; row--) {
            cutEqual(index + row, verticalLines + 1, SpanOrientation.VERTICAL);
        }
    }

    /** Cuts area {@code index} into four by a horizontal line at {@code horizontalRatio} and a vertical one at {@code verticalRatio}. */
    protected void cutCross(int index, float horizontalRatio, float verticalRatio) {
        cutLine(index, SpanOrientation.HORIZONTAL, horizontalRatio);
        cutLine(index + 1, SpanOrientation.VERTICAL, verticalRatio);
        cutLine(index, SpanOrientation.VERTICAL, verticalRatio);
    }
}
