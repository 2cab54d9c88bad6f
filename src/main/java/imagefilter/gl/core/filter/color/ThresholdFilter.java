package imagefilter.gl.core.filter.color;

import app.gl.effects.combined.glow.GlowThresholdFilter;

/** The threshold pass under the name the scenes import: the glow's GlowThresholdFilter (brighter than threshold, ramped up by intensity). */
public class ThresholdFilter extends GlowThresholdFilter {
    public ThresholdFilter(int id, float intensity, float threshold) {
        super(id, intensity, threshold);
    }
}
