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
    /** Each area's corners: left-top, right-top, right-bottom, left-bottom (x, y each). */
    private final List<float[]> shapes = new ArrayList<>();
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
            shapes.add(new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f});
            arrange();
        }
        return Collections.unmodifiableList(areas);
    }

    /** The inner lines that the cuts drew. */
    public List<SpanLine> getLines() {
        getAreas();
        return Collections.unmodifiableList(lines);
    }

    /**
     * The corners of area {@code index} (left-top, right-top, right-bottom, left-bottom, x and y each),
     * in layout coordinates; a slanted area's corners are not those of its bounds.
     */
    public float[] getShape(int index) {
        getAreas();
        return shapes.get(index).clone();
    }

    /** Whether area {@code index} is its bounds (no slanted side). */
    public boolean isRect(int index) {
        float[] c = getShape(index);
        return c[0] == c[6] && c[2] == c[4] && c[1] == c[3] && c[5] == c[7];
    }

    /** Whether the point (layout coordinates) lies inside area {@code index}. */
    public boolean contains(int index, float x, float y) {
        float[] c = getShape(index);
        boolean inside = false;
        for (int i = 0, j = 3; i < 4; j = i++) {
            float xi = c[2 * i], yi = c[2 * i + 1], xj = c[2 * j], yj = c[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Cuts area {@code index} in two by a line at {@code ratio} of its height (HORIZONTAL) or width. */
    protected void cutLine(int index, SpanOrientation orientation, float ratio) {
        cutSlant(index, orientation, ratio, ratio);
    }

    /**
     * Cuts area {@code index} in two by a line from {@code startRatio} down its left side to {@code endRatio}
     * down its right side (HORIZONTAL), or from {@code startRatio} along its top to {@code endRatio} along its
     * bottom (VERTICAL). The top (left) part keeps the index, the other follows it.
     */
    protected void cutSlant(int index, SpanOrientation orientation, float startRatio, float endRatio) {
        float[] c = shapes.get(index);
        float[] first;
        float[] second;
        float[] line;
        if (orientation == SpanOrientation.HORIZONTAL) {
            float[] start = between(c[0], c[1], c[6], c[7], startRatio);
            float[] end = between(c[2], c[3], c[4], c[5], endRatio);
            first = new float[]{c[0], c[1], c[2], c[3], end[0], end[1], start[0], start[1]};
            second = new float[]{start[0], start[1], end[0], end[1], c[4], c[5], c[6], c[7]};
            line = new float[]{start[0], start[1], end[0], end[1]};
        } else {
            float[] start = between(c[0], c[1], c[2], c[3], startRatio);
            float[] end = between(c[6], c[7], c[4], c[5], endRatio);
            first = new float[]{c[0], c[1], start[0], start[1], end[0], end[1], c[6], c[7]};
            second = new float[]{start[0], start[1], c[2], c[3], c[4], c[5], end[0], end[1]};
            line = new float[]{start[0], start[1], end[0], end[1]};
        }
        shapes.set(index, first);
        shapes.add(index + 1, second);
        areas.set(index, bounds(first));
        areas.add(index + 1, bounds(second));
        lines.add(new SpanLine(orientation, line[0], line[1], line[2], line[3]));
    }

    /**
     * Cuts area {@code index} into four by a slanted horizontal line ({@code startRatio1} down the left side
     * to {@code endRatio1} down the right) and a slanted vertical one ({@code startRatio2} along the top to
     * {@code endRatio2} along the bottom): left-top, right-top, left-bottom, right-bottom from {@code index} on.
     */
    protected void cutSlantCross(int index, float startRatio1, float endRatio1, float startRatio2, float endRatio2) {
        float[] c = shapes.get(index);
        float[] left = between(c[0], c[1], c[6], c[7], startRatio1);
        float[] right = between(c[2], c[3], c[4], c[5], endRatio1);
        float[] top = between(c[0], c[1], c[2], c[3], startRatio2);
        float[] bottom = between(c[6], c[7], c[4], c[5], endRatio2);
        float[] x = intersection(left, right, top, bottom);
        float[][] parts = {
                {c[0], c[1], top[0], top[1], x[0], x[1], left[0], left[1]},
                {top[0], top[1], c[2], c[3], right[0], right[1], x[0], x[1]},
                {left[0], left[1], x[0], x[1], bottom[0], bottom[1], c[6], c[7]},
                {x[0], x[1], right[0], right[1], c[4], c[5], bottom[0], bottom[1]}};
        shapes.remove(index);
        areas.remove(index);
        for (int i = 0; i < parts.length; i++) {
            shapes.add(index + i, parts[i]);
            areas.add(index + i, bounds(parts[i]));
        }
        lines.add(new SpanLine(SpanOrientation.HORIZONTAL, left[0], left[1], right[0], right[1]));
        lines.add(new SpanLine(SpanOrientation.VERTICAL, top[0], top[1], bottom[0], bottom[1]));
    }

    private static float[] between(float x1, float y1, float x2, float y2, float ratio) {
        return new float[]{x1 + (x2 - x1) * ratio, y1 + (y2 - y1) * ratio};
    }

    private static float[] intersection(float[] a1, float[] a2, float[] b1, float[] b2) {
        float dax = a2[0] - a1[0], day = a2[1] - a1[1], dbx = b2[0] - b1[0], dby = b2[1] - b1[1];
        float t = ((b1[0] - a1[0]) * dby - (b1[1] - a1[1]) * dbx) / (dax * dby - day * dbx);
        return new float[]{a1[0] + dax * t, a1[1] + day * t};
    }

    private static RectF bounds(float[] c) {
        return new RectF(Math.min(c[0], c[6]), Math.min(c[1], c[3]), Math.max(c[2], c[4]), Math.max(c[5], c[7]));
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
