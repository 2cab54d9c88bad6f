package app.gl.effects.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.gfx.util.BitmapCache;
import app.gfx.util.BitmapLoader;
import app.gl.core.assets.FragmentShaders;
import imaging.gl.pipeline.filter.BaseImageFilter;
import imaging.gl.pipeline.output.FramebufferObject;
import imaging.gl.pipeline.util.OpenGlUtils;

public class ImageFilter extends BaseImageFilter{

    public float parameter;
    public int textureId;
    public Bitmap bitmap;


    public ImageFilter(Context context, String name, int parameter) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(name);
        if(bitmap == null) {
            bitmap = BitmapLoader.load(context,name, options);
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
    public void render(int textureId, FramebufferObject output, boolean isOutput) {
        // incoming texture is input 0, this filter's bitmap texture is input 1
        if(filterLocations.size() < 2 || !output.equals(filterLocations.get(0))) {
            clearInputLocations();
            connect(output, 0);
            connect(this, 1);
        }
        if(this.textureId == 0) {
            this.textureId = OpenGlUtils.loadTexture(bitmap);
        }
        super.render(this.textureId,this, isOutput);
        super.render(textureId,output, isOutput);
    }


}
