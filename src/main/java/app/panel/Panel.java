/*
 * Builds a filter group that runs its input through a ColorAdjustFilter2 with lowered brightness,
 * then the tween stage, a BitmapBlendFilter and the builder stage. It then blends that result with
 * the untouched input from panel, and the blend is this group's output. RenderFlags.enabled picks
 * the classes for tween and builder: GlowThresholdFilter with BlurEffect, or ThresholdFilter with
 * BlurFilter.
 */
package app.panel;

import android.content.Context;

import imagefilter.gl.core.filter.BasicFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.color.ThresholdFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;

import app.gl.effects.combined.scene.BitmapBlendFilter;
import app.gl.effects.filter.ColorAdjustFilter2;
import app.render2.BlurEffect;
import app.gl.effects.combined.glow.GlowThresholdFilter;
import app.gfx.util.RenderFlags;

public class Panel extends FilterGroup
{
    public AdjustFilter panel = new AdjustFilter();
    public ColorAdjustFilter2 colorAdjust;

    public Panel (Context context)
    {
        colorAdjust = new ColorAdjustFilter2(context, "cxG6aU2gz");
        colorAdjust.setBrightness(-0.05f);

        BitmapBlendFilter texture = new BitmapBlendFilter(context, "hV9nWll8o");
        BasicFilter builder;
        BasicFilter tween;

        // The flag is read only here, so changing it later leaves an existing Panel's stages as
        // they were.
        if (RenderFlags.enabled)
        {
            builder = new BlurEffect(context, 2, 3.f);
            tween = new GlowThresholdFilter(1, 4.f, 0.03f);
        }
        else
        {
            builder = new BlurFilter(2, 2.f);
            tween = new ThresholdFilter(1, 1.f, 0.03f);
        }

        // The order is colorAdjust, tween, texture, builder, so the bitmap blend comes after the
        // tween stage and before the builder stage.
        colorAdjust.addTarget(tween);
        tween.addTarget(texture);
        texture.addTarget(builder);

        BlendFilter panel3 = new BlendFilter();
        builder.addTarget(panel3);
        panel.addTarget(panel3);

        panel3.addTarget(this);
        panel3.setInputLocation(builder, 0);
        panel3.setInputLocation(panel, 1);

        // Both colorAdjust and panel are entry points, so the same input feeds the filtered chain
        // and the blend's second slot.
        registerInitialFilter(colorAdjust);
        registerInitialFilter(panel);

        registerFilter(tween);
        registerFilter(texture);
        registerFilter(builder);

        registerTerminalFilter(panel3);
    }

}
