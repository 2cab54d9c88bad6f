/*
 * Hue shader filter. onInit resolves uHue, and onDraw passes the stored hue, scaled by pi, through
 * setHueUniform after the base draw step. setHue only stores the value.
 */
package app.filter.effects;

public class HueFilter extends GlFilterBase {
    public String simpleName;
    public String displayName;
    public boolean enabled;
    /**
     * Starts at 0 because the constructor does not assign it.
     */
    public float hue;
    public int hueLocation;

    public HueFilter() {
        String className = HueFilter.class.getSimpleName();
        simpleName = className;
        displayName = "Hue";
        hueLocation = -1;
    }

    @Override
    public void onInit() {
        super.onInit();
        int location = getUniformLocation("uHue");
        hueLocation = location;
    }

    @Override
    public String getName() {
        return simpleName;
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // The scaling happens on every draw, so the field keeps the unscaled input. A hue of 0.5
        // is sent as about 1.5708, and 1.0 as about 3.1416.
        GlFilter.setHueUniform(this, hueLocation, hue * 3.141592653589793, null, 4, null);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public final void setHue(float value) {
        hue = value;
    }
}
