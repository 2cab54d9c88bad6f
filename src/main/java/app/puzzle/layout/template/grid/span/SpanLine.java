package app.puzzle.layout.template.grid.span;

/**
 * A dividing line of a collage layout, in layout coordinates (0..1 on both axes).
 * A HORIZONTAL line splits an area into a top and a bottom part, a VERTICAL one into left and right.
 */
public class SpanLine {

    public enum SpanOrientation {
        HORIZONTAL,
        VERTICAL
    }

    public final SpanOrientation orientation;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public SpanLine(SpanOrientation orientation, float startX, float startY, float endX, float endY) {
        this.orientation = orientation;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
