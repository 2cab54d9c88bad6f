package app.graphics.shapes;

public final class BrightnessOption extends AdContainer {
    public BrightnessOption(boolean z, float f) {
        super(z, f);
    }
}
