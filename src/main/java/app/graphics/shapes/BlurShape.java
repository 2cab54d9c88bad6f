/*
 * Region shapes a blur can use; BlurOption falls back to None when the shape is omitted.
 */
package app.graphics.shapes;

public enum BlurShape {
    None,
    Circle,
    TwoLines;

    BlurShape() {
    }
}
