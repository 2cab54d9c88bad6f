/*
 * Sets up a fixed-size EGL pbuffer and OpenGL ES 2 context so a GLSurfaceView.Renderer can draw
 * without a window. The constructor does all the setup, makes the context current on its own
 * thread and remembers that thread's name. setRenderer and draw act only on that thread. If a
 * renderer is set, release draws two more frames with it and then detaches and destroys the
 * surface, context and display.
 */
package app.gfx.util;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenRenderer {

    public EGL10 egl;
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;
    public EGLConfig config;
    public EGLConfig[] configs;

    public int width;
    public int height;

    public GL10 gl;
    public GLSurfaceView.Renderer renderer;

    public String threadName;

    public OffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;

        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // eglInitialize fills this with the EGL major and minor version, and the values aren't
        // read afterwards.
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        config = chooseConfig();

        // Attribute lists are key-value pairs ended by EGL_NONE; client version 2 asks for an ES 2
        // context to match the ES2 renderable bit in chooseConfig.
        int[] contextAttributes = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);

        int[] surfaceAttributes = new int[]{
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE
        };
        surface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);

        egl.eglMakeCurrent(display, surface, surface, context);
        gl = (GL10) context.getGL();

        // rendering is only allowed on the thread that created the context
        threadName = Thread.currentThread().getName();
    }

    public void release() {

        if (renderer != null) {
            renderer.onDrawFrame(gl);
            renderer.onDrawFrame(gl);
        }

        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    public void draw() {
        if (renderer == null) {
            return;
        }

        String tName = Thread.currentThread().getName();
        // The check is by thread name, so calls from any other thread do nothing.
        if (!tName.equals(threadName)) {
            return;
        }

        renderer.onDrawFrame(gl);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;

        String tName = Thread.currentThread().getName();

        // The renderer is kept either way, but onSurfaceCreated and onSurfaceChanged run only when
        // this is called on the creating thread.
        if (!tName.equals(threadName)) {
            return;
        }

        renderer.onSurfaceCreated(gl, config);
        renderer.onSurfaceChanged(gl, width, height);
    }

    public final EGLConfig chooseConfig() {
        int[] configAttributes = new int[]{
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        int[] numConfigs = new int[1];
        // The first call passes no array, only to learn how many configs match; the second fills
        // an array of that size.
        egl.eglChooseConfig(display, configAttributes, null, 0, numConfigs);

        configs = new EGLConfig[numConfigs[0]];
        egl.eglChooseConfig(display, configAttributes, configs, numConfigs[0], numConfigs);

        // It takes the first match. Depth and stencil of 0 are minimums, so the chosen config may
        // still have them.
        return configs[0];
    }
}
