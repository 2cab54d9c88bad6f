// Stand-in for the adjustment preview's GL renderer (TransitionView's), which is not rebuilt: it keeps the picture and the filter chain, runs the queued chain changes at once, and a capture hands back the kept picture, undrawn, read back upside down as GL reads it.
package app.render.filter.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gl.geometry.FitConfig;
import app.gl.geometry.Orientation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class GLRenderer implements GLSurfaceView.Renderer {
    public final FilterGroup filterChain = new FilterGroup();
    public Bitmap bitmap;

    public FilterGroup getFilterChain() {
        return filterChain;
    }

    public void start(Bitmap bitmap, Orientation orientation, FitConfig fitConfig, Function0<Unit> onComplete) {
        this.bitmap = bitmap;
        if (onComplete != null) onComplete.invoke();
    }

    public void queueEvent(Runnable event) {
        event.run();
    }

    public void queueRender(Runnable event, int priority) {
        event.run();
    }

    public void queueCapture(Function1<Bitmap, Unit> callback) {
        filterChain.setListener(callback);
        Bitmap frame = null;
        if (bitmap != null) {
            Matrix flip = new Matrix();
            flip.postScale(1f, -1f);
            frame = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, true);
        }
        if (filterChain.listener != null) filterChain.listener.invoke(frame);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
