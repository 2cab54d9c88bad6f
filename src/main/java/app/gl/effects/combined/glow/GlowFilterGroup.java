/*
 * Builds a glow effect from two branches that start side by side. One branch runs the image
 * through a tone filter, a glow threshold, a blur, a texture overlay and a glow pass. The other
 * branch, originalFilter, carries the image on unchanged. A BlendFilter joins the two and sends
 * the result to the group. All parameters are fixed here, apart from what the public fields
 * expose.
 */
package app.gl.effects.combined.glow;

import android.content.Context;

import app.gfx.util.RenderFlags;
import app.gl.effects.blur.FastBlurFilter;
import app.gl.effects.filter.TextureOverlayFilter;
import imagefilter.gl.core.filter.BasicFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;
import imagefilter.gl.core.filter.color.ToneFilter;

public class GlowFilterGroup extends FilterGroup {
    public AdjustFilter originalFilter = new AdjustFilter();
    public TextureOverlayFilter overlayFilter;
    public BasicFilter blurFilter;

    public GlowFilterGroup(Context context) {
        GlowThresholdFilter thresholdFilter = new GlowThresholdFilter(1, 20F, 0.02f);
        // RenderFlags.enabled picks the blur implementation once, at construction. blurFilter is
        // typed as BasicFilter so either one fits, and the wiring below is the same for both.
        if (RenderFlags.enabled) {
            blurFilter = new FastBlurFilter(
                    context
                    , 2f, 2f);
        } else {
            blurFilter = new BlurFilter(
                    2,
                    1f);
        }
        ToneFilter toneFilter = new ToneFilter(
                -2f
                , 1
        );
        overlayFilter = new TextureOverlayFilter(
                context, "BIjtPldDL"
        );
        // The overlay settings are set once here; overlayFilter is public, so callers can change
        // them later.
        overlayFilter.setBrightness(2.0f);
        overlayFilter.setSigma(1.6f);
        overlayFilter.setValue(0.1f);
        GlowPassFilter glowPass = new GlowPassFilter();

        // tone -> threshold -> blur -> overlay -> glow pass
        toneFilter.addTarget(thresholdFilter);
        thresholdFilter.addTarget(blurFilter);
        blurFilter.addTarget(overlayFilter);
        overlayFilter.addTarget(glowPass);

        // blend the glow pass (input 0) with the unprocessed image (input 1)
        BlendFilter blendFilter = new BlendFilter();
        glowPass.addTarget(blendFilter);
        originalFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);
        blendFilter.setInputLocation(glowPass, 0);
        blendFilter.setInputLocation(originalFilter, 1);

        // Two initial filters let the glow chain and the unprocessed branch both start from the
        // group's input.
        registerInitialFilter(toneFilter);
        registerInitialFilter(originalFilter);

        // The registration order here differs from the chain order; the addTarget calls above
        // decide the data path.
        registerFilter(blurFilter);
        registerFilter(thresholdFilter);
        registerFilter(overlayFilter);
        registerFilter(glowPass);

        // Only blendFilter is terminal, and it targets the group, so the group's output is the
        // blended image.
        registerTerminalFilter(blendFilter);
    }
}
