package app.editor.core.layers.sticker.model;

/**
 * The guide lines a moved layer snaps to: type 0 none, 1 horizontal centre, 2 vertical centre, 3 both,
 * 4 left, 5 top, 6 right, 7 bottom edge, 8-11 the corners (top-left, bottom-left, top-right, bottom-right).
 */
public class AlignGuide {
    public int type;
    public float centerX;
    public float centerY;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void reset() {
        type = 0;
    }
}
