// Stand-in for the cartoon glow effect (1016 in CartoonFilterManager), a GPU scene in no file: the filter's picture laid on the image.
package app.effects.scene.glow;

import android.content.Context;

import app.gl.effects.filter.ColorAdjustFilter2;
import imagefilter.gl.core.filter.FilterGroup;

public class GlowFilter extends FilterGroup {
    public GlowFilter(Context context) {
        ColorAdjustFilter2 picture = new ColorAdjustFilter2(context, "LkTHSI2h7");
        picture.addTarget(this);
        registerInitialFilter(picture);
        registerTerminalFilter(picture);
    }
}
