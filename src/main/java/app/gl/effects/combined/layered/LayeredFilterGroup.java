/*
 * Builds a fixed filter graph: the levels output is blurred, texture-blended, then layer-blended
 * with the texture overlay. That result and the adjust filter's output meet in a final blend,
 * which feeds this group.
 */
package app.gl.effects.combined.layered;

import android.content.Context;

import app.gl.effects.blur.FastBlurFilter;
import app.gl.effects.filter.TextureBlendFilter;
import app.gl.effects.filter.TextureOverlayFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.blend.LayerBlendFilter;
import imagefilter.gl.core.filter.color.LevelsFilter;

public class LayeredFilterGroup extends FilterGroup {
    public LevelsFilter levelsFilter;
    public float intensity;
    public AdjustFilter adjustFilter;
    public TextureOverlayFilter overlayFilter;

    public LayeredFilterGroup(Context context) {
        // Assigned first because the levels filter takes this value in its constructor; as a float
        // it is passed by value.
        intensity = 1.0f;
        levelsFilter = new LevelsFilter(2, intensity);
        adjustFilter = new AdjustFilter();
        TextureBlendFilter textureBlend = new TextureBlendFilter(context
                , "lh5gRrL4N", 1);
        FastBlurFilter fastBlur = new FastBlurFilter(
                context,
                2.0f, 2.0f);
        overlayFilter = new TextureOverlayFilter(
                context,
                "jzKhYwnM7");
        overlayFilter.setSigma(1.6f);

        levelsFilter.addTarget(fastBlur);
        fastBlur.addTarget(textureBlend);
        LayerBlendFilter layerBlend = new LayerBlendFilter();
        textureBlend.addTarget(layerBlend);
        overlayFilter.addTarget(layerBlend);
        // Explicit slots make the texture-blend chain input 0 and the overlay input 1.
        layerBlend.setInputLocation(textureBlend, 0);
        layerBlend.setInputLocation(overlayFilter, 1);
        BlendFilter blendFilter = new BlendFilter();
        layerBlend.addTarget(blendFilter);
        adjustFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);
        // Likewise, the layered result is slot 0 and the adjust output is slot 1 of the final
        // blend.
        blendFilter.setInputLocation(layerBlend, 0);
        blendFilter.setInputLocation(adjustFilter, 1);

        // These three filters have no upstream filter in this graph, so they are the entry points;
        // the final blend is registered as the output.
        registerInitialFilter(levelsFilter);
        registerInitialFilter(overlayFilter);
        registerInitialFilter(adjustFilter);

        registerFilter(fastBlur);
        registerFilter(textureBlend);
        registerFilter(layerBlend);
        registerTerminalFilter(blendFilter);
    }
}
