package app.gl.effects.blur;

import android.content.Context;

/** The cheaper blur: one sample each side, each way, {@code size} x {@code sigma} texels apart. */
public class FastBlurFilter extends imagefilter.gl.core.filter.blur.BlurFilter {

    public FastBlurFilter(Context context, float size, float sigma) {
        super(1, size * sigma);
    }
}
