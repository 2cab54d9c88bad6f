package app.gl.effects.blur;

import android.content.Context;

/** The effects' blur: {@code size} texels between samples, two samples each side, each way, at {@code sigma}. */
public class BlurFilter extends imagefilter.gl.core.filter.blur.BlurFilter {

    public BlurFilter(Context context, float size, float sigma) {
        super(2, size * sigma / 2f);
    }
}
