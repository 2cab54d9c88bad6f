package app.core.layer.model.params;

/** An adjustment with two values (the hue's pair): whether it is on, and its first and second value. */
public class DualValueFilter {
    public boolean enabled;
    public float firstValue;
    public float secondValue;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFirstValue(float value) {
        this.firstValue = value;
    }

    public void setSecondValue(float value) {
        this.secondValue = value;
    }
}
