package app.scene;

import android.content.Context;

import imaging.gl.core.filter.Scene;
import imaging.gl.core.filter.basic.PassThroughFilter;
import imaging.gl.core.filter.blend.BlendFilter;
import imaging.gl.core.filter.effects.BackButton;
import imaging.gl.core.filter.effects.ResponseHolder;
import imaging.gl.core.filter.pulse.Pulse;

import app.gl.effects.filter.ColorAdjustFilter2;
import app.render2.BlurEffect;

public class MainScene extends Scene
{
    public PassThroughFilter panel = new PassThroughFilter();
    public BlurEffect blur;
    public ColorAdjustFilter2 colorAdjust;

    public MainScene(Context context)
    {
        Pulse pulse = new Pulse(2, 1.f);
        final BackButton button = new BackButton(2, 2.f, 0.04f);
        blur = new BlurEffect(context, 2, 3.f);
        ResponseHolder holder = new ResponseHolder(-3.f, 1);
        colorAdjust = new ColorAdjustFilter2(context, "fNogvpjfC");

        button.setTween(blur);
        blur.setTween(pulse);
        pulse.setTween(holder);
        holder.setTween(colorAdjust);

        // Filtered chain goes to slot 0, the untouched input to slot 1
        BlendFilter overlay = new BlendFilter();
        colorAdjust.setTween(overlay);
        panel.setTween(overlay);
        overlay.setTween(this);

        overlay.addChild(colorAdjust, 0);
        overlay.addChild(panel, 1);

        registerInitialFilter(button);
        registerInitialFilter(panel);
        registerFilter(pulse);
        registerFilter(blur);
        registerFilter(holder);
        registerFilter(colorAdjust);

        registerTerminalFilter(overlay);
    }
}
