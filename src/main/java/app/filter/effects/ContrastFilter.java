/*
 * Contrast shader filter. onInit resolves the uContrast location, onDraw sends the stored contrast
 * after the base draw step, and setContrast only updates the field for the next draw. The enabled
 * flag is stored and reported but never read by this class's drawing.
 */
package app.filter.effects;

public class ContrastFilter extends GlFilterBase {
    public String simpleName;
    public String displayName;
    public int contrastLocation;

    public float contrast;


    public boolean enabled;


    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public ContrastFilter() {
        String className = ContrastFilter.class.getSimpleName();
        this.simpleName = className;
        this.displayName = "Contrast";
        // Contrast starts at 1.0 instead of the field default of 0.
        this.contrast = 1.0F;
        this.contrastLocation = -1;
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Until this runs, the location is the -1 set in the constructor.
        int location = this.getUniformLocation("uContrast");
        this.contrastLocation = location;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GlFilter.setFloatUniform$default(this, this.contrastLocation, this.contrast, null, 4, null);
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setContrast(float value) {
        this.contrast = value;
    }
}
