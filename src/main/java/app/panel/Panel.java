package app.panel;

import android.content.Context;

import imaging.gl.core.filter.BasicFilter;
import imaging.gl.core.filter.Scene;
import imaging.gl.core.filter.basic.PassThroughFilter;
import imaging.gl.core.filter.blend.BlendFilter;
import imaging.gl.core.filter.effects.BackButton;
import imaging.gl.core.filter.pulse.Pulse;

import app.gl.effects.filter.ColorAdjustFilter2;
import app.render2.BlurEffect;
import app.gl.glow.Tween;
import app.gfx.util.RenderFlags;

public class Panel extends Scene
{
    public PassThroughFilter panel = new PassThroughFilter();
    public ColorAdjustFilter2 colorAdjust;

    public Panel (Context context)
    {
        colorAdjust = new ColorAdjustFilter2(context, "cxG6aU2gz");
        colorAdjust.setBrightness(-0.05f);

        BitmapTexture texture = new BitmapTexture(context, "hV9nWll8o");
        BasicFilter builder;
        BasicFilter tween;

        if (RenderFlags.flag)
        {
            builder = new BlurEffect(context, 2, 3.f);
            tween = new Tween(1, 4.f, 0.03f);
        }
        else
        {
            builder = new Pulse(2, 2.f);
            tween = new BackButton(1, 1.f, 0.03f);
        }

        colorAdjust.setTween(tween);
        tween.setTween(texture);
        texture.setTween(builder);

        BlendFilter panel3 = new BlendFilter();
        builder.setTween(panel3);
        panel.setTween(panel3);

        panel3.setTween(this);
        panel3.addChild(builder, 0);
        panel3.addChild(panel, 1);

        registerInitialFilter(colorAdjust);
        registerInitialFilter(panel);

        registerFilter(tween);
        registerFilter(texture);
        registerFilter(builder);

        registerTerminalFilter(panel3);
    }

}
