package app.graphics.shapes;

/* Colour temperature (value0) and tint (value1) */
public final class TemperatureOption extends AdHelperKt {
    public float value0;
    public float value1;

    public TemperatureOption(boolean enabled, float value0, float value1) {
        super(enabled);
        this.value0 = value0;
        this.value1 = value1;
    }

    public final float getValue0() {
        return this.value0;
    }

    public final float getValue1() {
        return this.value1;
    }
}
