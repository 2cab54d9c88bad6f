/*
 * Contract for turning captured image bytes into a bitmap, optionally through a GL filter.
 */
package app.filter.image;

import android.graphics.Bitmap;

import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

public interface BytesProcessor {
    boolean isNeeded();
    BaseGlFilter getFilter();

    BaseGlFilter getFallback();

    Bitmap processBytes(byte[] bytes);
}
