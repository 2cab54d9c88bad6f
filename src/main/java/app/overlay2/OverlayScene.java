package app.overlay2;

import android.content.Context;

import imaging.gl.core.filter.Scene;
import imaging.gl.core.filter.basic.PassThroughFilter;
import imaging.gl.core.filter.blend.BlendFilter;
import imaging.gl.core.filter.effects.BackButton;
import imaging.gl.core.filter.effects.IntensityFilter;
import imaging.gl.core.filter.effects.ResponseHolder;
import imaging.gl.core.filter.pulse.Pulse;

import app.gl.effects.filter.ColorAdjustFilter2;
import app.render2.BlurEffect;

public class OverlayScene extends Scene
{
    public PassThroughFilter panel = new PassThroughFilter();
    public ColorAdjustFilter2 blur;
    public BlurEffect colorAdjust;

    public OverlayScene(Context context)
    {
        blur = new ColorAdjustFilter2(context, "VKCdgIjDZ");
        ResponseHolder button = new ResponseHolder(-1.f, 1);
        IntensityFilter holder = new IntensityFilter(1.5f);
        colorAdjust = new BlurEffect(context, 2, 2.f);
        Pulse button1 = new Pulse(3, 2.f);
        BackButton button2 = new BackButton(1, 2.f, 0.f);

        button1.setTween(blur);
        blur.setTween(button2);
        button2.setTween(button);
        button.setTween(colorAdjust);
        colorAdjust.setTween(holder);

        // Filtered chain goes to slot 0, the untouched input to slot 1
        BlendFilter panel3 = new BlendFilter();
        holder.setTween(panel3);
        panel.setTween(panel3);
        panel3.setTween(this);

        panel3.addChild(holder, 0);
        panel3.addChild(panel, 1);

        registerInitialFilter(button1);
        registerInitialFilter(panel);

        registerFilter(blur);
        registerFilter(button);
        registerFilter(colorAdjust);
        registerFilter(button2);
        registerFilter(holder);

        registerTerminalFilter(panel3);
    }

    public void setTextureParam(String name, float value)
    {
        blur.setValue(name, value);
    }
}
