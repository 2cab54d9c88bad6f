/*
 * Brightness shader filter. The constructor sets the names and a -1 placeholder location, onInit
 * looks up the uBrightness uniform once, and each onDraw sends the current brightness after the
 * base draw step. setBrightness only stores the value, so a change reaches the shader on the next
 * draw.
 */
package app.filter.effects;

public class BrightnessFilter extends GlFilterBase {
    public String simpleName;

    public String displayName;

    public int brightnessLocation;

    public boolean enabled;

    @Override
    public void onInit() {
        super.onInit();
        // The lookup happens after the base init has run; until then the location stays at the -1
        // set in the constructor.
        int location = this.getUniformLocation("uBrightness");
        this.brightnessLocation = location;
    }

    public BrightnessFilter() {
        String className = BrightnessFilter.class.getSimpleName();
        this.simpleName = className;
        this.displayName = "Brightness";
        this.brightnessLocation = -1;
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setBrightness(float value) {
        this.brightness = value;
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GlFilter.setFloatUniform$default(this, this.brightnessLocation, this.brightness, null, 4, null);
    }

   /**
    * Starts at 0 because no constructor assigns it.
    */
   public float brightness;
}
