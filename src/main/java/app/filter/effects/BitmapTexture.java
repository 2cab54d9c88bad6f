/*
 * Holds a bitmap for a GL texture and uploads it lazily. updateBitmap records the bitmap and its
 * size and raises needsUpload, and the next upload(index) pushes it to that texture through
 * GlTextureUtils and then clears the flag. Bitmaps in ALPHA_8 are first copied to ARGB_8888.
 * Because of the flag, a bitmap is sent once per update rather than on every frame.
 */
package app.filter.effects;

import android.graphics.Bitmap;
import android.util.Log;
import app.core.render.texture.GlTextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BitmapTexture extends GlFilterBase {
    public String className = BitmapTexture.class.getSimpleName();

    public Bitmap bitmap;

    public boolean needsUpload;

    public int bitmapWidth;

    public int bitmapHeight;

    public FloatBuffer textureBuffer;

    {
        // Direct buffer of 32 bytes in native order, which holds eight floats; GL calls need a
        // direct buffer in native byte order.
        textureBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
    }

    public boolean isNeedsUpload() {
        return needsUpload;
    }

    public void setBitmapWidth(int width) {
        this.bitmapWidth = width;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setNeedsUpload(boolean needsUpload) {
        this.needsUpload = needsUpload;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(int height) {
        this.bitmapHeight = height;
    }

    @Override
    public FloatBuffer getTextureBuffer() {
        return textureBuffer;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setTextureBuffer(FloatBuffer textureBuffer) {
        this.textureBuffer = textureBuffer;
    }

    @Override
    public void upload(int index) {
        if (isNeedsUpload()) {
            Bitmap bitmap = getBitmap();
            if (bitmap != null) {
                // ALPHA_8 bitmaps are converted to ARGB_8888 before upload
                if (Bitmap.Config.ALPHA_8 == bitmap.getConfig()) {
                    uploadBitmap(index,bitmap);
                } else {
                    GlTextureUtils.updateTexture$default(GlTextureUtils.INSTANCE,index, bitmap, false, 4, null);
                }
            }
            // The flag is cleared even when the bitmap is null, so a null bitmap costs nothing on
            // later frames.
            setNeedsUpload(false);
        }
    }

    public final void uploadBitmap(int index, Bitmap bitmap) {
        // The copy is a new bitmap that this method never recycles, and the caller's bitmap is
        // left unchanged.
        Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        GlTextureUtils.updateTexture$default(GlTextureUtils.INSTANCE,index, bmp, false, 4, null);
    }

    @Override
    public String getClassName() {
        return className;
    }

    public void updateBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            if (isDebug()) {
                Log.e(this.getTag(), this.getTag() + " " + getClassName() + " bmp == null");
            }
            // A null bitmap is stored, but needsUpload and the size fields are left as they were.
            this.bitmap = bitmap;
            return;
        }

        if (bitmap.isRecycled()) {
            if (isDebug()) {
                Log.e(this.getTag(), this.getTag() + " " + getClassName() + " bmp is recycled");
            }

            // A recycled bitmap is ignored entirely, and the previous bitmap and flag remain.
            return;
        }

        setBitmapWidth(bitmap.getWidth());
        setBitmapHeight(bitmap.getHeight());

        if (isDebug()) {
            Log.e(this.getTag(), this.getTag() + " " + getClassName() + " bitmap0 = " + getBitmapWidth() + "," + getBitmapHeight());
        }

        this.bitmap = bitmap;
        setNeedsUpload(true);
    }
}
