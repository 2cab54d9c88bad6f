// Stand-in for the video engine's renderer lifecycle (the mp4 editor/encoder is not rebuilt): the steps a frame drawer is taken through.
package app.camerax.ui.mp4;

public interface Lifecycle {
    void create();

    void onSurfaceChanged(int width, int height);

    void draw(int textureId);

    void destroy();
}
