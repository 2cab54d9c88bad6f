package app.graphics.shapes;

public final class SimpleStroke extends Border {
    public SimpleStroke(boolean enabled, float width) {
        super(enabled, width);
    }
}
