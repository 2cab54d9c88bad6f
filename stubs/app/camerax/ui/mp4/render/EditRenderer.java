// Stand-in for the video engine's renderer base (the GL renderer is not rebuilt): its size and release steps.
package app.camerax.ui.mp4.render;

public interface EditRenderer {
    void onSurfaceChanged(int width, int height);

    void destroy();
}
