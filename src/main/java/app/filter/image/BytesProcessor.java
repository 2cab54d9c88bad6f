package app.filter.image;

import android.graphics.Bitmap;

import app2.gpu.core.image.base.shader.filter.ImageFilter;

public interface BytesProcessor {
    boolean isNeeded();
    ImageFilter getFilter();

    ImageFilter getFallback();

    Bitmap processBytes(byte[] bytes);
}
