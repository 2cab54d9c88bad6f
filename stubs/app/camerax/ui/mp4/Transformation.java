// Stand-in for the video engine's frame transformation (the mp4 editor/encoder is not rebuilt): holds the crop, flip, rotation and sizes.
package app.camerax.ui.mp4;

import android.util.Size;

public final class Transformation {
    public static final class CropRect {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public CropRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public CropRect cropBounds;
    public int flipMode;
    public int rotation;
    public Size inputSize;
    public Size outputSize;
    public int scaleMode;
    public Size previewSize;

    public void setCropBounds(CropRect cropBounds) {
        this.cropBounds = cropBounds;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setInputBitmap(Size inputSize, Size outputSize, int scaleMode) {
        this.inputSize = inputSize;
        this.outputSize = outputSize;
        this.scaleMode = scaleMode;
    }

    public void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }
}
