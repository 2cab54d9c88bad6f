/*
 * Builds a filter group that passes input from button through a ThresholdFilter, BlurEffect,
 * BlurFilter, ToneFilter and ColorAdjustFilter2 chain into slot 0 of the BlendFilter overlay.
 * Meanwhile panel supplies the untouched input to slot 1. overlay is the only terminal filter, so
 * its blend is the group's output.
 */
package app.scene;

import android.content.Context;

import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.color.ThresholdFilter;
import imagefilter.gl.core.filter.color.ToneFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;

import app.gl.effects.filter.ColorAdjustFilter2;
import app.render2.BlurEffect;

public class MainScene extends FilterGroup
{
    public AdjustFilter panel = new AdjustFilter();
    public BlurEffect blur;
    public ColorAdjustFilter2 colorAdjust;

    public MainScene(Context context)
    {
        BlurFilter pulse = new BlurFilter(2, 1.f);
        final ThresholdFilter button = new ThresholdFilter(2, 2.f, 0.04f);
        blur = new BlurEffect(context, 2, 3.f);
        ToneFilter holder = new ToneFilter(-3.f, 1);
        colorAdjust = new ColorAdjustFilter2(context, "fNogvpjfC");

        button.addTarget(blur);
        blur.addTarget(pulse);
        pulse.addTarget(holder);
        holder.addTarget(colorAdjust);

        // Filtered chain goes to slot 0, the untouched input to slot 1
        BlendFilter overlay = new BlendFilter();
        colorAdjust.addTarget(overlay);
        panel.addTarget(overlay);
        overlay.addTarget(this);

        overlay.setInputLocation(colorAdjust, 0);
        overlay.setInputLocation(panel, 1);

        // Unlike the other scenes here, input enters at the ThresholdFilter, and the
        // ColorAdjustFilter2 runs last, just before the blend.
        registerInitialFilter(button);
        registerInitialFilter(panel);
        registerFilter(pulse);
        registerFilter(blur);
        registerFilter(holder);
        registerFilter(colorAdjust);

        registerTerminalFilter(overlay);
    }
}
