/*
 * Builds a scene effect. colorAdjust scales the colours by 1.4 and offsets them by -0.05, and then
 * a threshold, a BlurFilter and a FastBlurFilter run in turn. BitmapBlendFilter then mixes a
 * bitmap asset into the result. A BlendFilter takes that at input 0 and the untouched image from
 * adjustFilter at input 1, and sends it to the group.
 */
package app.gl.effects.combined.scene;

import android.content.Context;

import app.gl.effects.blur.FastBlurFilter;
import app.gl.effects.filter.ColorAdjustFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;
import imagefilter.gl.core.filter.color.ThresholdFilter;

public class SceneFilterGroup extends FilterGroup {
    /**
     * Public, so callers can change the scale and offset after construction.
     */
    public ColorAdjustFilter colorAdjust = new ColorAdjustFilter();

    public AdjustFilter adjustFilter = new AdjustFilter();

    public SceneFilterGroup(Context context) {
        colorAdjust.setScale(1.4f);
        colorAdjust.setOffset(-0.05f);

        ThresholdFilter thresholdFilter = new ThresholdFilter(
                1,
                4.0f, 0.03f);
        BitmapBlendFilter bitmapBlend = new BitmapBlendFilter(context, "NCTczRCZc");
        FastBlurFilter fastBlur = new FastBlurFilter(
                context, 2.0f, 2.0f);
        BlurFilter blurFilter = new BlurFilter(
                2,
                2.0f);

        colorAdjust.addTarget(thresholdFilter);
        thresholdFilter.addTarget(blurFilter);
        blurFilter.addTarget(fastBlur);
        // No input location is set for bitmapBlend here, because that filter places its incoming
        // source at input 0 by itself when frames arrive.
        fastBlur.addTarget(bitmapBlend);
        BlendFilter blendFilter = new BlendFilter();
        bitmapBlend.addTarget(blendFilter);
        adjustFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);
        blendFilter.setInputLocation(bitmapBlend, 0);
        blendFilter.setInputLocation(adjustFilter, 1);

        registerInitialFilter(colorAdjust);
        registerInitialFilter(adjustFilter);

        // The registration order differs from the chain order; the addTarget calls above fix the
        // data path.
        registerFilter(thresholdFilter);
        registerFilter(fastBlur);
        registerFilter(blurFilter);
        registerFilter(bitmapBlend);

        // Only blendFilter is terminal, and it targets the group, so the group outputs the blended
        // image.
        registerTerminalFilter(blendFilter);

    }
}
