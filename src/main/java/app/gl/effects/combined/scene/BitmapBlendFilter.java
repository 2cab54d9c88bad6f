/*
 * Blends the incoming frame with a bitmap asset that sits on the second input. The bitmap is
 * loaded once per asset name through BitmapCache. It is uploaded to a GL texture the first time a
 * frame arrives, and release deletes that texture again.
 */
package app.gl.effects.combined.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.gfx.util.BitmapCache;
import app.gfx.util.BitmapLoader;
import app.gl.core.util.Shaders;
import imagefilter.gl.core.filter.MultiInputFilter;
import imagefilter.gl.core.output.TextureSource;
import app.imageedit.render.TextureLoader;

public class BitmapBlendFilter extends MultiInputFilter {
    public Bitmap bitmap;
    public int textureId;

    public BitmapBlendFilter(Context context, String assetsFileName) {
        super(2);
        // These options are used only when the cache misses; a cached bitmap keeps whatever config
        // it was stored with.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(assetsFileName);
        if (bitmap == null) {
            bitmap = BitmapLoader.loadBitmap(context, assetsFileName, options);
            BitmapCache.getInstance().put(assetsFileName, bitmap);
        }
    }

    @Override
    public void release() {
        super.release();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        return Shaders.getBitmapBlendShader();
    }

    @Override
    public void newTextureReady(int texId, TextureSource source, boolean clearBackground) {
        // the incoming source goes to input 0, this filter's own bitmap to input 1
        if (inputFilters.size() < 2 || !source.equals(inputFilters.get(0))) {
            // Inputs are rebuilt only when fewer than two are set or a new source arrives at index
            // 0, so repeated frames from the same source keep the layout.
            clearInputFilters();
            setInputLocation(source, 0);
            setInputLocation(this, 1);
        }
        // A textureId of 0 means no upload yet, so the upload happens on the first frame. release
        // sets it back to 0, so a later frame uploads the bitmap again.
        if (textureId == 0) {
            textureId = TextureLoader.applyTo(bitmap, -1, false);
        }
        // The bitmap texture is passed under this filter as source, which matches input 1 set
        // above; the real frame follows under its own source.
        super.newTextureReady(textureId, this, clearBackground);
        super.newTextureReady(texId, source, clearBackground);
    }

}
