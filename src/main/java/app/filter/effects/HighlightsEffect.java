/*
 * Adds one intensity uniform to the base filter. findUniformLocations looks up uHighlights after
 * the base locations, and every uploadUniforms call sends the current intensity, so setIntensity
 * takes effect on the next upload.
 */
package app.filter.effects;

/**
 * Highlights effect
 */
public class HighlightsEffect extends GlFilterBase {
    public String className = HighlightsEffect.class.getSimpleName();
    public String effectName = "Highlights";
    public boolean enabled;
    
    // Highlights parameters
    public float intensity = 1.0f;

    // Uniform locations
    public int highlightsLocation = -1;
    
    @Override
    public void findUniformLocations() {
        super.findUniformLocations();
        highlightsLocation = getUniformLocation("uHighlights");
    }
    
    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // Sent on every upload, not only when intensity changes; the default of 1.0 applies until
        // setIntensity is called.
        GlUtilsKt.setUniformFloat(this, highlightsLocation, intensity, null, 4, null);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Set highlights intensity
     * @param value Highlights intensity
     */
    public final void setIntensity(float value) {
        this.intensity = value;
    }

    @Override
    public String getEffectName() {
        return effectName;
    }

    @Override
    public String getClassName() {
        return className;
    }
}
