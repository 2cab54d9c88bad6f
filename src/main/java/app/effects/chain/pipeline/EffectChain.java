/*
 * Builds a filter group that runs its input through tone, glow-threshold, blur-or-tone, saturation
 * and NamedFilter steps, then blends that result with the input passed through chain.
 * RenderFlags.enabled chooses between a BlurEffect and a second ToneFilter in the blur slot, and
 * it also changes the order of the steps. In both graphs chain and the first filter of the
 * sequence are the initial filters that receive the group's input. The BlendFilter is the terminal
 * filter and sends its output to the group itself.
 */
package app.effects.chain.pipeline;

import android.content.Context;

import app.gfx.util.RenderFlags;
import app.gl.effects.combined.glow.GlowThresholdFilter;
import app.gl.effects.filter.SaturationFilter;
import app.render2.BlurEffect;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.color.ToneFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;

public class EffectChain extends FilterGroup {

    /**
     * saturation is set on both paths; the blur field is set only when RenderFlags.enabled is
     * true.
     */
    public SaturationFilter saturation;
    public BlurEffect blur;
    public AdjustFilter chain = new AdjustFilter();

    public EffectChain(Context context) {

        // Used on both paths: here it follows the first tone filter, and on the other path it sits
        // between the two tone filters.
        GlowThresholdFilter vert = new GlowThresholdFilter(1, 10f, 0.04f);

        if (RenderFlags.enabled) {
            blur = new BlurEffect(context, 2f, 2f);
            ToneFilter hor = new ToneFilter(-1.5f, 1);
            saturation = new SaturationFilter();
            saturation.setStrength(1.5f);
            saturation.setSaturation(1.6f);
            saturation.setContrast(0.1f);
            NamedFilter names = new NamedFilter();


            // Enabled order: hor, then vert, then the BlurEffect, then saturation, then names.
            hor.addTarget(vert);
            vert.addTarget(blur);
            blur.addTarget(saturation);
            saturation.addTarget(names);

            // the node takes the filtered result as input 0 and the pass-through chain as input 1
            BlendFilter node = new BlendFilter();
            names.addTarget(node);
            chain.addTarget(node);
            node.addTarget(this);

            node.setInputLocation(names, 0);
            node.setInputLocation(chain, 1);

            registerInitialFilter(hor);
            registerInitialFilter(chain);
            registerFilter(blur);
            registerFilter(vert);
            registerFilter(saturation);
            registerFilter(names);

            registerTerminalFilter(node);
        } else {

            // The local blur here is a ToneFilter that shadows the field, so the blur field stays
            // null on this path.
            ToneFilter hor = new ToneFilter(-2f, 1);
            ToneFilter blur = new ToneFilter(-3f, 1);
            saturation = new SaturationFilter();
            saturation.setStrength(1.5f);
            saturation.setSaturation(1.6f);
            saturation.setContrast(0.1f);
            NamedFilter names = new NamedFilter();

            // Order on this path: the -3 tone filter, then vert, then the -2 tone filter, then
            // saturation, then names.
            blur.addTarget(vert);
            vert.addTarget(hor);
            hor.addTarget(saturation);
            saturation.addTarget(names);

            BlendFilter node = new BlendFilter();
            names.addTarget(node);
            chain.addTarget(node);
            node.addTarget(this);

            node.setInputLocation(names, 0);
            node.setInputLocation(chain, 1);

            registerInitialFilter(blur);
            registerInitialFilter(chain);
            registerFilter(hor);
            registerFilter(vert);
            registerFilter(saturation);
            registerFilter(names);

            registerTerminalFilter(node);

        }

    }

}
