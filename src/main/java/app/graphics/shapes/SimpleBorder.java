package app.graphics.shapes;

public final class SimpleBorder extends Border {
    public SimpleBorder(boolean enabled, float width) {
        super(enabled, width);
    }
}
