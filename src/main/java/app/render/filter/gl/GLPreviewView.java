package app.render.filter.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The GL view TransitionView shows its renderer's preview in. */
public class GLPreviewView extends GLSurfaceView {
    public GLPreviewView(Context context) {
        super(context);
    }
}
