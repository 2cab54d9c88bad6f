/*
 * Turns three slider values into Android color matrices and draws the source bitmap through their
 * product into a new bitmap. The setters only store a parameter. render rebuilds the matrix for
 * the one mode it is given and keeps the other two as last built, which is identity until first
 * built. It then combines all three, so each call shows every adjustment made so far. The source
 * bitmap is never drawn on, so repeated renders never compound.
 */
package app.photo.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Builder {

    public final int saturationMode = 0;
    public final int brightnessMode = 1;
    public final int contrastMode = 2;

    public float saturation = 1.0F;
    public float brightnessOffset = 0.0F;
    public float contrast = 1.0F;

    public ColorMatrix resultMatrix = null;
    public ColorMatrix saturationMatrix = null;
    public ColorMatrix contrastMatrix = null;
    public ColorMatrix brightnessMatrix = null;

    public Bitmap sourceBitmap;

    public Builder(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setBrightness(int progress) {
        // Centers the slider on 128: progress 128 gives offset 0, 0 gives -128, and 200 adds +72
        // to each color channel.
        this.brightnessOffset = (float) (progress - 128);
    }

    public void setContrast(int progress) {
        // progress / 2 is integer division, so odd values round down; progress 128 gives (64 + 64)
        // / 128 = 1.0, 0 gives 0.5, and 255 gives 191 / 128 ≈ 1.49.
        this.contrast = (float) ((((double) (progress / 2)) + 64.0d) / 128.0d);
    }

    public void setSaturation(int progress) {
        // Progress 128 gives 1.0, which leaves colors unchanged; 0 gives 0, which setSaturation
        // turns into grayscale.
        this.saturation = (((float) progress) * 1.0F) / 128.0F;
    }

    // Rebuilds only the matrix of the given mode, then applies all three matrices to a copy of the source.
    public Bitmap render(int mode) {
        Bitmap output = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (this.resultMatrix == null) {
            this.resultMatrix = new ColorMatrix();
        }
        if (this.saturationMatrix == null) {
            this.saturationMatrix = new ColorMatrix();
        }
        if (this.contrastMatrix == null) {
            this.contrastMatrix = new ColorMatrix();
        }
        if (this.brightnessMatrix == null) {
            this.brightnessMatrix = new ColorMatrix();
        }
        // A mode other than the three constants rebuilds nothing but still redraws with the
        // current matrices.
        if (mode != saturationMode) {
            if (mode != brightnessMode) {
                if (mode == contrastMode) {
                    float scale = this.contrast;
                    // The offset keeps mid-gray fixed: with scale 1.5 the offset is -64, and 128 ×
                    // 1.5 − 64 = 128.
                    float offset = (1.0F - scale) * 128.0F;
                    this.contrastMatrix.reset();
                    this.contrastMatrix.set(new float[]{scale, 0.0F, 0.0F, 0.0F, offset, 0.0F, scale, 0.0F, 0.0F, offset, 0.0F, 0.0F, scale, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                }
            } else {
                this.brightnessMatrix.reset();
                this.brightnessMatrix.set(new float[]{1.0F, 0.0F, 0.0F, 0.0F, this.brightnessOffset, 0.0F, 1.0F, 0.0F, 0.0F, this.brightnessOffset, 0.0F, 0.0F, 1.0F, 0.0F, this.brightnessOffset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
            }
        } else {
            this.saturationMatrix.reset();
            this.saturationMatrix.setSaturation(this.saturation);
        }
        // Each postConcat multiplies the new matrix on the left, so colors pass through
        // saturation, then brightness, then contrast.
        this.resultMatrix.reset();
        this.resultMatrix.postConcat(this.saturationMatrix);
        this.resultMatrix.postConcat(this.brightnessMatrix);
        this.resultMatrix.postConcat(this.contrastMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(this.resultMatrix));
        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, paint);
        return output;
    }
}
