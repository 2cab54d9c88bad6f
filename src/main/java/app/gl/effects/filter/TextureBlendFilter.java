package app.gl.effects.filter;

import android.content.Context;

/** The effect's picture {@code name} blended on the image in {@code mode} (as ImageFilter's parameter). */
public class TextureBlendFilter extends ImageFilter {

    public TextureBlendFilter(Context context, String name, int mode) {
        super(context, name, mode);
    }
}
