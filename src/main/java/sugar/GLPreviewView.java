package sugar;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import app.core.base.camera.control.listener.ProgressCallback;
import app.camera.core.preview.gl.render.Builder;

/** The camera view's GL surface: the camera renderer (Builder) draws the preview on it when a frame arrives. */
public class GLPreviewView extends GLSurfaceView {
    public Builder renderer;
    public ProgressCallback listener;

    public GLPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    public void setGLRenderer(Builder renderer) {
        if (this.renderer != null) {
            return;
        }
        this.renderer = renderer;
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    // the layout is also shown without a camera view around it: no renderer, no GL thread to tell
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderer == null) {
            return;
        }
        super.surfaceCreated(holder);
        if (listener != null) {
            listener.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (renderer != null) {
            super.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderer == null) {
            return;
        }
        queueEvent(renderer.cameraStream::onSurfaceDestroyed);
        super.surfaceDestroyed(holder);
        if (listener != null) {
            listener.onSurfaceDestroyed();
        }
    }
}
