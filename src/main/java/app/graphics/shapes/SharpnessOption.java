package app.graphics.shapes;

public final class SharpnessOption extends AdContainer {
    public SharpnessOption(boolean z, float f) {
        super(z, f);
    }
}
