package app.photo.editor.puzzle.layout.adapter;

/** The direction of a dividing line in a tile layout. */
public final class SpanOrientation {

    public enum FeatureGate {
        HORIZONTAL,
        VERTICAL
    }

    private SpanOrientation() {
    }
}
