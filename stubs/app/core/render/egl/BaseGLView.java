package app.core.render.egl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the GL surface base of the layer views (an OpenGL view, which does not run under Robolectric):
 * a GLSurfaceView whose redraw requests are dropped until a renderer is set.
 */
public class BaseGLView extends GLSurfaceView {
    public boolean rendererSet;

    public BaseGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEglConfig(int red, int green, int blue, int alpha, int depth, int stencil) {
        setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        rendererSet = true;
    }

    public void requestRedraw() {
        if (rendererSet) {
            requestRender();
        }
    }
}
