package app.core.render.filter.process;

import android.graphics.Bitmap;

import imagefilter.gl.core.filter.BasicFilter;

/**
 * Stand-in for the off-screen GL filter runner (an OpenGL engine, which does not run under Robolectric): it takes
 * the picture and the filter, and gives no filtered picture, so its callers keep the picture as it is.
 */
public class BitmapProcessor {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap process(BasicFilter filter) {
        return null;
    }

    public void release() {
        bitmap = null;
    }
}
