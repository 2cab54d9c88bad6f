/*
 * Combines each incoming frame with a named bitmap, using the shader that
 * FragmentShaders.getImageShader builds from parameter. The bitmap comes from the shared cache or
 * is loaded as RGB_565 and then cached. newTextureReady routes the upstream source to input 0,
 * uploads the bitmap to a texture once, and delivers it as input 1 before the frame. release
 * deletes that texture.
 */
package app.gl.effects.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.gfx.util.BitmapCache;
import app.gfx.util.BitmapLoader;
import app.gl.core.assets.FragmentShaders;
import imagefilter.gl.core.filter.MultiInputFilter;
import imagefilter.gl.core.output.TextureSource;
import app.imageedit.render.TextureLoader;

public class ImageFilter extends MultiInputFilter{

    public float parameter;
    public int textureId;
    public Bitmap bitmap;


    public ImageFilter(Context context, String name, int parameter) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(name);
        // The options apply only on a cache miss; a cached bitmap keeps whatever config it was
        // first loaded with.
        if(bitmap == null) {
            bitmap = BitmapLoader.loadBitmap(context,name, options);
            BitmapCache.getInstance().put(name, bitmap);
        }
        this.parameter = parameter;
    }

    @Override
    public void release() {
        super.release();
        if(textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        return FragmentShaders.getImageShader(parameter);
    }

    @Override
    public void newTextureReady(int textureId, TextureSource output, boolean isOutput) {
        // incoming texture is input 0, this filter's bitmap texture is input 1
        if(inputFilters.size() < 2 || !output.equals(inputFilters.get(0))) {
            // This rebinds when fewer than two inputs are bound or another source is sending, so a
            // new upstream replaces the old one.
            clearInputFilters();
            setInputLocation(output, 0);
            setInputLocation(this, 1);
        }
        if(this.textureId == 0) {
            this.textureId = TextureLoader.applyTo(bitmap, -1, false);
        }
        // Here the field holds the bitmap texture, while the bare textureId in the next call is
        // the incoming frame's id, which shadows the field.
        super.newTextureReady(this.textureId,this, isOutput);
        super.newTextureReady(textureId,output, isOutput);
    }


}
