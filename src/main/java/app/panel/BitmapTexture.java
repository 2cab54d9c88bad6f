/*
 * Feeds a cached bitmap into a two-input filter as the second input, beside each incoming frame.
 * The constructor takes the bitmap from a shared cache keyed by prefix and loads and stores it on
 * a miss. load uploads it to a GL texture on first use and hands both textures to the parent, and
 * release deletes that texture.
 */
package app.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import imaging.gl.core.filter.MultiInputFilter;
import imaging.gl.core.output.TextureOutput;
import imaging.gl.core.util.TextureUtils;

import app.gfx.util.BitmapCache;
import app.gfx.util.BitmapLoader;
import app.main.util.graphics.ShaderSources;

public class BitmapTexture extends MultiInputFilter
{
    public int textureId;
    public Bitmap bitmap;

    public BitmapTexture(Context context, String prefix)
    {
        super(2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Instances built with the same prefix share one Bitmap from the cache.
        bitmap = BitmapCache.getCache().get(prefix);
        if (bitmap == null)
        {
            bitmap = BitmapLoader.load(context, prefix, options);
            BitmapCache.getCache().put(prefix, bitmap);
        }
    }

    @Override
    public void release()
    {
        super.release();
        // The 0 check skips instances that never loaded and makes a second release call do
        // nothing.
        if (textureId != 0)
        {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getName()
    {
        return ShaderSources.getName();
    }

    @Override
    public void load(int prefix, TextureOutput builder, boolean z)
    {
        // The incoming frame takes slot 0, this bitmap slot 1
        if (colorAdjust.size() < 2 || !builder.equals(colorAdjust.get(0)))
        {
            clear();
            addChild(builder, 0);
            addChild(this, 1);
        }
        // The upload happens once; later loads reuse textureId until release sets it back to 0.
        if (textureId == 0)
        {
            textureId = TextureUtils.loadTexture(bitmap);
        }
        super.load(textureId, this, z);
        super.load(prefix, builder, z);
    }
}
