/*
 * Sizes a GL camera preview to the screen's aspect ratio and sets up an OpenGL ES 2.0 surface that
 * draws only on request. setListener must run first: it checks ES 2.0 support, stores the
 * SizeChangeListener and applies the EGL settings. setGLRenderer comes next and installs the
 * CameraRenderer. After that, onMeasure reports each computed size to the listener, and
 * surfaceDestroyed tells it when the surface goes away.
 */
package sugar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;

import cn.selvorix.R;

import kotlin.LazyKt;
import kotlin.Lazy;

import app.base.core.core.core.common.AppContext;
import app.util.ToastUtil;
import app.camera.core.preview.control.listener.SizeChangeListener;
import app.camera.core.preview.control.render.CameraRenderer;

public final class AspectGLSurfaceView extends GLSurfaceView {
    public SizeChangeListener sizeListener;

    public CameraRenderer renderer;

    /**
     * Screen size from ScreenSizeFunction, computed on first access and then cached by Lazy for
     * the life of the view.
     */
    public final Lazy displaySize = LazyKt.lazy(ScreenSizeFunction.INSTANCE);

    private Size getMDisplaySize() {
        return (Size) displaySize.getValue();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height spec is ignored and the height follows the screen ratio at the given width,
        // e.g. screen 1080x2340 with width 540 gives 2340*540/1080 = 1170; multiplying before
        // dividing keeps integer precision.
        height = this.getMDisplaySize().getHeight() * width / this.getMDisplaySize().getWidth();
        this.setMeasuredDimension(width, height);
        SizeChangeListener listener = this.sizeListener;
        if (listener != null) {
            // The listener receives the final measured size, not the raw spec sizes.
            listener.onSizeMeasured(width, height);
        }

    }

    public final void setGLRenderer(CameraRenderer renderer) {
        this.renderer = renderer;
        this.setRenderer(renderer);
        // setRenderMode needs the GL thread that setRenderer starts, so it must stay after it;
        // frames are then drawn only when a render is requested.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public final void setListener(SizeChangeListener listener) {
        // check whether the device supports OpenGL ES 2.0
        if(!AppContext.isGlEs2Supported(getContext())) {
            // Without ES 2.0 the user gets a toast and the caller gets an
            // UnsupportedOperationException, so callers must be ready to catch it.
            ToastUtil.show(getContext().getApplicationContext(), R.string.aqb);
            throw new UnsupportedOperationException();
        }

        try {
            sizeListener = listener;

            // GLSurfaceView accepts these EGL choices only before setRenderer, which is why
            // setListener must precede setGLRenderer: RGBA 8 bits each, 16-bit depth, no stencil.
            setEGLContextClientVersion(2);
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(PixelFormat.RGB_888);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            getHolder().addCallback(this);
        } catch (Exception e) {
            // On any setup failure the listener is dropped, so no size or teardown callbacks
            // follow.
            sizeListener = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SizeChangeListener pl = sizeListener;
        if(pl != null) {
            // The listener is notified before the base class releases the surface.
            pl.onSurfaceDestroyed();
        }


        super.surfaceDestroyed(holder);
    }

    public AspectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
