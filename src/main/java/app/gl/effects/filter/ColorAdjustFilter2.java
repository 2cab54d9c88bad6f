/*
 * Blends each incoming frame with a named bitmap and applies saturation, contrast and brightness
 * through the color-adjust fragment shader. The constructor takes the bitmap from the shared cache
 * or loads it. initUniforms looks up the three uniforms, setValue or the setters change the
 * fields, and applyUniforms pushes the fields on every pass. newTextureReady makes the upstream
 * source input 0 and this filter's bitmap texture input 1, uploading the bitmap once on first use;
 * release deletes that texture.
 */
package app.gl.effects.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.gfx.util.BitmapCache;
import app.gfx.util.BitmapLoader;
import app.gl.core.assets.FragmentShaders;
import app.gl.effects.AdjustKeys;
import imagefilter.gl.core.filter.MultiInputFilter;
import imagefilter.gl.core.output.TextureSource;
import app.imageedit.render.TextureLoader;

public class ColorAdjustFilter2 extends MultiInputFilter {

    public float saturation = 1.0f;
    public float contrast = 1.0f;
    public float brightness = 0.0f;

    public int saturationLocation;
    public int contrastLocation;
    public int brightnessLocation;

    public Bitmap bitmap;
    public int textureId;

    public ColorAdjustFilter2(Context context, String name) {
        super(2);
        bitmap = BitmapCache.getInstance().get(name);
        // A cached bitmap is reused as it is, so these decode options matter only on a cache miss.
        if(bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapLoader.loadBitmap(context,name, options);
            BitmapCache.getInstance().put(name, bitmap);
        }
    }

     @Override
     public void release() {
        super.release();
        // Resetting the id to zero makes a later newTextureReady upload the bitmap again.
        if(textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = 0;
        }
     }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programId, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
    }

    /**
     * Maps a slider value onto shader ranges. For example, value 10 gives brightness 0.3,
     * saturation 1.0 and contrast 2.0, and value 5 gives brightness 0. A key that matches none of
     * the three changes nothing.
     */
    public void setValue(String key,float value) {
        if(key.equals(AdjustKeys.BRIGHTNESS)) {
            brightness = (value*0.06f-.3f);
        }
        if(key.equals(AdjustKeys.SATURATION) ) saturation = (value*0.1f);
        if(key.equals(AdjustKeys.CONTRAST)) contrast = (value*0.15f + 0.5f);
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    @Override
    public String getFragmentShader() {
        return FragmentShaders.getColorAdjustShader();
    }

    @Override
    public void newTextureReady(int textureId, TextureSource output, boolean isOutput) {
        // incoming texture is input 0, this filter's bitmap texture is input 1
        if(inputFilters.size() < 2 || !output.equals(inputFilters.get(0))) {
            // This runs when fewer than two inputs are bound or a different source is sending, so
            // a new upstream is always rebound in place of the old one.
            clearInputFilters();
            setInputLocation(output, 0);
            setInputLocation(this, 1);
        }

        if(this.textureId == 0) {
            this.textureId = TextureLoader.applyTo(bitmap, -1, false);
        }
        // The parameter textureId shadows the field. This call sends the bitmap texture with this
        // filter as its source, and the next call sends the incoming frame.
        super.newTextureReady(this.textureId,this, isOutput);
        super.newTextureReady(textureId,output, isOutput);
    }

}
