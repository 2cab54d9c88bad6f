/*
 * Builds a two-branch filter group whose output comes from the BlendFilter panel3. Input reaching
 * button1 runs through a six-stage chain that ends at holder, while panel passes its input to the
 * blend as the second source. Both entry filters are registered as initial filters and panel3 as
 * the only terminal filter, so only panel3 sends to this group's targets.
 */
package app.overlay2;

import android.content.Context;

import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.color.ThresholdFilter;
import imagefilter.gl.core.filter.effect.SigmaFilter;
import imagefilter.gl.core.filter.color.ToneFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;

import app.gl.effects.filter.ColorAdjustFilter2;
import app.render2.BlurEffect;

public class OverlayScene extends FilterGroup
{
    public AdjustFilter panel = new AdjustFilter();
    public ColorAdjustFilter2 blur;
    public BlurEffect colorAdjust;

    public OverlayScene(Context context)
    {
        blur = new ColorAdjustFilter2(context, "VKCdgIjDZ");
        ToneFilter button = new ToneFilter(-1.f, 1);
        SigmaFilter holder = new SigmaFilter(1.5f);
        colorAdjust = new BlurEffect(context, 2, 2.f);
        BlurFilter button1 = new BlurFilter(3, 2.f);
        ThresholdFilter button2 = new ThresholdFilter(1, 2.f, 0.f);

        // These links fix the stage order as button1, blur, button2, button, colorAdjust, holder;
        // reordering them changes what reaches slot 0 of the blend.
        button1.addTarget(blur);
        blur.addTarget(button2);
        button2.addTarget(button);
        button.addTarget(colorAdjust);
        colorAdjust.addTarget(holder);

        // Filtered chain goes to slot 0, the untouched input to slot 1
        BlendFilter panel3 = new BlendFilter();
        holder.addTarget(panel3);
        panel.addTarget(panel3);
        panel3.addTarget(this);

        panel3.setInputLocation(holder, 0);
        panel3.setInputLocation(panel, 1);

        registerInitialFilter(button1);
        registerInitialFilter(panel);

        registerFilter(blur);
        registerFilter(button);
        registerFilter(colorAdjust);
        registerFilter(button2);
        registerFilter(holder);

        registerTerminalFilter(panel3);
    }

    /**
     * Forwards to blur, the ColorAdjustFilter2 stage, so that stage alone can be tuned after
     * construction.
     */
    public void setTextureParam(String name, float value)
    {
        blur.setValue(name, value);
    }
}
