// Stand-in for the two-picture cartoon effect (1012 in CartoonFilterManager), a GPU scene in no file: the first picture laid on the image, then the second blended over it.
package app.effects;

import android.content.Context;

import app.gl.effects.combined.scene.BitmapBlendFilter;
import app.gl.effects.filter.ColorAdjustFilter2;
import imagefilter.gl.core.filter.FilterGroup;

public class AssetTexture extends FilterGroup {
    public AssetTexture(Context context) {
        ColorAdjustFilter2 first = new ColorAdjustFilter2(context, "fNogvpjfC");
        BitmapBlendFilter second = new BitmapBlendFilter(context, "0uvTCKVxT");
        first.addTarget(second);
        second.addTarget(this);
        registerInitialFilter(first);
        registerTerminalFilter(second);
    }
}
